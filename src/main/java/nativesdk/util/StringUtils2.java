/*
 * Null-safe check for a null or zero-length string.
 */
package nativesdk.util;

public class StringUtils2 {
    public static boolean isEmpty (String value) {
        return value == null || value.length() == 0;
    }
}
