// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

public abstract class TIMElem {
    private final TIMElemType type;

    protected TIMElem(TIMElemType type) {
        this.type = type;
    }

    public TIMElemType getType() {
        return type;
    }
}
