package com.yanzhenjie.permission.runtime.setting;

import com.yanzhenjie.permission.source.Source;

/**
 * Stand-in for the AndPermission fork's RuntimeSettingPage: the app's permission settings page,
 * opened for a result by the served AndPermission 2.0.2 SettingPage.
 */
public class RuntimeSettingPage extends SettingPage {

    public RuntimeSettingPage(Source source) {
        super(source);
    }
}
