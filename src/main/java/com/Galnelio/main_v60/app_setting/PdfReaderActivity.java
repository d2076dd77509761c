/*
 * Displays a PDF given a title and an address. An address starting with "http" is downloaded into
 * the media cache first, and any other value is treated as a local path and shown only if that
 * file exists. Showing a file stores it in mPdfFile and reveals the hidden menu button. The menu's
 * dialog can copy that file into the phone's download directory after a storage-permission check,
 * or hand it to another app through a view intent. The button stays hidden until showPdf runs, so
 * the dialog only ever opens with a file to act on.
 */
package com.Galnelio.main_v60.app_setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.cache_dir.AtCacheDir;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.image_load.AtDownloadUtils;
import com.Galnelio.framework.my_dialog.MyBaseDialog;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.permission.PermissionCheckWidget;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.global_data.DirConst;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.blankj.utilcode.util.FileUtils;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;

import java.io.File;

public class PdfReaderActivity extends BaseActivity {

    @BindView(R.id.right_menu)
    View right_menu;
    /**
     * Used both as the title and as the base of the downloaded file's name. It is null if the
     * extra was not supplied.
     */
    private String mPdfName;
    /**
     * Set only in showPdf; it is the file the options dialog copies or opens.
     */
    private File mPdfFile;
    @BindView(R.id.http_big_loading)
    View http_big_loading;
    /**
     * Created for each download and hidden from both download callbacks.
     */
    private HttpReqAnim httpReqAnim;
    @BindView(R.id.pdfView)
    PDFView pdfView;

    /**
     * Both extras are read in onCreate; pdfUrl may be a web address or a local file path.
     */
    public static void startThisAct(Context actContext, String pdfName, String pdfUrl) {
        Intent intent = new Intent();
        intent.putExtra("pdfName", pdfName);
        intent.putExtra("pdfUrl", pdfUrl);
        intent.setClass(actContext, PdfReaderActivity.class);
        actContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(this).inflate(R.layout.pdf_reader_act, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        mPdfName = getIntent().getStringExtra("pdfName");
        initActTitle(mPdfName, true, false);
        // The listener is attached while the button is still hidden, and it becomes reachable only
        // once showPdf makes the button visible.
        right_menu.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showShareDialog();
            }
        });
        right_menu.setVisibility(View.GONE);

        //1.下载
        String pdfUrl = getIntent().getStringExtra("pdfUrl");
        // Any address starting with "http", including https, is downloaded. Anything else is read
        // as a path on disk, and a missing file leaves the viewer empty.
        if (pdfUrl.startsWith("http")) {
            MyLog.i("pdf", "pdf, pdfUrl = " + pdfUrl);
            downloadPdf(pdfUrl);
        } else {
            File localFile = new File(pdfUrl);
            MyLog.i("pdf", "pdf, localFile = " + localFile.getAbsolutePath());
            if (localFile.exists()) {
                showPdf(localFile);
            }
        }
    }

    private void downloadPdf(String pdfUrl) {
        httpReqAnim = new HttpReqAnim(http_big_loading, HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, null);
        httpReqAnim.playAnim();
        AtDownloadUtils atDownloadUtils = new AtDownloadUtils(this);
        // The file name comes from the title, so the title "Contract" gives Contract.pdf in the
        // media cache directory. Untitled downloads all use the name tmp.pdf.
        String destFile = StringUtil.isNotEmpty(mPdfName) ? mPdfName + ".pdf" : "tmp.pdf";
        atDownloadUtils.download(pdfUrl, DirConst.mediaCacheDir() + destFile, new AtDownloadUtils.AtDownloadCb() {
            @Override
            public void onSuccess(File downFile) {
                // Only an existing file is rendered, and the loading animation is hidden after
                // rendering starts.
                if (downFile != null && downFile.exists()) {
                    MyLog.i("pdf", "pdf, downFile = " + downFile.getAbsolutePath());
                    showPdf(downFile);
                    httpReqAnim.hideAnim();
                }
            }

            @Override
            public void onFailed() {
                httpReqAnim.hideAnim();
                ToastUtil.show("下载失败");
            }
        });
    }

    /**
     * Besides rendering, this records the file and shows the menu button, so later dialog actions
     * use this file.
     */
    private void showPdf(File downFile) {
        mPdfFile = downFile;
        right_menu.setVisibility(View.VISIBLE);
        pdfView.fromFile(downFile)
                .onDrawAll(new OnDrawListener() {
                    @Override
                    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {
                        MyLog.i("pdf", "pdf, pageWidth = " + pageWidth);
                        MyLog.i("pdf", "pdf, pageHeight = " + pageHeight);
                        MyLog.i("pdf", "pdf, displayedPage = " + displayedPage);

                        // Runs for each drawn page and strokes a black band 6 pixels wide along
                        // the bottom edge, from y = pageHeight to pageHeight + 6, which marks the
                        // boundary below every page.
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setColor(Color.BLACK);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(6);
                        canvas.drawRect(0, pageHeight, pageWidth, pageHeight + 6, paint);
                    }
                })
                .load();
    }

    /**
     * Declared as an inner class so its buttons can call the activity's downloadPdf(File) and
     * openPdfInOtherApp and inflate with the activity as context.
     */
    public class PdfOptDialog extends MyBaseDialog {
        private File pdfFile;

        public PdfOptDialog(Activity ctx, File file) {
            super(ctx);
            pdfFile = file;
        }

        @Override
        public View l_onCreateView() {
            View bottom_dialog = LayoutInflater.from(PdfReaderActivity.this).inflate(R.layout.pdf_opt_dialog, null);
            TextView downloadPdfTv = bottom_dialog.findViewById(R.id.downloadPdfTv);
            TextView openOtherTv = bottom_dialog.findViewById(R.id.openOtherTv);
            TextView cancelTv = bottom_dialog.findViewById(R.id.cancel);

            downloadPdfTv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Resolves to the File overload, which copies the already viewed file instead
                    // of downloading it again.
                    downloadPdf(pdfFile);
                    dismiss();
                }
            });
            openOtherTv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    openPdfInOtherApp(pdfFile);
                    dismiss();
                }
            });
            cancelTv.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                }
            });

            return bottom_dialog;
        }
    }

    private void showShareDialog() {
        // Takes mPdfFile as it is when the menu is tapped; the dialog keeps that reference.
        PdfOptDialog exitDialog=new PdfOptDialog(this,mPdfFile);
        exitDialog.setBottomGravity(true);
        exitDialog.setWarpHeight();
        exitDialog.createDialog();
        exitDialog.show();
    }

    /**
     * The copy runs only after storage permission is granted. The rejection and failure callbacks
     * are empty, so nothing is shown in those cases.
     */
    private void downloadPdf(final File src) {
        PermissionCheckWidget.checkForStorage(this, new AutoPermissionUtils.PermissionCallback() {
            @Override
            public void onSucessed() {
                // The destination path is plain string concatenation, so getPhoneDownloadDir must
                // end with a separator. For example, a cached Contract.pdf becomes Contract.pdf
                // inside that directory.
                File dstFile = new File(AtCacheDir.getPhoneDownloadDir() + src.getName());
                // A false result from the copy selects the failure toast.
                boolean ret = FileUtils.copy(src, dstFile);
                if(ret) {
                    ToastUtil.show("已经为您下载到手机目录：" + dstFile.getPath());
                }
                else{
                    ToastUtil.show("下载失败");
                }
            }

            @Override
            public void onEverReject() {

            }

            @Override
            public void onFailed() {
            }
        });
    }



    private void openPdfInOtherApp(File pdfFileTemp) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N onward, file URIs cannot be passed to other apps, so a content URI from
        // the FileProvider authority is used and read permission is granted. Older versions pass a
        // plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.Galnelio.auto.fileProvider", pdfFileTemp);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(pdfFileTemp);
        }
        intent.setDataAndType(uri, "application/pdf");
        // The viewer intent is started only while the file still exists.
        if (pdfFileTemp.exists())
            startActivity(intent);
    }
}
