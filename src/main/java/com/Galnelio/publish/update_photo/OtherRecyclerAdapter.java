/*
 * Draws the activity's photo rows, each from the flags on its OtherPhotoBean, and reports taps
 * back through OnItemClickLitener. onBindViewHolder picks one look per row in a fixed order: the
 * "+" placeholder, then an upload in progress, then a failed upload, then a status "2" row with
 * its audit reason, and otherwise a plain uploaded photo. setData keeps the list it is given
 * rather than a copy, so the activity's in-place edits appear once it calls a notify method.
 */
package com.Galnelio.publish.update_photo;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.model.bean.OtherPhotoBean;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class OtherRecyclerAdapter extends RecyclerView.Adapter<OtherRecyclerAdapter.MyHoder> {

    private List<OtherPhotoBean> data = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickLitener onItemClickLitener;

    public OtherRecyclerAdapter(Context context, OnItemClickLitener onItemClickLitener){
        super();
        this.mContext = context;
        this.onItemClickLitener = onItemClickLitener;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<OtherPhotoBean> data) {
        this.data = data;
    }

    @Override
    public MyHoder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.other_photo_item_view,null);
        final MyHoder myHoder = new MyHoder(view);
        if(onItemClickLitener!=null){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it matches the current list even
                    // after rows were inserted or removed since binding.
                    int position = myHoder.getLayoutPosition();
                    onItemClickLitener.onItemClick(position);
                }
            });
        }
        return myHoder;
    }

    @Override
    public void onBindViewHolder(MyHoder myHoder, int i) {
        // Checked first, so the placeholder row never shows a loading or failure state. Its image
        // is cleared because holders are reused from other rows.
        if (data.get(i).isLastAdd) {
            myHoder.updateImg.setImageBitmap(null);
            myHoder.coverLayout.setVisibility(View.VISIBLE);
            myHoder.coverCameraIcon.setVisibility(View.VISIBLE);
            myHoder.coverPro.setVisibility(View.GONE);
            myHoder.updateStatus.setText("未上传");
            myHoder.updateStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_111));
            myHoder.auditText.setText("");
        } else if (data.get(i).isLoad) {//正在加载，按钮的内容在loading状态，点击不跳转,设置中心点加载图
            myHoder.coverLayout.setVisibility(View.VISIBLE);
            myHoder.coverCameraIcon.setVisibility(View.GONE);
            myHoder.coverPro.setVisibility(View.VISIBLE);
            myHoder.updateStatus.setText("正在上传");
            myHoder.updateStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_111));
            myHoder.auditText.setText("");
        } else if (data.get(i).isLoadFailure) {//加载失败，只提示同时点击重新上传，设置居中重传图
            myHoder.coverLayout.setVisibility(View.VISIBLE);
            myHoder.coverCameraIcon.setVisibility(View.VISIBLE);
            myHoder.coverPro.setVisibility(View.GONE);
            myHoder.updateStatus.setText("上传失败");
            myHoder.updateImg.setBackground(null);
            myHoder.updateStatus.setTextColor(Color.parseColor("#FF001F"));
            myHoder.auditText.setText("");
        } else {
            // Only status "2" reaches this branch. The server image is still loaded under the
            // retry icon, and the audit reason is shown below it.
            if (StringUtil.isNotEmpty(data.get(i).status) && "2".equals(data.get(i).status)) {//审核失败，加载图片 + 居中重传图，显示审核原因
                myHoder.coverLayout.setVisibility(View.VISIBLE);
                myHoder.coverCameraIcon.setVisibility(View.VISIBLE);
                myHoder.coverPro.setVisibility(View.GONE);
                myHoder.updateStatus.setText(data.get(i).statusTxt);
                myHoder.updateStatus.setTextColor(Color.parseColor("#FF001F"));
                myHoder.auditText.setText(StringUtil.isNotEmpty(data.get(i).proposal) ? data.get(i).proposal : "");
                GlideUtils.loadImgNonuseCacheWithRound(mContext, myHoder.updateImg, AtzucheReleaseSwitch.checkImgUrl(data.get(i).imagePath));
            } else {//已上传，只显示图片
                // A finished photo shows no icon or spinner over it.
                myHoder.coverLayout.setVisibility(View.GONE);
                //本地上传成功的显示本地图片，否则显示网络图片
                if (data.get(i).isLoadSucess) {//上传成功，路径已带 file:// 前缀
                    GlideUtils.loadImgNonuseCacheWithRound(mContext, myHoder.updateImg, data.get(i).imagePath);
                } else {
                    GlideUtils.loadImgNonuseCacheWithRound(mContext, myHoder.updateImg, AtzucheReleaseSwitch.checkImgUrl(data.get(i).imagePath));
                }
                //审核日志：0  待审核，应显示黑色字 111，  1  通过，显示主题绿色
                switch (data.get(i).status) {
                    case "0":
                        myHoder.updateStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_111));
                        break;
                    case "1":
                        myHoder.updateStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_button_normal));
                        break;
                }
                myHoder.updateStatus.setText(data.get(i).statusTxt);
                myHoder.auditText.setText("");
            }
        }
        // Every row is numbered from 1, the "+" row included, so position 0 shows "补充照片1".
        myHoder.updateName.setText("补充照片" + (i + 1));//名称一直显示 照片 + 序号
    }

    @Override
    public int getItemCount() {
        // Includes the placeholder row when the activity has added one.
        return data.size();
    }

    /**
     * Looks up the row's views once per holder, so binding does no lookups.
     */
    public class MyHoder extends RecyclerView.ViewHolder{

        ImageView updateImg;//后期直接显示图片上
        RelativeLayout coverLayout;//上传中的覆盖图
        ImageView coverCameraIcon;
        ProgressBar coverPro;
        TextView updateName;//名字
        TextView updateStatus;//状态
        TextView auditText;//审核原因

        public MyHoder(View itemView) {
            super(itemView);
            this.updateImg = itemView.findViewById(R.id.updateImg);
            this.coverLayout = itemView.findViewById(R.id.coverLayout);
            this.coverCameraIcon = itemView.findViewById(R.id.coverCameraIcon);
            this.coverPro = itemView.findViewById(R.id.coverPro);
            this.updateName = itemView.findViewById(R.id.updateName);
            this.updateStatus = itemView.findViewById(R.id.updateStatus);
            this.auditText = itemView.findViewById(R.id.auditText);
        }
    }

    /**
     * The activity implements this and passes the adapter position to openPic.
     */
    public interface OnItemClickLitener
    {
        public  void onItemClick(int position);
    }

}
