package com.cytavel.hiubt;

/**
 * The level values are plain lowercase strings.
 */
public interface UBTEventLevel {
    /**
     * 跟踪埋点上传的日志等级  debug info error
     */
    String DEBUG = "debug";
    String INFO = "info";
    String ERROR = "error";
}
