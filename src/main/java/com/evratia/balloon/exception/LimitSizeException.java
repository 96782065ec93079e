/*
 * Unchecked exception for a size over a limit, built from free text, from the limit alone, or from
 * the measured size and the limit.
 */
package com.evratia.balloon.exception;

/**
 * Check Method RuntimeException
 */
public class LimitSizeException extends RuntimeException {

    private static final long serialVersionUID = -5275323365124907681L;

    public LimitSizeException(String string) {
        super(string);
    }

    public LimitSizeException(long source, long limit) {
        // With source 2048 and limit 1024 this gives "Size is too big Size [2048]Limit[1024]",
        // with no space before Limit.
        super(new StringBuilder().append("Size is too big").append(" Size [").append(source).append("]").append("Limit[").append(limit).append("]").toString());
    }

    public LimitSizeException(long limit) {
        super(new StringBuilder().append("Size is too big. Limit [").append(limit).append("]").toString());
    }
}
