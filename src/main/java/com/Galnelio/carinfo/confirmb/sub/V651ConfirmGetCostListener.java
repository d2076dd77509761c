/*
 * Callback that delivers a ConfirmCostBeforeBean to the object registered for it.
 */
package com.Galnelio.carinfo.confirmb.sub;

import com.Galnelio.carinfo.confirmb.ConfirmCostBeforeBean;

public interface V651ConfirmGetCostListener {
    /**
     * 获取费用接口
     */
    void onGetData(ConfirmCostBeforeBean data);
}
