/*
 * Binds a list of car photo items to Android list rows, showing each photo, its upload or review
 * status, its type name and, for custom photos, a delete button. setData must be called with a
 * non-null feed before the list asks for the count, because getCount reads the feed without a null
 * check. getCount adds the length of the type array to the number of beans with an empty picNum.
 * getView maps each bean's operation status and review status to a label, a color and overlay
 * visibility through setPicStatus. Delete clicks are passed to the PicDeleteListener by row
 * position.
 */
package com.Galnelio.publish.ower_car_details;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.OwerUpdateCarpicFeed;
import com.Galnelio.model.bean.OwerUpdateCarpicBean;
import com.Galnelio.publish.v662_publish.sub_pages.tool.PostCarBxPicTool;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;

public class OwerUpdateCarPicAdapter extends BaseAdapter {

    /**
     * Set only through setData, which ignores null feeds.
     */
    private OwerUpdateCarpicFeed carpicFeed;
    private Activity activity;
    private PicDeleteListener  listener;
    /**
     * The length of this array is the number of fixed photo slots counted in getCount and the
     * limit for showing a type name in getView.
     */
    PostCarBxPicTool.emBxPicType[] type5_carPicType_arr;

    public OwerUpdateCarPicAdapter(Activity activity,  PicDeleteListener listener,PostCarBxPicTool.emBxPicType[] type5_carPicType_arr) {
        this.activity = activity;
        this.listener = listener;
        this.type5_carPicType_arr = type5_carPicType_arr;
    }

    /**
     * Synchronized on the adapter, like getCount, so a new feed is not swapped in while a count is
     * being taken.
     */
    public synchronized void setData(OwerUpdateCarpicFeed feed) {
        if (feed != null) {
            this.carpicFeed = feed;
            notifyDataSetChanged();
        }
    }


    @Override
    public synchronized int getCount() {
        // Example: with 5 types and 7 beans, 2 of them with an empty picNum, the count is 5 + 2 =
        // 7.
        int count = 0;
        count = type5_carPicType_arr.length;
        if (carpicFeed.updateCarpicBean.carpicBeanList != null) {
            for (OwerUpdateCarpicBean.CarpicBean carpicBean : carpicFeed.updateCarpicBean.carpicBeanList) {
                // Beans without a picNum are custom photos, and each one adds a row.
                if (StringUtil.isEmpty(carpicBean.picNum)) {
                    count++;//  个性照
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return getRealData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public OwerUpdateCarpicBean.CarpicBean getRealData(int position) {
        // Positions map directly onto carpicBeanList, so the position must be within that list.
        return carpicFeed.updateCarpicBean.carpicBeanList.get(position);
    }

    /**
     * Holds the row's child views, kept in the row's tag so that recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView picImageView;
        TextView right_updateStatus;
        TextView updateName;
        ImageView coverCameraIcon;
        RelativeLayout coverLayout;
        TextView picUploadStatusTv;
        TextView right_remindTxt;
        View deletePicLayout;
        TextView picOk;
    }


    /**
     * 显示图片
     * @param viewHolder
     * @param mo
     * @param position
     */
    private void showThePicImage(ViewHolder viewHolder, OwerUpdateCarpicBean.CarpicBean mo , int position) {
        String jointServerPickey = mo.jointServerPickey ;
        MyLog.e("car","jointServerPickey = "+jointServerPickey);
        String url = jointServerPickey ;
        // Loads the photo from the stored server key, with the same grey rounded drawable passed
        // for both resource arguments.
        GlideUtils.loadImgNonuseCache(activity, viewHolder.picImageView, url, R.drawable.bg_grey242_round2dp ,R.drawable.bg_grey242_round2dp);
    }





// 页面设置：页面选择的图片遮罩层以及提示信息内容、状态
    private enum emPicStatusColor {
        black ,
        green ,
        red ,

    }

  private void setPicStatus(ViewHolder viewHolder, OwerUpdateCarpicBean.CarpicBean mo, String statusStr, emPicStatusColor colorflag , boolean picUploadStatusTv_isShow , boolean bokPic ){
      //图片操作状态 pic_operation_status：
      //   -1 根据接口返回的 status、picKey 字段来展示
      //   0 正在上传中...
      //   1 上传失败\n请重新上传
      //   2 等待上传
      //   3 已上传

      //   图片审核状态 status：
      //          0：审核中  1：审核通过    2：审核不通过

      //审核通过显示已完成，否则显示遮罩层和状态
      if(bokPic){
          viewHolder.coverLayout.setVisibility(View.GONE);
          viewHolder.picOk.setVisibility(View.VISIBLE);

          String typeName = PostCarBxPicTool.getPicTypeName(PostCarBxPicTool.string_to_emBxPicType(mo.picNum));
          // A picNum that resolves to no type name is labeled as a custom photo.
          typeName =StringUtil.isEmpty(typeName)?"个性照片":typeName ;
          viewHolder.picOk.setText(  typeName+ " 已完成");

      }else{
          viewHolder.coverLayout.setVisibility(View.VISIBLE);
          viewHolder.picOk.setVisibility(View.GONE);
          // When picUploadStatusTv_isShow is false, the overlay text is cleared, so the status
          // appears only on the right side.
          viewHolder.picUploadStatusTv.setText( picUploadStatusTv_isShow?statusStr : "");
      }
      //状态和颜色：
      viewHolder.right_updateStatus.setText( statusStr    );
      if(colorflag == emPicStatusColor.red){
          viewHolder.right_updateStatus.setTextColor(ContextCompat.getColor(activity, R.color.red_255_0_31));
      }else if(colorflag ==emPicStatusColor.green  ){
          viewHolder.right_updateStatus.setTextColor(ContextCompat.getColor(activity, R.color.green_button_normal));
      }else{
          viewHolder.right_updateStatus.setTextColor(ContextCompat.getColor(activity, R.color.text_black_111));
      }
      // 重新上传状态 ：未上传、失败、不通过时显示相机图标
      if( StringUtil.isNotEmpty(statusStr) &&   (statusStr.contains("未上传") || statusStr.contains("失败")  || statusStr.contains("不通过") )){
          viewHolder.coverCameraIcon.setVisibility(View.VISIBLE);
      }else{
          viewHolder.coverCameraIcon.setVisibility(View.GONE);
      }
  }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag.
        if (convertView!=null)
            viewHolder = (ViewHolder) convertView.getTag();
        else {
            // Inflated with a null parent, so the row is not attached here; the list attaches the
            // returned view.
            convertView = LayoutInflater.from(activity).inflate(R.layout.ower_update_carpic_itemview, null);
            viewHolder = new ViewHolder();
            viewHolder.picImageView = convertView.findViewById(R.id.picImageView);
            viewHolder.coverLayout = convertView.findViewById(R.id.coverLayout);
            viewHolder.coverCameraIcon = convertView.findViewById(R.id.coverCameraIcon);
            viewHolder.picUploadStatusTv = convertView.findViewById(R.id.picUploadStatusTv);
            viewHolder.picOk = convertView.findViewById(R.id.picOk);
            viewHolder.updateName = convertView.findViewById(R.id.updateName);
            viewHolder.right_updateStatus = convertView.findViewById(R.id.right_updateStatus);
            viewHolder.right_remindTxt = convertView.findViewById(R.id.right_remindTxt);
            viewHolder.deletePicLayout  =  convertView.findViewById(R.id.deletePicLayout );
            convertView.setTag(viewHolder);
        }

        OwerUpdateCarpicBean.CarpicBean mo = getRealData(position);
        // Cleared first so a recycled row does not keep a rejection reason from an earlier bean.
        viewHolder.right_remindTxt.setText("");
        switch (mo.pic_operation_status){ //选择车辆详情图片的各状态显示
            case -1:// 根据接口返回的 status、picKey 显示
                // Status "2" (rejected) comes first so that the server's reason can be shown under
                // the status.
                if(StringUtil.isNotEmpty(mo.status)&& "2".equals(mo.status)){
                    setPicStatus(viewHolder, mo, "审核不通过", emPicStatusColor.red, true,false);
                    viewHolder.right_remindTxt.setText(StringUtil.isNotEmpty(mo.reason) ? mo.reason : "");

                }else{
                    // A null status becomes "", so the switch does not throw, and falls to the
                    // not-uploaded default.
                    switch (mo.status == null ? "" : mo.status){
                        case "0":  //审核中
                            setPicStatus(viewHolder, mo, "等待审核", emPicStatusColor.black, true,false);
                            break ;
                        case "1": //审核通过 :  这个状态判断 要判断是否上传了图片，
                            // Example: status "1" with an empty picKey shows "未上传" in black with
                            // no overlay text; with a picKey, it shows the green approved state.
                            if(StringUtil.isEmpty(mo.picKey)){ // 审核通过没有图片的情况 显示未上传
                                setPicStatus(viewHolder, mo, "未上传", emPicStatusColor.black, false,false);
                            }else{
                                setPicStatus(viewHolder, mo, "审核通过", emPicStatusColor.green, false,true);
                            }
                            break;
                        default:  // 未上传
                            setPicStatus(viewHolder, mo, "未上传", emPicStatusColor.black, false,false );
                            break;
                    }
                }


                break ;
            case 0:    //上传中
                setPicStatus(viewHolder, mo, "正在上传中...", emPicStatusColor.black, true,false);
                //上传中不显示相机图标
                viewHolder.coverCameraIcon.setVisibility(  View.GONE);
                break ;
            case 1: //上传失败
                setPicStatus(viewHolder, mo, "上传失败\n请重新上传", emPicStatusColor.red , true,false);
                break ;
            case 2: //等待上传
                setPicStatus(viewHolder, mo, "等待上传", emPicStatusColor.black, true,false);
                break ;
            case 3: //已上传
                setPicStatus(viewHolder, mo, "已上传", emPicStatusColor.black, true,false);
                break ;
        }
        showThePicImage(viewHolder, mo, position);

        //衍生：获取名字,类型,及删除功能按钮操作：
        if(StringUtil.isNotEmpty(mo.picNum)){ //更新图片 显示内容
            //更新的图片  显示默认 name
            if(position < type5_carPicType_arr.length){
                PostCarBxPicTool.emBxPicType emCarPicType = PostCarBxPicTool.string_to_emBxPicType(mo.picNum);
                // A picNum that maps to NONE gets an empty name instead of a looked-up one.
                String typeName = emCarPicType == PostCarBxPicTool.emBxPicType.NONE ? "" : PostCarBxPicTool.getPicTypeName(emCarPicType);
                viewHolder.updateName.setText(typeName);
            }
            // Fixed-type photos cannot be deleted, so their delete button is hidden.
            viewHolder.deletePicLayout.setVisibility(View.GONE);
        }else { //个性化照片 显示personPicName
            viewHolder.updateName.setText(mo.personPicName);
            viewHolder.deletePicLayout.setVisibility(View.VISIBLE);
            //执行删除操作：
            viewHolder.deletePicLayout.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    listener.onDeleteIndex(position);
                }
            });

        }

        return convertView;
    }

    /**
     * Implemented by the screen that owns the list; it receives the row position of the custom
     * photo whose delete button was clicked.
     */
    public interface PicDeleteListener {
        void onDeleteIndex(int  index);
    }

}
