/*
 * Runtime-retained class annotation that lets reflection find a table name and an associated DAO
 * class; an unset daoClass reads as Void.class.
 */
package com.valnotix.app.hx.self.framework;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DbTables {
	String tableName() default "";
	Class<?> daoClass() default Void.class;
}
