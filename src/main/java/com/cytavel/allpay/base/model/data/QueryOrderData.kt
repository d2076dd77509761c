package com.cytavel.allpay.base.model.data

class QueryOrderData {
}
