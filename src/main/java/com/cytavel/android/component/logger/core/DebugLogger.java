/*
 * Writes messages to the Android system log, using Log.wtf for ASSERT and Log.println for other
 * levels. Messages of 2000 characters or more are emitted piece by piece: first split at each
 * newline, then each line cut into chunks of at most 2000 characters.
 */
package com.cytavel.android.component.logger.core;

/**
 * android系统日志输出
 * 过长的日志按行及最大长度切割后输出
 */
public final class DebugLogger extends AbstractLogger {

    private static final int MAX_LOG_LENGTH = 2000;//每段输出的最大长度

    public DebugLogger() {

    }


    @Override
    public void log(int level, String tag, String msg, Throwable tr) {
        if (msg.length() < MAX_LOG_LENGTH) {
            if (level == android.util.Log.ASSERT) {
                android.util.Log.wtf(tag, msg);
            } else {
                android.util.Log.println(level, tag, msg);
            }
            return;
        }

        String lineSeparator = "\n";

        int length = msg.length();

        int offset = 0;

        while (offset < length) {
            // The newline itself is never printed: offset++ below steps past it. An empty line
            // yields an empty piece.
            int nextSplitIndex = msg.indexOf(lineSeparator, offset);

            if (nextSplitIndex == -1) {
                nextSplitIndex = length;
            }

            // A 4500-character line without newlines prints [0,2000), [2000,4000) and [4000,4500).
            // Then offset++ gives 4501 and the outer loop ends.
            do {
                int end = Math.min(nextSplitIndex, offset + MAX_LOG_LENGTH);

                String sub = msg.substring(offset, end);
                if (level == android.util.Log.ASSERT) {
                    android.util.Log.wtf(tag, sub);
                } else {
                    android.util.Log.println(level, tag, sub);
                }

                offset = end;
            } while (offset < nextSplitIndex);

            offset++;
        }

    }
}
