/*
 * Shows the loading and error feedback for one HTTP request according to its emHttpReqAnim type.
 * For any type but HRA_NONE, the constructor prepares a big-animation peer. It takes the loading,
 * spinner and reload views already in mainView, or, if that setup throws, builds a full-screen
 * dialog in code. Small types also create an AtProgressDialog lazily in playAnim. playAnim,
 * hideAnim and showErrorAnim switch these views, and reload clicks are passed to the
 * HttpReqCallback. The Parcelable methods write and read nothing.
 */
package com.Galnelio.framework.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.Galnelio.auto.R;
import com.Galnelio.framework.http.load_anim.HttpAnimView;
import com.Galnelio.regist.LoginChecker;
import com.Galnelio.widget.AtProgressDialog;

public class HttpReqAnim implements Parcelable{
	
	public enum emHttpReqAnim {
		HRA_NONE,
		HRA_NONE_BUT_SHOW_ERROR,
		HRA_BIG_ANIM,
		HRA_SMALL_ANIM,
		HRA_SMALL_ANIM_KEEP
	}
	/**
	 * Every method checks each view for null, so the peer does nothing when neither init ran, as
	 * with HRA_NONE.
	 */
	private class stHpBigAnimPeer {
		private View m_bigLoadingLayout;
		private Dialog m_bigAnimDialog;
		private HttpAnimView m_loading_img;		
		private View m_load_reload;		
		
		private void initAsDialog(Dialog da, HttpAnimView imgview, View reload) {
			m_bigAnimDialog = da;
			m_loading_img = imgview;
			m_load_reload = reload;
			m_load_reload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mHttpReqCallback != null){
						mHttpReqCallback.onReLoadBtnClick();
					}
					// In dialog mode, a reload click also closes the dialog and calls
					// LoginChecker.resetDialog after the callback.
					m_bigAnimDialog.dismiss();
					LoginChecker.resetDialog();
				}
			});
		}
		private void initAsXml(View longinLayout, HttpAnimView imgview,
				View reload) {
			m_bigLoadingLayout = longinLayout;
			m_loading_img = imgview;
			m_load_reload = reload;
			// 拦截加载布局上的点击
			m_bigLoadingLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			m_load_reload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Only HRA_NONE_BUT_SHOW_ERROR hides the overlay before the retry; other types
					// leave it up for the next playAnim or hideAnim.
					if(emHttpReqAnim.HRA_NONE_BUT_SHOW_ERROR == mReqAnimType){
						HttpReqAnim.this.hideAnim();
					}
					if(mHttpReqCallback != null){
						mHttpReqCallback.onReLoadBtnClick();
					}
				}
			});
		}

		public void dismiss() {
			if (m_bigAnimDialog != null) {
				try {
					m_bigAnimDialog.dismiss();	
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(m_bigLoadingLayout != null){
				m_bigLoadingLayout.setVisibility(View.GONE);
			}
			if (m_loading_img != null) {
				m_loading_img.stopAnimator();
			}

		}

		public void showBigAnim() {
			if(m_load_reload != null){
				m_load_reload.setVisibility(View.GONE);
			}
			if (m_loading_img != null) {
				m_loading_img.setVisibility(View.VISIBLE);
			}
			if(m_bigLoadingLayout != null){
				m_bigLoadingLayout.setVisibility(View.VISIBLE);
			}else{
				if (m_bigAnimDialog != null) {				
					m_bigAnimDialog.show();
				}
			}
		}

		public void showErrorAnim() {
			// Nothing changes when there is no reload view. In dialog mode, the views are toggled
			// inside the dialog without showing the dialog itself.
			if(m_load_reload != null){
				if (m_bigLoadingLayout != null) {
					m_bigLoadingLayout.setVisibility(View.VISIBLE);
				}
				
				if (m_loading_img != null) {
					m_loading_img.setVisibility(View.GONE);
				}
				
				if(m_load_reload != null){
					m_load_reload.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	private emHttpReqAnim mReqAnimType;
	
	private AtProgressDialog smallAnimDialog;
	
	private HttpReqCallback mHttpReqCallback;
	
	private stHpBigAnimPeer mHpBigAnimPeer = new stHpBigAnimPeer();
	
	public static final Creator<HttpReqAnim> CREATOR = new Creator<HttpReqAnim>() {
		@Override
		public HttpReqAnim createFromParcel(Parcel in) {
			return new HttpReqAnim(in);
		}

		@Override
		public HttpReqAnim[] newArray(int size) {
			return new HttpReqAnim[size];
		}
	};

	private Context mContext;

	protected HttpReqAnim(Parcel in) {
	}

	public HttpReqAnim(View mainView, emHttpReqAnim reqAnimType, HttpReqCallback callback) {
		if (mainView != null) {
			mContext = mainView.getContext();
		}
		
		mHttpReqCallback = callback;
		
		mReqAnimType = reqAnimType;
		
		
		if(emHttpReqAnim.HRA_NONE == mReqAnimType) {
			// nothing, do nothing !!!
			
		} else {			
			try {
				// if use xml to layout
				mHpBigAnimPeer.initAsXml(mainView
							.findViewById(R.id.http_big_loading), 
							(HttpAnimView) mainView.findViewById(R.id.loading_img), 
							mainView.findViewById(R.id.load_reload));

			} catch (Exception e) {
				// if use java to layout code
				createBigAnimDialog();

			}
		}
	}

	private void createBigAnimDialog(){
		// The dialog needs a Context, which exists only when mainView was non-null; otherwise no
		// dialog is attached to the peer.
		if (mContext != null) {
			Dialog da = new Dialog(mContext, R.style.myCusstomDialog);
			da.requestWindowFeature(Window.FEATURE_NO_TITLE);
			da.getWindow().setBackgroundDrawableResource(R.color.transparent);
			da.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			da.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			Window dialogWindow = da.getWindow();
			dialogWindow.setContentView(R.layout.http_big_loading);

			HttpAnimView imgview = dialogWindow.findViewById(R.id.loading_img);
			View reload = dialogWindow.findViewById(R.id.load_reload);
			mHpBigAnimPeer.initAsDialog(da, imgview, reload);
		}//if
	}

	public void setAnimType(final emHttpReqAnim animtype) {
		mReqAnimType = animtype;
	}
	
	public emHttpReqAnim getAnimType() {
		return mReqAnimType;
	}

	public void playAnim() {
		

		// HRA_NONE and HRA_NONE_BUT_SHOW_ERROR show nothing here; the latter appears only through
		// showErrorAnim.
		if(mReqAnimType == emHttpReqAnim.HRA_BIG_ANIM) {
			mHpBigAnimPeer.showBigAnim();
			return;
		}
		if ((mReqAnimType == emHttpReqAnim.HRA_SMALL_ANIM)
				|| (mReqAnimType == emHttpReqAnim.HRA_SMALL_ANIM_KEEP)) {
			if (smallAnimDialog == null && mContext != null) {
				smallAnimDialog = new AtProgressDialog(mContext);
			}
			if (null != smallAnimDialog) {
				smallAnimDialog.showDialog();
			}
		}
	}

	public void hideAnim() {
		if(emHttpReqAnim.HRA_NONE == mReqAnimType) {
			return;//不需要动画
		}

		// HRA_SMALL_ANIM_KEEP leaves its small dialog on screen; in this class only showErrorAnim
		// closes it.
		if (mReqAnimType != emHttpReqAnim.HRA_SMALL_ANIM_KEEP) {
			if (smallAnimDialog != null) {
				smallAnimDialog.dismissDialog();
			}
		}

		if(mHpBigAnimPeer != null){
			mHpBigAnimPeer.dismiss();
		}
	}


	public void showErrorAnim() {
		if(emHttpReqAnim.HRA_NONE == mReqAnimType) {
			return;
		}		
		if (smallAnimDialog != null) {
			smallAnimDialog.dismissDialog();
		}

		// For small types, an error only removes the progress dialog; the error and reload views
		// belong to the big peer.
		if ((emHttpReqAnim.HRA_SMALL_ANIM != mReqAnimType)
				&& (emHttpReqAnim.HRA_SMALL_ANIM_KEEP != mReqAnimType)) {
			if(mHpBigAnimPeer != null){
				mHpBigAnimPeer.showErrorAnim();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
