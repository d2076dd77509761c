/*
 * One slot in the car photo grid. It holds the photo's data (number, review status, cover flag,
 * storage keys) together with the slot's views, and keeps those views in step with an upload
 * state. setCarPhotoStatus is the one place that maps a state constant to view visibility, colours
 * and caption. setStatus, the upload success and failure methods and setCarPicDeleted all go
 * through it. The view fields must be assigned before any of these setters runs, since the setters
 * use the views without null checks.
 */
package com.Galnelio.model.bean;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

public class CarPics implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 车照缩略图显示文字标题
	 */
	public static final String[] CAR_INTRO = {"0","正面", "侧面", "侧面45度",
			"背面", "中控台", "内部空间", "人车合影", "细节展示1", "细节展示2"};

	/**
	 * 0默认1正常上传2等待上传3上传中4上传失败5上传完成6上传拒绝(被拒绝的图片需要重新上传)
	 */
	public static final int CAR_PHOTO_STATUS_DEFAULT = 0;
	public static final int CAR_PHOTO_STATUS_PRELOAD = 1;
	public static final int CAR_PHOTO_STATUS_WAITTING = 2;
	public static final int CAR_PHOTO_STATUS_UPLOADDING = 3;
	public static final int CAR_PHOTO_STATUS_FAILDED = 4;
	public static final int CAR_PHOTO_STATUS_COMPLETE = 5;
	public static final int CAR_PHOTO_STATUS_REJECT = 6;
	
	/**
	 * 序号1-10
	 */
	public String picNum;
	/**
	 * 当前车照的状态(本地数据上传拒绝或正常)
	 */
	public String status;
	/**
	 * 决定是否封面和展示
	 */
	public String cover;
	/**
	 * 当前车照的本地服务器地址,由状态决定是否显示
	 */
	public String carUri;
	/**
	 * 当前车照的七牛端的服务器地址
	 */
	public String picKey;
	/**
	 * 当前车的服务器地址
	 */
	public String carPicPath;
	/**
	 * 照片状态如下1:当前存在且封面,2:等待上传,3:上传中4:上传失败5:上传完成6:上传拒绝,
	 */
	private int carPhotoStatus = 0;
	
	/**
	 * 车照的图片占位布局
	 */
	public RelativeLayout carBackPic;
	public RelativeLayout carBackRed;
	/**
	 * 车照的图片
	 */
	public ImageView carPhotoImg;
	/**
	 * 车照居于中间的等待进度条;
	 */
	public ProgressBar carPhotoPb;
	/**
	 * 车照显示的文字
	 */
	public TextView carPhotoShowText;
	/**
	 * 封面文字标签
	 */
	public TextView carPhotoTitle;
	
	
	
	public CarPics(){
		
	}
	
	/**
	 * num is zero-based and picNum one-based: CarPics(0) gets "1", which picks CAR_INTRO[1] (正面)
	 * as the default caption, because entry 0 of CAR_INTRO only fills the slot.
	 */
	public CarPics(int num){
		//序号1-10为标准
		picNum = String.valueOf(num+1);
	}
	
	/**
	 * 是否封面
	 * @return
	 */
	public boolean isCover(){
		return "1".equals(cover);
	}
	
	/**
	 * 车照封面标识
	 * @param cover
	 */
	public void setCover(String cover){
		this.cover = cover;
		// Any value other than "0", null included, shows the cover title.
		carPhotoTitle.setVisibility("0".equals(cover)?View.GONE:View.VISIBLE);
	}
	
	/**
	 * 车照失败状态修改
	 * @param status
	 */
	public void setStatus(String status){
		this.status = status;
		// Only a rejected status ("2") changes the state, to reject (6); any other status leaves
		// carPhotoStatus as it was.
		if(isPicRejected()){
			setCarPhotoStatus(6);
		}
	}
	
	/**
	 * 获取车照的状态
	 * @return
	 */
	public int getCarPhotoStatus(){
		return carPhotoStatus;
	}
	
	public boolean isExsit(){
		// A photo counts as present if it has either a storage key or a server path.
		return StringUtil.isNotEmpty(picKey)||StringUtil.isNotEmpty(carPicPath);
	}
	
	/**
	 * 车照提交图片状态变动
	 */
	public void setCarPhotoStatus(int carPhotoStatus){
		this.carPhotoStatus = carPhotoStatus;
		String txt = "";
		switch (carPhotoStatus) {
		case CAR_PHOTO_STATUS_DEFAULT:
			// picNum must hold a number, or this throws. picNum "1" gives index 1 and the caption
			// 正面. CAR_INTRO has 10 entries, indices 0 to 9, so picNum "10" fails the length check
			// and gets "".
			int introIndex = Integer.valueOf(picNum);
			txt = introIndex < CAR_INTRO.length ? CAR_INTRO[introIndex] : "";
			carPhotoShowText.setVisibility(View.VISIBLE);
			carPhotoPb.setVisibility(View.GONE);
			carBackRed.setBackgroundColor(Color.WHITE);
			break;
		case CAR_PHOTO_STATUS_PRELOAD:
		// A photo that is preloaded and one that finished uploading look the same: the overlay,
		// caption and progress bar are all hidden.
		case CAR_PHOTO_STATUS_COMPLETE:
			carPhotoPb.setVisibility(View.GONE);
			carPhotoShowText.setVisibility(View.GONE);
			carBackPic.setVisibility(View.GONE);
			carBackRed.setBackgroundColor(Color.WHITE);
			break;
		case CAR_PHOTO_STATUS_WAITTING:
			carPhotoPb.setVisibility(View.GONE);
			carPhotoShowText.setVisibility(View.VISIBLE);
			carPhotoShowText.setTextColor(Color.WHITE);
			carBackPic.setVisibility(View.VISIBLE);
			carBackRed.setBackgroundColor(Color.WHITE);
			txt = "等待上传";
			break;
		// Shows only the progress bar. The caption's visibility is left as it was, and its text is
		// cleared by the setText call after the switch.
		case CAR_PHOTO_STATUS_UPLOADDING:
			carPhotoPb.setVisibility(View.VISIBLE);
			carBackPic.setVisibility(View.GONE);
			carBackRed.setBackgroundColor(Color.WHITE);
			break;
		case CAR_PHOTO_STATUS_FAILDED:
			carPhotoPb.setVisibility(View.GONE);
			carPhotoShowText.setVisibility(View.VISIBLE);
			carPhotoShowText.setTextColor(Color.WHITE);
			carBackPic.setVisibility(View.VISIBLE);
			carBackRed.setBackgroundColor(Color.WHITE);
			txt = "上传失败";
			break;
		case CAR_PHOTO_STATUS_REJECT:
			carPhotoPb.setVisibility(View.GONE);
			carPhotoShowText.setVisibility(View.VISIBLE);
			carPhotoShowText.setTextColor(Color.RED);
			carBackPic.setVisibility(View.VISIBLE);
			carBackRed.setBackgroundColor(Color.RED);
			txt = "请重新上传";
			break;

		// An unknown value leaves the views unchanged except that the caption is cleared.
		default:
			break;
		}
		// Runs for every state, so a state that sets no text, such as uploading or complete, ends
		// with an empty caption.
		carPhotoShowText.setText(txt);
	}

	/**
	 * 是否等待上传
	 * @return
	 */
	public boolean isWaittingUpload(){
		// A failed photo is also treated as still waiting to upload.
		return carPhotoStatus == CAR_PHOTO_STATUS_WAITTING
				|| carPhotoStatus == CAR_PHOTO_STATUS_FAILDED;
	}

	/**
	 * 车照是否正在上传
	 * @return
	 */
	public boolean isUpLoading(){
		return carPhotoStatus == CAR_PHOTO_STATUS_UPLOADDING;
	}

	/**
	 * 车图上传成功
	 */
	public void setCarUploaderSuccess(){
		setCarPhotoStatus(CAR_PHOTO_STATUS_COMPLETE);
	}

	/**
	 * 车图上传失败
	 */
	public void setCarUploaderFailed(){
		setCarPhotoStatus(CAR_PHOTO_STATUS_FAILDED);
	}

	/**
	 * 车图删除
	 */
	public void setCarPicDeleted(){
		// Resets the caption colour, clears the image and both keys (so isExsit becomes false),
		// then returns to the default state, which brings back the intro caption.
		carPhotoShowText.setTextColor(0xFF666666);
		carBackPic.setVisibility(View.GONE);
		carPhotoImg.setImageBitmap(null);
		picKey = null;
		carPicPath = null;
		setCarPhotoStatus(CAR_PHOTO_STATUS_DEFAULT);
	}

	/**
	 * 照片是否审核拒绝
	 * @return
	 */
	public Boolean isPicRejected(){
		// Only status "2" counts as rejected. The result is a boxed Boolean.
		if("2".equals(status)){
			return true;
		}
		return false;
	}
}
