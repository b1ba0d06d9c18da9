/*
 * Fills a new bean from a map. For each field declared on the class itself, it calls the public
 * setter named after that field, whose parameter type must match the field, passing the map value
 * stored under the field's name. Null or missing values are skipped, and the result is null if the
 * class cannot be created.
 */
package com.valnotix.app.carcollection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class BeanUtil {

	public static <T> T map2Bean(Map<String, Object> map, Class<T> beanCls) {
		T beanInfo = null;
		try {
			beanInfo = beanCls.newInstance();
			Field[] fields = beanCls.getDeclaredFields();
			StringBuilder builder = new StringBuilder();
			for (Field f : fields) {
				builder.delete(0, builder.length());
				builder.append("set").append(Character.toUpperCase(f.getName().charAt(0)));
				builder.append(f.getName().substring(1));
				Method m = null;
				try {
					m = beanCls.getMethod(builder.toString(), f.getType());
				} catch (NoSuchMethodException e) {
					// normal, ignore.
				}
				// Example: a boolean isOpen with no setIsOpen falls back to setOpen; if that is
				// missing too, getMethod throws, which ends filling for the remaining fields.
				if(m==null && f.getType().getName().equals("boolean") && f.getName().startsWith("is")){
					builder.delete(0, builder.length());
					builder.append("set").append(Character.toUpperCase(f.getName().charAt(2)));
					builder.append(f.getName().substring(3));
					m = beanCls.getMethod(builder.toString(), f.getType());
				}
				if(m != null){
					Object obj = map.get(f.getName());
					if(obj != null){
						m.invoke(beanInfo, obj);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return beanInfo;
	}

}
