/*
 * Helpers for reading and writing org.json values without exceptions. The static getters check
 * has(key) and swallow every exception, returning a fallback instead: null for strings, objects,
 * arrays and Double, an empty string for the Str2 and decode variants, and 0 or false for
 * primitives. A null source object gets the same fallback. An instance wraps one JSONObject built
 * from a string, with string getters and putters on it, and getValueOfJsonArray2 walks an array of
 * objects through a callback.
 */
package com.Galnelio.network.response;

import com.Galnelio.framework.encode.AtEncodeUtils;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {



	public interface JSONArrayCb {
		void onJsonArrayItem(JSONObject jsonOb);
	}
	JSONObject mJSONObject;
	/**
	 * Text that is not a valid JSON object yields an empty object, so the wrapper can be used
	 * after any input.
	 */
	public JsonUtil(String str) {
		super();
		try {
			mJSONObject = new JSONObject(str);
		} catch (Exception e) {
			mJSONObject = new JSONObject();
		}
	}
	
	/**
	 * Each element is cast and handed to cb on its own; a non-object element or a callback
	 * exception is printed, and the loop moves on to the next index. A missing array means cb is
	 * never called.
	 */
	public static void getValueOfJsonArray2(JSONObject jsonOb,String key, JSONArrayCb cb){
		JSONArray jArr=JsonUtil.getValueOfJsonArray(jsonOb, key);
		if( jArr != null){
			for(int i = 0; i< jArr.length(); i++){
				try {
					JSONObject obj=(JSONObject)jArr.get(i);
					cb.onJsonArrayItem(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	public JSONObject getRootObj(){
		return mJSONObject;
	}
	
	public  String getString(String key){
		if(mJSONObject!=null)
			return JsonUtil.getValueOfStr(mJSONObject, key);
		return null;
	}

	public  void put(String key, String val, String defVal){
		if (mJSONObject != null) {
			try {
				mJSONObject.put(key, val!=null?val:"");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Stores val, with null becoming "", and reports whether it differs from defVal. For example,
	 * val null with defVal "" stores "" and returns false, val "a" with defVal "b" returns true,
	 * and a null defVal returns true.
	 */
	public  boolean putWithCmp(String key, String val, String defVal){
		if (mJSONObject != null) {
			if (val == null) {
				val = "";
			}
			try {
				mJSONObject.put(key, val);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (defVal == null || !defVal.equals(val)) {
				return true;
			}
		}

		return false;
	}
	
	
	public String toString(){
		if(mJSONObject==null)
			return null;
		return mJSONObject.toString();
	}
    public static String getValueOfStr(JSONObject obj, String key) {
        String ret = null;
        try {
        	if(obj.has(key))
        		ret = obj.getString(key);
        } catch (Exception e) {
        }
        return ret;
    }

	/**
	 * Starts from "" so an absent key or null object skips decoding; only non-empty text reaches
	 * AtEncodeUtils.decode.
	 */
	public static String getValueOfStrWithDecode(JSONObject obj, String key) {
		String ret = "";
		try {
			if(obj.has(key))
				ret = obj.getString(key);
		} catch (Exception e) {
		}

		if (StringUtil.isNotEmpty(ret)) {
			ret = AtEncodeUtils.decode(ret);
		}
		return ret;
	}

    public static Double getValueOfDouble(JSONObject obj, String key) {
    	Double ret = null;
        try {
			if (obj.has(key))
				ret = obj.getDouble(key);
        } catch (Exception e) {
        }
        return ret;
    }
    
    /**
     * Like getValueOfStr but never returns null: absent keys, and values that StringUtil.isEmpty
     * reports as empty, give "".
     */
    public static String getValueOfStr2(JSONObject obj, String key) {
    	String ret = "";
        try {
        	if(obj.has(key)){
        		ret = obj.getString(key);
		        try {
					if (StringUtil.isEmpty(ret)) {
						ret = "";
					}
				} catch (Exception e1) {
				}
        	}
        } catch (Exception e) {
        }

        return ret;
    }
    
    public static int getValueOfInt(JSONObject obj, String key) {
    	int ret = 0;
        try {
        	if(obj.has(key))
        		ret = obj.getInt(key);
        } catch (Exception e) {
        }

        return ret;
    }
    
    public static int getValueOfStrInt(JSONObject obj, String key) {
        try {
        	String valStr = null;
        	if(obj.has(key))
        		valStr = obj.getString(key);
	        return StringUtil.parseToInt(valStr);
        } catch (Exception e) {
        }
        return 0;
    }
    
    public static boolean getValueOfStrBoolean(JSONObject obj, String key) {
        try {
        	String valStr = null;
        	if(obj.has(key))
        		valStr = obj.getString(key);
	        return StringUtil.parseToBoolean(valStr);
        } catch (Exception e) {
        }
        return false;
    }
    
    /**
     * Empty or absent values, and text that Float.parseFloat rejects, give 0f; for example "2.5"
     * yields 2.5f and "abc" yields 0f.
     */
    public static float getValueOfStrFloat(JSONObject obj, String key) {
        try {
        	String valStr = null;
        	if (obj.has(key))
        		valStr = obj.getString(key);
        		
	        if (StringUtil.isNotEmpty(valStr))
	        	return Float.parseFloat(valStr);
        } catch (Exception e) {
        }
        return 0f;
    }

    public static boolean getValueOfboolean(JSONObject obj, String key) {
    	boolean ret =  false;
        try {
        	if(obj.has(key))
        		ret = obj.getBoolean(key);
        } catch (Exception e) {
        }

        return ret;
    }
    
    /**
     * True only when the string value equals key2; an absent key reads as "", so it matches only a
     * key2 of "".
     */
    public static boolean getValueOfboolean(JSONObject obj, String key, String key2) {
		return getValueOfStr2(obj, key).equals(key2);
    }
    
    public static JSONObject getValueOfObject(JSONObject obj, String key) {
    	JSONObject ret = null;
        try {
        	if(obj.has(key))
        		ret = obj.getJSONObject(key);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * An index out of range, or an element that is not an object, gives null.
     */
    public static JSONObject getValueOfObject(JSONArray obj, int index) {
        try {
	        return (JSONObject) obj.get(index);
        } catch (Exception e) {
        }
        return null;
    }

    public static JSONArray getValueOfJsonArray(JSONObject obj, String key) {
    	JSONArray ret = null;
        try {
        	if(obj.has(key))
        		ret = obj.getJSONArray(key);
        } catch (Exception e) {
        }
        return ret;
    }
    
    public static void putValue(JSONObject jObj, String key, String val){
		try {
	    	jObj.put(key, val);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    	return;
    }

	public static boolean getValueOfBooleanString(JSONObject obj, String key,boolean defValue){
		return StringUtil.parseToBoolean(getValueOfStr(obj,key),defValue);
	}
    
}
