package com.cytavel.android.component.logger.core;

/**
 * Contract for every log sink: levels v, d, i, w and e, each with an optional tag and throwable.
 * In AbstractLogger an empty tag falls back to getDefaultTag(), and an empty message is dropped
 * unless a throwable is given, whose trace is then logged.
 */
public interface ILogger {
    /**
     * Write verbose.
     *
     * @param msg the msg
     */
    void v(String msg);

    /**
     * Write verbose.
     *
     * @param tag the tag
     * @param msg the msg
     */
    void v(String tag, String msg);

    /**
     * Write debug.
     *
     * @param msg the msg
     */
    void d(String msg);

    /**
     * Write debug.
     *
     * @param tag the tag
     * @param msg the msg
     */
    void d(String tag, String msg);

    /**
     * Write debug.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    void d(String msg, Throwable tr);

    /**
     * Write debug.
     *
     * @param tag the tag
     * @param msg the msg
     * @param tr  the tr
     */
    void d(String tag, String msg, Throwable tr);

    /**
     * Write info.
     *
     * @param msg the msg
     */
    void i(String msg);

    /**
     * Write info.
     *
     * @param tag the tag
     * @param msg the msg
     */
    void i(String tag, String msg);

    /**
     * Write warning.
     *
     * @param msg the msg
     */
    void w(String msg);

    /**
     * Write warning.
     *
     * @param tag the tag
     * @param msg the msg
     */
    void w(String tag, String msg);

    /**
     * Write warning.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    void w(String msg, Throwable tr);

    /**
     * Write warning.
     *
     * @param tag the tag
     * @param msg the msg
     * @param tr  the tr
     */
    void w(String tag, String msg, Throwable tr);

    /**
     * Write error.
     *
     * @param msg the msg
     */
    void e(String msg);

    /**
     * Write error.
     *
     * @param tag the tag
     * @param msg the msg
     */
    void e(String tag, String msg);

    /**
     * Write error.
     *
     * @param msg the msg
     * @param tr  the tr
     */
    void e(String msg, Throwable tr);

    /**
     * Write error.
     *
     * @param tag the tag
     * @param msg the msg
     * @param tr  the tr
     */
    void e(String tag, String msg, Throwable tr);

    /**
     * This method to check the log is enable or disable .
     * <br/>
     * return true if enable, otherwise return false.
     */
    boolean isLogEnable();

    /**
     * This method to check the log detail is enable or disable .
     * <br/>
     * return true if enable, otherwise return false.
     */
    boolean isDetailEnable();

    /**
     * This method to set log enable.
     *
     * @param enable if <code>true</code> means the log will be print, otherwise
     *               the log can not to be print to console.
     */
    void setLogEnable(boolean enable);

    /**
     * This method to set log detail enable.
     *
     * @param enable set it <code>true</code> to show the detail info, otherwise
     *               the detail info will be hidden.
     */
    void setDetailEnable(boolean enable);

    /**
     * Tag used when a call passes no tag or an empty one.
     */
    String getDefaultTag();


    /**
     * 是否拦截全局日志开关，如果拦截，那么不管全局开关是打开还是关闭，都不影响该logger的输出
     *
     * @return
     */
    boolean intercept();


}
