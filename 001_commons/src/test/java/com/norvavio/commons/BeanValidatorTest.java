/*
 * Checks that BeanValidator reports Error with the annotation's message while a required field is
 * null. Once that field is set, it reports Success even though the optional field stays null.
 */
package com.norvavio.commons;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.norvavio.commons.annonation.ValidateRequired;

public class BeanValidatorTest {

    static class Bean {
        @ValidateRequired(msg = "名称不能为空.")
        String name;
        @ValidateRequired(required = false)
        String nickname;
    }

    @Test
    public void valiedate() {
        Bean bean = new Bean();
        Result result = BeanValidator.valiedate(bean);
        assertEquals(ErrorCode.Error, result.getCode());
        assertEquals("名称不能为空.", result.getMsg());

        bean.name = "ann";
        assertEquals(ErrorCode.Success, BeanValidator.valiedate(bean).getCode());
    }
}
