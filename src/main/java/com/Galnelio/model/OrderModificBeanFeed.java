/*
 * Wraps an order change bean that starts non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.OrderModificBean;

public class OrderModificBeanFeed extends Feed {
    public OrderModificBean modificBean = new OrderModificBean();
}
