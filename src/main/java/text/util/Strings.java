/*
 * Public entry point that hands the comparison to the package-private StringHelper.
 */
package text.util;

public final class Strings extends StringsBase {

    public static boolean equalsOptionalCase(String value, String other, boolean ignoreCase) {
        return StringHelper.equalsOptionalCase(value, other, ignoreCase);
    }

}
