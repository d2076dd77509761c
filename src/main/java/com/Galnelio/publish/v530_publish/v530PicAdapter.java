/*
 * Shows a fixed grid of six car photo slots, each with an image, a label and an upload or review
 * status drawn from PerfectBean.CarPicBo. setData swaps in a new CarPicBo and refreshes either
 * every row or a single row. onBindViewHolder reads the bean at the row position and picks one of
 * four view states from its refreshType: initial (local or server image plus review status),
 * uploading, upload succeeded or upload failed. Row clicks are passed to the caller's
 * OnItemClickListener with the holder and its position.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.graphics.Bitmap;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.Account.CompressImg;
import com.Galnelio.auto.R;
import com.Galnelio.model.bean.PerfectBean;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.facebook.drawee.view.SimpleDraweeView;

public class v530PicAdapter extends RecyclerView.Adapter<v530PicAdapter.ViewHoder> {

    /**
     * Indexed by picNum minus one, so picNum "1" to "6" map to entries 0 to 5, and "3" selects the
     * third label. A non-numeric picNum throws NumberFormatException and a number outside 1 to 6
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] picName = {"车头照","车身照","正侧面45度","车尾照","中控室","后座室"};
    /**
     * Indexed by adapter position in initPicStatus, and its length of six sets getItemCount.
     */
    private static final int[] defaultPic = {R.drawable.v530_zcm,R.drawable.v530_cs,R.drawable.v530_ct,R.drawable.v530_cw,
            R.drawable.v530_hz,R.drawable.v530_zk};

    private Activity activity;
    private OnItemClickListener onItemClickListener;
    /**
     * Its carPicBeans list is read by position, so it needs at least six entries for the six rows.
     */
    private PerfectBean.CarPicBo carPicBo;
    /**
     * Holds the last itemNum given to setData with a non-null bean, and starts at -1.
     */
    private int notifyItemIndex = -1;//局部刷新记录

    public v530PicAdapter(Activity activity,OnItemClickListener onItemClickListener,PerfectBean.CarPicBo carPicBo) {
        this.activity = activity;
        this.onItemClickListener = onItemClickListener;
        this.carPicBo = carPicBo;
    }

    /**
     * 设置数据
     *
     * @param picBo
     * @param itemNum 局部刷新的index
     */
    public void setData(PerfectBean.CarPicBo picBo,int itemNum){

        // A null picBo is ignored: there is no refresh and the recorded index is kept.
        if (picBo!=null){
            this.carPicBo = picBo;
            // A negative itemNum redraws every row, and 0 to 5 redraws only that row, so
            // setData(bo, 2) rebinds the third slot. An itemNum of 6 or more is only recorded,
            // with no refresh.
            if (itemNum<0){
                notifyDataSetChanged();//全部刷新
            }else if (itemNum>-1&&itemNum<6){
                notifyItemChanged(itemNum);
            }
            notifyItemIndex = itemNum;
        }

    }

    @Override
    public ViewHoder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.v530_pic_adapter_view,parent,false);
        return new ViewHoder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoder holder, final int position) {

        // The bean is read from the current carPicBo on each bind, so a CarPicBo replaced by
        // setData shows up on the next bind.
        PerfectBean.CarPicBean bean = carPicBo.carPicBeans.get(position);
        MyLog.i("INFO","em:"+bean.refreshType.toString());
        viewStatus(holder,bean,position);

        // A new listener is set on every bind, and it reports the position captured at that bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(holder,position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is fixed at six from defaultPic, whatever the size of carPicBeans.
        return defaultPic.length;
    }

    /**
     * 根据状态进行初始化
     *
     * @param holder
     * @param carpicbean
     * @param postion
     */
    private void viewStatus(ViewHoder holder, PerfectBean.CarPicBean carpicbean, int postion) {

        // DATA_INIT, success and failure each get their own layout. Any other refreshType value
        // falls through to the uploading state.
        if (carpicbean.refreshType== PerfectBean.emRefreshType.DATA_INIT){
            initPicStatus(holder,carpicbean,postion);
        }else if (carpicbean.refreshType == PerfectBean.emRefreshType.DATA_UPLOADING_SUCCEED){
            onSucess(holder,carpicbean,postion);
        }else if (carpicbean.refreshType== PerfectBean.emRefreshType.DATA_UPLOADING_FAIL){
            onError(holder,postion);
        }else {
            beInProgress(holder,carpicbean,postion);
        }

    }

    /**
     * 上传中
     *
     * @param holder
     * @param carpicbean
     * @param postion
     */
    private void beInProgress(ViewHoder holder, PerfectBean.CarPicBean carpicbean, int postion) {

        // The label is only set when picNum is present. Otherwise a recycled holder keeps the
        // label from its previous row.
        if (StringUtil.isNotEmpty(carpicbean.picNum))holder.picName.setText(picName[Integer.valueOf(carpicbean.picNum)-1]);
        holder.coverLayout.setVisibility(View.VISIBLE);
        holder.coverImgIcon.setVisibility(View.GONE);
        holder.mProgressBar.setVisibility(View.VISIBLE);
        holder.picName.setText(holder.picName.getText());
        holder.statusTv.setTextColor(ContextCompat.getColor(activity,R.color.text_black_111));

        // The preview comes from CompressImg.ShowImg(picKey), so here picKey is used as a local
        // image key rather than a URI.
        Bitmap bitmap = CompressImg.ShowImg(carpicbean.picKey);
        holder.img.setImageBitmap(bitmap);
        holder.statusTv.setText("上传中");
        holder.failTv.setText("");

    }

    /**
     * 上传异常
     *
     * @param holder
     * @param postion
     */
    private void onError(ViewHoder holder, int postion) {
        // Only the cover, its icon, the progress bar and the status are changed. The image, the
        // label and failTv keep their values from the previous state of this holder.
        holder.coverLayout.setVisibility(View.VISIBLE);
        holder.coverImgIcon.setVisibility(View.VISIBLE);
        holder.mProgressBar.setVisibility(View.GONE);
        holder.statusTv.setText("上传失败");
        holder.statusTv.setTextColor(Color.parseColor("#FF001F"));
    }

    /**
     * 上传成功
     *
     * @param holder
     * @param carpicbean
     * @param postion
     */
    private void onSucess(ViewHoder holder, PerfectBean.CarPicBean carpicbean, int postion) {

        // Hiding coverLayout removes the whole overlay, so the uploaded image shows uncovered.
        holder.coverLayout.setVisibility(View.GONE);
        holder.coverImgIcon.setVisibility(View.GONE);
        holder.mProgressBar.setVisibility(View.GONE);
        holder.statusTv.setText("上传成功");
        holder.statusTv.setTextColor(ContextCompat.getColor(activity,R.color.green_button_normal));

        Bitmap bitmap = CompressImg.ShowImg(carpicbean.picKey);
        holder.img.setImageBitmap(bitmap);

    }

    /**
     * 根据本地和网络初始化的相册设置本地初始化的状态
     *
     * @param holder
     * @param postion
     */
    private void initPicStatus(ViewHoder holder, PerfectBean.CarPicBean carPicBean, int postion){

        holder.mProgressBar.setVisibility(View.GONE);

        // A non-empty picKey is loaded as a URI. Otherwise the slot's placeholder drawable is
        // shown and the cover is hidden.
        if (StringUtil.isNotEmpty(carPicBean.picKey)){
            // Here picKey is handed to the SimpleDraweeView as a URI string, unlike the other
            // states, which decode it through CompressImg.
            holder.img.setImageURI(carPicBean.picKey);
            holder.coverLayout.setVisibility(View.GONE);
            holder.coverImgIcon.setVisibility(View.GONE);
        }else {
            // The placeholder is chosen by row position, not by picNum.
            holder.img.setImageResource(defaultPic[postion]);
            holder.coverLayout.setVisibility(View.GONE);
            holder.coverImgIcon.setVisibility(View.GONE);
        }

        // The same picNum-to-label lookup as in the uploading state.
        if (StringUtil.isNotEmpty(carPicBean.picNum))holder.picName.setText(picName[Integer.valueOf(carPicBean.picNum)-1]);

        if (StringUtil.isNotEmpty(carPicBean.status)){//存在网络状态

            //0=待审核,1=通过,2=拒绝
            String status = carPicBean.status;
            // A status other than "0", "1" or "2" matches no case and leaves statusTv and failTv
            // unchanged.
            switch (status){
                case "1"://已通过
                    holder.statusTv.setText("已通过");
                    holder.statusTv.setTextColor(ContextCompat.getColor(activity,R.color.green_button_normal));
                    holder.failTv.setText("");
                    break;
                case "2"://审核不过
                    holder.statusTv.setText("审核不通过");
                    holder.statusTv.setTextColor(Color.parseColor("#FF001F"));
                    // With an empty reason, failTv keeps whatever text it already had.
                    if (StringUtil.isNotEmpty(carPicBean.reason)){
                        holder.failTv.setText(carPicBean.reason);//不通过原因
                    }
                    break;
                case "0"://待审核
                    holder.statusTv.setText("待审核");
                    holder.statusTv.setTextColor(ContextCompat.getColor(activity,R.color.text_black_111));
                    holder.failTv.setText("");
                    break;
            }

        }else {//不存在网络状态
            // failTv is not cleared on this path, so a recycled holder may still show an older
            // reason.
            holder.statusTv.setText("未上传");
            holder.statusTv.setTextColor(ContextCompat.getColor(activity,R.color.text_black_111));
        }

    }

    public interface OnItemClickListener {

        void onItemClick(final ViewHoder holder, int position);
        void onItemLongClick(final ViewHoder holder, int position);

    }


    public class ViewHoder extends RecyclerView.ViewHolder{

        public ViewHoder(View view){
            super(view);
            // ButterKnife.bind fills the @BindView fields below through the matching ViewBinding
            // class, so these fields must not be private.
            ButterKnife.bind(this,view);
        }

        @BindView(R.id.img)
        SimpleDraweeView img;
        @BindView(R.id.coverImgIcon)
        ImageView coverImgIcon;
        @BindView(R.id.mProgressBar)
        ProgressBar mProgressBar;
        @BindView(R.id.coverLayout)
        RelativeLayout coverLayout;
        @BindView(R.id.clickLayout)
        RelativeLayout clickLayout;//最外层只用于点击
        @BindView(R.id.picName)
        TextView picName;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.failTv)
        TextView failTv;
    }
}
