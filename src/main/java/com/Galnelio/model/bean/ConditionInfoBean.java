/*
 * Parses the car-condition part of a pickup-info response. The constructor passes the JSON text to
 * BaseParser, then init copies each field out of resData through JsonUtil. The fields cover engine
 * text, the electric-car flag, pickup and return photo status, and fuel gauge data such as volume,
 * calibration and the pickup gauge reading.
 */
package com.Galnelio.model.bean;

import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.response.JsonUtil;

/**
 * 提车信息界面的车况信息
 */
public class ConditionInfoBean extends BaseParser {
	
	/**
	 * 排量显示文案 如1.4L涡轮
	 */
	public String engineType;
	/**
	 * 排量
	 */
	public String engineTypeText;
	/**
	 * 电车标识 1:电车车辆 0:非电车车辆
	 */
	public String electricType;
	/**
	 * 获取车辆照片状态 1提车照片完成 0 提车照片未完成 （影响用户必拍提车照按钮状态）
	 */
	public String getCarPhotoStatus;
	/**
	 * 归还车辆照片状态 1 还车照完成 0 还车照未完成（影响用户必拍还车照按钮状态）
	 */
	public String revertCarPhotoStatus;
	
	/**
	 * 可精准检测到 整数数字
	 */
	public int oilTotalCalibration;
	
	/**
	 * Fuel volume read as an int; its unit text is kept separately in oilVolumeUnit.
	 */
	public int oilVolume;
	/**
	 * 油量单位，默认L
	 */
	public String oilVolumeUnit;
	
	/**
	 * 是否显示新手引导     空为不显示，不空为显示
	 */
	public String showOilTool;
	/**
	 * 提车大油表刻度
	 */
	public int getCarOilScaleRenter;

	public ConditionInfoBean(String json) {
		super(json);
		// init runs right after the superclass constructor, so every field is filled from resData
		// at construction time.
		init();
	}
	
	public void init(){
		electricType = JsonUtil.getValueOfStr2(resData, "electricType");
		getCarPhotoStatus = JsonUtil.getValueOfStr(resData, "getCarPhotoStatus");
		revertCarPhotoStatus = JsonUtil.getValueOfStr(resData, "revertCarPhotoStatus");
		engineTypeText = JsonUtil.getValueOfStr(resData, "engineTypeText");
		engineType = JsonUtil.getValueOfStr(resData, "engineType");
		oilVolume = JsonUtil.getValueOfInt(resData, "oilVolume");
		oilVolumeUnit = JsonUtil.getValueOfStr(resData, "oilVolumeUnit");
		oilTotalCalibration = JsonUtil.getValueOfInt(resData, "oilTotalCalibration");
		getCarOilScaleRenter = JsonUtil.getValueOfInt(resData, "getCarOilScaleRenter");
		showOilTool = JsonUtil.getValueOfStr(resData, "showOilTool");
	}
}
