/*
 * Fills one evaluation row from an EvalDetailsBean. The constructor looks up the row's views once,
 * and setData then writes either the renter's or the owner's evaluation into them. The role string
 * picks which of the bean's two evaluations is shown and which drawable set is used. Both branches
 * otherwise take the same steps: name and time, a circular portrait through GlideUtils, a
 * three-way level label, two five-star rows and the comment text. If the chosen role's evaluation
 * is null, setData returns without touching any view, so a reused row keeps what it showed before.
 */
package com.Galnelio.news_and_order.eval_sub;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.bean.EvalDetailsBean;
import com.Galnelio.utils.StringUtil;

public class EvalItemView {

	Activity mActivity;
	
	ImageView cover_cheyou_photo;
	TextView renter_name;
	ImageView eval_level_img;
	TextView eval_level_txt;
	TextView eval_edit_time;
	/**
	 * These are two fixed rows of five star images, and setData lights a prefix of each row. The
	 * loops run to these array lengths, so the constructor must fill every slot.
	 */
	ImageView[] SH_starts = new ImageView[5];
	ImageView[] CK_starts = new ImageView[5];
	
	TextView eval_text;
	
	public EvalItemView(Activity activity, View view) {
		
		mActivity = activity;
		
		cover_cheyou_photo = view.findViewById(R.id.cover_cheyou_photo);
		renter_name = view.findViewById(R.id.renter_name);
		eval_level_img = view.findViewById(R.id.eval_level_img);
		eval_level_txt = view.findViewById(R.id.eval_level_txt);
		eval_edit_time = view.findViewById(R.id.eval_edit_time);
		
		SH_starts[0] = view.findViewById(R.id.SH_start1);
		SH_starts[1] = view.findViewById(R.id.SH_start2);
		SH_starts[2] = view.findViewById(R.id.SH_start3);
		SH_starts[3] = view.findViewById(R.id.SH_start4);
		SH_starts[4] = view.findViewById(R.id.SH_start5);

		CK_starts[0] = view.findViewById(R.id.CK_start1);
		CK_starts[1] = view.findViewById(R.id.CK_start2);
		CK_starts[2] = view.findViewById(R.id.CK_start3);
		CK_starts[3] = view.findViewById(R.id.CK_start4);
		CK_starts[4] = view.findViewById(R.id.CK_start5);
		
		eval_text = view.findViewById(R.id.eval_text);
	}
	
	/**
	 * Any role string other than "1", including null, falls to the owner branch.
	 */
	public void setData(String owner_or_renter, EvalDetailsBean evalData) {
		
		// "1" is the renter role
		boolean isRenter =  "1".equals(owner_or_renter);
		
		if (isRenter) {
			if ( evalData.mRenterEval == null) {
				return;
			}
			
			renter_name.setText(evalData.mRenterEval.issuerName);
			eval_edit_time.setText(evalData.mRenterEval.issueTime);
			
			GlideUtils.loadImgToCircle(cover_cheyou_photo, evalData.mRenterEval.issuerPortrait);
			// Integer.parseInt throws NumberFormatException on a null or non-numeric level, so the
			// level must arrive as a decimal string. A level of 1 gives the positive label, 2 the
			// middle one, and any other number, such as 0 or 3, the negative one.
			int level = Integer.parseInt(evalData.mRenterEval.level);
			if (level == 1) {
				eval_level_txt.setText( " 好评"); 
				eval_level_img.setBackgroundResource(R.drawable.sell_haoping_holdon);
			}
			else if (level == 2){
				eval_level_txt.setText(" 中评");
				eval_level_img.setBackgroundResource(R.drawable.sell_zhongping_holdon);
			}
			else {
				eval_level_txt.setText(" 差 评");
				eval_level_img.setBackgroundResource(R.drawable.sell_chaping_holdon);
			}
			
			// Star i is lit when i is below point. A punctual value of 3 lights stars 0 to 2 and
			// resets 3 and 4 to the plain drawable; 0 or less lights none, and anything above 5
			// lights all five.
			int point = Integer.parseInt(evalData.mRenterEval.punctual);
			
			for (int i=0; i<SH_starts.length; i++) {
				ImageView imgView = SH_starts[i];
				if (i<point) {
					imgView.setBackgroundResource(R.drawable.rating_show);
				}
				else {
					imgView.setBackgroundResource(R.drawable.rating);
				}
			}
			
			point = Integer.parseInt(evalData.mRenterEval.carStatus);
			
			for (int i=0; i<CK_starts.length; i++) {
				ImageView imgView = CK_starts[i];
				if (i<point) {
					imgView.setBackgroundResource(R.drawable.rating_show);
				}
				else {
					imgView.setBackgroundResource(R.drawable.rating);
				}
			}
			
			// An empty or missing text leaves eval_text as it was rather than clearing it.
			if (StringUtil.isNotEmpty(evalData.mRenterEval.txt)) {
				eval_text.setText(evalData.mRenterEval.txt);
			}
		}
		else {
			if ( evalData.mOwnerEval == null) {
				return;
			}
			
			renter_name.setText(evalData.mOwnerEval.issuerName);
			eval_edit_time.setText(evalData.mOwnerEval.issueTime);
			
			GlideUtils.loadImgToCircle(cover_cheyou_photo, evalData.mOwnerEval.issuerPortrait);
			
			// The owner branch uses the same level mapping, but with the owner's drawables.
			int level = Integer.parseInt(evalData.mOwnerEval.level);
			if (level == 1) {
				eval_level_txt.setText( " 好评"); 
				eval_level_img.setBackgroundResource(R.drawable.sell_good);
			}
			else if (level == 2){
				eval_level_txt.setText(" 中评");
				eval_level_img.setBackgroundResource(R.drawable.sell_mid);
			}
			else {
				eval_level_txt.setText(" 差评");
				eval_level_img.setBackgroundResource(R.drawable.sell_worst);
			}
			
			int point = Integer.parseInt(evalData.mOwnerEval.punctual);
			for (int i=0; i<SH_starts.length; i++) {
				ImageView imgView = SH_starts[i];
				if (i<point) {
					// Owner stars use the blue drawable where the renter branch uses rating_show.
					imgView.setBackgroundResource(R.drawable.rating_blue);
				}
				else {
					imgView.setBackgroundResource(R.drawable.rating);
				}
			}
			
			point = Integer.parseInt(evalData.mOwnerEval.carStatus);
			for (int i=0; i<CK_starts.length; i++) {
				ImageView imgView = CK_starts[i];
				if (i<point) {
					imgView.setBackgroundResource(R.drawable.rating_blue);
				}
				else {
					imgView.setBackgroundResource(R.drawable.rating);
				}
			}
			
			if (StringUtil.isNotEmpty(evalData.mOwnerEval.txt)) {
				eval_text.setText(evalData.mOwnerEval.txt);
			}
			
		}
	}
	
}
