/*
 * A read-only view of an ordered locale collection that also exposes its wrapped object.
 */
package app.compat;

import java.util.Locale;

interface LocaleCollection {
    String toLanguageTags();

    Object unwrap();

    Locale get(int index);

    boolean isEmpty();

    int size();
}
