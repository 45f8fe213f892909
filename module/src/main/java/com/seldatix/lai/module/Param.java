/*
 * Runtime annotation on fields that records whether the field is required, plus description and
 * sample text; all default to false or empty.
 */
package com.seldatix.lai.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    boolean required() default false;

    String description() default "";

    String sample() default "";
}
