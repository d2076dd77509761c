/*
 * Holds extra photo entries, in a list that starts empty, plus a prompt text.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OtherPhotoBean;

import java.util.ArrayList;
import java.util.List;

public class OtherPhotoBeanFeed extends Feed {

    public List<OtherPhotoBean> list = new ArrayList<>();
    public String promptTxt;
}
