/*
 * Keeps three strings from web pages in one local store opened under the name "h5_data_save", and
 * each inner controller owns a single key in it. Every controller offers read, write and
 * cleanCache, and clearing writes an empty string. H5AddDriverInfo can also split its stored JSON
 * into a three-item array. The controllers reach the store through the outer instance's field, so
 * they work only through a JsDataCache.
 */
package com.Galnelio.framework.web_view.js_interface;

import com.Galnelio.find_filter.data_mag.FtLocalDataSaveTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;

import org.json.JSONObject;

public class JsDataCache {

	public class H5CarPriceController{
		
		private final String H5_CAR_PRICE = "H5_CAR_PRICE";
		public void cleanCache() {
			writeH5CarPriceData("");
		}
		
		public String readH5CarPriceData() {
			String result = "";
			// A final String field set to a literal is an interned constant, so this lock is
			// shared by every instance of this controller, not just this one.
			synchronized (H5_CAR_PRICE) {
				result = mH5DataSave.read(H5_CAR_PRICE);
			}
			return result;
		}
		
		public void writeH5CarPriceData(String msg) {
			synchronized (H5_CAR_PRICE) {
				mH5DataSave.write(H5_CAR_PRICE, msg);
			}
		}
	}
	
	public class H5AddDriverIdController{
		
		private final String H5_ADD_DRIVER_LIST = "H5_ADD_DRIVER_LIST";
		
		public void cleanCache() {
			writeH5AddDriverData("");
		}
		
		public String readH5AddDriverData() {
			String result = "";
			synchronized (H5_ADD_DRIVER_LIST) {
				result = mH5DataSave.read(H5_ADD_DRIVER_LIST);
			}
			return result;
		}
		
		public void writeH5AddDriverData(String msg) {
			synchronized (H5_ADD_DRIVER_LIST) {
				mH5DataSave.write(H5_ADD_DRIVER_LIST, msg);
			}
		}
	}
	
	public class H5AddDriverInfo{
		
		private final String H5_ADD_DRIVER_INFO = "H5_ADD_DRIVER_INFO";
		
		public void cleanCache() {
			writeH5AddDriver("");
		}
		
		public String readH5AddDriver() {
			String result = "";
			synchronized (H5_ADD_DRIVER_INFO) {
				result = mH5DataSave.read(H5_ADD_DRIVER_INFO);
			}
			return result;
		}

		public void writeH5AddDriver(String msg) {
			synchronized (H5_ADD_DRIVER_INFO) {
				mH5DataSave.write(H5_ADD_DRIVER_INFO, msg);
			}
		}
		
		/**
		 * Returns [id, realName, idCard]. All three stay null when nothing is stored or when the
		 * stored text is not valid JSON.
		 */
		public String[] getDriVerArr() {
			String[] driverInfo = new String[3];
			String strHHH = readH5AddDriver();
			if(StringUtil.isNotEmpty(strHHH)){
				try {
					JSONObject objJs = new JSONObject(strHHH);
		    		driverInfo[0] = JsonUtil.getValueOfStr2(objJs,"id");
		    		driverInfo[1] = JsonUtil.getValueOfStr2(objJs,"realName");
		    		driverInfo[2] = JsonUtil.getValueOfStr2(objJs,"idCard");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return driverInfo;
		}
	}
	
	
	/**
	 * These field initializers run before the constructor body. That order is fine, because the
	 * controllers touch mH5DataSave only when one of their methods is called.
	 */
	public H5AddDriverIdController mH5AddDriverIdController = new H5AddDriverIdController();
	public H5AddDriverInfo h5AddDriverInfo = new H5AddDriverInfo();
	public H5CarPriceController mH5CarPriceController = new H5CarPriceController();
	
	private FtLocalDataSaveTool mH5DataSave;
	
	
	public JsDataCache() {
		mH5DataSave = new FtLocalDataSaveTool(GalnelioApplication.getAppContext(), "h5_data_save", "sp");
	}

	
}
