/*
 * Supplies session, sequence and log ids for records through one shared instance. A session id
 * lasts until 40 minutes pass between two getSessionId calls; then a new one is made and the
 * sequence counter restarts.
 */
package com.cytavel.hiubt.impl;

import android.os.SystemClock;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class UBTIDManager {
    public static final UBTIDManager INSTANCE = new UBTIDManager();

    private String sessionId;
    private long lastGetSessionTime;
    private static final long sessionInvalidIntervalTime = 2400000L;
    private AtomicLong atomicSequenceId = new AtomicLong();

    public String getSessionId() {
        if (sessionId == null) {
            synchronized (UBTIDManager.class) {
                if (sessionId == null) {
                    sessionId = generateSessionID();
                }
            }
        }
        System.currentTimeMillis();
        // 2400000 ms is 40 minutes, measured on the elapsed-realtime clock; the first call only
        // records the time.
        if (lastGetSessionTime != 0 && SystemClock.elapsedRealtime() - lastGetSessionTime > sessionInvalidIntervalTime) {
            //如果距离上次获取sessionId已经超过40分钟，则生成一个新的sessionId && sequenceId重置
            synchronized (UBTIDManager.class) {
                sessionId = generateSessionID();
                atomicSequenceId.set(0);
            }
        }
        lastGetSessionTime = SystemClock.elapsedRealtime();
        return sessionId;
    }

    private static String generateSessionID() {
        return UUID.randomUUID().toString();
    }

    /**
     * Increments before returning, so the first id after a reset is "1".
     */
    public String getNexSequenceId() {
        return Long.toString(atomicSequenceId.incrementAndGet());
    }

    public String generateLogId() {
        return UUID.randomUUID().toString();
    }
}
