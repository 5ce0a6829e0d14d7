/*
 * Reads an object's fields by reflection and turns them into a map of field name to toString
 * value. getAllField collects the fields of a class and its superclasses, using isContain to keep
 * only the first field seen for each name, and objectToMap reads each one through getFieldValue.
 * getValueByName looks up a single field by name on the object's own class alone.
 */
package com.peltaria.basecompat.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 主要处理类的反射
 */
public class ReflectUtils {

	private ReflectUtils() {
	}

	/**
	 * 获取一个类的全部成员变量，包括从基类中继承的成员变量
	 */
	public static Field[] getAllField(Class<?> cls) {
		ArrayList<Field> listField = new ArrayList<Field>();
		Field[] additionFields = cls.getDeclaredFields();
		if (additionFields != null && additionFields.length > 0){
			listField.addAll(Arrays.asList(additionFields));
		}
		// Own fields go in first, so a superclass field with the same name is dropped: if B
		// extends A and both declare id, only B.id is returned.
		Class<?> superClass = cls.getSuperclass();
		if (superClass != Object.class) {
			Field[] inherentFields = getAllField(superClass);
			if (inherentFields != null && inherentFields.length > 0) {
				for (Field inField : inherentFields) {
					if (!isContain(listField, inField)) {
						listField.add(inField);
					}
				}
			}
		}
		Field[] fields = new Field[listField.size()];
		listField.toArray(fields);
		return fields;
	}

	/**
	 * 判断列表中是否已有同名的成员变量
	 */
	public static boolean isContain(ArrayList<Field> fields , Field field) {
		// Matches on name alone, ignoring the declaring class and the field type.
		for (Field listed : fields) {
			if (listed.getName().equals(field.getName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * 以类的成员变量名作为Key，成员变量的值（toString）作为值，忽略值为null的成员
	 */
	public static Map<String, String> objectToMap(Object obj) {
		Map<String, String> params = null;

		if (null != obj) {
			params = new HashMap<String, String>();
			Field[] fields = getAllField(obj.getClass());
			// 获取对象中所有成员变量
			for (Field field : fields) {
				// Static fields are read too; a field whose read fails also comes back null and is
				// skipped like a null-valued one.
				Object value = getFieldValue(field, obj);
				if (null != value) {
					params.put(field.getName(), value.toString());
				}
			}
		}

		return params;
	}

	/**
	 * 通过反射直接读取字段的值，失败时返回null
	 */
	private static Object getFieldValue(Field field, Object object) {
		Object value = null;
		try {
			field.setAccessible(true);
			value = field.get(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Returns null for a null object, an empty name, an inherited or absent field, or a failed
	 * read.
	 */
	public static Object getValueByName(String fieldName , Object object) {
		Object value = null;
		try {
			if (null != object && !TextUtils.isEmpty(fieldName)) {
				// 只查找对象类本身声明的成员变量
				Field[] fields = object.getClass().getDeclaredFields();
				for (Field field : fields) {
					if (TextUtils.equals(field.getName(), fieldName)) {
						field.setAccessible(true);
						value = field.get(object);
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return value;
	}

}
