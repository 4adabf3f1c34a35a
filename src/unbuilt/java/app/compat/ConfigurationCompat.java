/*
 * Reads a configuration's locale list, and replaces it with the list held by a LocaleHolder, whose
 * impl must yield a LocaleList.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationCompat {

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static void setLocales(Configuration configuration, LocaleHolder localeHolder) {
        configuration.setLocales((LocaleList) localeHolder.impl.getLocaleList());
    }
}
