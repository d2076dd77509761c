package com.talrelia.cknetworking.utils;

/**
 * Holds static null checks only and cannot be instantiated.
 */
public final class Preconditions {
    private Preconditions() {
    }

    /**
     * Preconditions that ensure that an argument is indeed not null.
     * @param argument The argument to check for null.
     * @param <T> The type of the argument to check.
     */
    public static <T> T checkNotNull(T argument) {
        // Returns the argument so a check can wrap an assignment inline.
        if (argument == null) {
            throw new NullPointerException();
        }

        return argument;
    }

    /**
     * Preconditions that ensure that an argument is indeed not null.
     * @param argument The argument to check for null.
     * @param errorMessage Error message in case the argument is null.
     * @param <T> The type of the argument to check.
     */
    public static <T> T checkNotNull(T argument, String errorMessage) {
        // Same check, but the thrown NullPointerException carries errorMessage.
        if (argument == null) {
            throw new NullPointerException(errorMessage);
        }

        return argument;
    }
}
