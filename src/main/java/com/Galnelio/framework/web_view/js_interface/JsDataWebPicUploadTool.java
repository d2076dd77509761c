/*
 * Uploads local pictures chosen by a web page through AutoHttpService. The two doUpload overloads
 * upload a list of paths one at a time. After each request they block the calling thread until one
 * of its callbacks fires, and they collect each server response in order. The JSONArray version
 * also stops at the first failure and reports it through a shared static flag. The doUploadOss
 * overloads instead start a single upload and report its result through UploadOssCb on the UI
 * thread.
 */
package com.Galnelio.framework.web_view.js_interface;

import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.BaseParser;
import com.Galnelio.network.parser.OssBucketParser;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class JsDataWebPicUploadTool {

	/**
	 * Static, so one value is shared by all calls of the JSONArray doUpload; it is reset to true
	 * at the start of each call and set to false by either failure callback.
	 */
	static boolean isUploadOk = true;
	/**
	 * Result callback for doUploadOss; sucess receives the directory and file name passed to the
	 * OSS success callback.
	 */
	public interface UploadOssCb{
		void sucess(String dir_fname);
		void failed(String msg);
	}
	
	/**
	 * Returns true only when every picture got a response; after the first error or reload
	 * callback, the remaining paths are skipped. Responses are appended to retJsonArr as raw
	 * strings, so on failure it holds only the responses for pictures before the failed one. This
	 * blocks the calling thread, so it cannot run on the thread that delivers these callbacks.
	 */
	public static boolean doUpload(AutoHttpService mHqService, List<String> picPathsArr,final JSONArray retJsonArr) throws InterruptedException {
    	isUploadOk = true;
   	
        final HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("token", AppMMkvData.getUserMMKV().getToken(GalnelioApplication.getAppContext()));
        List<String> picKinds = new ArrayList<>();
        picKinds.add("all");
        
        for (int i = 0; i < picPathsArr.size(); i++) {
        	if (isUploadOk) {
        		String picPath = (picPathsArr.get(i)).replace("file://", "");
        		final boolean[] answered = {false}; // 回调可能在 wait 之前就到了
               	MyLog.e("web", "postPicForWeb ---begin, picPath = " + picPath);
               	// The loop waits only when postPicForWeb returns a non-empty string; with an empty
               	// return, no callback is awaited and the loop moves on to the next path.
               	if(StringUtil.isNotEmpty(mHqService.postPicForWeb(HttpReqAnim.emHttpReqAnim.HRA_NONE, picPath, paramMap,true,picKinds,new HttpReqCallback() {
                                   
                   @SuppressWarnings("unused")
				@Override
                   public void onResponse(String resp) {
                	   MyLog.e("web", "postPicForWeb onResponse---resp = " + resp);
                       retJsonArr.put(resp);
                       synchronized(picPath) {
                       	answered[0] = true;
                       	picPath.notify();
                       }
                   }
                   	                   
                @SuppressWarnings("unused")
				@Override
                   public void onErrorResponse() {
                	   MyLog.e("web", "postPicForWeb onErrorResponse");
                	   // Marks the whole batch failed, so the outer loop's isUploadOk check skips
                	   // every later path.
                	   isUploadOk = false;
                	   synchronized(picPath) {
                       	answered[0] = true;
                       	picPath.notify();
                       }
                   }
                   
                @SuppressWarnings("unused")
				@Override
                   public void onReLoadBtnClick() {
                	   MyLog.e("web", "postPicForWeb onReLoadBtnClick");
                	   isUploadOk = false;
                       synchronized(picPath) {
                       	answered[0] = true;
                       	picPath.notify();
                       }
                   }
                   
               }))) {
               	// Waiting in a loop on answered covers both a callback that already ran and a
               	// spurious wakeup. The monitor is the same picPath object the callbacks notify on.
               	synchronized(picPath) {
               		MyLog.e("web", "postPicForWeb picPath.wait()");
               		while (!answered[0]) picPath.wait();
               	}
                   
               }
        	}
		}
        
        return isUploadOk;
    }
	
	/**
	 * Same sequential, blocking upload, but failures do not stop the loop. An error or reload
	 * callback only releases the wait and adds nothing, so retJsonArr can end up shorter than
	 * picPathsArr.
	 */
	public static void doUpload(AutoHttpService mHqService, List<String> picPathsArr,final ArrayList<String> retJsonArr) throws InterruptedException {
    	
   	
        final HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("token", AppMMkvData.getUserMMKV().getToken(GalnelioApplication.getAppContext()));
        List<String> picKinds = new ArrayList<>();
        picKinds.add("all");
        
        for (int i = 0; i < picPathsArr.size(); i++) {
        	 
        		String picPath = (picPathsArr.get(i)).replace("file://", "");
        		final boolean[] answered = {false}; // 回调可能在 wait 之前就到了
               	MyLog.e("web", "postPicForWeb ---begin, picPath = " + picPath);
               	if(StringUtil.isNotEmpty(mHqService.postPicForWeb(HttpReqAnim.emHttpReqAnim.HRA_NONE, picPath, paramMap,true,picKinds,new HttpReqCallback() {
                                   
                   @SuppressWarnings("unused")
				@Override
                   public void onResponse(String resp) {
                	   MyLog.e("web", "postPicForWeb onResponse---resp = " + resp);
                       retJsonArr.add(resp);
                       synchronized(picPath) {
                       	answered[0] = true;
                       	picPath.notify();
                       }
                   }
                   	                   
                @SuppressWarnings("unused")
				@Override
                   public void onErrorResponse() {
                	   MyLog.e("web", "postPicForWeb onErrorResponse");
                	    
                	   synchronized(picPath) {
                       	answered[0] = true;
                       	picPath.notify();
                       }
                   }
                   
                @SuppressWarnings("unused")
				@Override
                   public void onReLoadBtnClick() {
                	   MyLog.e("web", "postPicForWeb onReLoadBtnClick");
                	   
                       synchronized(picPath) {
                       	answered[0] = true;
                       	picPath.notify();
                       }
                   }
                   
               }))) {
               	synchronized(picPath) {
               		MyLog.e("web", "postPicForWeb picPath.wait()");
               		while (!answered[0]) picPath.wait();
               	}
                   
               } 
        	 
		}
        
        
    }
	
	
	/**
	 * Starts one upload and returns at once. Success is reported only through OssPostFileSucessCb:
	 * a non-empty dir_fname goes to cb.sucess and an empty one to cb.failed. The HTTP response is
	 * used only to report a failure when BaseParser says the request did not succeed, and a reload
	 * click reports nothing. Every cb call is posted to the UI thread.
	 */
	public static void doUploadOss(AutoHttpService mHqService,String picPath,String token,String orderNo,final UploadOssCb cb){

		HashMap<String, Object> paramMap = new HashMap<>();

		paramMap.put("token",AppMMkvData.getUserMMKV().getToken());
		paramMap.put("picKind","6");
		// orderNo is added only when it is non-empty.
		if(StringUtil.isNotEmpty(orderNo)){
			paramMap.put("orderNo",orderNo);
		}

		picPath = picPath.replace("file://", "");

		mHqService.postPicToOss(HttpReqAnim.emHttpReqAnim.HRA_NONE, picPath, paramMap, true, null, new HttpReqCallback() {
			@Override
			public void onResponse(String resp) {
				final BaseParser bp = new BaseParser(resp);
				HandlerUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!bp.isSucessed()) {
							cb.failed(bp.resMsg);
						}
					}
				});
			}

			@Override
			public void onErrorResponse() {
				HandlerUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cb.failed("网络错误，请重试");
					}
				});
			}

			@Override
			public void onReLoadBtnClick() {

			}

		}, new AutoHttpService.OssPostFileSucessCb() {
			@Override
			public void onSuccess(PutObjectResult result, final String dir_fname) {
				HandlerUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(StringUtil.isNotEmpty(dir_fname)){
							cb.sucess(dir_fname);
						}else{
							cb.failed("OSS图片上传异常");
						}
					}
				});
			}
		});
	}
	
	
	/**
	 * Unlike the overload above, this one first checks that the file exists. If it does not,
	 * cb.failed runs directly on the calling thread before any request starts. All other results
	 * arrive on the UI thread under the same success and failure rules.
	 */
	public static void doUploadOss(AutoHttpService mHqService,String picPath,Object mUrlNameParamsEntity, OssBucketParser parser,final UploadOssCb cb){
		picPath = picPath.replace("file://", "");

		File file = new File(picPath);
		if(!file.exists()){
			cb.failed("文件不存在");
			return;
		}



		mHqService.oss_postPic(file, mUrlNameParamsEntity, parser, new HttpReqCallback() {
			@Override
			public void onResponse(String resp) {
				final BaseParser bp = new BaseParser(resp);
				HandlerUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (!bp.isSucessed()) {
							cb.failed(bp.resMsg);
						}
					}
				});
			}

			@Override
			public void onErrorResponse() {
				HandlerUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cb.failed("网络错误，请重试");
					}
				});
			}

			@Override
			public void onReLoadBtnClick() {

			}

		}, new AutoHttpService.OssPostFileSucessCb() {
			@Override
			public void onSuccess(PutObjectResult result, final String dir_fname) {
				HandlerUtils.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(StringUtil.isNotEmpty(dir_fname)){
							cb.sucess(dir_fname);
						}else{
							cb.failed("OSS图片上传异常");
						}
					}
				});
			}
		});
	}

}
