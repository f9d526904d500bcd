/*
 * Unchecked business exception that code may throw without declaring it, with or without a
 * message.
 */
package com.norvavio.commons.exception;

/**
* @Description: 业务异常
*/
public class ServiceException extends RuntimeException {

    public ServiceException(){
        super();
    }

    public ServiceException(String message){
        super(message);
    }
}
