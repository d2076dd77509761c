package com.cytavel.magiccube.v2.configs;

import com.cytavel.bundlelibrary.coroutine.CoroutineSupport;

/**
 * The configuration of one rendered card: the host page's MagicInfo, and the scope its requests
 * run in (destroyed with the card).
 */
public final class MagicConfig {

    private final MagicInfo magicParams;
    private final CoroutineSupport coroutineSupport = new CoroutineSupport(null);

    public MagicConfig(MagicInfo magicParams) {
        this.magicParams = magicParams;
    }

    public MagicInfo getMagicParams() {
        return magicParams;
    }

    public CoroutineSupport getCoroutineSupport() {
        return coroutineSupport;
    }
}
