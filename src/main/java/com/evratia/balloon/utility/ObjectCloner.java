package com.evratia.balloon.utility;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Copies field values between objects by field name.
 */
public class ObjectCloner {

	/**
	 * Copies each non-static field of from into the same-named field of to, where to has one.
	 */
	public static void build(Object from, Object to) {
		for (Field fromField : ClassReflector.getFields(from.getClass())) {
			Field toField = ClassReflector.getField(to.getClass(), fromField.getName());
			if (Modifier.isStatic(fromField.getModifiers()) || toField == null || Modifier.isStatic(toField.getModifiers())) {
				continue;
			}
			try {
				fromField.setAccessible(true);
				toField.setAccessible(true);
				toField.set(to, fromField.get(from));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
