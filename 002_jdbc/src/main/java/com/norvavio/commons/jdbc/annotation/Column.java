package com.norvavio.commons.jdbc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so reflection can read it on fields; name and type are required, and
 * autoIncrement defaults to true unless set false.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * 列名
     * @return 列名
     */
    String name();

    /**
     * 字段描述
     * @return 字段描述
     */
    String comment() default "空";

    /**
     * 数据类型
     * @return 数据类型
     */
    String type();

    /**
     * 是否是主键
     * @return 是否是主键
     */
    boolean key() default false;

    /**
     * 是否自增
     * @return 是否自增
     */
    boolean autoIncrement() default true;
}
