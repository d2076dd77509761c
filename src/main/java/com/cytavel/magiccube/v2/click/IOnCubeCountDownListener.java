package com.cytavel.magiccube.v2.click;

/**
 * A card's count-down hook, bound through MagicInfo.Builder.bindOnCubeCountDownListener: told when
 * a counting element ends (see ICountDownResultAdapter for the codes).
 */
public interface IOnCubeCountDownListener {

    void onFinish(ICountDownResultAdapter result);
}
