/*
 * Holds one photo's URL and serial number; isPosted starts true.
 */
package com.Galnelio.model.bean;

import java.io.Serializable;

public class PhotoItem implements Serializable {
    public String url;
    public int serialNumber;
    public boolean isPosted = true;
}
