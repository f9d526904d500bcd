package com.norvavio.commons.jdbc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体类上的注解
 */
@Retention(RetentionPolicy.RUNTIME) // 自定义注解的作用范围：运行时有效
@Target(ElementType.TYPE) // 目标对象：类、接口（包括注释类型）或枚举声明
public @interface Table {
    /**
     * 表名
     * @return 表名
     */
    String name();

    /**
     * 表示字段数量
     * @return 字段数量
     */
    int columnCount() default 0;
}
