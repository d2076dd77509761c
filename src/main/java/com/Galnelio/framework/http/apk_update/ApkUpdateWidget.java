/*
 * Drives the in-app upgrade prompt. A version query posts the platform and version code, parses
 * the reply, and posts the result through this instance's handler to makeApkUpdateDialog, which
 * opens either a forced or an optional dialog. Confirming the dialog moves the stored status from
 * idle or error to downloading and starts ApkDownloadUtils. Its progress, error and install
 * callbacks then redraw the dialog's button and progress bar. A static flag shared by all
 * instances marks a dialog as open, and queries and new prompts are skipped until cancel, back
 * (optional only) or install clears it. Optional prompts are limited to one per calendar day
 * through a stored date string.
 */
package com.Galnelio.framework.http.apk_update;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.v460_dialog.AtCommonDialogTool;
import com.Galnelio.model.ApkVersionFeed;
import com.Galnelio.network.response.ApkUpdateResponse;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.SPHelp;
import com.Galnelio.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 软件升级相关控制逻辑
* */
public class ApkUpdateWidget {
    private Context mContext;
    private AtCommonDialogTool.stDialogView mDialogView = null;
    private ApkDownloadUtils mApkDownloadUtils;
    private Handler mHandler;
    /**
     * Shared by every instance: 1 while an upgrade dialog is open, 0 otherwise.
     * makeApkUpdateDialog and requestAppUpdateInfo read it to suppress a second prompt.
     */
    private static byte isUpdateDlgShowing = 0;
    /**
     * Set by showApkUpdateDialog and read by the download callbacks, so it follows the latest
     * dialog this instance showed.
     */
    private boolean mIsForceUpdate;
    /**
     * Decides what the confirm button does in onDialogConfimClick; only updateDialogView changes
     * it after construction.
     */
    private ApkUpdateWidget.emApkUpdateStatus mApkUpdateStatus;

    /*
     *  软件版本查询工具
     * */
    public ApkUpdateWidget(Context context) {
        mContext = context;
        // A no-argument Handler binds to the constructing thread's looper, so the post in
        // requestAppUpdateInfo runs on that thread.
        mHandler = new Handler();
        mApkUpdateStatus = emApkUpdateStatus.emIdle;
        mApkDownloadUtils = new ApkDownloadUtils(mContext, new ApkDownloadUtils.ApkDownlaodCb() {
            /**
             * 软件升级，显示下载进度，特殊处理
             */
            public void downProgress(int progress) {
                // Exactly 100 switches to the install state; any other value keeps downloading,
                // e.g. 57 shows a disabled 安装 button with the bar at 57.
                if (100 == progress) {
                    updateDialogView(emApkUpdateStatus.emDownloadOk, progress, mIsForceUpdate);
                } else {
                    updateDialogView(emApkUpdateStatus.emDownloading, progress, mIsForceUpdate);
                }
            }

            /**
             * 软件升级，显示下载错误
             */
            public void downError() {
                // Resets the bar to 0 and relabels the button 重新下载, so the next confirm restarts
                // the download through the emError case.
                updateDialogView(emApkUpdateStatus.emError, 0, mIsForceUpdate);
            }

            /**
             * 软件升级，安装apk，非强制更新，关闭软件升级dialog
             */
            public void installApk() {
                // For forced updates the dialog and the showing flag stay as they are, so the
                // prompt remains after install starts.
                if (null != mDialogView && !mIsForceUpdate) {
                    isUpdateDlgShowing = 0;
                    mDialogView.dismiss();
                }
            }
        });
    }

    /**
     * Button states of the dialog. emIdle is the starting state of every new instance.
     */
    enum emApkUpdateStatus {
        emIdle,           // 空闲
        emError,          // 错误
        emDownloading,    // 更新中
        emDownloadOk      // 更新完成
    }

    /**
     * 外部调用的接口
     */
    public void makeApkUpdateDialog(ApkVersionFeed apkVersionFeed) {

        if (1 == isUpdateDlgShowing) return;    // 不管哪里请求的升级，都是一样的，若有正在升级，其它地方查询出来的升级就不再升级

        // Forced takes precedence over the plain update flag. If neither is set, nothing is shown
        // and the flag is left unchanged.
        if (apkVersionFeed.apkVersion.isForceUpdate()) {
            showApkUpdateDialog(true, apkVersionFeed, null);
        } else if (apkVersionFeed.apkVersion.isUpdate()) {
            showApkUpdateDialog(false, apkVersionFeed, null);
        }
    }

    public void showApkUpdateDialog(boolean isForceUpdate,
                                    ApkVersionFeed apkVersionFeed,
                                    AtCommonDialogTool.DialogOptCb DialogOptCb) {
        // Only optional prompts are rate-limited. isShowedToday also stores today's date, so the
        // first optional call of a day passes and later ones return here.
        if (!isForceUpdate) {
            if (isShowedToday()) return;
        }

        // A null feed or version returns before the flag or the dialog state is touched.
        if (null == apkVersionFeed || null == apkVersionFeed.apkVersion) {
            return;
        }

        mIsForceUpdate = isForceUpdate;
        final String apkDownloadUrl = apkVersionFeed.apkVersion.getApkDownLink();

        String titleMsg = "版本更新啦~";
        if (StringUtil.isNotEmpty(apkVersionFeed.apkVersion.versionTitle)) {
            titleMsg = apkVersionFeed.apkVersion.versionTitle;
        }

        // 更新内容
        String msg = apkVersionFeed.apkVersion.getVersionInfo();
        // 更新说明
        String msg_tip = apkVersionFeed.apkVersion.getVersionRemind();

        // Forced updates pass a null cancel label, and outside-touch and back-key cancelling are
        // turned off below.
        String btnCancel = null;
        if (!isForceUpdate) btnCancel = "取消";

        // The head image is 138dp square, offset by -80dp horizontally and 50dp vertically; Dp2Px
        // converts these to pixels for the screen density.
        int x = CommonUtils.Dp2Px(mContext, -80f);
        int y = CommonUtils.Dp2Px(mContext, 50f);

        int headWidth = CommonUtils.Dp2Px(mContext, 138f);
        int headHeight = CommonUtils.Dp2Px(mContext, 138f);

        boolean autoAdjust = false;   // 避让标题栏
        AtCommonDialogTool.stHeadImgData headImgData = new AtCommonDialogTool.stHeadImgData(R.drawable.apk_update_image, headWidth, headHeight, autoAdjust, x, y);
        AtCommonDialogTool.stTitleMsgData titleMsgData = new AtCommonDialogTool.stTitleMsgData(titleMsg, null, msg);
        titleMsgData.setContentStyle(1f, 1, Color.WHITE);
        titleMsgData.setContent2(msg_tip);

        AtCommonDialogTool.stTwoBtnData twoBtnData = new AtCommonDialogTool.stTwoBtnData("立即更新", btnCancel);
        if (isForceUpdate) {
            twoBtnData.setCanceledOnTouchOutside(false);
            twoBtnData.setCanceledBackKey(false);
        }
        twoBtnData.setIsConfirmFinish(false);

        // Set before the dialog is shown, so a query that completes while it is up is dropped.
        isUpdateDlgShowing = 1;
        mDialogView = AtCommonDialogTool.showDialog(mContext, headImgData, titleMsgData, null, twoBtnData, new AtCommonDialogTool.DialogOptCb() {
            @Override
            public void onConfirm() {
                // The internal handler runs first, so the caller's onConfirm comes after the
                // download or install has been started.
                onDialogConfimClick(apkDownloadUrl);
                if (null != DialogOptCb) DialogOptCb.onConfirm();
            }

            @Override
            public void onCancel() {
                // Cancel always clears the flag and stops the download channel, even in the middle
                // of a download.
                isUpdateDlgShowing = 0;
                mApkDownloadUtils.cancel(); // 关闭数据通道，如果选中强更，则这是单独的取消键
                if (null != DialogOptCb) DialogOptCb.onCancel();
            }

            @Override
            public void onBack() {
                if (!isForceUpdate) isUpdateDlgShowing = 0;   // 强更时返回键不关闭dialog
                mApkDownloadUtils.cancel(); // 关闭数据通道，如果选中强更，则这是单独的取消键
                if (null != DialogOptCb) DialogOptCb.onBack();
            }
        });
    }

    /**
     * Branches on the stored status. Idle or error starts a download, a tap while downloading
     * falls to default and does nothing, and a finished download triggers install.
     */
    private void onDialogConfimClick(String apkDownloadUrl) {
        if (null == mDialogView) return;
        switch (mApkUpdateStatus) {
            case emIdle:
            case emError:
                // The button switches to the downloading state first; the download call is
                // scheduled 200 ms later through HandlerUtils.
                updateDialogView(emApkUpdateStatus.emDownloading, 0, mIsForceUpdate);
                HandlerUtils.runOnUiThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        mApkDownloadUtils.downApkAndNotify(apkDownloadUrl);
                    }
                }, 200);

                break;
            case emDownloadOk:
                mApkDownloadUtils.installApk();
                if (!mIsForceUpdate) {
                    isUpdateDlgShowing = 0;
                    mDialogView.dismiss();  // 下载完成后，点击安装，关闭升级提示框，强更时除外，强更时，安装失败，还需要显示dialog
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the two buttons for the given state, moves the progress bar and stores the state.
     * It does nothing before a dialog exists.
     */
    private void updateDialogView(emApkUpdateStatus apkUpdateStatus, int progress, boolean isForceUpdate) {
        if (null != mDialogView) {
            String btnCancel = null;
            if (!isForceUpdate) btnCancel = "取消";

            // Stays -1 for emIdle, the only case that picks no colour resource.
            int btnColorResId = -1;
            String btnMsg = "";
            switch (apkUpdateStatus) {
                case emIdle:
                    btnMsg = "立即更新";
                    break;
                case emDownloading:
                    // While downloading, the label already reads 安装 but uses the disabled
                    // drawable, and onDialogConfimClick ignores taps in this state.
                    btnMsg = "安装";
                    btnColorResId = R.drawable.v600_dlg_green_disable;
                    break;
                case emError:
                    btnMsg = "重新下载";
                    btnColorResId = R.drawable.v600_dlg_green_selector;
                    break;
                case emDownloadOk:
                    btnMsg = "安装";
                    btnColorResId = R.drawable.v600_dlg_green_selector;
                    break;
                default:
                    break;
            }
            mApkUpdateStatus = apkUpdateStatus;
            AtCommonDialogTool.stTwoBtnData twoBtnData = new AtCommonDialogTool.stTwoBtnData(btnMsg, btnCancel);
            if (isForceUpdate) {
                twoBtnData.setCanceledOnTouchOutside(false);
                twoBtnData.setCanceledBackKey(false);
            }
            twoBtnData.setConfirmBtnColorResId(btnColorResId);
            AtCommonDialogTool.updateBtnView(mDialogView, twoBtnData);
            AtCommonDialogTool.updateProcessBarView(mDialogView, progress);
        }
    }



    /**
     * Formats today as yyyyMMdd and compares it with the stored value. On a mismatch it saves
     * today and returns false, so a second call on the same day returns true.
     */
    public boolean isShowedToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String now = format.format(new Date());
        String old = SPHelp.getInstance().getStringValue("update_apk_now_time");
        if (now.equals(old)) {
            return true;
        }

        SPHelp.getInstance().setStirngValue("update_apk_now_time", now);
        return false;
    }

    /**
     * 发起查询软件更新请求
     */
    public void requestAppUpdateInfo(AutoHttpService autoHttpService) {
        // Skips the network call entirely while a dialog is open.
        if (1 == isUpdateDlgShowing) return;

        Map<String, Object> map = new HashMap<>();
        // The integer version code is sent as a decimal string.
        int vesionCode = AtzucheReleaseSwitch.getApplicationConfig().getVersionInt();
        map.put("platform", "Android");
        map.put("version", String.valueOf(vesionCode));

        List<String> tag = new ArrayList<>();
        tag.add("all");
        autoHttpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v30/version/info", map, false, tag, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                ApkUpdateResponse apkUpdateResponse = new ApkUpdateResponse();
                ApkVersionFeed apkVersionFeed = new ApkVersionFeed();
                apkUpdateResponse.parseResponse(apkVersionFeed, response);
                // A reply without version data ends here with no prompt.
                if (null == apkVersionFeed.apkVersion) return;

                // Moves to the handler's thread before touching the dialog. makeApkUpdateDialog
                // checks the showing flag again there.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        makeApkUpdateDialog(apkVersionFeed);
                    }
                });
            }

            // Request failures are ignored and no prompt appears.
            public void onErrorResponse() {

            }

            public void onReLoadBtnClick() {

            }
        });
    }
}
