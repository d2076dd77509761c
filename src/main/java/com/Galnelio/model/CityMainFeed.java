package com.Galnelio.model;

import com.Galnelio.model.bean.Banner;
import com.Galnelio.model.bean.Scene;
import com.Galnelio.model.bean.SceneSpecial;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

/**
 * Holds a city's home screen: banners, scenes, special scene settings, city texts and a
 * rent-button flag. Flags arrive as strings and are turned into booleans by the helper methods.
 * The three one-key checks scan sceneSpecialsList for the entry whose sceneCode is U001.
 * addHeadFootData changes the banner list itself and records that in isAddedHeadFoot.
 */
public class CityMainFeed extends Feed {
	
	public ArrayList<Banner>       bannerArrayList;
	public ArrayList<Scene>        sceneArrayList;//场景
	public ArrayList<SceneSpecial> sceneSpecialsList;//场景特例
	public String rentButtonFlag;//租车按钮标志
	public String cityDescription;//城市说明
	public String cityBgUrl;//城市切换图背景图片
	public String cityName;//城市名称
	public String cityCode;//城市Code
	/**
	 * Guards addHeadFootData so the padding is added only once per instance.
	 */
	public boolean isAddedHeadFoot = false;//是否添加头尾数据

	/**
	 * True only for the exact string "1"; null, empty or any other value gives false.
	 */
	public boolean isRentButtonFlag() {
		if (StringUtil.isEmpty(rentButtonFlag)) {
			return false;
		}

		if ("1".equals(rentButtonFlag)) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the sceneName of the first special whose sceneCode matches, or "" for a null code, a
	 * null or empty list, or no match.
	 */
	public String getSceneSpecialName(String sceneCode) {
		if (sceneSpecialsList == null || sceneSpecialsList.size() == 0) {
			return "";
		}
		if (sceneCode != null) {
			for (int i = 0; i < sceneSpecialsList.size(); i++) {
				if (sceneCode.equals(sceneSpecialsList.get(i).sceneCode)) {
					return sceneSpecialsList.get(i).sceneName;
				}
			}
		}
		return "";
	}

	/**
	 * Pads the banner list so a looping carousel can wrap: with [A, B, C] the first add gives [C,
	 * A, B, C], then get(1) is A, giving [C, A, B, C, A]. Lists of 0 or 1 banners are left as they
	 * are.
	 */
	public void addHeadFootData() {
		if (bannerArrayList != null && bannerArrayList.size() > 1 && !isAddedHeadFoot) {
			bannerArrayList.add(0, bannerArrayList.get(bannerArrayList.size() - 1));
			// Index 1 is read after the insert at 0, so it is the original first banner.
			bannerArrayList.add(bannerArrayList.size(), bannerArrayList.get(1));
			isAddedHeadFoot = true;
		}
	}

	/**
	 * 一键取车不收取费用（0表示收费，1表示不收费）
	 *
	 * @return true/false
	 */
	public boolean isOneKeyGetCarFree() {
		// Stays true unless some U001 entry has isShowFree equal to "0", so an empty list or no
		// U001 entry means free.
		for (int i = 0; i < sceneSpecialsList.size(); i++) {
			if ("0".equals(sceneSpecialsList.get(i).isShowFree) && sceneSpecialsList.get(i)
					                                                       .sceneCode
					                                                       .equals("U001")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 一键取车显示更换车牌号（空或者0代表不显示  1代表显示）
	 *
	 * @return true/false
	 */
	public boolean isOneKeyGetCarShowChange() {
		// False unless some U001 entry has isShowChange equal to "1".
		for (int i = 0; i < sceneSpecialsList.size(); i++) {
			if ("1".equals(sceneSpecialsList.get(i).isShowChange) && sceneSpecialsList.get(i)
					                                                         .sceneCode
					                                                         .equals("U001")) {
				return true;
			}
		}
		return false;
	}

	/**
     * 是否显示一键取车特别提示
     */
    public boolean isOneKeyExpensive(){
        // False unless some U001 entry has isExpensive equal to "1".
        for (int i = 0; i < sceneSpecialsList.size(); i++) {
            if ("1".equals(sceneSpecialsList.get(i).isExpensive) && sceneSpecialsList.get(i).sceneCode.equals("U001")) {
                return true;
            }
        }
        return false;
    }
}
