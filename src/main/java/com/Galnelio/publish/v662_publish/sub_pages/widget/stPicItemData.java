/*
 * Holds one photo slot of a vehicle posting: its type, placeholder drawable, whether it is
 * required, and the stored picture path. Upload state is kept in two places: the status field, and
 * a marker prefix on the path. The constructor rebuilds state from that prefix, and the start,
 * success and failed calls rewrite it. Display and viewer methods strip the markers before showing
 * the image, opening a PDF reader or falling back to the placeholder. The static create factory
 * picks the placeholder and required flag for each type.
 */
package com.Galnelio.publish.v662_publish.sub_pages.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.image_show.AtImageShowActivity;
import com.Galnelio.main_v60.app_setting.PdfReaderActivity;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;

public class stPicItemData {

    /**
     * Marker prefixes stored in front of the path. They go through String.replaceAll as regular
     * expressions, but contain no regex metacharacters, so they match literally.
     */
    private final String STATUS_UPLOADING = "#__UPLOADING__#";
    private final String STATUS_SUCESS = "#__SUCESS__#";
    private final String STATUS_FAILED = "#__FAILED__#";

    public PostCarBxPicTool.emBxPicType picType;            //图片类型
    /**
     * Holds a URL or local path, normally preceded by at most one status marker, e.g.
     * "#__FAILED__#/sdcard/a.jpg".
     */
    private String picUrl_FilePath = "";
    private emUploadStatus status = emUploadStatus.NONE;
    private String errorInfo;
    public boolean isMustHaveData;              //是否必须要有的图片
    public int picDefResID;
    public String statusTxt;
    public String proposal;
    public String updateTime;

    private boolean isSupportPdf = false;


    /**
     * Decodes the state from the stored path. A path starting with "http" counts as already
     * uploaded; a marker prefix gives its state, e.g. "#__UPLOADING__#/sdcard/a.jpg" gives
     * Uploading; anything else, and empty or null, gives NONE.
     */
    public stPicItemData(PostCarBxPicTool.emBxPicType in_picType, int in_picDefResID, String in_picUrl_FilePath, boolean in_isMustHaveData){
        picType = in_picType;
        picDefResID = in_picDefResID;
        picUrl_FilePath = in_picUrl_FilePath;
        isMustHaveData = in_isMustHaveData;

        if (StringUtil.isNotEmpty(in_picUrl_FilePath)){
            if (picUrl_FilePath.startsWith("http")){
                status = emUploadStatus.Sucess;
            }else if (picUrl_FilePath.startsWith(STATUS_UPLOADING)){
                status = emUploadStatus.Uploading;
            }else if (picUrl_FilePath.startsWith(STATUS_SUCESS)){
                status = emUploadStatus.Sucess;
            }else if (picUrl_FilePath.startsWith(STATUS_FAILED)){
                status = emUploadStatus.Failed;
            }else{
                status = emUploadStatus.NONE;
            }
        }else{
            status = emUploadStatus.NONE;
        }
    }

    public stPicItemData setSupportPdf(){
        isSupportPdf = true;
        return this;
    }

    public boolean isSupportPdf(){
        return isSupportPdf;
    }

    /**
     * Marks the slot as uploading with the new local path and clears any earlier error.
     */
    public void startUploadRecord(String in_picUrl_FilePath){
        status = emUploadStatus.Uploading;
        picUrl_FilePath = STATUS_UPLOADING + in_picUrl_FilePath;
        errorInfo = "";
    }

    /**
     * Strips the uploading and failed markers and adds the success one. If nothing is left, status
     * and errorInfo stay as they were.
     */
    public void sucessUploadRecord(){
        if (StringUtil.isNotEmpty(picUrl_FilePath)) {
            picUrl_FilePath = picUrl_FilePath.replaceAll(STATUS_UPLOADING, "");
            picUrl_FilePath = picUrl_FilePath.replaceAll(STATUS_FAILED, "");
            if (StringUtil.isNotEmpty(picUrl_FilePath)) {
                picUrl_FilePath = STATUS_SUCESS + picUrl_FilePath;
                status = emUploadStatus.Sucess;
                errorInfo = "";
            }
        }
    }

    /**
     * Mirrors sucessUploadRecord: strips the uploading and success markers, adds the failed one
     * and keeps the error text; a path left empty changes nothing.
     */
    public void failedUploadRecord(String in_errorInfo){

        if (StringUtil.isNotEmpty(picUrl_FilePath)) {
            picUrl_FilePath = picUrl_FilePath.replaceAll(STATUS_UPLOADING, "");
            picUrl_FilePath = picUrl_FilePath.replaceAll(STATUS_SUCESS, "");
            if (StringUtil.isNotEmpty(picUrl_FilePath)) {
                picUrl_FilePath = STATUS_FAILED + picUrl_FilePath;
                status = emUploadStatus.Failed;
                errorInfo = in_errorInfo;
            }
        }
    }

    /**
     * Returns "" for a slot still uploading. Any other path is returned unchanged, including a
     * success or failed marker prefix.
     */
    public String cleanPicPathStatus(){
        String ret_pic = picUrl_FilePath;
        if (StringUtil.isNotEmpty(picUrl_FilePath) && picUrl_FilePath.startsWith(STATUS_UPLOADING)){
            ret_pic = "";
        }
        return ret_pic;
    }

    public emUploadStatus getStatus(){
        return status;
    }

    public String getErrorInfo(){
        return errorInfo;
    }

    public String getPicPathWithStatus(){
        return picUrl_FilePath;
    }

    /**
     * Returns true if a picture or PDF placeholder was shown. PDFs show showPdf and hide the image
     * and shadow; images are loaded through GlideUtils with the shadow shown. With no usable path,
     * isGoneNo decides whether all three views are hidden or left as they are.
     */
    public boolean showImageView(Context mContext, ImageView showImage, View showPdf, View shadowItem, boolean isGoneNo){
        boolean isShow = false;
        boolean setGone = false;
        if (StringUtil.isNotEmpty(picUrl_FilePath)){
            String org_url = picUrl_FilePath.replaceAll(STATUS_UPLOADING, "");
            org_url = org_url.replaceAll(STATUS_SUCESS, "");
            org_url = org_url.replaceAll(STATUS_FAILED, "");
            if (StringUtil.isNotEmpty(org_url)){
                if (isPdf(org_url)){
                    showPdf.setVisibility(View.VISIBLE);
                    showImage.setVisibility(View.GONE);
                    if (shadowItem != null){
                        shadowItem.setVisibility(View.GONE);
                    }
                }else{
                    showImage.setVisibility(View.VISIBLE);
                    if (showPdf != null){
                        showPdf.setVisibility(View.GONE);
                    }
                    GlideUtils.loadImgWithFileType(mContext, showImage, org_url);
                    if (shadowItem != null){
                        shadowItem.setVisibility(View.VISIBLE);
                    }
                }
                isShow = true;
            }else{
                setGone = isGoneNo;
            }
        }else{
            setGone = isGoneNo;
        }

        if (setGone){
            showImage.setVisibility(View.GONE);
            if (showPdf != null){
                showPdf.setVisibility(View.GONE);
            }
            if (shadowItem != null){
                shadowItem.setVisibility(View.GONE);
            }
        }

        return isShow;
    }

    /**
     * Same check as the private overload, but on the path with its markers removed; false when the
     * path is empty.
     */
    public boolean isPdf(){
        boolean ret = false;
        if (StringUtil.isNotEmpty(picUrl_FilePath)) {
            String org_url = picUrl_FilePath.replaceAll(STATUS_UPLOADING, "");
            org_url = org_url.replaceAll(STATUS_SUCESS, "");
            org_url = org_url.replaceAll(STATUS_FAILED, "");
            if (StringUtil.isNotEmpty(org_url)) {
                if (isPdf(org_url)){
                    ret = true;
                }
            }
        }
        return ret;
    }
    /**
     * True whenever ".pdf" occurs anywhere in the string, e.g. "doc.pdf?sig=1" counts.
     */
    private boolean isPdf(String url){
        boolean isPdf = false;
        if (url.endsWith(".pdf") || url.contains(".pdf")){
            isPdf = true;
        }
        return isPdf;
    }

    /**
     * Opens the PDF reader or a single-image viewer at index 0 for the marker-free path.
     */
    public void showBigImageAct(Activity mContext,String pageTitle){
        boolean reOpenUrl = false;

        if (StringUtil.isNotEmpty(picUrl_FilePath)) {
            String org_url = picUrl_FilePath.replaceAll(STATUS_UPLOADING, "");
            org_url = org_url.replaceAll(STATUS_SUCESS, "");
            org_url = org_url.replaceAll(STATUS_FAILED, "");
            if (StringUtil.isNotEmpty(org_url)){
                if (isPdf(org_url)){
                    PdfReaderActivity.startThisAct(mContext, pageTitle, org_url);
                }else{
                    ArrayList<String> mBigImages = new ArrayList<>();
                    mBigImages.add(org_url);
                    AtImageShowActivity.startThisAct(mContext, mBigImages, 0, true);
                }
                reOpenUrl = true;
            }
        }

        // Reached only when the stored path is empty or only markers. The viewer is then opened
        // with "Andr_ResID#" plus the placeholder resource id instead of a path.
        if (!reOpenUrl){
            if (picUrl_FilePath != null && isPdf(picUrl_FilePath)){
                PdfReaderActivity.startThisAct(mContext, pageTitle, picUrl_FilePath);
            }else{
                ArrayList<String> mBigImages = new ArrayList<>();
                mBigImages.add("Andr_ResID#" + picDefResID);
                AtImageShowActivity.startThisAct(mContext, mBigImages, 0, true);
            }
        }
    }

    public enum emUploadStatus{
        NONE,
        Uploading,
        Sucess,
        Failed
    }

    public String log(){
        return "picType = " + picType + "; isMust = " + isMustHaveData + "; pic = " + picUrl_FilePath + "; status = " + status + "; this = " + this.toString();
    }

    /**
     * Returns null for any type not listed. The SC_ document slots, JiaoQianXian, ShangYeXian and
     * car_zhengCeMian are required. The "2" variants and the other car views are optional. Car
     * views get their placeholder from PostCarBxPicTool.getCarImageBackground.
     */
    public static stPicItemData create(PostCarBxPicTool.emBxPicType picType, String in_picUrl_FilePath){
        stPicItemData ret_data = null;
        switch (picType){
            case SC_XingShiZheng:
                ret_data = new stPicItemData(picType, R.drawable.xing_shi_zheng_demo, in_picUrl_FilePath, true);
                break;
            case SC_NianJian:
                ret_data = new stPicItemData(picType, R.drawable.nian_jian_demo, in_picUrl_FilePath, true);
                break;
            case SC_JiaoQianXian:
                ret_data = new stPicItemData(picType, R.drawable.jiao_qiang_xian_demo, in_picUrl_FilePath, true);
                break;
            case JiaoQianXian2:
                ret_data = new stPicItemData(picType, R.drawable.jiao_qiang_xian_demo, in_picUrl_FilePath, false);
                break;
            case JiaoQianXian:
                ret_data = new stPicItemData(picType, R.drawable.jiao_qiang_xian_demo, in_picUrl_FilePath, true);
                break;
            case ShangYeXian:
                ret_data = new stPicItemData(picType, R.drawable.shang_ye_xian_demo, in_picUrl_FilePath, true);
                break;
            case ShangYeXian2:
                ret_data = new stPicItemData(picType, R.drawable.shang_ye_xian_demo, in_picUrl_FilePath, false);
                break;
            case car_zhengCeMian:
                ret_data = new stPicItemData(picType, PostCarBxPicTool.getCarImageBackground(picType), in_picUrl_FilePath, true);
                break;
            case car_zhongKong:

                ret_data = new stPicItemData(picType, PostCarBxPicTool.getCarImageBackground(picType), in_picUrl_FilePath, false);
                break;
            case car_cheWei:
                ret_data = new stPicItemData(picType, PostCarBxPicTool.getCarImageBackground(picType), in_picUrl_FilePath, false);
                break;
            case car_cheTou:
                ret_data = new stPicItemData(picType, PostCarBxPicTool.getCarImageBackground(picType), in_picUrl_FilePath, false);
                break;
            case car_cheShen:
                ret_data = new stPicItemData(picType, PostCarBxPicTool.getCarImageBackground(picType), in_picUrl_FilePath, false);
                break;
            case car_houZhuo:
                ret_data = new stPicItemData(picType, PostCarBxPicTool.getCarImageBackground(picType), in_picUrl_FilePath, false);
                break;
        }

        return ret_data;
    }

    /**
     * Maps each car view type to a fixed index string from "1" to "6"; any other type gives "".
     */
    public static String getCameraPhotoIndex(PostCarBxPicTool.emBxPicType picType){
        String ret_index = "";

        switch (picType){
            case car_zhengCeMian:
                ret_index = "6";
                break;
            case car_zhongKong:
                ret_index = "4";
                break;
            case car_cheWei:
                ret_index = "3";
                break;
            case car_cheTou:
                ret_index = "1";
                break;
            case car_cheShen:
                ret_index = "2";
                break;
            case car_houZhuo:
                ret_index = "5";
                break;
        }
        return ret_index;
    }

    /**
     * Stores the three display fields as given, nulls included; the path and upload status are not
     * touched.
     */
    public void addExtraInfo(String statusTxt,String proposal,String updateTime){
        this.statusTxt = statusTxt;
        this.proposal = proposal;
        this.updateTime = updateTime;
    }

    /**
     * Resets only the three extra fields; the path, status and error text are kept.
     */
    public void clearForNewPic(){
        statusTxt = null;
        proposal = null;
        updateTime = null;
    }

}
