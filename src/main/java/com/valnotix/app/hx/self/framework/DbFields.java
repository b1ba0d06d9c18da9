/*
 * Runtime-retained field annotation, so reflection can read a column name and an auto-increment
 * marker for each field.
 */
package com.valnotix.app.hx.self.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DbFields {
	String autoIncrement() default "";
	String columnName() default "";
}
