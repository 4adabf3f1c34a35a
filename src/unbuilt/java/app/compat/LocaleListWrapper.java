/*
 * Wraps an android LocaleList behind LocaleListInterface, delegating equality, hashing and text to
 * the wrapped list.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListWrapper implements LocaleListInterface {
    public final LocaleList locales;

    public LocaleListWrapper(Object localeList) {
        // The constructor argument must be a LocaleList or the cast throws.
        this.locales = (LocaleList) localeList;
    }

    @Override
    public final Object getLocaleList() {
        return this.locales;
    }

    public final boolean equals(Object other) {
        // The argument must implement LocaleListInterface; two wrappers are equal when their
        // underlying lists are equal.
        return this.locales.equals(((LocaleListInterface) other).getLocaleList());
    }

    @Override
    public final Locale get() {
        return androidx.compose.foundation.text2.input.internal.c_2.o(this.locales);
    }

    public final int hashCode() {
        return this.locales.hashCode();
    }

    public final String toString() {
        return this.locales.toString();
    }
}
