/*
 * Recognizes the text on a photo of an identity card, driving licence or vehicle licence and hands
 * the fields to a callback as a string map. doOrcImage either delegates to FaceOcrTool or starts a
 * WorkThread that uploads the image with vehicleRecognize. The worker turns the reply into a map
 * with parseJson and one of the per-type parsers, and reports that map only when its "result"
 * entry is "1", otherwise null. On the thread path, a 30-second timer and the worker race to
 * report. The callback is taken and cleared under the thread's lock, so at most one of them calls
 * it.
 */
package com.Galnelio.Account.Verif.sub_verif;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.Galnelio.Account.NewVerif.FaceOcrTool;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.widget.MyLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OcrThePhotoInfo {
	private static String TAG = "OcrThePhotoInfo";
	private static final boolean USE_DEBUG_URL = false;
	/**
	 * Type strings pick both the endpoint in vehicleRecognize and the parser in parseJson; any
	 * value other than idcard or driver is handled as a vehicle licence, so OCR_PHOTO_TYPE_LICENSE
	 * itself is never compared.
	 */
	public static final String OCR_PHOTO_TYPE_IDCARD = "idcard";
	public static final String OCR_PHOTO_TYPE_DRIVER = "driver";
	public static final String OCR_PHOTO_TYPE_LICENSE = "driving";
	
	/**
	 * Keys under which doParseJsonAsLicense stores the vehicle licence fields in the result map,
	 * so readers of the map use these names.
	 */
	public static class LICENSE_CARD_INFO_HANDLER {
		public static final String license_name = "name";
		public static final String license_cardno = "cardno";
		public static final String license_address = "address";
		public static final String license_issueDate = "issueDate";
		public static final String license_vehicleType = "vehicleType";
		public static final String license_useCharacte = "useCharacte";
		public static final String license_enginePN = "enginePN";
		public static final String license_registerDate = "registerDate";
		public static final String license_model = "model";
		public static final String license_vin = "vin";
	}
	
	/**
	 * Map keys for identity card fields; doParseJsonAsIdcard writes the same strings as literals,
	 * so a value changed here alone would no longer match what the parser stores.
	 */
	public static class ID_CARD_INFO_HANDLER {
		public static final String id_name = "name";
		public static final String id_number = "id_number";
		public static final String id_address = "id_address";
	}
	
	/**
	 * Map keys written by doParseJsonAsDriver; driver_valid_keep and driver_idcardno equal the
	 * server field names they are copied from, the others are renamed.
	 */
	public static class DRIVER_CARD_INFO_HANDLER {
		public static final String driver_valid_from = "driver_valid_from";
		public static final String driver_valid_keep = "driving_license_main_valid_for";
		public static final String driver_idcardno = "driving_license_main_number";
		public static final String driver_issueDate = "driver_issueDate";
		public static final String driver_type = "driver_type";
	}
	
	private Context mContext;
	private ProgressDialog progDialog = null;
	
	/**
	 * The context must be an Activity because it is cast for FaceOcrTool; any other Context throws
	 * ClassCastException here.
	 */
	public OcrThePhotoInfo(Context context) {
		this.mContext = context;
		this.mFaceOcrTool = new FaceOcrTool((Activity)this.mContext);
	}
	
	/**
	 * 
	 * [函数功能描述]  显示对话框
	 */
	private void showProgressDialog() {
		// A new dialog is built on each call and kept in progDialog, which dissmissProgressDialog
		// and isCanbeCancel inspect.
		progDialog = new ProgressDialog(mContext);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(false);
		progDialog.setMessage("正在识别中,请稍后....");
		// Exceptions from show are logged and swallowed, so the caller carries on without a
		// dialog.
		try {
			progDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * [函数功能描述]  取消对话框
	 */
	private void dissmissProgressDialog() {
		try {
			if (progDialog != null && progDialog.isShowing()) {
				progDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//对话框是否可取消
	public boolean isCanbeCancel() {
		return progDialog == null || !progDialog.isShowing();
	}
	
	private FaceOcrTool mFaceOcrTool;

	/**
	 * Chooses the path once per call: FaceOcrTool when it reports itself in use, else the
	 * thread-based upload; the FaceOcrTool map is passed to cb unchanged.
	 */
	public void doOrcImage(final Activity activity, final String type, final String picPath, final OcrThePhotoInfoCB cb) {
			if (FaceOcrTool.isUseFaceOcr()) {
                mFaceOcrTool.doOrcImage(type, picPath, new FaceOcrTool.FaceOcrToolCB() {
                    @Override
                    public void callback(Map<String, String> ret) {
						cb.callback(ret);
                    }
                });
			} else {//老版本
                doOldOcrImage(activity, type, picPath, cb);
			}
	}

	Activity mActivity;
	WorkThread mThread;
	private void doOldOcrImage(final Activity activity, final String type, final String picPath, final OcrThePhotoInfoCB cb) {
		this.mActivity = activity;
		// The timeout runnable captures this local rather than mThread, so a later call that
		// replaces mThread cannot make this timer act on the newer thread.
		final WorkThread thread = mThread = new WorkThread();
		mThread.setData(type, picPath, cb);
		mThread.start();
		MyLog.e(TAG, "doOrcImage-b type = " + type + "; picPath = " + picPath);

		// If the worker has not reported within 30 seconds, the callback gets null and is cleared,
		// so a later worker result is dropped.
		HandlerUtils.runOnUiThreadDelay(new Runnable() {
			@Override
			public void run() {
				if (thread.isNeedCallBack()) {
					thread.stopDialogAndCb(true);
				}
			}
		}, 1000 * 30);//30s超时
	}
	
	/**
	 * One-shot worker in which mOcrThePhotoInfoCB doubles as the pending flag: it stays non-null
	 * until someone reports and is guarded by this thread's monitor.
	 */
	private class WorkThread extends Thread{
		String type;
		String picPath;
		OcrThePhotoInfoCB mOcrThePhotoInfoCB;
		
		public void setData(final String type, final String picPath, final OcrThePhotoInfoCB ocrThePhotoInfoCB) {
			this.mOcrThePhotoInfoCB = ocrThePhotoInfoCB;
			this.picPath = picPath;
			this.type = type;
		}

		/**
		 * With isStartDo true (the timeout), the pending callback receives null; with false (end
		 * of run), it is only cleared. In both cases nothing can report afterwards.
		 */
		public synchronized void stopDialogAndCb(boolean isStartDo) {
			if (mOcrThePhotoInfoCB != null && isStartDo) {
				mOcrThePhotoInfoCB.callback(null);
			}
			mOcrThePhotoInfoCB = null;
		}

		public synchronized boolean isNeedCallBack() {
			return mOcrThePhotoInfoCB != null;
		}

		/**
		 * Swaps the callback out under the lock but invokes it outside the lock, so the timeout
		 * cannot deliver a second result; this call runs on the worker thread.
		 */
		private void callBackOnce(Map<String, String> ret) {
			OcrThePhotoInfoCB cb;
			synchronized (this) {
				cb = mOcrThePhotoInfoCB;
				mOcrThePhotoInfoCB = null;
			}
			if (cb != null) {
				cb.callback(ret);
			}
		}

		public void run() {
			try {
				MyLog.e(TAG, "doOrcImage-tyep : " + type); // 调OCR识别接口
				// A null reply from a network error or non-200 status makes parseJson set result
				// to 0, which leads to a null callback.
				String result = vehicleRecognize(type, picPath);
				MyLog.e(TAG, "doOrcImage-result : " + result);
				Map<String,String> ret = parseJson(type, result);
				
				String sucessFlag = ret.get("result");
				// Only a map whose result is "1" is delivered; the per-type parsers lower it to
				// "0" when too few fields were read.
				if(sucessFlag != null && sucessFlag.equals("1")) {
					if (isNeedCallBack()) {
						callBackOnce(ret);
					}
				} else {
					if (isNeedCallBack()) {
						callBackOnce(null);
					}
				}
			} catch (Exception e) {
				// Parse errors, such as a reply that is not a JSON object, end up here and are
				// reported as null.
				MyLog.e(TAG, " doOrcImage failed");
				e.printStackTrace();
				if (isNeedCallBack()) {
					callBackOnce(null);
				}
			}
			// Clears the callback without invoking it, so a timeout that fires later finds nothing
			// to report.
			stopDialogAndCb(false);
		}
	}

	/**
	 * Sends the image as the raw POST body to the endpoint chosen by type and returns the reply
	 * text, or null on any exception or a status other than 200.
	 */
	private static String vehicleRecognize(String type, String filePath) {
		String content = null;
		
		String ocr_service_url = null;
		if(type.equals(OCR_PHOTO_TYPE_IDCARD)) {//身份证
			ocr_service_url = "http://text-recognition.example:9101/icr/recognize_id_card?encoding=utf8&user=YOUR_OCR_USER&pass=YOUR_OCR_PASSWORD";
		} else if(type.equals(OCR_PHOTO_TYPE_DRIVER)) {//驾驶证
			ocr_service_url = "http://text-recognition.example:9103/icr/recognize_driving_license?encoding=utf8";
		} else {//行驶证
			ocr_service_url = "http://text-recognition.example:9102/icr/recognize_vehicle_license?encoding=utf8";
		}

		
		URL url;
		HttpURLConnection httpUrlConnection = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			url = new URL(ocr_service_url);
			httpUrlConnection = (HttpURLConnection) url.openConnection();
			httpUrlConnection.setDoOutput(true);
			httpUrlConnection.setDoInput(true);
			httpUrlConnection.setRequestMethod("POST");
			out = httpUrlConnection.getOutputStream();
			
			// The file is decoded and re-encoded as JPEG at quality 60; if decoding yields null,
			// compress throws and the method returns null.
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			in = new ByteArrayInputStream(baos.toByteArray());
			int bytesRead;
			byte[] buffer = new byte[2048];
			
			// Copies the encoded bytes to the connection in 2048-byte chunks.
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
			out.flush();
			in.close();
			out.close();
			baos.close();
			bitmap.recycle();

			// Reading the status completes the request; for any code but 200, content stays null.
			int responseCode = httpUrlConnection.getResponseCode();
			if (responseCode == 200) {
				in = httpUrlConnection.getInputStream();
				baos = new ByteArrayOutputStream();
				while ((bytesRead = in.read(buffer)) != -1) {
					baos.write(buffer, 0, bytesRead);
				}
				in.close();
				content = baos.toString();
				baos.close();
				// An empty or "null" body is replaced by a fixed one-key JSON object, so parseJson
				// treats it as a reply and runs the per-type parser instead of failing at once.
				if (content == null || content.equals("") || content.equals("null")) {
					content = "{\"type\":\"bukeshibie\"}";
				}
			}
			httpUrlConnection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			content = null;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (httpUrlConnection != null) {
				httpUrlConnection.disconnect();
			}
		}
		return content;
	}
	
	/**
	 * Sets result to "1" for any non-empty reply, then lets the type parser fill fields and
	 * possibly reset it to "0"; an empty or null reply returns a map holding only result "0".
	 */
	private Map<String, String> parseJson(String type, String json) throws Exception {
		Map<String, String> ret = new HashMap<String, String>();
		if (json != null && !json.equals("") && !json.equals("null")) {
			ret.put("result", "1");
		} else {
			ret.put("result", "0");
			return ret;
		}

		if(type.equals(OCR_PHOTO_TYPE_IDCARD)) { //身份证解析
			doParseJsonAsIdcard(ret, json);
		} else if(type.equals(OCR_PHOTO_TYPE_DRIVER)) { //驾驶证解析
			doParseJsonAsDriver(ret, json);
		} else {//行驶证解析
			doParseJsonAsLicense(ret, json);
		}
		return ret;
	}
	
	private void doParseJsonAsIdcard(Map<String, String> ret, String json) throws Exception {
		// Invalid JSON throws here and propagates to the catch in run.
		JSONObject jsonRes = new JSONObject(json);
		String id_name = JsonUtil.getValueOfStr2(jsonRes, "name");
		String id_number = JsonUtil.getValueOfStr2(jsonRes, "id_number");
		String id_address = JsonUtil.getValueOfStr2(jsonRes, "address");
		ret.put("name", id_name);// 姓名
		ret.put("id_number", id_number);// 身份证号码
		ret.put("id_address", id_address);// 身份证地址
		if (isIdcardEmpty(ret)) {//信息太少，也算失败吧
			ret.put("result", "0");
		}
	}
	
	/**
	 * Fails when either name or id_number is empty; the address is not checked. A null value
	 * throws NullPointerException, which run turns into a null callback.
	 */
	private boolean isIdcardEmpty(Map<String, String> ret) {
		int emptyNum = 0;
		if (ret.get("name").equals("")) {
			emptyNum++;
		}
		if (ret.get("id_number").equals("")) {
			emptyNum++;
		}
		return emptyNum >= 1;
	}
	
	private void doParseJsonAsDriver(Map<String, String> ret, String json) throws Exception {
		JSONObject jsonRes = new JSONObject(json);
		String driver_issueDate = JsonUtil.getValueOfStr2(jsonRes, "issue_date");
		String driver_type = JsonUtil.getValueOfStr2(jsonRes, "drivetype");
		
		/** 有效期限*/
		String driver_valid_keep = JsonUtil.getValueOfStr2(jsonRes, "driving_license_main_valid_for");
		String driver_valid_from = JsonUtil.getValueOfStr2(jsonRes, "driving_license_main_valid_from");
		String driver_idcardno = JsonUtil.getValueOfStr2(jsonRes, "driving_license_main_number");
		
		
		ret.put(DRIVER_CARD_INFO_HANDLER.driver_issueDate, driver_issueDate);// 初次领证日期
		ret.put(DRIVER_CARD_INFO_HANDLER.driver_type, driver_type);// 驾照类型
		ret.put(DRIVER_CARD_INFO_HANDLER.driver_valid_keep, driver_valid_keep);
		ret.put(DRIVER_CARD_INFO_HANDLER.driver_valid_from, driver_valid_from);
		ret.put(DRIVER_CARD_INFO_HANDLER.driver_idcardno, driver_idcardno);
		
		if (isDriverEmpty(ret)) {
			ret.put("result", "0");
		}
	}
	
	/**
	 * Counts empty values among issue date, type and the two validity fields, and two or more
	 * means failure. Example: issue date and type read but both validity fields empty gives 2, so
	 * result becomes 0; with only one empty it stays 1. The licence number is not counted.
	 */
	private boolean isDriverEmpty(Map<String, String> ret) {
		int emptyNum = 0;
		if (ret.get(DRIVER_CARD_INFO_HANDLER.driver_issueDate).equals("")) {
			emptyNum++;
		}
		if (ret.get(DRIVER_CARD_INFO_HANDLER.driver_type).equals("")) {
			emptyNum++;
		}
		if (ret.get(DRIVER_CARD_INFO_HANDLER.driver_valid_keep).equals("")) {
			emptyNum++;
		}
		if (ret.get(DRIVER_CARD_INFO_HANDLER.driver_valid_from).equals("")) {
			emptyNum++;
		}
		
		return emptyNum >= 2;
	}

	private void doParseJsonAsLicense(Map<String, String> ret, String json) throws Exception {
		JSONObject jsonRes = new JSONObject(json);
		String vehicle_license_main_owner = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_owner");
		String vehicle_license_main_plate_num = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_plate_num");
		
		String vehicle_userType = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_vehicle_type");
		String vehicle_use_character = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_user_character");
		String vehicle_vin = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_vin");
		
		String vehicle_address = JsonUtil.getValueOfStr2(jsonRes, "address");
		String vehicle_issueDate = JsonUtil.getValueOfStr2(jsonRes, "issue_date");
		String vehicle_engine_no = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_engine_no");
		String vehicle_register_date = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_register_date");
		String vehicle_licence_main_model = JsonUtil.getValueOfStr2(jsonRes, "vehicle_license_main_model");
		
		ret.put(LICENSE_CARD_INFO_HANDLER.license_name, vehicle_license_main_owner);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_cardno, vehicle_license_main_plate_num);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_address, vehicle_address);
		
		ret.put(LICENSE_CARD_INFO_HANDLER.license_issueDate, vehicle_issueDate);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_vehicleType, vehicle_userType);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_useCharacte, vehicle_use_character);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_enginePN, vehicle_engine_no);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_registerDate, vehicle_register_date);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_model, vehicle_licence_main_model);
		ret.put(LICENSE_CARD_INFO_HANDLER.license_vin, vehicle_vin);
		
		if (isLicenseEmpty(ret)) {
			ret.put("result", "0");
		}
	}
	
	/**
	 * Fails only when all six checked fields are empty, so a single recognised value such as the
	 * VIN keeps result 1; address, issue date, vehicle type and use character are not checked.
	 */
	private boolean isLicenseEmpty(Map<String, String> ret) {
		int emptyNum = 0;
		if (ret.get(LICENSE_CARD_INFO_HANDLER.license_name).equals("")) {
			emptyNum++;
		}
		if (ret.get(LICENSE_CARD_INFO_HANDLER.license_cardno).equals("")) {
			emptyNum++;
		}
		if (ret.get(LICENSE_CARD_INFO_HANDLER.license_enginePN).equals("")) {
			emptyNum++;
		}
		if (ret.get(LICENSE_CARD_INFO_HANDLER.license_registerDate).equals("")) {
			emptyNum++;
		}
		if (ret.get(LICENSE_CARD_INFO_HANDLER.license_model).equals("")) {
			emptyNum++;
		}
		if (ret.get(LICENSE_CARD_INFO_HANDLER.license_vin).equals("")) {
			emptyNum++;
		}
		return emptyNum >= 6;
	}
	
	/**
	 * 
	 * ocr解析
	 *
	 */
	public interface OcrThePhotoInfoCB {
		/**
		 * On the thread path this receives the field map when result is "1", otherwise null,
		 * including after the 30-second timeout.
		 */
		void callback(Map<String, String> ret);
	}
	
	
}
