/*
 * Orders strings with compareTo, treating null as smaller than any string and equal to another
 * null, so sorting ["b", null, "a"] gives [null, "a", "b"]. compare casts both arguments to
 * String.
 */
package unnamed;

import com.garnonor.andLyrics.FolderSelectPreference;

import java.util.Comparator;

/**
 * Null-safe comparator for strings.
 *
 */
public class NullSafeStringComparator implements Comparator {

    final FolderSelectPreference preference;

    public NullSafeStringComparator(FolderSelectPreference preference) {
        this.preference = preference;
    }

    public int compareStrings(String s1, String s2) {
        return s1 == null ? s2 == null ? 0 : -1 // define null < s2
                : s2 == null ? 1 // define s1 > null
                : s1.compareTo(s2);
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareStrings((String)arg0, (String)arg1);
    }
}
