package com.cytavel.magiccube.v2.configs;

import com.cytavel.bundlelibrary.coroutine.CoroutineSupport;
import com.cytavel.magiccube.v2.click.ILoading;
import com.cytavel.magiccube.v2.click.IOnCubeCountDownListener;
import com.cytavel.magiccube.v2.reports.session.SessionResult;

/**
 * The configuration of one rendered card: the host page's MagicInfo, and the scope its requests
 * run in (destroyed with the card).
 */
public final class MagicConfig {

    private final MagicInfo magicParams;
    private final CoroutineSupport coroutineSupport = new CoroutineSupport(null);
    private String styleUrl;
    private ILoading loadingHandler;
    private SessionResult sessionResult;
    private String styleContent;

    public MagicConfig(MagicInfo magicParams) {
        this.magicParams = magicParams;
    }

    public MagicInfo getMagicParams() {
        return magicParams;
    }

    /** The host page's count-down hook, if it gave one. */
    public IOnCubeCountDownListener getOnCubeCountDownListener() {
        return magicParams == null ? null : magicParams.getOnCubeCountDownListener();
    }

    public CoroutineSupport getCoroutineSupport() {
        return coroutineSupport;
    }

    /** The url of the style the card shows. */
    public String getStyleUrl() {
        return styleUrl;
    }

    public void setStyleUrl(String styleUrl) {
        this.styleUrl = styleUrl;
    }

    /** Shows the card's loading, toasts and alerts over its page. */
    public ILoading getLoadingHandler() {
        return loadingHandler;
    }

    public void setLoadingHandler(ILoading loadingHandler) {
        this.loadingHandler = loadingHandler;
    }

    /** The session the card's loads and requests report under. */
    public SessionResult getSessionResult() {
        return sessionResult;
    }

    public void setSessionResult(SessionResult sessionResult) {
        this.sessionResult = sessionResult;
    }

    /** The style text, for a card given its style rather than a url (none here). */
    public String getStyleContent() {
        return styleContent;
    }
}
