/*
 * Reflection helpers: reading a generic type argument from a class's direct superclass, and
 * copying non-null field values between two objects.
 */
package com.tellabex.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ReflectUtils {
    //得到父类的泛型参数
    public static Class getSuperTypeArgument(Class clazz, int index) {
        // The direct superclass must be parameterized, and the argument at index must be a plain
        // class. For class A extends Base<String, Integer>, index 1 gives Integer.class; otherwise
        // a cast throws.
        Type genType = clazz.getGenericSuperclass();
        Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
        return (Class) params[index];
    }

    /**
     * Copies each non-null field declared on src's runtime class into dst, leaving dst's own value
     * wherever src holds null. Superclass fields are not visited, and a null dst returns src.
     */
    public static <T> T copyNonNullFields(T src, T dst) {
        if (dst == null)
            return src;
        Class<?> clazz = src.getClass();
        Field[] fields = clazz.getDeclaredFields();
        Field[] dstFields = clazz.getDeclaredFields();

        for (int i = 0, n = fields.length; i < n; i++) {
            Field field = fields[i];
            Field dstField = dstFields[i];

            field.setAccessible(true);
            dstField.setAccessible(true);
            try {
                if (field.get(src) != null) {
                    dstField.set(dst, field.get(src));
                }
            } catch (IllegalArgumentException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return dst;
    }

}
