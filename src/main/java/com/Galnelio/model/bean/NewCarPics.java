/*
 * Groups one car-photo slot's data (cover, upload key, status code, failure reason, count) with
 * the Android views that show it, so one object carries both the model and its widgets.
 */
package com.Galnelio.model.bean;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.widget.SelectableRoundedImageView;

public class NewCarPics {

	public ImageView iconImg;
	public String cover;// 封面
	public String picKey;// 需要上传图片的key
	public String status; // -1 不合格，未拍摄 0 未拍摄 1 合格 2 正在校验 3 不显示图片 4 上一状态
	public String noPassReason;
	public String picNum;
	public TextView reason;// 不合格原因
	public String picKeyType = "1";// 1,2,3 对应接口字段pictypeone,pictypetwo,pictypethree
	public TextView mStatus;
	public SelectableRoundedImageView selectableRoundedImageView;
	public ProgressBar progressBar;
	public RelativeLayout mcLayout;

}
