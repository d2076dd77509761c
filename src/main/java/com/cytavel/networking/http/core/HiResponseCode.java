/*
 * Holds the integer result codes shared by the networking layer; ApiObserver.onError assigns the
 * negative client-side ones.
 */
package com.cytavel.networking.http.core;

public class HiResponseCode {
  //未知错误
  public static final int UNKNOW_FAILED = -999999;
  //网络错误
  public static final int NET_FAILED = -10001;
  //数据异常,未知的返回值
  public static final int DATA_ERROR = -10002;

  //客户端内部处理Token过期的错误
  public static final int TOKEN_EXPIRE_INTERNAL = -10003;

  //取消了网络请求
  public static final int CANCEL_CODE = -2;

  /**
   * Same value as UNKNOW_FAILED, so a code alone cannot tell the two apart.
   */
  public static final int INIT_CODE = -999999;

  public static final int SYSTEM_ERROR = 101;

  /**
   * 参数错误
   */
  public static final int MISS_PARAM = 102;
  /**
   * Shares 102 with MISS_PARAM, so a comparison against either constant matches the same code.
   */
  public static final int INVALID_PARAM = 102;

  //token过期相当于未登录
  public static final int TOKEN_EXPIRE = 103;

}
