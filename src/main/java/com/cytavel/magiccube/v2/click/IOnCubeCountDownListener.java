package com.cytavel.magiccube.v2.click;

/**
 * A card's count-down hook, bound through MagicInfo.Builder.bindOnCubeCountDownListener.
 */
public interface IOnCubeCountDownListener {
}
