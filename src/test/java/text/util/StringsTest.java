/*
 * Checks equalsOptionalCase: null equals only null, a true third argument ignores case, and false
 * compares exactly.
 */
package text.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringsTest {

    @Test
    public void nullsEqualOnlyNullsAndCaseCountsOnlyWhenAsked() {
        assertTrue(Strings.equalsOptionalCase(null, null, false));
        assertFalse(Strings.equalsOptionalCase(null, "a", true));
        assertFalse(Strings.equalsOptionalCase("a", null, true));
        assertTrue(Strings.equalsOptionalCase("Trans", "tRANS", true));
        assertFalse(Strings.equalsOptionalCase("Trans", "tRANS", false));
    }
}
