// Stand-in for NetEase Yidun's device-security SDK (com.netease.mobsec.xs): its settings.
package com.netease.mobsec.xs;

public class NTESCSConfig {
}
