/*
 * Holds a car condition description with two display texts and a list of description items.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.NewDescribeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 这是车况描述类的
 */

public class NewDescribeFeed extends Feed {
    public String carDesc;
    public String littleYellowBar;
    public String littleRing;
    /**
     * Starts empty rather than null.
     */
    public List<NewDescribeBean> list = new ArrayList<>();
}
