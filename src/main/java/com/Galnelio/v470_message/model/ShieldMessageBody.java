/*
 * Holds a shield setting as two strings, a type and a display text, with no checks, so either may
 * be null.
 */
package com.Galnelio.v470_message.model;

public class ShieldMessageBody {
    private String shieldType;
    private String shieldText;

    public String getShieldType() {
        return shieldType;
    }

    public void setShieldType(String shieldType) {
        this.shieldType = shieldType;
    }

    public String getShieldText() {
        return shieldText;
    }

    public void setShieldText(String shieldText) {
        this.shieldText = shieldText;
    }
}
