package com.cytavel.allpay.paycomponent.model.entity

class AggregateData {
}
