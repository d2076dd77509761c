/*
 * Tracks one car photo's upload as an int status from 0 to 5, plus its local path, URI and server
 * key. Its queries tell whether to show the guide and whether the upload is pending, in progress
 * or finished.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class PicUpload implements Serializable {

	private static final long serialVersionUID = 1L;
	public String carPicPath;
	public String picKey;
	public String carUri;
	public int picGuildImg;
	public String picGuildTxt;
	public boolean isForAddMore = false;

	/**
	 * Indexed by the status constants below, so it must keep six entries in the same order. Only
	 * waiting (2) and failed (4) have text.
	 */
	public static final String[] PIC_STATUS = { "", "", "等待上传", "", "上传失败", "" };
	public static final int PIC_STATUS_DEFAULT = 0;
	public static final int PIC_STATUS_PRELOAD = 1;
	public static final int PIC_STATUS_WAITTING = 2;
	public static final int PIC_STATUS_UPLOADDING = 3;
	public static final int PIC_STATUS_FAILDED = 4;
	public static final int PIC_STATUS_COMPLETE = 5;

	/** 车辆照片上传状态 **/
	private int carPhotoStatus = PIC_STATUS_DEFAULT;

	public String getStatusText(){
		// The status must stay within 0 to 5, because setCarPhotoStatus accepts any int and this
		// lookup indexes the array directly.
		return PIC_STATUS[carPhotoStatus];
	}

	public int getCarPhotoStatus(){
		return carPhotoStatus;
	}

	public boolean isExsitAnyStatusPic(){
		if(StringUtil.isNotEmpty(picKey) || StringUtil.isNotEmpty(carPicPath)
				|| StringUtil.isNotEmpty(carUri)){
			return true;
		}
		return false;
	}

	public void setCarPhotoStatus(int status){
		carPhotoStatus = status;
	}

	public boolean isNeedShowGuide(){
		return carPhotoStatus == PIC_STATUS_DEFAULT && StringUtil.isEmpty(carUri) && StringUtil.isEmpty(carPicPath);
	}

	public boolean isWaittingUpload(){
		// A failed upload counts as waiting, just like status 2.
		return carPhotoStatus == PIC_STATUS_WAITTING || carPhotoStatus == PIC_STATUS_FAILDED;
	}

	public boolean isUpLoading(){
		return carPhotoStatus == PIC_STATUS_UPLOADDING;
	}

	public boolean isUploadSucess(){
		return carPhotoStatus == PIC_STATUS_COMPLETE;
	}

	public void setCarUploaderSuccess(){
		setCarPhotoStatus(PIC_STATUS_COMPLETE);
	}

	public void setCarUploaderFailed(){
		setCarPhotoStatus(PIC_STATUS_FAILDED);
	}

	public String getCarFilePath(){
		if(StringUtil.isNotEmpty(carUri)){
			if(carUri.startsWith("file://")){
				return carUri.replace("file://", "");
			}else{
				return carUri;
			}
		}
		return null;
	}
}
