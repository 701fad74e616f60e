/*
 * Null-tolerant string checks built on android.text.TextUtils.
 */
package com.ms.basepack.util;

import android.text.TextUtils;

public final class StringUtil {

    private StringUtil() {
    }

    /**
     * @return true for null or a zero-length string.
     */
    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }
}
