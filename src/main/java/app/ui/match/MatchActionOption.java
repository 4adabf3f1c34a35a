/*
 * Immutable description of one selectable option: an arbitrary key, a label, a selected flag and a
 * flag named translate. Equality and hashing cover all four fields.
 */
package app.ui.match;

import kotlin.jvm.internal.Intrinsics;

public final class MatchActionOption {
    /**
     * key may be null; equals and hashCode both handle a null key.
     */
    public final Object key;
    public final String label;
    public final boolean isSelected;
    public final boolean translate;

    public MatchActionOption(Object key, String label, boolean isSelected, boolean translate) {
        this.key = key;
        this.label = label;
        this.isSelected = isSelected;
        this.translate = translate;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MatchActionOption)) return false;
        MatchActionOption matchActionOption = (MatchActionOption) other;
        if (!Intrinsics.areEqual(this.key, matchActionOption.key)) return false;
        if (!Intrinsics.areEqual(this.label, matchActionOption.label)) return false;
        if (this.isSelected != matchActionOption.isSelected) return false;
        if (this.translate != matchActionOption.translate) return false;
        return true;
    }

    @Override
    public int hashCode() {
        Object obj = this.key;
        // Builds a 31-based hash in which a flag adds 1231 for true and 1237 for false, the same
        // values Boolean.hashCode uses. For example, a null key, a label hashing to 5, selected
        // and not translate gives ((0*31 + 5)*31 + 1231)*31 + 1237 = 44203.
        return (((obj == null ? 0 : obj.hashCode()) * 31 + this.label.hashCode()) * 31
                        + (this.isSelected ? 1231 : 1237))
                        * 31
                + (this.translate ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "MatchActionOption(key=" + this.key + ", label=" + this.label + ", isSelected=" + this.isSelected + ", translate=" + this.translate + ")";
    }
}
