package com.just.agentweb;

/**
 * Stand-in for AgentWeb's MiddlewareWebClientBase: a page client whose calls to super get
 * AgentWeb's WebViewClient behaviour.
 */
public class MiddlewareWebClientBase extends WebViewClient {
}
