// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

public enum TIMConversationType {
    Invalid, C2C, Group, System
}
