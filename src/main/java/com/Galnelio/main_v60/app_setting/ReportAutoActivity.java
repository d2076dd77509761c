/*
 * Shows a report screen whose title is set in onCreate. Its one click handler serves four views.
 * The back view closes the screen. reportShhlw opens an external web address through the system's
 * VIEW action. reportPhone opens an in-app web page whose address comes from GlobalUrlConfig.
 * reportEmail shows a one-button dialog with the report email text. startThisAct launches the
 * screen with a "serviceTelephoneNum" extra.
 */
package com.Galnelio.main_v60.app_setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.stH5Para;

public class ReportAutoActivity extends BaseActivity {

    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;

    /**
     * Starts the screen from the given activity and puts telephoneNum in the intent's
     * "serviceTelephoneNum" extra.
     */
    public static void startThisAct(Activity activity, String telephoneNum) {
        Intent intent = new Intent();
        intent.putExtra("serviceTelephoneNum",telephoneNum);
        intent.setClass(activity, ReportAutoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because its lookups search the window's
        // views.
        setContentView(LayoutInflater.from(this).inflate(R.layout.report_auto_view, null));
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        titleBackG.setText("举报中心");
    }

    /**
     * The matching binding class wires all four ids to this method and sends each tap through a
     * debouncing listener.
     */
    @OnClick({R.id.left_button, R.id.reportEmail, R.id.reportShhlw, R.id.reportPhone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.reportShhlw:
                Intent intent = new Intent();
                // The system chooses which installed app handles the VIEW intent for this address.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.shjbzx.cn/");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.reportPhone:
                // Despite its id, reportPhone opens a web page from the ZZGD_URL_PG015 config
                // entry and does not dial a number.
                String url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.ZZGD.ZZGD_URL_PG015);
                BannerViewTencentActivity.startThisAct( this, new stH5Para(url));
                break;
            case R.id.reportEmail:
                showMsgDlg("举报邮箱：inbound@example.com");
                break;
        }
    }

    private void showMsgDlg(String msgContent) {
        // Shows msgContent with an empty title and one "知道了" button. The last two arguments are
        // passed as null.
        V460DialogTool.showDialog(this, "", msgContent, "知道了", null, null);
    }
}
