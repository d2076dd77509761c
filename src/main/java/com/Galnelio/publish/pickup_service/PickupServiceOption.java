/*
 * Maps the owner's pickup-service answer to and from a stored int code, where UNSET means no
 * choice has been made yet.
 */
package com.Galnelio.publish.pickup_service;

public enum PickupServiceOption {

    UNSET(0),
    CAN_PROVIDE(1),
    CANNOT_PROVIDE(2);

    private final int value;

    PickupServiceOption(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static PickupServiceOption fromValue(int value) {
        for (PickupServiceOption option : values()) {
            if (option.value == value) {
                return option;
            }
        }
        // Unknown codes such as 3 or -1 fall back to UNSET instead of throwing.
        return UNSET;
    }

    public boolean isValidForNext() {
        return this != UNSET;
    }
}
