/*
 * Checked exception with just a message, declared or caught by callers.
 */
package com.cytavel.networking.crypto.exception;

public class InvalidFingerprintException extends Exception {
    public InvalidFingerprintException(String message) {
        super(message);
    }
}
