/*
 * Unchecked exception carrying only a message; callers need not declare it.
 */
package com.cytavel.networking.http.exception;

public class DataErrorException extends RuntimeException {
    public DataErrorException(String message) {
        super(message);
    }
}
