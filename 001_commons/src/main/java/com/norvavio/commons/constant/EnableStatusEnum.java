/*
 * Enable status with integer codes, ENABLE as 1 and DISABLE as 0, read through val().
 */
package com.norvavio.commons.constant;

/**
* @Description: 启用状态
*/
public enum EnableStatusEnum {
    ENABLE(1),
    DISABLE(0);

    private int val;

    EnableStatusEnum(int val) {
        this.val = val;
    }

    public int val(){
        return val;
    }


}
