/*
 * Describes one car tag image; width and height are kept as strings.
 */
package com.Galnelio.model;

import java.io.Serializable;

public class CarTagModel implements Serializable {
    public String imageUrl;
    public String width;
    public String height;
}
