/*
 * Null-safe equality: two nulls are equal; otherwise obj1.equals decides.
 */
package com.ms.retro.mvvm.util;

public final class ObjectUtils {

    public static boolean isEqual(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }
}
