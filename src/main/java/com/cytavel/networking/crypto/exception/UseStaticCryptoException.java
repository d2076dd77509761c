/*
 * Checked exception holding only its message, nothing else to inspect.
 */
package com.cytavel.networking.crypto.exception;

public class UseStaticCryptoException extends Exception {
    public UseStaticCryptoException(String message) {
        super(message);
    }
}
