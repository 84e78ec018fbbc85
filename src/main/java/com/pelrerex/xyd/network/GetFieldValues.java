/*
 * Reflection helpers that read an object's field names and values. Names come from declared
 * fields, and values come from public no-argument getters named "get" plus the capitalized field
 * name. Any reflection failure turns into a null value instead of an exception.
 */
package com.pelrerex.xyd.network;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取class属性值
 */

public class GetFieldValues {

	/**
	 * 根据属性名称获取属性值
	 * 
	 * @param fieldName
	 * @param object
	 * @return
	 */
	public static Object getFieldValueByName(String fieldName, Object object) {
		Object value = null;
		try {
			// For example, "url" maps to "getUrl". An empty name makes substring throw, and the
			// catch turns that into null.
			String firstLetter = fieldName.substring(0, 1).toUpperCase();
			String getter = "get" + firstLetter + fieldName.substring(1);
			// getMethod finds only public methods, including inherited ones. A field with no
			// matching getter, a null object, or a getter that throws all produce null.
			Method method = object.getClass().getMethod(getter);
			Object invoke = method.invoke(object);
			value = invoke;
		} catch (Exception e) {
		}
		return value;
	}

	/**
	 * 获得属性名称
	 * 
	 * @param object
	 * @return
	 */
	public static ArrayList<String> getFiledName(Object object) {
		// Declared fields include private and static ones. Only one superclass level is added
		// below, and its names come after the class's own.
		Field[] fields = object.getClass().getDeclaredFields();

		Field[] fields2 = null;

		// The superclass is skipped when its name ends in "Object", which covers java.lang.Object
		// and any other class whose name has that ending.
		if (!object.getClass().getSuperclass().getName().endsWith("Object")) {
			fields2 = object.getClass().getSuperclass().getDeclaredFields();
		}

		ArrayList<String> str = new ArrayList<String>();
		for (int i = 0; i < fields.length; i++) {
			str.add(fields[i].getName());
		}

		if (fields2 != null) {
			for (int j = 0; j < fields2.length; j++) {
				str.add(fields2[j].getName());
			}
			return str;
		} else {
			return str;
		}
	}

	/**
	 * 获取属性类型及属性值
	 * 
	 * @param object
	 * @return
	 */
	public static List getFiledsInfo(Object object) {
		// Unlike getFiledName, this looks only at the class's own fields. Each map gives the type
		// text (such as "int" or "class java.lang.String"), the name, and the getter value or
		// null.
		Field[] fields = object.getClass().getDeclaredFields();
		String[] fieldNames = new String[fields.length];
		List list = new ArrayList();
		Map infoMap = null;
		for (int i = 0; i < fieldNames.length; i++) {
			infoMap = new HashMap();
			infoMap.put("type", fields[i].getType().toString());
			infoMap.put("name", fields[i].getName());
			infoMap.put("value",
					getFieldValueByName(fields[i].getName(), object));
			list.add(infoMap);
		}
		return list;
	}

	/**
	 * 获取所有属性值
	 * 
	 * @param object
	 * @return
	 */
	public static Object[] getFiledValues(Object object) {
		// The values line up index by index with the order that getFiledName returns.
		ArrayList<String> fieldNames = getFiledName(object);
		Object[] value = new Object[fieldNames.size()];
		for (int i = 0; i < fieldNames.size(); i++) {
			value[i] = getFieldValueByName(fieldNames.get(i), object);
		}
		return value;
	}
}
