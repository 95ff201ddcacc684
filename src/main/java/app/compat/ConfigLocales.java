/*
 * Reads the LocaleList from an Android Configuration through a nested helper and returns whatever
 * LocaleCollectionFactory.wrap builds from it.
 */
package app.compat;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigLocales {

    static abstract class ConfigLocalesApi {
        static LocaleList getLocales(Configuration conf) {
            return conf.getLocales();
        }
    }

    public static LocaleCollectionFactory getLocaleCollection(Configuration conf) {
        LocaleList wrapped = ConfigLocalesApi.getLocales(conf);
        return LocaleCollectionFactory.wrap(wrapped);
    }
}
