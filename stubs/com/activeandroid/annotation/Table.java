/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid, not served by Maven Central). Written
 * from the app's calls: models are stored in SQLite tables named by @Table, one column per
 * @Column field, through ActiveAndroid.getDatabase().
 */
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {

    String DEFAULT_ID_NAME = "Id";

    String name();

    String id() default DEFAULT_ID_NAME;
}
