/*
 * Wraps an Android LocaleList in LocaleListWrapper and forwards each query to it through the
 * LocaleCollection interface.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Holds a LocaleList behind LocaleCollection and hands each call on to it.
 */
public final class LocaleCollectionFactory {

    private final LocaleCollection locales;

    /**
     * Private, so instances come only from wrap.
     */
    private LocaleCollectionFactory(LocaleCollection locales) {
        this.locales = locales;
    }

    public static LocaleCollectionFactory wrap(LocaleList localeList) {
        return new LocaleCollectionFactory(new LocaleListWrapper(localeList));
    }

    public Locale get(int index) {
        return locales.get(index);
    }

    public int size() {
        return locales.size();
    }

    public boolean isEmpty() {
        return locales.isEmpty();
    }

    public String toLanguageTags() {
        return locales.toLanguageTags();
    }
}
