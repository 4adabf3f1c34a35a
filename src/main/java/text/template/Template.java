/*
 * Record of one compiled template, built by TemplateCompiler and read by its translate. It holds
 * the anchored regex, the translation text with its {n} placeholders, and the placeholder numbers
 * in capture order.
 */
package text.template;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

public final class Template {

    public final Regex regex;

    public final String value;

    /**
     * Entry i is the placeholder number captured by group i + 1, so the key "{2} by {1}" gives
     * ["2", "1"].
     */
    public final List<String> slots;

    public Template(Regex regex, String value, ArrayList slots) {
        // Only value is checked for null here.
        Intrinsics.checkNotNullParameter(value, "value");
        this.regex = regex;
        this.value = value;
        this.slots = slots;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Template)) {
            return false;
        }
        Template template = (Template) object;
        Regex regex = template.regex;
        Regex regex2 = this.regex;
        if (regex2 != null) {
            if (!regex2.equals(regex)) {
                return false;
            }
        } else if (regex != null) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, template.value)) {
            return false;
        }
        return Intrinsics.areEqual(this.slots, template.slots);
    }

    public final int hashCode() {
        Regex regex = this.regex;
        // Combines the fields as (regex * 31 + value) * 31 + slots.
        return this.slots.hashCode() + (regex.hashCode() * 31 + this.value.hashCode()) * 31;
    }

    public final String toString() {
        return "Template(regex=" + this.regex + ", value=" + this.value + ", slots=" + this.slots + ')';
    }
}
