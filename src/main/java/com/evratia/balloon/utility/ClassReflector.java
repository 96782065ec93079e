package com.evratia.balloon.utility;

import java.lang.reflect.Field;
import java.util.ArrayList;

// 클래스 확장시 상위 클래스의 private field를 찾아오기 위함.
//수퍼 클래스의 필드명을 가져오기 위함.
//특정한 필드 명을 지정해서 가져오기 위함. 
public class ClassReflector {

	/**
	 * Collects declared fields, private ones included, from cls and every superclass below Object.
	 */
	public static Field[] getFields(Class<?> cls) {
		
		ArrayList<Object> list = new ArrayList<Object>();
		Field[] tmp = null;
		int i;
		Class<?> pClass = cls;

		while (pClass != null && pClass != Object.class) {
			
			tmp = pClass.getDeclaredFields();
			for (i = 0; i < tmp.length; i++) {
				// Inserting at index i puts each superclass's fields ahead of those already
				// collected, so the result runs from the topmost superclass down. For example, if
				// A has x and y and B extends A with z, getFields(B) gives x, y, z.
				list.add(i, tmp[i]);
			}
			pClass = pClass.getSuperclass();
		}

		Field[] fields = new Field[list.size()];
		return list.toArray(fields);
	}

	public static Field getField(Class<?> cls, String fieldname) {
		
		Field rtnField = null;
		Field[] fields = getFields(cls);
		for (int i = 0; i < fields.length; i++) {
			// The first match wins, so when a subclass redeclares a field name the superclass's
			// field is returned. Returns null if no field has that name.
			if (fieldname.equals(fields[i].getName())) {
				rtnField = fields[i];
				break;
			}
		}
		return rtnField;
	}
}
