/*
 * Unchecked exception carrying only a message, so callers need not declare it in a throws clause.
 */
package com.evratia.balloon.exception;

/**
 * Check Method RuntimeException
 */
public class CheckUtilsException extends RuntimeException {

    private static final long serialVersionUID = -4558436877048342654L;

    public CheckUtilsException(String string) {
        super(string);
    }

}
