/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package com.cytavel.networking.crypto.exception;

public class InvalidFingerprintByServerException extends Exception {
    public InvalidFingerprintByServerException(String message) {
        super(message);
    }
}
