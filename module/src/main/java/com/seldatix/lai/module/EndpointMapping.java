/*
 * Marks endpoint methods at runtime for EndpointHandler's scan. A blank mapping falls back to the
 * method name, and a blank description becomes null.
 */
package com.seldatix.lai.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EndpointMapping {
    String mapping() default "";

    String description() default "";
}
