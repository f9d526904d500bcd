/*
 * Defines an unchecked exception carrying only a message, so callers need not declare it.
 */
package com.norvavio.commons.jdbc.exception;

public class ModelInfoNotFoundException extends RuntimeException{
    public ModelInfoNotFoundException(String message) {
        super(message);
    }
}
