package com.yanzhenjie.permission.overlay.setting;

import com.yanzhenjie.permission.source.Source;

/**
 * Stand-in for the AndPermission fork's AlertWindowSettingPage: pop-up windows need the same
 * system alert window permission as overlays, so it opens that settings page for a result, with
 * the served AndPermission 2.0.2 MSettingPage.
 */
public class AlertWindowSettingPage extends MSettingPage {

    public AlertWindowSettingPage(Source source) {
        super(source);
    }
}
