package com.pingan.baselibs.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Objects;

public class ObjectUtil {

    /** Whether a and b are of one class with equal values in every field, nested objects compared the same way. */
    public static boolean isSame(Object a, Object b) {
        if (a == null || b == null || a.getClass() != b.getClass() || a.getClass().getName().startsWith("java.")) {
            return Objects.equals(a, b);
        }
        for (Field field : a.getClass().getDeclaredFields()) {
            try {
                field.setAccessible(true);
                if (!Modifier.isStatic(field.getModifiers()) && !isSame(field.get(a), field.get(b))) {
                    return false;
                }
            } catch (IllegalAccessException e) {
                return false;
            }
        }
        return true;
    }
}
