// Stand-in for a Kotlin runtime name the first commit uses (see README, "Stand-ins"); hands on to kotlin-stdlib / kotlinx-coroutines.
package i2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Regex. */
public final class e_2 {
    public final Pattern i;

    public e_2(String pattern) { this.i = Pattern.compile(pattern); }

    /** find: the first match, or null. */
    public static A.g0_2 a(e_2 regex, CharSequence input) {
        Matcher matcher = regex.i.matcher(input);
        return matcher.find() ? new A.g0_2(matcher) : null;
    }
}
