/*
 * Unchecked exception with no-argument, cause-wrapping and message constructors, so it can be
 * raised bare, around another failure, or with text.
 */
package com.evratia.balloon.exception;

/**
 * Check Method RuntimeException
 */
public class FileSizeZeroException extends RuntimeException {

    private static final long serialVersionUID = 5224417380582452447L;

    public FileSizeZeroException() {
        super();
    }

    public FileSizeZeroException(Throwable e) {
        super(e);
    }

    public FileSizeZeroException(String errorMessage) {
        super(errorMessage);
    }
}
