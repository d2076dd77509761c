package com.cytavel.corebundle.ubt;

/**
 * The events MobUbtUtil takes; it records none.
 */
public enum LogEvents {
}
