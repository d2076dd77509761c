package com.cytavel.hlog;

import java.util.List;

/**
 * Receives a pool's closed log files (HLogPool.getLogBundles), on a background thread.
 */
public interface HLogConsumer {
    void onLogsRetrieved(List<HLogBundle> bundles);
}
