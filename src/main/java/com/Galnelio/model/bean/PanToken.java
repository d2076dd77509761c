/*
 * Holds a token string together with a tip text for a validation code.
 */
package com.Galnelio.model.bean;

public class PanToken {
    public String panToken;

    public String validCodeTip;
}
