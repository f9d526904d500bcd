/*
 * Carries an outcome code and an optional message; the no-argument constructor yields Success with
 * a null message, so only failures need to supply details.
 */
package com.norvavio.commons;

/**
* @Description: 处理结果，默认为成功
*/
public class Result {

    private ErrorCode code;

    private String msg;

    public Result(){
        this(ErrorCode.Success, null);
    }

    public Result(ErrorCode code, String msg){
        this.code = code;
        this.msg = msg;
    }

    public ErrorCode getCode(){
        return code;
    }

    public String getMsg(){
        return msg;
    }
}
