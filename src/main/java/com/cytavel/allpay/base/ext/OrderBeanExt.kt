/*
 * Builds request payloads from lists of order beans. Two functions produce the same structure, a
 * map whose "orders" key holds one businessType/guid/orderId map per order: one serializes it with
 * JsonUtils and the other returns the map itself. The third serializes a flat list of per-order
 * maps that also carry chargeType and amount. All three return null for a null list, and an empty
 * list yields an empty orders list before serialization.
 */
package com.cytavel.allpay.base.ext

import com.cytavel.allpay.paycomponent.model.entity.OrderInfoBean
import com.cytavel.allpay.utils.JsonUtils

fun List<OrderInfoBean>?.toOpenHBYueOrdersJson(outBusinessType: String?): String? {
    this ?: return null
    return this.map { order ->
        var businessType: String? = order.businessType
        // The order's own businessType wins, and the caller's value fills in only when it is null
        // or empty; for example, order "" with outBusinessType "X" gives "X".
        if (businessType.isNullOrEmpty()) {
            businessType = outBusinessType
        }
        hashMapOf(
            "businessType" to businessType,
            "guid" to order.guid,
            "orderId" to order.orderId
        )
    }?.let { ordersList ->
        hashMapOf("orders" to ordersList)
    }?.let { ordersMap ->
        return@let JsonUtils.toJson(ordersMap)
    }
}

fun List<OrderInfoBean>?.toOpenHBYueOrdersMap(outBusinessType: String?): Map<String, Any?>? {
    this ?: return null
    return this.map { order ->
        var businessType: String? = order.businessType
        if (businessType.isNullOrEmpty()) {
            businessType = outBusinessType
        }
        // The explicit Map<String, Any?> type lets the nested list match the declared return type.
        hashMapOf<String, Any?>(
            "businessType" to businessType,
            "guid" to order.guid,
            "orderId" to order.orderId
        )
    }?.let { ordersList ->
        hashMapOf<String, Any?>("orders" to ordersList)
    }
}

fun List<OrderInfoBean>?.toFLTrackJsonStr(): String? {
    this ?: return null
    // filterNotNull drops null elements before mapping, so no order map is built from a null
    // entry.
    return this.filterNotNull().map { order ->
        hashMapOf(
            "businessType" to order.businessType,
            "guid" to order.guid,
            "orderId" to order.orderId,
            "chargeType" to order.chargeType,
            "amount" to order.amount,
        )
    }.let { JsonUtils.toJson(it) }
}
