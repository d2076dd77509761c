package com.just.agentweb;

/**
 * Stand-in for AgentWeb's WebChromeClient: the browser-chrome client an AgentWeb may be given; it
 * is told of progress and titles after the AgentWeb's own progress bar.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
