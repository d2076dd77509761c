/*
 * Message-only checked exception; every thrower must declare or catch it.
 */
package com.cytavel.networking.crypto.exception;

public class InvalidSecretException extends Exception {
    public InvalidSecretException(String message) {
        super(message);
    }
}
