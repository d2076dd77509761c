/*
 * Single-method callback interface receiving one JYUbtPb.LoggerModel per event record.
 */
package com.cytavel.hiubt;

import com.cytavel.hiubt.proto.JYUbtPb;

public interface UBTListener {

    void onUbtEventRecord(JYUbtPb.LoggerModel loggerModel);

}
