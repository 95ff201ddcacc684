/*
 * Adapts an android.os.LocaleList to LocaleCollection by forwarding every call, including
 * equality, hashing and text, to the wrapped list.
 */
package app.compat;

import android.os.LocaleList;

import java.util.Locale;

/**
 * Delegates to android.os.LocaleList to collect Locale entries.
 */
final class LocaleListWrapper implements LocaleCollection {

    private final LocaleList localeList;

    /**
     * Takes Object so callers need no LocaleList type; anything that is not a LocaleList fails
     * this cast with ClassCastException.
     */
    LocaleListWrapper(Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public Locale get(int index) {
        return localeList.get(index);
    }

    @Override
    public boolean isEmpty() {
        return localeList.isEmpty();
    }

    @Override
    public int size() {
        return localeList.size();
    }

    /**
     * @return language tags representing the list of available Locale entries
     */
    @Override
    public String toLanguageTags() {
        return localeList.toLanguageTags();
    }

    @Override
    public Object unwrap() {
        return localeList;
    }

    @Override
    public boolean equals(Object other) {
        // Compares the wrapped list with the other collection's unwrapped object, so two wrappers
        // around equal lists are equal; other must be a LocaleCollection.
        return localeList.equals(((LocaleCollection) other).unwrap());
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}
