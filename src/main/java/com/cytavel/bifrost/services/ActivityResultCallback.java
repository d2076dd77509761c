package com.cytavel.bifrost.services;

/**
 * Receives the result of a page opened for a result.
 */
public interface ActivityResultCallback {
}
