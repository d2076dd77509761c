package com.cytavel.allpay.base.model.entity

class MoreChannelInfo {
}
