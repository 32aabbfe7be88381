// Stand-in for the Ezviz (videogo) open SDK: marks the fields (and field types) of a request object
// that ReflectionUtils writes into the request JSON, under name() or the field's own name.
package com.videogo.openapi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface Serializable {
    String name() default "";
}
