/*
 * Unchecked exception with a message only, thrown without a throws clause.
 */
package com.cytavel.networking.http.exception;

public class HttpErrorCodeException extends RuntimeException {
    public HttpErrorCodeException(String message) {
        super(message);
    }
}
