package com.Galnelio.main_v60.owner.home_page.widget;

import android.view.View;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.owner.home_page.OwnerMainFragemnt3;
import com.Galnelio.network.owner_home_parser.OwnerHomePageParser;
import com.Galnelio.utils.StringUtil;

/**车主首页 列表底部：车辆总数/加载更多，和车主自我介绍视频*/
public class OmfFootAtVideo {
    private final TextView tailTv;
    private final View videoLL;
    private final TextView videoTitleTv;
    private boolean isVideoHidden = false;
    private TailMoreBtnCb mTailMoreBtnCb;

    /** The tail's "load more" was tapped. */
    public interface TailMoreBtnCb {
        void onLoadMore();
    }

    public OmfFootAtVideo(OwnerMainFragemnt3 ownerMainFragemnt3, View mContentViewLL) {
        tailTv = mContentViewLL.findViewById(R.id.omfTailTv);
        videoLL = mContentViewLL.findViewById(R.id.omfVideoLL);
        videoTitleTv = mContentViewLL.findViewById(R.id.omfVideoTitleTv);
        videoLL.setVisibility(View.GONE);
        tailTv.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mTailMoreBtnCb != null && v.isEnabled()) {
                    mTailMoreBtnCb.onLoadMore();
                }
            }
        });
    }

    public void setTailMoreBtnCb(TailMoreBtnCb cb) {
        mTailMoreBtnCb = cb;
    }

    /** This list shows no video (the lists other than all cars). */
    public void forceHideVideo() {
        isVideoHidden = true;
        videoLL.setVisibility(View.GONE);
    }

    /**
     * The owner's self-introduction block, shown when the home page has one with videos.
     */
    public void setViewData(OwnerHomePageParser homePageParser) {
        OwnerHomePageParser.SelfIntroduction intro = homePageParser == null ? null : homePageParser.mSelfIntroduction;
        if (isVideoHidden || intro == null || intro.mVideoList.isEmpty()) {
            videoLL.setVisibility(View.GONE);
            return;
        }
        videoTitleTv.setText(intro.title);
        videoLL.setVisibility(View.VISIBLE);
    }

    /**
     * totalCount below 0 shows no count; before the last page the tail offers to load more, which
     * only works with a TailMoreBtnCb.
     */
    public void setTailText(int totalCount, boolean isLastPage) {
        String count = totalCount >= 0 ? "共" + totalCount + "辆车" : "";
        if (isLastPage || mTailMoreBtnCb == null) {
            tailTv.setText(count);
            tailTv.setEnabled(false);
        } else {
            tailTv.setText(StringUtil.isEmpty(count) ? "加载更多" : count + "，加载更多");
            tailTv.setEnabled(true);
        }
        tailTv.setVisibility(StringUtil.isEmpty(tailTv.getText().toString()) ? View.GONE : View.VISIBLE);
    }
}
