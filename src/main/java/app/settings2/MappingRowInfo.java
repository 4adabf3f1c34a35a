/*
 * Immutable record of one row in the remote button mapping list: the action, a display label, a
 * detail text and an optional key code. equals, hashCode and toString each walk the same four
 * fields in the same order. So two rows built from equal values compare equal, hash alike and
 * print alike.
 */
package app.settings2;

import com.mivivex.snooker.data.model.RemoteMappingAction;

public final class MappingRowInfo {
    public final RemoteMappingAction action;
    public final String label;
    public final String detail;
    public final Integer keyCode;

    /**
     * Only action is checked; a null action throws here, while label, detail and keyCode may be
     * null.
     */
    public MappingRowInfo(RemoteMappingAction action, String label, String detail, Integer keyCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
        this.label = label;
        this.detail = detail;
        this.keyCode = keyCode;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof MappingRowInfo)) return false;
        MappingRowInfo other = (MappingRowInfo) object;
        // Identity comparison is enough here because the actions are enum constants.
        if (action != other.action) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(label, other.label)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(detail, other.detail)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(keyCode, other.keyCode)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold where null fields add 0, so a row with only an action set
        // hashes to action.hashCode() times 29791, which is 31 cubed.
        int n = action.hashCode() * 31;
        int labelHash = (n + java.util.Objects.hashCode(label)) * 31;
        int detailHash = (labelHash + java.util.Objects.hashCode(detail)) * 31;
        return detailHash + (keyCode == null ? 0 : keyCode.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("MappingRowInfo(action=");
        stringBuilder.append(action);
        stringBuilder.append(", label=");
        stringBuilder.append(label);
        stringBuilder.append(", detail=");
        stringBuilder.append(detail);
        stringBuilder.append(", keyCode=");
        stringBuilder.append(keyCode);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
