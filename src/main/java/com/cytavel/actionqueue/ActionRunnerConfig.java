/*
 * Holds the executor and worker count that BasicActionRunner uses to drain its queue, built
 * through a mutable Builder that copies both fields into a new config on build.
 */
package com.cytavel.actionqueue;

import java.util.concurrent.Executor;

public class ActionRunnerConfig {

    Executor executor;
    int maxConcurrentCount;


    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        Executor executor;
        int maxConcurrentCount; // 最大线程并发数

        public Builder executor(Executor executor) {
            this.executor = executor;
            return this;
        }

        /**
         * Each execute call schedules this many workers on the executor; left unset it stays 0 and
         * no worker is scheduled.
         */
        public Builder maxConcurrentCount(int count) {
            this.maxConcurrentCount = count;
            return this;
        }

        public ActionRunnerConfig build() {
            ActionRunnerConfig runnerConfig = new ActionRunnerConfig();
            runnerConfig.executor = this.executor;
            runnerConfig.maxConcurrentCount = this.maxConcurrentCount;
            return runnerConfig;
        }

    }


    public Executor getExecutor() {
        return executor;
    }

    public int getMaxConcurrentCount() {
        return maxConcurrentCount;
    }
}
