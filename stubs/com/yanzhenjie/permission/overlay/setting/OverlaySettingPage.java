package com.yanzhenjie.permission.overlay.setting;

import com.yanzhenjie.permission.source.Source;

/**
 * Stand-in for the AndPermission fork's OverlaySettingPage: the "draw over other apps" settings
 * page, opened for a result by the served AndPermission 2.0.2 MSettingPage.
 */
public class OverlaySettingPage extends MSettingPage {

    public OverlaySettingPage(Source source) {
        super(source);
    }
}
