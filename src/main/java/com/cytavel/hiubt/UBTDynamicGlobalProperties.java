package com.cytavel.hiubt;

import java.util.HashMap;

/**
 * 用来设置单次进程内不会变的一批UBT 参数，
 * 该种参数需要客户端自己更新
 */
public interface UBTDynamicGlobalProperties {
    /**
     * 使用此处来进行全量参数的拼装
     */
    HashMap<String, String> getProperties();
}
