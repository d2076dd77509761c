/*
 * Wraps a server response holding one owner update bean.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OwnerUpdateBean;

public class OwnerUpdateFeed extends Feed {

    public OwnerUpdateBean ownerUpdateBean;
}
