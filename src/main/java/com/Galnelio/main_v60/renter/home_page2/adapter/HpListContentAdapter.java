/*
 * Feeds a two-column staggered feed of cards from HomeFlowDataVO items, choosing per item between
 * a picture card with optional date digits (flowDataType "1") and an article card (any other
 * type). Image heights are scaled from each item's width/height ratio to a shared column width,
 * and the image URL gets matching resize parameters. Praise clicks on type "2" articles toggle the
 * item's state and count locally, redraw the row, and hand the item to FlushTieZiHelper. The
 * helper's callbacks either redraw one holder or toggle the praise again and refresh the whole
 * list. The owning fragment forwards its resume and reset events to the helper through
 * onResumeByFm and resetByFm.
 */
package com.Galnelio.main_v60.renter.home_page2.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.CommonViewUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.at_recycler_view.MyBaseRecyclerAdapter;
import com.Galnelio.main_v60.renter.home_page2.RenterMainLogUtils;
import com.Galnelio.main_v60.renter.home_page2.adapter.helper.FlushTieZiHelper;
import com.Galnelio.main_v60.renter.home_page2.adapter.helper.IntHelper;
import com.Galnelio.main_v60.renter.home_page2.bean.HomePagerParserC;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.DateUtils;
import com.Galnelio.utils.StringUtil;

public class HpListContentAdapter extends MyBaseRecyclerAdapter<HomePagerParserC.HomeFlowDataVO> {

    private Activity mAct;
    private AutoHttpService mAutoHttpService;
    /**
     * Width in pixels of one feed column. It is fixed in the constructor and used both for image
     * heights and for the resize URL parameters.
     */
    private float mItemWidth = 0;
    /**
     * Holds the last clicked article and its holder, and sends praise changes through the http
     * service given to the constructor.
     */
    private FlushTieZiHelper mFlushTieZiHelper;

    public HpListContentAdapter(Activity act, AutoHttpService autoHttpService) {
        mAct = act;
        mAutoHttpService = autoHttpService;
        // flushClickTiezi redraws only the praise views of one holder. reset_isPraised flips the
        // item's praise state and count once more and redraws every row through
        // notifyDataSetChanged.
        mFlushTieZiHelper = new FlushTieZiHelper(mAct, mAutoHttpService, new FlushTieZiHelper.FlushTieZiHelperCB() {
            @Override
            public void flushClickTiezi(ContentItemViewHolder holder, HomePagerParserC.HomeFlowDataVO.HomeArticleVo tiezi) {
                updateHolderView(holder, tiezi);
            }

            @Override
            public void reset_isPraised(HomePagerParserC.HomeFlowDataVO.HomeArticleVo tiezi) {
                mod_isPraised(tiezi, true);
            }
        });
        // Screen width minus 40dp, split into two columns. For example, a 1080px screen at density
        // 3 gives (1080 - 120) / 2 = 480px.
        mItemWidth = (CommonUtils.getScreenWidth(mAct) - CommonUtils.Dp2Px(mAct, 40.0F)) / 2;
    }

    public void onResumeByFm() {
        // Lets the helper act on the clicked article once the fragment is shown again.
        mFlushTieZiHelper.onResumeAsFm();
    }

    public void resetByFm() {
        // Clears the helper's remembered holder and article so that a later resume has nothing to
        // refresh.
        mFlushTieZiHelper.setClickTieziID(null, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because RecyclerView attaches the item view itself. The
        // parent is still used to resolve the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_renter_content_item_view, parent, false);
        return new ContentItemViewHolder(v);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The first item spans both columns, but only under a StaggeredGridLayoutManager. With
        // other layout params the item keeps its normal layout.
        int position = holder.getLayoutPosition();
        if (position == 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }

    }

    @Override
    public void onBind(RecyclerView.ViewHolder holders, final int position, HomePagerParserC.HomeFlowDataVO data) {
        final ContentItemViewHolder holder = (ContentItemViewHolder) holders;
        // Only the exact string "1" selects the picture card. Null or any other value, "2"
        // included, falls through to the article card.
        if ("1".equals(data.flowDataType)) {
            holder.mode_a.setVisibility(View.VISIBLE);
            holder.mode_b.setVisibility(View.GONE);
            showMode_a(holder, position, data.everyDayNewCarVo);
        } else {
            holder.mode_a.setVisibility(View.GONE);
            holder.mode_b.setVisibility(View.VISIBLE);
            showMode_b(holder, position, data.flowDataType, data.homeArticleVo);
        }

    }

    private void showMode_a(ContentItemViewHolder holder, final int position, final HomePagerParserC.HomeFlowDataVO.EveryDayNewCarVo model) {
        // Returns 0 when the item has no usable size, and that 0 is then passed as the height to
        // the resize parameters.
        int maxHeight = resizeHeight(holder.a_only_image, model.width, model.height);
        String urlSrc = CommonViewUtils.addOssResizeParam(model.imageUrl, (int) mItemWidth, maxHeight);
        CommonViewUtils.setImageViewValue(mAct, holder.a_only_image, urlSrc);

        if (model.showDateFlag) {
            holder.a_date_ll.setVisibility(View.VISIBLE);
            // The digit images come from fixed offsets of this string: characters 0–3 go to the
            // year image, and characters 4, 5, 6 and 7 go one each to the four digit slots. The
            // string must therefore be at least 8 characters long.
            String dtStr = DateUtils.getTodayYMDHMS();
            GlideUtils.loadImgAsTransparentAndOriginal(mAct, holder.a_date_11, IntHelper.getIntResId(dtStr.substring(4, 5)));
            GlideUtils.loadImgAsTransparentAndOriginal(mAct, holder.a_date_12, IntHelper.getIntResId(dtStr.substring(5, 6)));
            GlideUtils.loadImgAsTransparentAndOriginal(mAct, holder.a_date_21, IntHelper.getIntResId(dtStr.substring(6, 7)));
            GlideUtils.loadImgAsTransparentAndOriginal(mAct, holder.a_date_22, IntHelper.getIntResId(dtStr.substring(7, 8)));
            GlideUtils.loadImgAsTransparentAndOriginal(mAct, holder.a_date_year, IntHelper.getYearResId(dtStr.substring(0, 4)));
        } else {
            holder.a_date_ll.setVisibility(View.GONE);
        }

        // The listener is set again on every bind because recycled holders otherwise keep the
        // previous item's URL.
        holder.mode_a.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(model.goUrl));
                RenterMainLogUtils.logList_TTSXC_Click(model.goUrl);
            }
        });
    }

    /**
     * Scales the view to the column width while keeping the source aspect ratio. For example,
     * width 750 and height 1000 with a 480px column give (480 × 1000) / 750 = 640px. If either
     * size is zero or negative, it returns 0 and leaves the view's layout height unchanged.
     */
    private int resizeHeight(ImageView image, float width, float height) {
        if (width > 0 && height > 0) {
            int maxH = (int) ((mItemWidth * height) / width);
            ViewGroup.LayoutParams lp = image.getLayoutParams();
            lp.height = maxH;
            image.setLayoutParams(lp);
            return maxH;
        }
        return 0;
    }

    private void showMode_b(final ContentItemViewHolder holder, int pos, String strDT, final HomePagerParserC.HomeFlowDataVO.HomeArticleVo data) {
        int maxH = resizeHeight(holder.b_image, data.width, data.height);
        String urlSrc = CommonViewUtils.addOssResizeParam(data.imageUrl, (int) mItemWidth, maxH);
        CommonViewUtils.setImageViewValue(mAct, holder.b_image, urlSrc);

        holder.b_video_icon.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
        CommonViewUtils.setTextViewValue(holder.b_right_top_flag, data.articleTagName);
        // Tag style "2" uses white text on the second background; any other value, including null,
        // uses the dark text and first background.
        if ("2".equals(data.articleTagStyle)) {
            holder.b_right_top_flag.setTextColor(ContextCompat.getColor(mAct, R.color.keep_white));
            holder.b_right_top_flag.setBackgroundResource(R.drawable.hp_conntag_bkg2);
        } else {
            holder.b_right_top_flag.setTextColor(ContextCompat.getColor(mAct, R.color.color_3c3c5a));
            holder.b_right_top_flag.setBackgroundResource(R.drawable.hp_conntag_bkg1);
        }

        // The bottom-left badge is shown when either its name or its icon is non-empty, so one of
        // the two may be blank.
        if (StringUtil.isNotEmpty(data.contentTagName) || StringUtil.isNotEmpty(data.contentTagIcon)) {
            holder.b_left_bottom_ll.setVisibility(View.VISIBLE);
            CommonViewUtils.setImageViewValue2(mAct, holder.b_left_bottom_icon, data.contentTagIcon);
            CommonViewUtils.setTextViewValue(holder.b_left_bottom_text, data.contentTagName);
        } else {
            holder.b_left_bottom_ll.setVisibility(View.GONE);
        }

        String pre;
        // Outside release builds, the title is prefixed with the adapter position, for example
        // "3_" plus the title, to help match rows to data.
        if (!AtzucheReleaseSwitch.getApplicationConfig().isRelease()) {
            pre = pos + "_";
        } else {
            pre = "";
        }
        CommonViewUtils.setTextViewValue(holder.b_title, pre + data.title);
        CommonViewUtils.setImageViewValue2(mAct, holder.b_userHead, data.userHead);
        CommonViewUtils.setTextViewValue(holder.b_userName, data.nickName);

        // The praise row exists only for type "2" articles. The click flips the state before
        // redrawing and only afterwards hands the item to the helper.
        if ("2".equals(strDT)) {
            holder.b_detils_ll.setVisibility(View.VISIBLE);
            int zan = data.isPraised ? R.drawable.zan_icon_y : R.drawable.zan_icon_n;
            GlideUtils.loadImg(mAct, holder.b_zan_icon, zan);
            CommonViewUtils.setTextViewValue(holder.b_zan_count, data.countPraise + "");

            holder.b_zan_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    mod_isPraised(data, false);
                    updateHolderView(holder, data);
                    mFlushTieZiHelper.postThePraiseToService(data);
                }
            });
        } else {
            holder.b_detils_ll.setVisibility(View.GONE);
        }

        // Remembering the holder and article before opening the web page lets the helper refresh
        // this row after the user returns.
        holder.mode_b2.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mFlushTieZiHelper.setClickTieziID(holder, data);
                BannerViewTencentActivity.startThisAct(mAct, new stH5Para(data.goUrl));
            }
        });
    }

    /**
     * Flips isPraised and moves the count one step in the same direction, so false/10 becomes
     * true/11 and true/11 becomes false/10. Passing true also redraws every row.
     */
    private void mod_isPraised(HomePagerParserC.HomeFlowDataVO.HomeArticleVo data, boolean needResetAdapter) {
        data.isPraised = !data.isPraised;
        if (data.isPraised) {
            data.countPraise += 1;
        } else {
            data.countPraise -= 1;
        }
        if (needResetAdapter) {
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws only the praise icon and count from the item's current fields and leaves the rest of
     * the card unchanged.
     */
    private void updateHolderView(ContentItemViewHolder holder, HomePagerParserC.HomeFlowDataVO.HomeArticleVo data) {
        int zan = data.isPraised ? R.drawable.zan_icon_y : R.drawable.zan_icon_n;
        GlideUtils.loadImg(mAct, holder.b_zan_icon, zan);
        CommonViewUtils.setTextViewValue(holder.b_zan_count, data.countPraise + "");
    }

    /**
     * All view fields are filled by ButterKnife in the constructor. The adapter sets which of
     * mode_a and mode_b is visible on each bind.
     */
    public static class ContentItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.mode_a)
        View mode_a;
        @BindView(R.id.a_only_image)
        ImageView a_only_image;
        @BindView(R.id.a_date_ll)
        View a_date_ll;
        @BindView(R.id.a_date_11)
        ImageView a_date_11;
        @BindView(R.id.a_date_12)
        ImageView a_date_12;
        @BindView(R.id.a_date_21)
        ImageView a_date_21;
        @BindView(R.id.a_date_22)
        ImageView a_date_22;
        @BindView(R.id.a_date_year)
        ImageView a_date_year;

        @BindView(R.id.mode_b)
        View mode_b;
        @BindView(R.id.mode_b2)
        View mode_b2;
        @BindView(R.id.b_image)
        ImageView b_image;
        @BindView(R.id.b_right_top_flag)
        TextView b_right_top_flag;
        @BindView(R.id.b_video_icon)
        ImageView b_video_icon;
        @BindView(R.id.b_left_bottom_ll)
        View b_left_bottom_ll;
        @BindView(R.id.b_left_bottom_icon)
        ImageView b_left_bottom_icon;
        @BindView(R.id.b_left_bottom_text)
        TextView b_left_bottom_text;
        @BindView(R.id.b_title)
        TextView b_title;
        @BindView(R.id.b_detils_ll)
        View b_detils_ll;
        @BindView(R.id.b_userHead)
        ImageView b_userHead;
        @BindView(R.id.b_userName)
        TextView b_userName;
        @BindView(R.id.b_zan_ll)
        View b_zan_ll;
        @BindView(R.id.b_zan_icon)
        ImageView b_zan_icon;
        @BindView(R.id.b_zan_count)
        TextView b_zan_count;

        public ContentItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
