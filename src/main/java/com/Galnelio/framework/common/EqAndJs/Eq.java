/*
 * Static helpers for Android views and loosely typed values: finding and setting up views, loading
 * a bitmap from a URL, parsing digit strings and comparing values by their text. The comparison
 * helpers route through toblank and eqto, which turn null into "" and compare toString() results,
 * so empty, eqtrue, eqfalse, eqnot and eqtrim all follow that text-based rule. objUnite copies
 * bean-style properties from one object to another by reflection.
 */
package com.Galnelio.framework.common.EqAndJs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class Eq {

	/**
	 * Find View by id
     */
    @SuppressWarnings ( "unchecked" )
    public static final < T > T find( View view, int id) {
         // The cast is unchecked, so a wrong target type fails with ClassCastException only where
         // the caller assigns the result.
         return (T) view.findViewById(id);
    }
    public static final void setMultiline(EditText tv){
        // The input type becomes the multi-line flag alone. Single-line and horizontal scrolling
        // are turned off, so long text wraps and starts at the top.
        tv.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        tv.setGravity(Gravity.TOP);
        tv.setSingleLine(false);
        tv.setHorizontallyScrolling(false);
    }
    public static final Bitmap getImageByURL(String URL){
		URL url = null;
		BufferedInputStream mBis = null;
		Bitmap imgBitmap = null;
		try {
			url = new URL(URL);
			// Connects and reads on the calling thread. On Android's main thread the network call
			// throws, and the catch below turns that into a null result.
			URLConnection conn = url.openConnection();
			conn.connect();
			InputStream in = conn.getInputStream();
			mBis = new BufferedInputStream(in);
			// decodeStream returns null when the bytes are not a decodable image, so null also
			// covers that case.
			imgBitmap = BitmapFactory.decodeStream(mBis);
			mBis.close();
			in.close();
		} catch (Exception e) {
			return null;
		}
		return imgBitmap;
	}

    public static final String getEditTextVal(EditText et) {
        return et.getText().toString();
    }

    
    public static final boolean isNull(String s){
        // Whitespace is not trimmed, so " " counts as a value, while "NULL" or "Null" count as
        // null.
        if(s == null || "".equals(s) || "null".equalsIgnoreCase(s))
            return true;
        return false;
    }
    
    public static final String toString(Object obj){
        if(obj == null) return "";
        return obj.toString();
    }
    
    public static final boolean empty(Object obj){
        if(obj == null) return true;
        // Any object whose runtime class name contains "List", such as ArrayList, is cast to List
        // and judged by its size.
        if(obj.getClass().getName().contains("List")){
        	return ((List<?>)obj).size() <= 0;
        }
        // Other objects are empty when their text is "". So "" is empty, but an empty Map, whose
        // text is "{}", is not.
        return eqto(obj,null);
    }
    
    public static final boolean notEmpty(Object obj){
        return !empty(obj);
    }
    
    public static final boolean eqtrue(Object obj){
        // Compares text, so Boolean.TRUE and the string "true" both match, but "TRUE" does not.
        return eqto(obj, true);
    }
    
    public static final boolean eqfalse(Object obj){
        return eqto(obj, false);
    }
    
    public static final boolean eqnot(Object obj,Object arg){
        return !eqto(obj, arg);
    }
    
    public static final boolean eqtrim(Object obj,Object arg){
        // Like eqto, but both sides are trimmed, so " a " equals "a".
        return toblank(obj).toString().trim().equals(toblank(arg).toString().trim()) ? true : false;
    }
    
    /**
     * Judging whether two objects are equal
     * @return equal
     */
    public static final boolean eqto(Object obj,Object arg){
        // Null counts as "", so eqto(null, "") is true. Values of different types match when their
        // text does, e.g. Integer 1 and "1".
        return toblank(obj).toString().equals(toblank(arg).toString()) ? true : false;
    }
    
    @SuppressWarnings("unchecked")
    public static final <T> T objUnite(T src,T dest){
        // For each dest method whose name contains "set", this looks for the src method named by
        // turning the first "set" into "get". That value is passed in when it is non-null. Null values
        // leave dest unchanged. Failed calls are printed and skipped.
        Method[] destMethods = dest.getClass().getMethods();
        Method[] srcMethods = src.getClass().getMethods();
        for (int i = 0; i < destMethods.length; i++) {
            Method dm = destMethods[i];
            String dkey = dm.getName();
            // This matches "set" anywhere in the name, and only the first one is replaced, so
            // "reset" looks up "reget". Boolean getters named with "is" are never found, so those
            // properties are not copied.
            if(dkey.contains("set")){
                Object obj = null;
                String ckey = dkey.replaceFirst("set", "get");
                for (int j = 0; j < srcMethods.length; j++) {
                    Method tm = srcMethods[j];
                    if(ckey.equals(tm.getName())){
                        try {
                            obj = tm.invoke(src);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                }
                if(obj!=null){
                    try {
                        dm.invoke(dest, obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dest;
    }
    
    public static final Integer parseInteger(Object obj){
        if(obj == null){
            return null;
        }
        String arg = obj.toString().trim();
        // Only unsigned digit strings pass, after surrounding spaces are trimmed; "-5", "1.0" and
        // "" return null.
        if(arg.matches("^\\d+$")){
            // Up to 10 digits are allowed, but values above 2147483647, such as "9999999999",
            // still fail in valueOf and return null.
            if(arg.length()<11){
                try {
                    return Integer.valueOf(arg);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
    
    public static final Long parseLong(Object obj){
        if(obj == null) return null;
        String arg = obj.toString().trim();
        if(arg.matches("^\\d+$")){
            // At most 18 digits are allowed. The largest, 999999999999999999, fits in a long, so
            // valueOf cannot overflow; 19-digit input returns null.
            if(arg.length()<19){
                return Long.valueOf(arg);
            }
        }
        return null;
    }
    public static final Object toblank(Object obj){
        return obj == null ? "" : obj;
    }

}
