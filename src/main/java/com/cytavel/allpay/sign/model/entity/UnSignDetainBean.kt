package com.cytavel.allpay.sign.model.entity

class UnSignDetainBean {
}
