package com.valnotix.app.utils;

import com.valnotix.app.sys.SPManager;

/**
 * 静态 SharedPreferences 读写, 交给 SPManager 的系统存储文件(tower_system),
 * 因此 "sys.notice.min.date" 与 SPManager.SystemInfo 读写同一个值.
 */
public class SPUtils {

    private SPUtils() {
    }

    /**
     * 按值的类型保存; 其他类型存 toString()
     */
    public static void put(String key, Object object) {
        SPManager.system.put(key, object);
    }

    /**
     * 按默认值的类型读取
     */
    public static Object get(String key, Object defaultObject) {
        return SPManager.system.get(key, defaultObject);
    }
}
