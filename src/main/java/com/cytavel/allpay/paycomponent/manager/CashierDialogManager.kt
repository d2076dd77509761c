/*
 * Registers each open standard cashier helper with the orders it pays, and closes one on request.
 * closeDialog collects the request's non-empty guids, picks the latest-registered helper that
 * shares any of them, and forwards the close. Each outcome is tracked before the caller's callback
 * runs. A helper left registered after its dismissal can still be matched.
 */
package com.cytavel.allpay.paycomponent.manager

import com.cytavel.allpay.paycomponent.StandardCashierDialogHelper
import com.cytavel.allpay.paycomponent.listener.CloseCashierDeskCallback
import com.cytavel.allpay.paycomponent.model.contanst.CashierCloseError
import com.cytavel.allpay.paycomponent.model.entity.CloseCashierModel
import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.paycomponent.ubt.StandardCashierTrack

/**
 * The open standard cashiers, by the orders they pay, so that the business can close the one
 * that pays its orders. Main thread only.
 */
object CashierDialogManager {

    /**
     * Insertion order is kept, so the last matching entry is the most recently added helper.
     * Re-adding an existing helper replaces its orders but keeps its first position.
     */
    private val helpers = LinkedHashMap<StandardCashierDialogHelper, List<OrderInfoBean>?>()

    fun addDialogHelper(orders: List<OrderInfoBean>?, helper: StandardCashierDialogHelper) {
        helpers[helper] = orders
    }

    fun removeDialogHelper(helper: StandardCashierDialogHelper) {
        helpers.remove(helper)
    }

    /** Closes the cashier that pays any of the model's orders (by guid). */
    fun closeDialog(model: CloseCashierModel, callback: CloseCashierDeskCallback) {
        // Null orders or orders without guids give an empty set, so no helper matches and
        // NOT_FOUND is reported. A helper registered with null orders never matches either.
        val guids = model.orders?.mapNotNull { it.guid }?.filter { it.isNotEmpty() }.orEmpty()
        val helper = helpers.entries.lastOrNull { entry ->
            entry.value?.any { it.guid in guids } == true
        }?.key
        if (helper == null) {
            StandardCashierTrack.trackCloseCashier(
                model, false, CashierCloseError.NOT_FOUND.errorCode, CashierCloseError.NOT_FOUND.errorMsg
            )
            callback.onFail(CashierCloseError.NOT_FOUND.errorCode, CashierCloseError.NOT_FOUND.errorMsg)
            return
        }
        helper.closeDialog(object : CloseCashierDeskCallback {
            override fun onSuccess() {
                StandardCashierTrack.trackCloseCashier(model, true, null, null)
                callback.onSuccess()
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                StandardCashierTrack.trackCloseCashier(model, false, errorCode, errorMsg)
                callback.onFail(errorCode, errorMsg)
            }
        })
    }
}
