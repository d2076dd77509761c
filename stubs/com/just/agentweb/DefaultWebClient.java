package com.just.agentweb;

/**
 * Stand-in for AgentWeb's DefaultWebClient; the app uses only its OpenOtherPageWays type, how a
 * link to another app is opened, and passes none.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        DIRECT,
        ASK,
        DISALLOW
    }
}
