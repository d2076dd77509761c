package com.cytavel.bundlelibrary.web;

/**
 * Set by the caller of WebStarter to follow the web page it opens.
 */
public interface WebPageCallback {
}
