/*
 * Drives the list of car pictures and documents on the update-car-info screen, with one row per
 * stPicItemData and an optional footer row listing certificate info. A tap on a row records its
 * position in mNowEditPosition and opens the shared PhotoPickMenuDialog. The activity's
 * onActivityResult, or the dialog's PDF callback, then leads to postThePic, which marks that row
 * as uploading, sends the file through PostCarBxPicTool and marks the same row as succeeded or
 * failed. Every read or write of the item list and the edit position is synchronized on one lock
 * object, and each status change is also passed to the optional SpecialPicItemClick listener.
 */
package com.Galnelio.publish.ower_car_details.sub_act;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.reflect_tool.OpenAutoLinkTool;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.model.PhotoDetailFeed;
import com.Galnelio.publish.update_photo.UpdateMaterialAdapter;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.publish.v662_publish.sub_pages.widget.stPicItemData;
import com.Galnelio.utils.AutoFileUtils;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_ListView;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 修改车辆资料的Adapter
 */
public class UpdateCarInfoV663Adapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Its value is only used as the monitor object for the synchronized blocks around
     * mAllPicConfigList and mNowEditPosition.
     */
    private final String LOCK_POSITION = "mNowEditPosition";
    private List<PhotoDetailFeed.CertificateInfo> mCertificateInfo;
    private UpdateCarInfoV663Activity mActivity;
    /**
     * Replaced as a whole by setData; position i in the adapter maps to index i here, and the
     * footer, when present, comes after the last index.
     */
    private List<stPicItemData> mAllPicConfigList = new ArrayList<>();//所有的图片集合
    /**
     * Stays -1 until openPicSelectDialog stores the tapped row; startUploadRecord, postThePic and
     * postThePdf all read it, so a picked file is always applied to the last row that opened the
     * dialog.
     */
    private int mNowEditPosition = -1;
    /**
     * One dialog instance serves every row, so the activity result has to be routed back through
     * this same instance in onActivityResult.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();
    /**
     * Chooses between the custom camera flow and the general pick dialog in openPicSelectDialog.
     */
    private boolean isCarPic = false;
    /**
     * Kept as 0 or 1 rather than a boolean so getItemCount can add it straight to the list size.
     */
    private int isHaveFootView;


    private static final int NORMAL_VIEW = 0;
    private static final int FOOT_VIEW = 1;

    public UpdateCarInfoV663Adapter(UpdateCarInfoV663Activity mActivity,boolean isHaveFooter,String pageTitle) {
        this.mActivity = mActivity;
        this.isHaveFootView = isHaveFooter ? 1 : 0;
        this.pageTitle = pageTitle;

    }

    /**
     * May be null; every use below checks it first.
     */
    private SpecialPicItemClick mSpecialPicItemClick;
    private String pageTitle;

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list are
     * seen by this adapter; then redraws every row.
     */
    public void setData(List<stPicItemData> allPicConfigList,
                        boolean isCarPic,
                        List<PhotoDetailFeed.CertificateInfo> certificateInfo,
                        SpecialPicItemClick mSpecialPicItemClick) {
        this.mSpecialPicItemClick = mSpecialPicItemClick;
        this.mCertificateInfo = certificateInfo;
        this.isCarPic = isCarPic;

        synchronized (LOCK_POSITION) {
            this.mAllPicConfigList = allPicConfigList;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter uses, not a copy, so callers see upload status changes as
     * they happen.
     */
    public List<stPicItemData> getAllPicList() {
        synchronized (LOCK_POSITION) {
            return mAllPicConfigList;
        }
    }

    //开始比较耗时的记录操作，当前操作不允许修改其他的图，此事有个转菊花，某种程度上也是阻挡了
    public stPicItemData startUploadRecord(String path) {
        // Uses mNowEditPosition, so openPicSelectDialog must have stored a row before this runs;
        // the row is marked as uploading with the new path before any network call starts.
        synchronized (LOCK_POSITION) {
            stPicItemData itemData = mAllPicConfigList.get(mNowEditPosition);
            itemData.startUploadRecord(path);
            this.notifyDataSetChanged();//只发送一次
            return itemData;
        }
    }

    //是否在上传过程中
    public boolean isHaveUpdatingPic() {
        synchronized (LOCK_POSITION) {
            // A linear scan that stops at the first row whose status is Uploading; an empty list
            // returns false.
            for (int nIndex = 0; nIndex < mAllPicConfigList.size(); nIndex++) {
                stPicItemData itemData = mAllPicConfigList.get(nIndex);
                if (itemData.getStatus() == stPicItemData.emUploadStatus.Uploading) {
                    return true;
                }
            }
            return false;
        }
    }

    //更新图片为成功
    public stPicItemData sucessUploadRecord(int position) {
        // Takes an explicit position rather than mNowEditPosition, because the upload callback may
        // arrive after the user has opened the dialog on another row.
        synchronized (LOCK_POSITION) {
            stPicItemData itemData = mAllPicConfigList.get(position);
            itemData.sucessUploadRecord();
            this.notifyDataSetChanged();//只发送一次
            return itemData;
        }
    }

    //更新图片为失败
    public stPicItemData failedUploadRecord(int position, String errorInfo) {
        synchronized (LOCK_POSITION) {
            stPicItemData itemData = mAllPicConfigList.get(position);
            itemData.failedUploadRecord(errorInfo);
            this.notifyDataSetChanged();//只发送一次
            return itemData;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With 5 pictures and a footer, getItemCount returns 6, so position 5 is FOOT_VIEW and
        // positions 0 to 4 are NORMAL_VIEW; without a footer no position is ever FOOT_VIEW.
        int dataItemCount = getItemCount();
        if (1 == isHaveFootView && position == dataItemCount - 1) {
            return FOOT_VIEW;
        } else {
            return NORMAL_VIEW;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewTypes) {
        RecyclerView.ViewHolder holder;
        if (viewTypes == NORMAL_VIEW) {
            // Inflated without a parent, so the root layout params from the item layout are not
            // applied by the inflater.
            View contentView = mActivity.getLayoutInflater().inflate(R.layout.update_car_info_v663_item, null, false);
            holder = new CarBxPicViewHolder(contentView);
        } else {
            View footerView = mActivity.getLayoutInflater().inflate(R.layout.update_car_info_v663_foot, null, false);
            holder = new FootViewHolder(footerView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from the position rather than read from the holder, so
        // the cast below relies on getItemViewType giving the same answer as when the holder was
        // created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NORMAL_VIEW:
                bindNormalView((CarBxPicViewHolder) holder, position);
                break;
            case FOOT_VIEW:
                bindFootView((FootViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    //显示非footer view界面
    private void bindNormalView(CarBxPicViewHolder holder, final int position) {
        stPicItemData itemData;
        synchronized (LOCK_POSITION) {
            // Only the list read is locked; the item itself is then used outside the lock.
            itemData = mAllPicConfigList.get(position);
        }

        //设置界面上描述的内容
        String txt = PostCarBxPicTool.getPicTypeName(itemData.picType);
        holder.picNameTv.setText(txt);

        /*
        该节点需要特殊判断，依据界面来判定，还是依据存储结点是否有数据
       如果没有界面显示，图像至少还要显示一个空的区域，然后允许用户进行首次的拍照上传或是选择上传；
       注意，如果不是，当用户进入该界面，如果正在审核，没有界面时候图像无法点击！！！
         */
        boolean isHaveImaged = itemData.showImageView(mActivity, holder.picImageView, holder.pdfImageView_ll, holder.picImageViewMark,true);
        if (isHaveImaged) {
            //如果本地有界面，则没有顶部的文字；反之，则没有界面
            holder.picInfo_ll.setVisibility(View.GONE);
        } else {
            holder.picInfo_ll.setVisibility(View.VISIBLE);
        }

        // Required and optional items get a different label text and background.
        if (itemData.isMustHaveData) {
            holder.picTypeFlag.setText("必填");
            holder.picTypeFlag.setBackgroundResource(R.drawable.image_flag_red_r);
        } else {
            holder.picTypeFlag.setText("选填");
            holder.picTypeFlag.setBackgroundResource(R.drawable.image_flag_grey_r);
        }

        CommonViewUtils.setTextViewValue(holder.title, txt);
        CommonViewUtils.setTextViewValue(holder.status, itemData.statusTxt);//显示其他信息
        //如果后台给出了错误信息，则无论显示图片与否，取消正常显示
        //是否处于待审核/审核中状态，此时不显示修改按钮
        boolean isWaitReview = false;
        // Status text priority is error info first, then the server status text, then the local
        // upload state; only the last branch uses the local state to choose the text.
        if (StringUtil.isNotEmpty(itemData.getErrorInfo())) {
            //中心返回错误信息
            CommonViewUtils.setTextViewValue(holder.status, itemData.getErrorInfo());
            holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.color_255_92_92));
        } else if(StringUtil.isNotEmpty(itemData.statusTxt)){
            //中心有图片，获取到正常的信息；有文字，则无论如何，直接显示；
            if (itemData.statusTxt.contains("已过期") || itemData.statusTxt.contains("不通过") || itemData.statusTxt.contains("失败")) {
                //审核异常为红色
                holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.color_255_92_92));
            } else if (itemData.statusTxt.contains("审核中") || itemData.statusTxt.contains("待审核")) {
                //审核中为蓝色
                isWaitReview = true;
                holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.publish_light_blue_text));
            } else {
                //其他状态为灰色
                holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a_alpha60));
            }
        } else {
            //中心没有返回信息，取到的数据是空；
            //如果本地进行过拍照之类的操作，按本地上传状态显示
            if (isHaveImaged) {//中心没有返回信息，但是由于本地有界面，该状态就是待操作；
                if (itemData.getStatus() == stPicItemData.emUploadStatus.Failed) {
                    CommonViewUtils.setTextViewValue(holder.status, "上传失败，请重新上传");
                    holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.color_255_92_92));
                } else if (itemData.getStatus() == stPicItemData.emUploadStatus.Sucess) {
                    isWaitReview = true;
                    CommonViewUtils.setTextViewValue(holder.status, "上传成功待审核");
                    holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.publish_light_blue_text));
                }
            } else {
                //没有界面，显示未上传，默认色
                CommonViewUtils.setTextViewValue(holder.status, "未上传");
                holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a_alpha60));
            }
        }

        CommonViewUtils.setTextViewValue(holder.tips, itemData.proposal);//显示其他信息
        //更新时间
        if (StringUtil.isNotEmpty(itemData.updateTime)) {
            CommonViewUtils.setTextViewValue(holder.time,
                    "更新时间 " + DateUtils.formatTimeToChinese(itemData.updateTime));
        } else {
            CommonViewUtils.setTextViewValue(holder.time, null);
        }

        // Edit button rules: hidden while uploading, shown after a failure so the user can retry,
        // and otherwise shown only when something is displayed and review is not pending.
        if (itemData.getStatus() == stPicItemData.emUploadStatus.Uploading) {//记录中
            holder.modPic_ll.setVisibility(View.GONE);
        } else if (itemData.getStatus() == stPicItemData.emUploadStatus.Failed) {//上传失败
            holder.modPic_ll.setVisibility(View.VISIBLE);
        } else if (itemData.getStatus() == stPicItemData.emUploadStatus.Sucess) {//记录成功
            if (!isWaitReview && isHaveImaged) {
                holder.modPic_ll.setVisibility(View.VISIBLE);
            } else {
                holder.modPic_ll.setVisibility(View.GONE);
            }
        } else {//待记录，这里需要判断一下是否有界面
            if (!isWaitReview && isHaveImaged) {
                holder.modPic_ll.setVisibility(View.VISIBLE);
            } else {
                holder.modPic_ll.setVisibility(View.GONE);
            }
        }
        // showImageView has already decided between image and PDF display; this picks the matching
        // status overlay from that visibility.
        if (holder.pdfImageView_ll.getVisibility() == View.GONE){
            holder.pdfImageView_ll.setVisibility(View.GONE);
            setImageViewStatus(holder, itemData.getStatus());
        }else {
            holder.picUploadStatusTv.setVisibility(View.GONE);
            setPdfViewStatus(holder, itemData.getStatus(),itemData.getErrorInfo(),txt);
        }
        // The big button covers the picture area; it is shown only when something is displayed,
        // while its click handler below also covers the case with nothing shown.
        if (isHaveImaged) {
            holder.bigBtn.setVisibility(View.VISIBLE);
        } else {
            holder.bigBtn.setVisibility(View.GONE);
        }


        //绑定所有的点击事件
        l_bindClick(itemData, holder.left_ll, holder.modPic_ll, holder.bigBtn, position, isHaveImaged);
    }

    /**
     * Status overlay for image items: the progress block is visible only while uploading; a
     * failure shows just the retry text, and success or idle hides both.
     */
    private void setImageViewStatus(CarBxPicViewHolder holder, stPicItemData.emUploadStatus status) {
        if (status == stPicItemData.emUploadStatus.Uploading) {
            //记录中
            holder.picUploadStatusTv.setText("正在上传中…");
            holder.picUploadStatusTv.setVisibility(View.VISIBLE);
            holder.picUpload_ll.setVisibility(View.VISIBLE);
        } else if (status == stPicItemData.emUploadStatus.Failed) {
            //上传失败
            holder.picUploadStatusTv.setText("上传失败\n请重新上传");
            holder.picUploadStatusTv.setVisibility(View.VISIBLE);
            holder.picUpload_ll.setVisibility(View.GONE);
        } else if (status == stPicItemData.emUploadStatus.Sucess) {
            //记录成功
            holder.picUploadStatusTv.setText("");
            holder.picUploadStatusTv.setVisibility(View.GONE);
            holder.picUpload_ll.setVisibility(View.GONE);
        } else {
            //待记录
            holder.picUploadStatusTv.setText("");
            holder.picUploadStatusTv.setVisibility(View.GONE);
            holder.picUpload_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Status area for PDF items: upload and success show the icon with dark text, failure shows
     * the error icon with red text, and the idle state shows only the icon.
     */
    private void setPdfViewStatus(CarBxPicViewHolder holder, stPicItemData.emUploadStatus status,String errorInfo,String txt) {
        if (status == stPicItemData.emUploadStatus.Uploading) {
            holder.pdfImageView_icon.setVisibility(View.VISIBLE);
            holder.pdfImageView_error.setVisibility(View.GONE);
            holder.pdfImageView_txt.setText("正在上传中…");
            holder.pdfImageView_txt.setTextColor(ContextCompat.getColor(mActivity,R.color.color_3c3c5a));
            holder.pdfImageView_txt.setVisibility(View.VISIBLE);
        } else if (status == stPicItemData.emUploadStatus.Failed) {
            holder.pdfImageView_icon.setVisibility(View.GONE);
            holder.pdfImageView_error.setVisibility(View.VISIBLE);

            // The upload error text, when present, replaces the default failure message.
            String deultTxt = StringUtil.isEmpty(errorInfo) ?"文件上传失败\n请重新上传": errorInfo;
            holder.pdfImageView_txt.setText(deultTxt);
            holder.pdfImageView_txt.setTextColor(ContextCompat.getColor(mActivity,R.color.red));
            holder.pdfImageView_txt.setVisibility(View.VISIBLE);
        } else if (status == stPicItemData.emUploadStatus.Sucess) {
            holder.pdfImageView_icon.setVisibility(View.VISIBLE);
            holder.pdfImageView_error.setVisibility(View.GONE);
            // The parenthesized marker is removed from the type name before the completed suffix
            // is added, so the shown text is the type name plus that suffix.
            holder.pdfImageView_txt.setText(txt.replace("(如有)","") + " 已完成");
            holder.pdfImageView_txt.setTextColor(ContextCompat.getColor(mActivity,R.color.color_3c3c5a));
            holder.pdfImageView_txt.setVisibility(View.VISIBLE);
        } else {
            holder.pdfImageView_icon.setVisibility(View.VISIBLE);
            holder.pdfImageView_error.setVisibility(View.GONE);
            holder.pdfImageView_txt.setVisibility(View.GONE);
        }

        // The image-style progress block is always hidden for PDF items, even while uploading.
        holder.picUpload_ll.setVisibility(View.GONE);
    }


    //这里主要处理界面点击事件，格式识图标区和图片区来区分；
    //这里如果是图片区域，且没有图片，需要处理掉，直接触发点击事件，走上传频道即可。
    private void l_bindClick(final stPicItemData itemData,
                             View left_ll,
                             View modPic_ll,
                             View bigBtn,
                             final int position,
                             final boolean isHavePic) {
        modPic_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openPicSelectDialog(itemData, position);
            }
        });
        left_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openPicSelectDialog(itemData, position);
            }
        });
        bigBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // isHavePic is fixed at bind time; a tap shows the full-size view when something
                // was displayed and otherwise starts the same pick flow as the edit button.
                if (isHavePic) {
                    itemData.showBigImageAct(mActivity,pageTitle);
                } else {//未上传图片则直接进入拍照上传流程
                    openPicSelectDialog(itemData, position);
                }
            }
        });
    }


    private void openPicSelectDialog(stPicItemData itemData, int position) {
        // For this one type the row is handed to the listener instead of the dialog; with no
        // listener set, it falls through to the normal pick flow.
        if (itemData.picType == PostCarBxPicTool.emBxPicType.SC_JiaoQianXian) {
            if (mSpecialPicItemClick != null) {
                mSpecialPicItemClick.onClick(position);
                return;
            }
        }


        // The uploading check and the setting of the edit position run under one lock, so a row
        // that is still uploading cannot become the edit target.
        synchronized (LOCK_POSITION) {
            if (itemData.getStatus() == stPicItemData.emUploadStatus.Uploading) {
                ToastUtil.show("正在上传中，请稍后修改...");
                return;
            }

            mNowEditPosition = position;
        }
        // The shared dialog is configured again on each open, with the title and the reminder for
        // this picture type.
        mPhotoPickMenuDialog.initTitleView("上传须知", false);
        mPhotoPickMenuDialog.setImageRemindUrl(itemData.picType);
        if (isCarPic) {
            mPhotoPickMenuDialog.initAndShowDialog2CustomCamera(mActivity, stPicItemData.getCameraPhotoIndex(itemData.picType));
        } else {
            // The PDF callback is registered only for types that support PDF; the chosen file goes
            // to postThePdf, not to onActivityResult.
            if (itemData.isSupportPdf()) {
                mPhotoPickMenuDialog.initSupportPdf(new PhotoPickMenuDialog.PicPickPdfCb() {
                    @Override
                    public void onPdf(String pdfPath) {
                        postThePdf(pdfPath);
                    }
                });
            }
            mPhotoPickMenuDialog.initAndShowDialog(mActivity, "from_system_camera");
        }
    }

    //显示带footer view界面
    private void bindFootView(FootViewHolder holder, int position) {
        // A null or empty certificate list hides the whole info block; otherwise the list view
        // gets a new adapter on each bind.
        if (mCertificateInfo != null && mCertificateInfo.size() > 0) {
            holder.infoView.setVisibility(View.VISIBLE);
            holder.infoListView.setAdapter(new UpdateMaterialAdapter(
                    mActivity,
                    mCertificateInfo));
            // Only the first certificate entry decides whether the process link is shown; it
            // appears when either its URL or its native properties are non-empty.
            final String goUrl = mCertificateInfo.get(0).processUrl;
            final String nativeP = mCertificateInfo.get(0).nativeProperties;
            if (!StringUtil.isEmpty(goUrl) || !StringUtil.isEmpty(nativeP)) {
                holder.process_ll.setVisibility(View.VISIBLE);
                holder.process_ll.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        OpenAutoLinkTool.doOpenNativeAct(mActivity, goUrl, nativeP);
                    }
                });
            } else {
                holder.process_ll.setVisibility(View.GONE);
            }
        } else {
            holder.infoView.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // Read under the lock because the list reference can be swapped by setData.
        synchronized (LOCK_POSITION) {
            return mAllPicConfigList.size() + isHaveFootView;
        }
    }


    private AutoHttpService autoHttpService;
    private String carNo;
    private String carCityCode;

    /**
     * Must be called from the activity's result handler; it stores the service, car number and
     * city code that postThePic later uses for the upload, then lets the shared dialog turn the
     * result into a file path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, AutoHttpService autoHttpService,
                                 String carNo,
                                 String carCityCode) {
        this.autoHttpService = autoHttpService;
        this.carNo = carNo;
        this.carCityCode = carCityCode;

        mPhotoPickMenuDialog.onActivityResult(mActivity, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String realFile) {
                postThePic(realFile);
            }
        }, requestCode, resultCode, data);
    }


    /**
     * Runs the whole upload for the current edit row: mark as uploading, notify the listener, send
     * the file, then mark as succeeded or failed and notify again.
     */
    private void postThePic(String picPath) {
        MyLog.d("Pic-Selecet", "pic, picPath = " + picPath);
        // A null or empty path returns before any state changes.
        if (!StringUtil.isNotEmpty(picPath)) {
            return;
        }
        int position;

        // The position is copied before the request starts, so the callbacks update the row that
        // started the upload even if another row is opened meanwhile.
        synchronized (LOCK_POSITION) {
            position = mNowEditPosition;
        }

        //更新本地界面，先记录上传状态
        stPicItemData itemData = startUploadRecord(picPath);
        if (mSpecialPicItemClick != null) {
            mSpecialPicItemClick.shareNewImage(itemData.picType, itemData.getPicPathWithStatus());
        }
        final int pos = position;

        PostCarBxPicTool.updateBxImage(autoHttpService, carNo, carCityCode, itemData.picType, picPath, new PostCarBxPicTool.PostCarBaoXianPicCB() {
            @Override
            public void onSucess() {
                // After a success the listener gets the item's path with its new status.
                stPicItemData itemData = sucessUploadRecord(pos);
                if (mSpecialPicItemClick != null) {
                    mSpecialPicItemClick.shareNewImage(itemData.picType, itemData.getPicPathWithStatus());
                }
                //如果是真实数据，清除掉错误的显示，避免重复
                if (StringUtil.isNotEmpty(itemData.statusTxt)) {
                    itemData.clearForNewPic();
                }

            }
            @Override
            public void onError() {
                // A network failure passes null error info, so PDF rows fall back to the default
                // failure message.
                stPicItemData itemData = failedUploadRecord(pos, null);
                if (mSpecialPicItemClick != null) {
                    mSpecialPicItemClick.shareNewImage(itemData.picType, itemData.getPicPathWithStatus());
                }
            }
        });
    }

    /**
     * An empty path does nothing; a file that passes the size check goes through the normal
     * postThePic upload, and any other file is marked as failed without a request.
     */
    private void postThePdf(String pdfPath) {
        if (StringUtil.isNotEmpty(pdfPath)) {
            //首先获取当前edit pos；
            int currentEditPos;
            synchronized (LOCK_POSITION) {
                currentEditPos = mNowEditPosition;
            }

            //检查当前文件的大小，如果不大于2M,则上传
            if (AutoFileUtils.checkFileSizeOK(pdfPath, 2 * 1024 * 1024)) {
                postThePic(pdfPath);
            } else {//如果大于2M，这里直接告知操作员失败原因即可，然后该位置上传失败
                // The row is first marked as uploading and then at once as failed with the size
                // message, so it ends in the Failed state with that text, and the listener is told
                // about both steps.
                stPicItemData itemData = startUploadRecord(pdfPath);
                if (mSpecialPicItemClick != null) {
                    mSpecialPicItemClick.shareNewImage(itemData.picType, itemData.getPicPathWithStatus());
                }
                //更新失败
                itemData = failedUploadRecord(currentEditPos, "文件不能超过2M!");
                if (mSpecialPicItemClick != null) {
                    mSpecialPicItemClick.shareNewImage(itemData.picType, itemData.getPicPathWithStatus());
                }
            }
        }
    }

    /**
     * 底部View
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        //票据处理
        @BindView(R.id.infoView)
        View infoView;
        @BindView(R.id.infoListView)
        FillHeight_ListView infoListView;
        @BindView(R.id.process_ll)
        View process_ll;

        /**
         * Fills the annotated fields from the footer layout as soon as the holder is created.
         */
        FootViewHolder(View footerView) {
            super(footerView);
            ButterKnife.bind(this, footerView);
        }

    }

    /**
     * 正常View
     */
    class CarBxPicViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.left_ll)
        View left_ll;
        @BindView(R.id.picImageViewMark)
        View picImageViewMark;
        @BindView(R.id.picImageView)
        ImageView picImageView;
        @BindView(R.id.pdfImageView_ll)
        View pdfImageView_ll;
        @BindView(R.id.pdfImageView_icon)
        View pdfImageView_icon;
        @BindView(R.id.pdfImageView_error)
        View pdfImageView_error;
        @BindView(R.id.pdfImageView_txt)
        TextView pdfImageView_txt;
        @BindView(R.id.picTypeFlag)
        TextView picTypeFlag;
        @BindView(R.id.picInfo_ll)
        View picInfo_ll;
        @BindView(R.id.picNameTv)
        TextView picNameTv;
        @BindView(R.id.modPic_ll)
        View modPic_ll;
        @BindView(R.id.bigBtn)
        View bigBtn;
        @BindView(R.id.picUpload_ll)
        View picUpload_ll;
        @BindView(R.id.picUploadStatusTv)
        TextView picUploadStatusTv;
        @BindView(butterknife.R.id.title)
        TextView title;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.tips)
        TextView tips;
        @BindView(butterknife.R.id.time)
        TextView time;

        /**
         * Fills all annotated row fields at creation, so onBindViewHolder can use them without
         * further lookups.
         */
        CarBxPicViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }

    }

    /**
     * 特殊事件回调
     */
    public interface SpecialPicItemClick {
        /**
         * Called instead of opening the pick dialog when a row of the special picture type is
         * tapped.
         */
        void onClick(int position);//目前就是交强险单击

        /**
         * Called with the item's type and its path with status each time a row starts uploading,
         * succeeds or fails.
         */
        void shareNewImage(PostCarBxPicTool.emBxPicType picType, String path);
    }
}
