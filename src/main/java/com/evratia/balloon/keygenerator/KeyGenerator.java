package com.evratia.balloon.keygenerator;

/**
 * Identify API Key Generator
 */
public interface KeyGenerator {
    /**
     * Implementations may throw, e.g. when their database query fails.
     */
    String getKey() throws Exception;
}
