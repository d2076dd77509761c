package com.Galnelio.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * String checks and lenient parsing of the string values that the server and the stores hand
 * back. The parse helpers never throw: a null, empty or malformed value gives the default.
 */
public class StringUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Null, "" and the text "null" count as empty.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0 || "null".contentEquals(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Empty, or only whitespace.
     */
    public static boolean isBlank(CharSequence str) {
        return isEmpty(str) || str.toString().trim().length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * True when both are non-empty and equal.
     */
    public static boolean compareTwoStr(String a, String b) {
        return isNotEmpty(a) && isNotEmpty(b) && a.equals(b);
    }

    /**
     * Compares two city names with a trailing 市 removed, so 杭州 and 杭州市 match.
     */
    public static boolean compareTwoCityName(String a, String b) {
        if (isEmpty(a) || isEmpty(b)) {
            return false;
        }
        return trimCity(a).equals(trimCity(b));
    }

    private static String trimCity(String name) {
        name = name.trim();
        return name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    /**
     * True when the url already carries a query, so more parameters join with "&".
     */
    public static boolean isEndsWithQuestion(String url) {
        return url != null && url.contains("?");
    }

    public static int parseToInt(String str) {
        return parseToInt(str, 0);
    }

    public static int parseToInt(String str, int def) {
        try {
            return isEmpty(str) ? def : Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            // "12.0" style values are cut to their whole part.
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    /**
     * Hex, e.g. "ff" gives 255.
     */
    public static int parseToInt16(String str) {
        try {
            return isEmpty(str) ? 0 : Integer.parseInt(str.trim(), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseToLong(String str) {
        return parseToLong(str, 0L);
    }

    public static long parseToLong(String str, long def) {
        try {
            return isEmpty(str) ? def : Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double parseToDouble(String str) {
        return parseToDouble(str, 0d);
    }

    public static double parseToDouble(String str, double def) {
        try {
            return isEmpty(str) ? def : Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float parseToFloat(String str) {
        return parseToFloat(str, 0f);
    }

    public static float parseToFloat(String str, float def) {
        try {
            return isEmpty(str) ? def : Float.parseFloat(str.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static boolean parseToBoolean(String str) {
        return parseToBoolean(str, false);
    }

    /**
     * "1" and "true" (any case) are true, "0" and "false" are false; anything else, a missing
     * value included, gives def.
     */
    public static boolean parseToBoolean(String str, boolean def) {
        if (isEmpty(str)) {
            return def;
        }
        String s = str.trim();
        if ("1".equals(s) || "true".equalsIgnoreCase(s)) {
            return true;
        }
        if ("0".equals(s) || "false".equalsIgnoreCase(s)) {
            return false;
        }
        return def;
    }

    /**
     * URL-encodes as UTF-8; null gives "".
     */
    public static String encodingStr(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * The part before the first space, e.g. "A4L 2.0T" gives "A4L"; "" for null.
     */
    public static String getFirstBlankString(String str) {
        if (str == null) {
            return "";
        }
        String s = str.trim();
        int pos = s.indexOf(' ');
        return pos < 0 ? s : s.substring(0, pos);
    }

    /**
     * Drops every whitespace character, e.g. "6222 0000 1111" gives "622200001111".
     */
    public static String getNoBlankString(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }

    /**
     * Null becomes "".
     */
    public static String formatNull(String str) {
        return str == null ? "" : str;
    }

    /**
     * String.format that falls back to the pattern followed by the args when the pattern has no
     * matching slots.
     */
    public static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        try {
            return String.format(pattern, args);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder(pattern);
            for (Object arg : args) {
                sb.append(arg);
            }
            return sb.toString();
        }
    }

    /**
     * min <= value <= max.
     */
    public static boolean rangeInDefined(int value, int min, int max) {
        return value >= min && value <= max;
    }

    public static boolean isEmail(String str) {
        return isNotEmpty(str) && EMAIL.matcher(str.trim()).matches();
    }
}
