/*
 * Declares operations that clear several kinds of stored history, plus one that records a
 * last-entry time together with a balance string.
 */
package com.cytavel.dbbundle.accessor.inter;

public interface CacheDBAccessor {
    void clearRideHistory();

    void clearCreditHistory();

    void clearRedPacketHistory();

    void clearElectricRideHistory();

    void clearBadCreditHistory();

    void clearHelloBiHistory();

    void clearHelloRideCardHistory();

    void clearAliRideCardHistory();

    /**
     * 更新哈喽币最后一笔明细时间
     */

    void updateHelloBiHistory(long lastTime, String balance);
}
