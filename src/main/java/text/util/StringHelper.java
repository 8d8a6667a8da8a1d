/*
 * Compares two strings exactly or ignoring case. Two nulls count as equal; a null against a
 * non-null is unequal in either order.
 */
package text.util;

class StringHelper extends StringHelperBase {

    public static boolean equalsOptionalCase(String value, String other, boolean ignoreCase) {
        if (value == null) {
            return other == null;
        }

        return ignoreCase ? value.equalsIgnoreCase(other) : value.equals(other);
    }

}
