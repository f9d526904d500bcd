/*
 * Uses reflection to check that each field the bean's own class declares with ValidateRequired and
 * required set to true is not null. The first null field in declaredFields order returns an error
 * Result carrying that field's msg; otherwise a default Result is returned.
 */
package com.norvavio.commons;

import com.norvavio.commons.annonation.ValidateRequired;

import java.lang.reflect.Field;

/**
* @Description: field验证器
*/
public class BeanValidator {

    /**
     * 字段验证
     */
    public static Result valiedate(Object bean){
        Class<?> aClass = bean.getClass();
        Field[] declaredFields = aClass.getDeclaredFields();
        Field field = null;
        ValidateRequired annotation = null;
        try {
            for(int i = 0; i < declaredFields.length; i++){
                field = declaredFields[i];
                // Lets field.get read private fields.
                field.setAccessible(true);
                annotation = field.getAnnotation(ValidateRequired.class);
                if(annotation != null && annotation.required()){
                    // Returns at the first required field that is null, so only that field's msg
                    // is reported.
                    if(field.get(bean) == null){
                        return new Result(ErrorCode.Error, annotation.msg());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Also reached when reflection throws, after the stack trace is printed.
        return new Result();
    }
}
