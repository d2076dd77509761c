/*
 * Initialization settings for the app, such as logging switch, version, channel, system code and
 * app id, with Lombok-generated accessors.
 */
package com.cytavel.corebundle.net.model.data;

import lombok.Data;

@Data
public class InitData {
    private boolean hasEnableLog;
    private String versionName;
    private int versionCode;
    private String systemCode;
    private String channel;  //发布的渠道信息
    private boolean isRelease;
    private String __sysTag;
    private String tcpReceiverPermission;//Tcp权限
    private int appid;
}
