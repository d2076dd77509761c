/*
 * Holds log tag strings; the two derived tags become "UBTLog_PERFORMANCE" and "UBTLog_UPLOAD".
 */
package com.cytavel.hiubt;

public class UBTLog {

  public static final String TAG = "UBTLog";
  public static final String PERFORMANCE_TAG = TAG + "_" + "PERFORMANCE";
  public static final String UPLOAD_TAG = TAG + "_" + "UPLOAD";

}
