package cn.galdetix.abase.utils;

import java.util.regex.Pattern;

public class RegexUtils {
    /**
     * A mainland China mobile number: 11 digits, 1 then a network digit 3-9.
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Null gives false. The whole input must match, so spaces or a +86 prefix fail.
     */
    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
