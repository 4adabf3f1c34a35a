/*
 * Returns the layout direction for a locale by delegating to Android's
 * TextUtils.getLayoutDirectionFromLocale.
 */
package app.locale;

import android.text.TextUtils;

import java.util.Locale;

public abstract class LayoutDirection {
    public static int getLayoutDirection(Locale locale) {
        return TextUtils.getLayoutDirectionFromLocale(locale);
    }
}
