/*
 * Holds current and updated data for two photos, plus a list of certificate entries. getA and getB
 * return the updated bean when its isHaveHttpData flag is true, else the current one.
 */
package com.Galnelio.model;

import com.Galnelio.model.bean.PhotoDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情
 */
public class PhotoDetailFeed extends Feed {
  
    public PhotoDetailBean currentCarOwnerPhotoVo,updateCarOwnerPhotoVo;//第一张
	
	public PhotoDetailBean secondCurrentCarOwnerPhotoVo,secondUpdateCarOwnerPhotoVo;//第二张

	/**
	 * The updated bean must be non-null here, since its flag is read without a check.
	 */
	public PhotoDetailBean getA() {
		return updateCarOwnerPhotoVo.isHaveHttpData?updateCarOwnerPhotoVo:currentCarOwnerPhotoVo;
	}
	public PhotoDetailBean getB() {
		return secondUpdateCarOwnerPhotoVo.isHaveHttpData?secondUpdateCarOwnerPhotoVo:secondCurrentCarOwnerPhotoVo;
	}
	public String promptTxt;
	public String nativeProperties;
	public String processUrl;
	public List<CertificateInfo> infos = new ArrayList<CertificateInfo>();
	
	public static class CertificateInfo{
		public String status;
		public String processUrl;
		public String propertValue;
		public String propertName;
		public String nativeProperties;
	}
}
