package com.cytavel.magiccube.v2.click;

/**
 * A card's report hook, bound through MagicInfo.Builder.bindOnCubeReportListener.
 */
public interface IOnCubeReportListener {
}
