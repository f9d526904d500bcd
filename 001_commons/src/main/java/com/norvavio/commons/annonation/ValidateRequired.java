package com.norvavio.commons.annonation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
* @Description: 验证字段是否必填
*/

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
@Documented
public @interface ValidateRequired {

    boolean required() default true;

    /**
     * Becomes the Result message when a required field is null.
     */
    String msg() default "字段不能为空.";

}
