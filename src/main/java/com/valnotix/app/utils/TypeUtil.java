package com.valnotix.app.utils;

/**
 * 字符串转数值, 解析失败(含 null)时返回 0
 */
public class TypeUtil {

    private TypeUtil() {
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    public static double parseDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0D;
        }
    }
}
