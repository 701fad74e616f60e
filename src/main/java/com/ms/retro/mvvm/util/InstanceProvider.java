/*
 * Keeps one lazily created instance per class, built via its no-argument constructor even if that
 * constructor is private, and returns that same object on later calls.
 */
package com.ms.retro.mvvm.util;

import android.support.v4.util.ArrayMap;

import com.ms.basepack.log.ExceptionLogger;

import java.lang.reflect.Constructor;
import java.util.Map;

public final class InstanceProvider {

    private static final Map<Class<?>, Object> instances;

    static {
        instances = new ArrayMap<>();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getInstance(Class<T> clazz) {
        if (clazz == null) return null;
        T t = (T) instances.get(clazz);
        if (t == null) {
            try {
                Constructor<T> con = clazz.getDeclaredConstructor();
                con.setAccessible(true);
                instances.put(clazz, (t = con.newInstance()));
            } catch (Throwable e) {
                ExceptionLogger.log(e);
            }
        }
        return t;
    }
}
