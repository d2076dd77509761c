package com.cytavel.magiccube.v2.configs;

/**
 * The configuration of one rendered card: the host page's MagicInfo.
 */
public final class MagicConfig {

    private final MagicInfo magicParams;

    public MagicConfig(MagicInfo magicParams) {
        this.magicParams = magicParams;
    }

    public MagicInfo getMagicParams() {
        return magicParams;
    }
}
