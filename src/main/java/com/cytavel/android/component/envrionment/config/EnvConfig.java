/*
 * Global switch read on each load; false skips the database entirely.
 */
package com.cytavel.android.component.envrionment.config;

public class EnvConfig {
    /**
     * 是否从数据库中获取环境变量的设置
     */
    public static boolean queryFromDB = true;
}
