/*
 * Wraps evaluation details in a bean that starts non-null.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.EvalDetailsBean;

public class EvalDetailsFeed extends Feed{
    public EvalDetailsBean mEvalDetailsBean = new EvalDetailsBean();

}
