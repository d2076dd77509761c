/*
 * Drives a collapsible card that lists task videos and shows how many are watched, as a count and
 * a progress bar, and records a finished video. setData supplies the data and the callback and
 * sizes the list, and the adapter reads the same bean to draw its rows. Tapping a row opens the
 * player for a result. The host forwards that result to onActivityResult, and setVideoReadOk then
 * updates the count, the rows and the callback before the server is told. setData must come before
 * any result arrives, because those paths dereference bean without a null check.
 */
package com.Galnelio.publish.v662_publish.sucess_pages;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.exo_video_play.stVideoInfo;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.media.AtVideoPlayActivity;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.AtRecyclerViewUtils;
import com.Galnelio.global_data.ActivityResultCode;
import com.Galnelio.network.parser.PublishNewCarPreSucessParser;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传新车成功：载金i
 */
public class PubSucess1_View {
    @BindView(R.id.title1_ll)
    View title1_ll;
    @BindView(R.id.title1_sub)
    TextView title1_sub;
    @BindView(R.id.title1_sub_progressBar)
    ProgressBar title1_sub_progressBar;
    @BindView(R.id.btn_more1)
    ImageView btn_more1;
    @BindView(R.id.content1_ll)
    View content1_ll;
    @BindView(R.id.content1_RecyclerView)
    RecyclerView content1_RecyclerView;
    private Activity mActivity;
    /**
     * Starts false, so the card opens collapsed; each header tap flips it.
     */
    private boolean isShowContent = false;

    private PubSucess1_CB mPubSucess1_CB;
    private String carNo;
    private PublishNewCarPreSucessParser.AcceptOrderResVO bean;
    /**
     * Created with the view, before any data, so it reports zero rows until setData stores bean.
     */
    private PubSucessItemAdapter mPubSucessItemAdapter = new PubSucessItemAdapter();

    public PubSucess1_View(Activity activityArg, View rootViewArg) {
        this.mActivity = activityArg;
        // Binding must come first, because updateContentView and the list setup use the bound
        // views.
        ButterKnife.bind(this, rootViewArg);
        updateContentView();
        AtRecyclerViewUtils.initAsLinear_V(mActivity, content1_RecyclerView);
        content1_RecyclerView.setAdapter(mPubSucessItemAdapter);

        title1_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                isShowContent = !isShowContent;
                updateContentView();
            }
        });
    }

    public void setData(String carNoArg, PublishNewCarPreSucessParser.AcceptOrderResVO beanArg, PubSucess1_CB cb) {
        carNo = carNoArg;
        bean = beanArg;
        mPubSucess1_CB = cb;
        // For example, finishedNum 2 and totalNum 5 show "2/5个任务" with the bar at 2 of a maximum
        // of 5.
        title1_sub.setText(bean.finishedNum + "/" + bean.totalNum + "个任务");
        title1_sub_progressBar.setMax(bean.totalNum);
        title1_sub_progressBar.setProgress(bean.finishedNum);

        //为了能完全显示计算高度
        int h = CommonUtils.Dp2Px(mActivity, (64 * bean.totalNum));
        // The height is 64 dp per task, taken from totalNum, so 5 tasks give 320 dp in pixels. The
        // cast requires the list's parent to be a LinearLayout; otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) content1_RecyclerView.getLayoutParams();
        params.height = h;
        content1_RecyclerView.setLayoutParams(params);
        // Redraws all rows from the new bean.
        mPubSucessItemAdapter.notifyDataSetChanged();
    }

    /**
     * videoIndex must be inside videoInfoList. A call adds one to finishedNum only when the
     * item was not yet watched.
     */
    public void setVideoReadOk(int videoIndex) {
        if (!bean.videoInfoList.get(videoIndex).isWatched) {
            bean.finishedNum++;
        }
        bean.videoInfoList.get(videoIndex).isWatched = true;
        title1_sub.setText(bean.finishedNum + "/" + bean.totalNum + "个任务");
        title1_sub_progressBar.setProgress(bean.finishedNum);
        // Rebinding turns this row's status to 已完成 in green.
        mPubSucessItemAdapter.notifyDataSetChanged();
        // The callback is optional; setData may have been given null.
        if (mPubSucess1_CB != null) {
            mPubSucess1_CB.aVideoPlayed();
        }
    }

    private void updateContentView() {
        // When expanded, the content is shown with the item_show icon. When collapsed, it is
        // hidden with GONE, so it takes no space, and the icon is item_hide.
        if (isShowContent) {
            content1_ll.setVisibility(View.VISIBLE);
            btn_more1.setImageResource(R.drawable.item_show);
        } else {
            content1_ll.setVisibility(View.GONE);
            btn_more1.setImageResource(R.drawable.item_hide);
        }
    }

    /**
     * The host activity has to forward its own results here; only the video player's request code
     * is handled.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ActivityResultCode.AtVideoPlayActivity_RetCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                int videoIndex = data.getIntExtra("videoIndex", -1);
                String videoId = data.getStringExtra("videoId");
                boolean isFinish = data.getBooleanExtra("isFinish", false);
                // A missing index reads as -1 and is dropped, as is an empty id or an isFinish of
                // false. Only when all three checks pass is the video counted.
                if (videoIndex >= 0 && StringUtil.isNotEmpty(videoId) && isFinish) {
                    // The local update comes first, so the card changes without waiting for the
                    // network.
                    setVideoReadOk(videoIndex);
                    postVideoReaded(videoId);
                }
            }
        }
    }

    /**
     * Reports one watched video along with the user's token. The callbacks are empty, so neither
     * the response nor an error changes local state.
     */
    private void postVideoReaded(String videoId) {
        AutoHttpService httpService = new AutoHttpService(null, mActivity);
        HashMap<String, Object> postMap = new HashMap<>();
        postMap.put("token", AppMMkvData.getUserMMKV().getToken());
        postMap.put("videoId", videoId);

        List<String> key = new ArrayList<>();
        key.add("all");
        httpService.postRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v662/car/acceptOrder/update", postMap, false, key, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onErrorResponse() {
            }

            @Override
            public void onReLoadBtnClick() {
            }
        });
    }

    /**
     * Implemented by the host to react after a result is recorded. It is also called when the
     * video was already watched.
     */
    public interface PubSucess1_CB {
        /**
         * 有一个视频看过了
         */
        void aVideoPlayed();
    }

    /**
     * Row positions are indices into bean.videoInfoList; the same index goes to the player and
     * comes back as videoIndex.
     */
    public class PubSucessItemAdapter extends RecyclerView.Adapter<PubSucessItemAdapter.PubSucessItemViewHolder> {
        @Override
        public int getItemCount() {
            if (bean != null) {
                return bean.videoInfoList.size();
            }
            return 0;
        }

        @Override
        public PubSucessItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.publish_new_sucess_act1_item, null, false);
            PubSucessItemViewHolder holder = new PubSucessItemViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(PubSucessItemViewHolder holder, final int position) {
            // Captured for the click listener, so a tap opens the video that was bound at this
            // position.
            PublishNewCarPreSucessParser.AcceptOrderResVO.VideoInfoListBean data = bean.videoInfoList.get(position);
            holder.title.setText(data.title);
            // The tag marks a video that must be watched; for other videos it is hidden and takes
            // no space.
            holder.tag.setVisibility(data.isMustWatch ? View.VISIBLE : View.GONE);
            if (data.isWatched) {
                holder.status.setText("已完成");
                holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.green_b_v60));
            } else {
                holder.status.setText("未完成");
                holder.status.setTextColor(ContextCompat.getColor(mActivity, R.color.color_3c3c5a_alpha60));
            }

            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    final stVideoInfo info = new stVideoInfo(null);
                    info.init(data);
                    AtVideoPlayActivity.startThisActForResult(mActivity, info, position, data.videoId, -1L);
                    //  进入视频播放页
                    Map postMap = new HashMap();
                    // The logged index is one-based, so position 0 is sent as "1"; carNo is logged
                    // as "null" if setData got null.
                    postMap.put("videoIndex", "" + (position + 1));
                    postMap.put("carNo", "" + carNo);
                    AtLog.w(35, 1008, postMap);
                }
            });
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * These fields are filled by the generated binding when the constructor calls
         * ButterKnife.bind.
         */
        class PubSucessItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(butterknife.R.id.title)
            TextView title;

            @BindView(R.id.tag)
            View tag;

            @BindView(R.id.status)
            TextView status;

            PubSucessItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
