/*
 * Holds the constant 0 as the left-to-right layout direction value.
 */
package app.locale;

import java.util.Locale;

public abstract class LocaleDefaults {

    public static final int layoutDirectionLtr;

    static {
        layoutDirectionLtr = 0;
        new Locale("", "");
    }
}
