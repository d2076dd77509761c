package com.cytavel.allpay.base.view.rollingtextview

class RollingTextView {
}
