/*
 * Shows a list of picture slots in a RecyclerView and drives picking and uploading a file for the
 * slot the user taps. Each slot is an stPicItemData: onBindViewHolder draws its sample image,
 * required flag and upload state, and bindView attaches the click handlers. A tap records the slot
 * in mNowEditPosition and opens PhotoPickMenuDialog. The host must then forward its result through
 * onActivityResult, after which postThePic marks the slot uploading and posts it through
 * PostCarBxPicTool, whose callbacks mark it succeeded or failed. The list and mNowEditPosition are
 * read and written under LOCK_POSITION.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.app.Activity;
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
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_pick.PhotoPickMenuDialog;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.utils.AutoFileUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.List;

public class PublishCarBxPicAdapter extends RecyclerView.Adapter<PublishCarBxPicAdapter.PublishCarBxPicViewHolder> {
    private Activity mActivity;
    /**
     * setData replaces this reference with the caller's list without copying, so the caller and
     * the adapter share the same stPicItemData objects.
     */
    private List<stPicItemData>                mAllPicConfigList = new ArrayList<>();

    /**
     * One dialog serves every slot, so the picker result handled in onActivityResult always goes
     * through this same instance.
     */
    private PhotoPickMenuDialog mPhotoPickMenuDialog = new PhotoPickMenuDialog();

    public PublishCarBxPicAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Optional. When it is null, SC_JiaoQianXian slots use the normal picker and upload state
     * changes are not shared.
     */
    private SpecialPicItemClick mSpecialPicItemClick;

    /**
     * Chooses between the custom camera path and the general picker in openPicSelectDialog.
     */
    private boolean isCarPic = false;

    /**
     * Only the list swap is locked; the listener and flag are plain field writes.
     * notifyDataSetChanged redraws all rows, since any item may differ.
     */
    public void setData(List<stPicItemData> allPicConfigList, boolean isCarPic,
                        SpecialPicItemClick specialPicItemClick) {
        mSpecialPicItemClick = specialPicItemClick;
        this.isCarPic        = isCarPic;
        synchronized (LOCK_POSITION) {
            mAllPicConfigList = allPicConfigList;
        }
        notifyDataSetChanged();
    }

    public List<stPicItemData> getAllPicList() {
        synchronized (LOCK_POSITION) {
            return mAllPicConfigList;
        }
    }


    /**
     * Works on mNowEditPosition, so openPicSelectDialog must have set a valid index first; with
     * the initial -1 the list lookup throws.
     */
    public stPicItemData startUploadRecord(String picPath) {

        synchronized (LOCK_POSITION) {
            stPicItemData data = mAllPicConfigList.get(mNowEditPosition);
            data.startUploadRecord(picPath);
            notifyDataSetChanged();

            return data;
        }
    }

    /**
     * Linear scan under the lock that returns true at the first Uploading slot and false for an
     * empty list.
     */
    public boolean isHaveUpdatingPic() {

        synchronized (LOCK_POSITION) {

            for (int i=0;i<mAllPicConfigList.size();i++) {

                if (mAllPicConfigList.get(i).getStatus() == stPicItemData.emUploadStatus.Uploading)
                    return true;
            }
        }

        return false;
    }


    /**
     * Takes an explicit position rather than mNowEditPosition because the upload finishes later,
     * when the user may already have opened another slot.
     */
    public stPicItemData sucessUploadRecord(int position) {
        synchronized (LOCK_POSITION) {
            stPicItemData data = mAllPicConfigList.get(position);
            data.sucessUploadRecord();
            notifyDataSetChanged();
            return data;
        }
    }

    /**
     * postThePic passes null for errInfo and postThePdf passes its size message.
     */
    public stPicItemData failedUploadRecord(int position,String errInfo) {

        synchronized (LOCK_POSITION) {
            stPicItemData data = mAllPicConfigList.get(position);
            data.failedUploadRecord(errInfo);
            notifyDataSetChanged();

            return data;
        }
    }

    @Override
    public PublishCarBxPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without a parent, so layout params declared on the item's root element are not
        // applied.
        View convertView = mActivity.getLayoutInflater().inflate(R.layout.publish_car_bx_pic_item, null, false);
        return new PublishCarBxPicViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(PublishCarBxPicViewHolder holder, int position) {

        stPicItemData itemData = null;

        // Only the list lookup is locked; the rest of the binding works on the item reference
        // outside the lock.
        synchronized (LOCK_POSITION) {
            itemData  = mAllPicConfigList.get(position);
        }

        holder.demoImageView.setImageResource(itemData.picDefResID);

        // showImageView receives both the picture view and the PDF block. Its return value later
        // tells the big button whether to preview the file or open the picker.
        boolean haveImage = itemData.showImageView(mActivity, holder.picImageView,holder.pdfImageView_ll,
                                            holder.picImageViewMark,true);

        String picTypeName = PostCarBxPicTool.getPicTypeName(itemData.picType);

        // Tags the slot as required ("必填", red background) or optional ("选填", grey background).
        if (itemData.isMustHaveData) {
            holder.picTypeFlag.setText("必填");
            holder.picTypeFlag.setBackgroundResource(R.drawable.image_flag_red_r);
        } else {
            holder.picTypeFlag.setText("选填");
            holder.picTypeFlag.setBackgroundResource(R.drawable.image_flag_grey_r);
        }

        // The visibility that showImageView left on the PDF block selects the renderer. When the
        // block is hidden, the image status texts are used. Otherwise the image texts are hidden
        // and the block's own icon and text show the state.
        if(holder.pdfImageView_ll.getVisibility() == View.GONE) {

            holder.pdfImageView_ll.setVisibility(View.GONE);
            setImageViewStatus(holder, itemData.getStatus(), picTypeName);

        } else {

            holder.picUploadStatusTv.setVisibility(View.GONE);
            holder.picOk.setVisibility(View.GONE);
            setPdfViewStatus(holder, itemData.getStatus(), picTypeName,itemData.getErrorInfo());
        }

        // The name line shows only for an untouched slot; any upload state replaces it with the
        // status views.
        if (itemData.getStatus() == stPicItemData.emUploadStatus.NONE) {
            holder.picNameTv.setText(picTypeName);
            holder.picInfo_ll.setVisibility(View.VISIBLE);
        } else {
            holder.picInfo_ll.setVisibility(View.GONE);
        }

        // bigBtn appears only for PDF items.
        if (itemData.isPdf()) {
            holder.bigBtn.setVisibility(View.VISIBLE);
        } else {
            holder.bigBtn.setVisibility(View.GONE);
        }

        bindView(itemData, holder.demoImageView,holder.right_ll,
                    holder.bigBtn,position,haveImage);
    }

    /**
     * Maps each status to picUploadStatusTv or picOk. For Sucess, a type name such as "A(如有)"
     * becomes "A 已完成", dropping the "(如有)" marker.
     */
    private void setImageViewStatus(PublishCarBxPicViewHolder holder,stPicItemData.emUploadStatus status,
                                    String picTypeName) {

        if (status == stPicItemData.emUploadStatus.Uploading) {

            holder.picUploadStatusTv.setText("正在上传中…");
            holder.picUploadStatusTv.setVisibility(View.VISIBLE);
            holder.picOk.setVisibility(View.GONE);

        } else if (status == stPicItemData.emUploadStatus.Failed) {

            holder.picUploadStatusTv.setText("上传失败\n请重新上传");
            holder.picUploadStatusTv.setVisibility(View.VISIBLE);
            holder.picOk.setVisibility(View.GONE);

        } else if (status == stPicItemData.emUploadStatus.Sucess) {

            holder.picUploadStatusTv.setText("");
            holder.picUploadStatusTv.setVisibility(View.GONE);
            holder.picOk.setText(picTypeName.replace("(如有)","") + " 已完成");
            holder.picOk.setVisibility(View.VISIBLE);
        } else {

            holder.picUploadStatusTv.setText("");
            holder.picUploadStatusTv.setVisibility(View.GONE);
            holder.picOk.setVisibility(View.GONE);
        }
    }

    /**
     * Same status mapping for the PDF block: Failed shows the error icon and red text, and every
     * other status shows the normal icon with dark text or no text.
     */
    private void setPdfViewStatus(PublishCarBxPicViewHolder holder,stPicItemData.emUploadStatus status,
                                String picTypeName,String errorInfo) {

        if (status == stPicItemData.emUploadStatus.Uploading) {

            holder.pdfImageView_icon.setVisibility(View.VISIBLE);
            holder.pdfImageView_error.setVisibility(View.GONE);
            holder.pdfImageView_txt.setText("正在上传中…");
            holder.pdfImageView_txt.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a));

        } else if (status == stPicItemData.emUploadStatus.Failed) {

            holder.pdfImageView_icon.setVisibility(View.GONE);
            holder.pdfImageView_error.setVisibility(View.VISIBLE);
            // 错误信息默认值
            if (StringUtil.isEmpty(errorInfo)) {
                errorInfo = "文件上传失败\n请重新上传";
            }
            holder.pdfImageView_txt.setText(errorInfo);
            holder.pdfImageView_txt.setTextColor(ContextCompat.getColor(mActivity,R.color.red));

        } else if (status == stPicItemData.emUploadStatus.Sucess) {

            holder.pdfImageView_icon.setVisibility(View.VISIBLE);
            holder.pdfImageView_error.setVisibility(View.GONE);
            holder.pdfImageView_txt.setText(picTypeName.replace("(如有)","") + " 已完成");
            holder.pdfImageView_txt.setTextColor(ContextCompat.getColor(mActivity,R.color.color_3c3c5a));
        } else {

            holder.pdfImageView_icon.setVisibility(View.VISIBLE);
            holder.pdfImageView_error.setVisibility(View.GONE);
            holder.pdfImageView_txt.setText("");
        }
    }

    /**
     * Listeners are reattached on every bind so they capture the current item, position and
     * isHavePic.
     */
    private void bindView(final stPicItemData itemData, ImageView demoImageView,
                          View rightLayout, View bigBtn, final int position,final boolean isHavePic) {

        rightLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                openPicSelectDialog(itemData,position);
            }
        });

        demoImageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                ArrayList<String> imageList = new ArrayList<>();
                // Builds a one-element list holding the slot's sample resource id behind the
                // "Andr_ResID#" prefix, which is shown starting at index 0.
                imageList.add("Andr_ResID#" + itemData.picDefResID);
                AtImageShowActivity.startThisAct(mActivity, imageList, 0, true);
            }
        });

        bigBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // isHavePic is fixed at bind time. A newly picked file changes this branch only
                // after the row is rebound, which the upload state setters trigger through
                // notifyDataSetChanged.
                if (isHavePic) {
                    itemData.showBigImageAct(mActivity, "");
                } else {
                    openPicSelectDialog(itemData,position);
                }
            }
        });
    }

    private void openPicSelectDialog(stPicItemData itemData,int position) {

        //特殊交强险单独处理
        if (itemData.picType == PostCarBxPicTool.emBxPicType.SC_JiaoQianXian) {

            // Without a listener, the special slot falls through to the normal picker below.
            if (mSpecialPicItemClick != null) {
                mSpecialPicItemClick.onClick(position);
                return;
            }
        }

        synchronized (LOCK_POSITION) {

            // Checking the status and setting mNowEditPosition in one locked block stops a new
            // pick from starting on a slot that is still uploading.
            if (itemData.getStatus() == stPicItemData.emUploadStatus.Uploading) {

                ToastUtil.show("正在上传中，请稍后修改...");
                return;
            }
            mNowEditPosition = position;
        }

        mPhotoPickMenuDialog.initTitleView("上传须知",false);
        mPhotoPickMenuDialog.setImageRemindUrl(itemData.picType);

        // Car pictures go to the custom camera with an index derived from the picture type. Other
        // slots use the general picker, with a PDF choice added only when the item supports it.
        if (isCarPic) {
            mPhotoPickMenuDialog.initAiCamera();

            mPhotoPickMenuDialog.initAndShowDialog2CustomCamera(mActivity,
                    stPicItemData.getCameraPhotoIndex(itemData.picType));
        } else {

            if (itemData.isSupportPdf()) {
                mPhotoPickMenuDialog.initSupportPdf(new PhotoPickMenuDialog.PicPickPdfCb() {
                    @Override
                    public void onPdf(String pdfPath) {
                        // A chosen PDF comes back through this callback and goes to postThePdf,
                        // which applies the size check before posting.
                        postThePdf(pdfPath);
                    }
                });
            }
            mPhotoPickMenuDialog.initAndShowDialog(mActivity, "from_system_camera");
        }

    }


    @Override
    public int getItemCount() {
        synchronized (LOCK_POSITION) {
            return mAllPicConfigList.size();
        }
    }

    private AutoHttpService autoHttpService;
    private String          carNo;
    private String          carCityCode;

    /**
     * A String used only as the monitor for the list and mNowEditPosition. A position of -1 means
     * no slot has been opened yet.
     */
    private final String LOCK_POSITION = "mNowEditPosition";
    private int          mNowEditPosition = -1;

    public void onActivityResult(int requestCode, int resultCode, Intent data,
                                 AutoHttpService httpService,
                                 String plateNum, String cityCode) {

        // The service, plate number and city code are stored here because postThePic needs them
        // and only this method sets them, so an upload can start only after the host forwards a
        // result.
        autoHttpService = httpService;
        carNo           = plateNum;
        carCityCode     = cityCode;

        mPhotoPickMenuDialog.onActivityResult(mActivity, new PhotoPickMenuDialog.MenuOnClickCB() {
            @Override
            public void menuOnClick(String picPath) {
                postThePic(picPath);
            }
        }, requestCode, resultCode,data);
    }

    private void postThePic(String picPath) {

        MyLog.d("Pic-Selecet", "pic, picPath = " + picPath);
        if (StringUtil.isNotEmpty(picPath)) {

            // The target slot is copied into pos before the network call, so success and error
            // update the slot that was picked even if mNowEditPosition changes meanwhile.
            int pos;
            synchronized (LOCK_POSITION) {
                pos = mNowEditPosition;
            }

            // Marks the slot Uploading and redraws before posting. The listener first receives the
            // uploading state and later the final one.
            final stPicItemData item = startUploadRecord(picPath);

            if (mSpecialPicItemClick != null) {
                mSpecialPicItemClick.shareNewImage(item.picType, item.getPicPathWithStatus());
            }

            PostCarBxPicTool.postBxImage(autoHttpService, carNo,carCityCode,
                    item.picType, picPath,
                    new PostCarBxPicTool.PostCarBaoXianPicCB() {
                        @Override
                        public void onSucess() {

                            final stPicItemData itemData = sucessUploadRecord(pos);

                            MyLog.d("Pic-Selecet", "pic, onSucess  item : " + itemData.log());
                            if (mSpecialPicItemClick != null) {
                                mSpecialPicItemClick.shareNewImage(itemData.picType, itemData.getPicPathWithStatus());
                            }
                        }

                                       @Override
                                       public void onError() {

                                           final stPicItemData itemData = failedUploadRecord(pos, null);

                                           MyLog.d("Pic-Selecet", "pic, onError   item = " + itemData.log());

                                           if (mSpecialPicItemClick != null) {
                                               mSpecialPicItemClick.shareNewImage(itemData.picType,itemData.getPicPathWithStatus());
                                           }
                                       }
            });
        }
    }

    /*
     * 提交上传文件信息
     */
    private void postThePdf(String pdfPath) {

        // An empty path does nothing.
        if (StringUtil.isNotEmpty(pdfPath)) {

            int pos;
            synchronized (LOCK_POSITION) {
                pos = mNowEditPosition;
            }

            // 判断文件大小,不能超多2M
            if(AutoFileUtils.checkFileSizeOK(pdfPath, 2 * 1024 * 1024)) {

                // When the size check passes, the PDF follows the same upload path as a picture.
                postThePic(pdfPath);
            } else {

                // Otherwise the slot still passes through Uploading so the listener sees the file.
                // It is then marked Failed at pos with the 2M message (2 * 1024 * 1024 = 2097152
                // bytes).
                stPicItemData item = startUploadRecord(pdfPath);
                if (mSpecialPicItemClick != null) {
                    mSpecialPicItemClick.shareNewImage(item.picType, item.getPicPathWithStatus());
                }

                stPicItemData itemData = failedUploadRecord(pos, "文件不能超过2M!");
                if (mSpecialPicItemClick != null) {
                    mSpecialPicItemClick.shareNewImage(itemData.picType,itemData.getPicPathWithStatus());
                }
            }

        }
    }

    /**
     * onClick replaces the picker for SC_JiaoQianXian slots. shareNewImage receives the type and
     * getPicPathWithStatus after each upload state change made by postThePic or postThePdf.
     */
    public interface SpecialPicItemClick {
        void onClick(int position);
        void shareNewImage(PostCarBxPicTool.emBxPicType picType, String picPath);
    }

    /**
     * Fields stay non-private because the binding class assigns them directly when
     * ButterKnife.bind runs in the constructor.
     */
    class PublishCarBxPicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.demoImageView)
        ImageView demoImageView;

        @BindView(R.id.right_ll)
        View right_ll;

        @BindView(R.id.picImageView)
        ImageView picImageView;

        @BindView(R.id.pdfImageView_ll)
        View      pdfImageView_ll;

        @BindView(R.id.pdfImageView_icon)
        View      pdfImageView_icon;

        @BindView(R.id.pdfImageView_error)
        View      pdfImageView_error;

        @BindView(R.id.pdfImageView_txt)
        TextView  pdfImageView_txt;

        @BindView(R.id.picImageViewMark)
        View picImageViewMark;

        @BindView(R.id.picInfo_ll)
        View picInfo_ll;

        @BindView(R.id.picNameTv)
        TextView picNameTv;
        @BindView(R.id.picUploadStatusTv)
        TextView picUploadStatusTv;

        @BindView(R.id.picOk)
        TextView picOk;

        @BindView(R.id.picTypeFlag)
        TextView picTypeFlag;
        @BindView(R.id.bigBtn)
        View bigBtn;

        PublishCarBxPicViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
