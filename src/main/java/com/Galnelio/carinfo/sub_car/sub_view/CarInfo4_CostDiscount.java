/*
 * Builds a car-detail block of four stacked sections: rent labels, ongoing activities,
 * preferential discounts and a ranking. Construction starts two background requests, one for
 * special week-rent discounts and one for the ranking. initData later fills the first three
 * sections from the passed parser, shows the ranking if its response has already arrived, sets the
 * divider lines between visible sections and creates the week-rent dialog. DiscountAdapter renders
 * the label sections and routes row clicks by section type, while PaiHangBangAdapter lays out
 * ranking entries two per row.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.v591_sub_item.V591RentCarInfoItemView;
import com.Galnelio.carinfo.v591_sub_item.V650CarInfoWeekRentDialog;
import com.Galnelio.carinfo_v669.sub_widget.element_view.PaiHangBangView;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.parser.PaiHangBangParser;
import com.Galnelio.network.parser.V63DiscountBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠活动 - 特殊活动
 */

public class CarInfo4_CostDiscount extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    @BindView(R.id.zujinRecyclerView)
    RecyclerView zujinRecyclerView;
    @BindView(R.id.doingRecyclerView)
    RecyclerView doingRecyclerView;
    @BindView(R.id.discountLayout)
    RelativeLayout discountLayout;
    @BindView(R.id.discountRecyclerView)
    RecyclerView discountRecyclerView;

    /**
     * Detail data from the last initData call. While it is null, init1 to init3 hide their
     * sections.
     */
    private NewReadcarInfoToRenterParser parser;
    /**
     * Filled only by a successful reqDiscount response. While it is null, activity rows without a
     * link do nothing on click.
     */
    private V63DiscountBean v63DiscountBean;
    private AutoHttpService autoHttpService;
    private String carNo;

    public CarInfo4_CostDiscount(NewCarInfoActivity context, AutoHttpService autoHttpService, String carNo) {
        super(context);
        this.autoHttpService = autoHttpService;
        this.carNo = carNo;
        // Runs after carNo and autoHttpService are stored, since both requests started in initView
        // read them.
        initView();
    }

    @Override
    public View createView() {
        // Inflated with no parent, so the root view takes no layout params from a container.
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.rent_carinfo_cost_discount, null, false);
    }

    @Override
    public void initView() {
        // 周租
        reqDiscount();

        // Adds an 8 dp gap below every ranking row and no other spacing.
        RecyclerView.ItemDecoration spaceItemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.right = 0;
                outRect.left = 0;
                outRect.top = 0;
                outRect.bottom = CommonUtils.Dp2Px(mNewCarInfoActivity, 8);
            }
        };

        paiHangBangRecyclerView.setLayoutManager(new LinearLayoutManager(mNewCarInfoActivity));
        paiHangBangRecyclerView.addItemDecoration(spaceItemDecoration);
        paiHangBangRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Nested scrolling is turned off, so the ranking list does not scroll on its own inside
        // the page.
        paiHangBangRecyclerView.setNestedScrollingEnabled(false);
        // 设置固定大小
        paiHangBangRecyclerView.setHasFixedSize(true);

        // The ranking answer may arrive before or after initData, and both paths end in
        // setPaiHangBangData.
        reqPaiHangBangData();
    }

    //特惠周租
    private void reqDiscount() {
        // Sends the token and car number with the catch-all tag and no loading animation. Only a
        // response stores the parsed bean; errors and reload clicks are ignored.
        HashMap<String, Object> _Param = new HashMap<>();
        _Param.put("token", AppMMkvData.getUserMMKV().getToken());
        _Param.put("carNo", carNo);
        List<String> _TagList = new ArrayList<>();
        _TagList.add("all");

        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v63/query/fee/special/discount", _Param, false, _TagList, new HttpReqCallback() {
            @Override
            public void onResponse(String result) {
                v63DiscountBean = new V63DiscountBean(result);
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {

            }
        });
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser data) {
        // Sections are filled in screen order first, because the divider lines below are decided
        // from their visibility.
        this.parser = data;
        init1();
        init2();
        init3();
        init4();

        // itemCount counts the visible sections above each divider, so a divider shows only
        // between two visible sections. Example: rent labels hidden, activities and discounts
        // shown, ranking hidden. lineView1 stays gone (count 0), lineView2 shows (count 1),
        // lineView3 stays gone, and the final count of 2 keeps the block visible.
        int itemCount = 0;
        itemCount = zujinRecyclerView.getVisibility() == View.VISIBLE ? itemCount + 1 : itemCount;
        lineView1.setVisibility((doingRecyclerView.getVisibility() == View.VISIBLE && itemCount > 0) ? View.VISIBLE : View.GONE);

        itemCount = doingRecyclerView.getVisibility() == View.VISIBLE ? itemCount + 1 : itemCount;
        lineView2.setVisibility((discountLayout.getVisibility() == View.VISIBLE && itemCount > 0) ? View.VISIBLE : View.GONE);

        itemCount = discountLayout.getVisibility() == View.VISIBLE ? itemCount + 1 : itemCount;
        lineView3.setVisibility((paiHangBang_ll.getVisibility() == View.VISIBLE && itemCount > 0) ? View.VISIBLE : View.GONE);

        itemCount = paiHangBang_ll.getVisibility() == View.VISIBLE ? itemCount + 1 : itemCount;

        // With no visible section the whole block is hidden.
        mContentView.setVisibility(itemCount == 0 ? View.GONE : View.VISIBLE);

        //周租特惠及补贴弹窗
        mV650CarInfoWeekRentDialog = new V650CarInfoWeekRentDialog(mNewCarInfoActivity, carNo);
        // A new dialog is built on each initData. Until the first one exists, showWeekRentDialog
        // does nothing and the ranking callback skips its layout update.
        mV650CarInfoWeekRentDialog.builder();
    }

    private void init1() {
        // 租金 优惠
        List<NewReadcarInfoToRenterParser.RentLabelResVo.rentLabelResVoLabels> _Labels = null;
        // A null parser or a missing label group leaves the list null, which hides the section.
        if (parser != null && parser.mRentLabelResVo != null) {
            _Labels = parser.mRentLabelResVo.carDetailActivityLabels;
        }

        if (_Labels != null && _Labels.size() > 0) {
            List<Dinfo> infos = new ArrayList<>();
            zujinRecyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < _Labels.size(); i++) {
                // Each rent label becomes one row, with its discount text passed as a single
                // string.
                infos.add(new Dinfo(_Labels.get(i).imageUrl, _Labels.get(i).discountInfos, _Labels.get(i).goUrl));
            }
            // Type 0 makes every row open the week-rent dialog.
            DiscountAdapter adapter = new DiscountAdapter(0, parser.mRentLabelResVo.labelName, infos);
            zujinRecyclerView.setLayoutManager(new LinearLayoutManager(mNewCarInfoActivity, LinearLayoutManager.VERTICAL, false));
            zujinRecyclerView.setHasFixedSize(true);
            zujinRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            zujinRecyclerView.setNestedScrollingEnabled(false);
            zujinRecyclerView.setAdapter(adapter);
        } else {
            zujinRecyclerView.setVisibility(View.GONE);
        }
    }

    public class Dinfo {
        public String imgUrl;
        public String content;
        public String gourl;

        public Dinfo(String imgUrl, String content, String gourl) {
            this.imgUrl = imgUrl;
            this.content = content;
            this.gourl = gourl;
        }
    }

    private void init2() {
        List<NewReadcarInfoToRenterParser.CarDetailActivityLabel.CarDetailActivityLabels> _Labels = null;
        if (parser != null && parser.mCarDetailActivityLabel != null) {
            _Labels = parser.mCarDetailActivityLabel.carDetailActivityLabels;
        }
        // 进行中活动
        if (_Labels != null && _Labels.size() > 0) {
            List<Dinfo> infos = new ArrayList<>();
            doingRecyclerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < _Labels.size(); i++) {
                List<String> temp = _Labels.get(i).discountInfos;
                // Every text in a label's discount list becomes its own row sharing that label's
                // image and link, so a label with an empty list adds no rows.
                for (int j = 0; j < temp.size(); j++) {
                    infos.add(new Dinfo(_Labels.get(i).imageUrl, temp.get(j), _Labels.get(i).goUrl));
                }
            }
            // Type 1 rows open their link or fall back to the discount dialog.
            DiscountAdapter adapter = new DiscountAdapter(1, parser.mCarDetailActivityLabel.labelName, infos);
            doingRecyclerView.setLayoutManager(new LinearLayoutManager(mNewCarInfoActivity, LinearLayoutManager.VERTICAL, false));
            doingRecyclerView.setHasFixedSize(true);
            doingRecyclerView.setNestedScrollingEnabled(false);
            doingRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            doingRecyclerView.setAdapter(adapter);
        } else {
            doingRecyclerView.setVisibility(View.GONE);
        }
    }

    private void init3() {
        List<NewReadcarInfoToRenterParser.CarDetailPreferentialLabel.CarDetailPreferentialLabels> _Labels = null;
        if (parser != null && parser.mCarDetailPreferentialLabel != null) {
            _Labels = parser.mCarDetailPreferentialLabel.carDetailPreferentialLabels;
        }
        // 折扣
        if (_Labels != null && _Labels.size() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountRecyclerView.setVisibility(View.VISIBLE);
            List<Dinfo> infos = new ArrayList<>();
            for (int i = 0; i < _Labels.size(); i++) {
                // Row text here comes from the driving-behaviour discount field.
                infos.add(new Dinfo(_Labels.get(i).imageUrl, _Labels.get(i).drivingBehaviorDiscountContent, _Labels.get(i).goUrl));
            }
            discountRecyclerView.setLayoutManager(new LinearLayoutManager(mNewCarInfoActivity, LinearLayoutManager.VERTICAL, false));
            // Type 2 rows can only open their link.
            DiscountAdapter adapter = new DiscountAdapter(2, parser.mCarDetailPreferentialLabel.labelName, infos);
            discountRecyclerView.setHasFixedSize(true);
            discountRecyclerView.setNestedScrollingEnabled(false);
            discountRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
            discountRecyclerView.setAdapter(adapter);
        } else {
            discountLayout.setVisibility(View.GONE);
            discountRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the three label sections: title is the section heading, and type chooses the click
     * action.
     */
    public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {

        private int type = 0;
        private String title;
        private List<Dinfo> dinfos = new ArrayList<>();

        public DiscountAdapter(int type, String title, List<Dinfo> dinfos) {
            this.type = type;
            this.title = title;
            this.dinfos = dinfos;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.carinfo_discount_item_view, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.titleTx.setText(title);
            // The title appears only on the first row. INVISIBLE keeps its space, so later rows
            // stay aligned with the first.
            holder.titleTx.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            GlideUtils.loadImgAsTransparentAndOriginal(mNewCarInfoActivity, holder.labelImg, dinfos.get(position).imgUrl);
            // The image is loaded for every row but shown only where lableIsShow allows.
            holder.labelImg.setVisibility(lableIsShow(position) ? View.VISIBLE : View.INVISIBLE);

            holder.contentTx.setText(dinfos.get(position).content);
            // 最后一个分割线隐藏
            holder.dividing.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

            // 点击
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    // Type 0 always opens the dialog in its first mode. Type 1 opens the row link
                    // if set; otherwise it opens the second dialog mode, but only when reqDiscount
                    // returned code 000000 with at least one item. Type 2 opens the link if set
                    // and otherwise does nothing.
                    if (type == 0) {
                        showWeekRentDialog(V650CarInfoWeekRentDialog.WRDType.emType1);
                    } else if (type == 1) {
                        // 只进行优惠活动gourl
                        if (StringUtil.isNotEmpty(dinfos.get(position).gourl)) {
                            BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(dinfos.get(position).gourl));
                        } else if (v63DiscountBean != null && "000000".equals(v63DiscountBean.resCode) && v63DiscountBean.items.size() > 0) {
                            showWeekRentDialog(V650CarInfoWeekRentDialog.WRDType.emType2);
                        }
                    } else {
                        // 只进行优惠活动gourl
                        if (StringUtil.isNotEmpty(dinfos.get(position).gourl)) {
                            BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(dinfos.get(position).gourl));
                        }
                    }
                }
            });
        }

        /**
         * Hides the icon when the row has no image or repeats the previous row's image, so rows
         * split from one activity label in init2 show it once. Example: images A, A, B give shown,
         * hidden, shown.
         */
        private boolean lableIsShow(int position) {
            boolean flag = false;
            if (StringUtil.isEmpty(dinfos.get(position).imgUrl)) {
                return flag;
            } else if (position > 0 && dinfos.get(position).imgUrl.equals(dinfos.get(position - 1).imgUrl)) {
                return flag;
            } else {
                flag = true;
                return flag;
            }
        }

        @Override
        public int getItemCount() {
            return dinfos.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.titleTx)
            TextView titleTx;
            @BindView(R.id.labelImg)
            ImageView labelImg;
            @BindView(R.id.contentTx)
            TextView contentTx;
            @BindView(R.id.dividing)
            View dividing;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    private V650CarInfoWeekRentDialog mV650CarInfoWeekRentDialog;

    public void showWeekRentDialog(V650CarInfoWeekRentDialog.WRDType type) {
        if (mV650CarInfoWeekRentDialog != null) {
            mV650CarInfoWeekRentDialog.show(type);
        }
    }

    @Override
    public void onDestroy() {
    }

    @BindView(R.id.paiHangBangRecyclerView)
    RecyclerView paiHangBangRecyclerView;
    @BindView(R.id.paiHangBang_noData)
    TextView paiHangBang_noData;
    @BindView(R.id.paiHangBang_ll)
    RelativeLayout paiHangBang_ll;

    @BindView(R.id.lineView1)
    View lineView1;
    @BindView(R.id.lineView2)
    View lineView2;
    @BindView(R.id.lineView3)
    View lineView3;

    // 第四块数据 排行榜
    private PaiHangBangParser mPaiHangBangParser = null;

    /**
     * Sends the token, car number and chosen city code. The response is parsed in the callback,
     * and the view updates are posted to the UI thread.
     */
    private void reqPaiHangBangData() {
        HashMap<String, Object> _Param = new HashMap<>();
        _Param.put("token", AppMMkvData.getUserMMKV().getToken());
        _Param.put("carNo", carNo);
        _Param.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        List<String> _TagList = new ArrayList<>();
        _TagList.add("all");
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE,
                "v66/carRanking/getRankingInfo", _Param, false, _TagList, new HttpReqCallback() {
                    @Override
                    public void onResponse(String result) {
                        mPaiHangBangParser = new PaiHangBangParser(result);

                        HandlerUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setPaiHangBangData();
                                // A non-null dialog shows that initData has already run. Because
                                // the ranking is the last section, only lineView3 and the block's
                                // overall visibility need recomputing when the ranking arrives
                                // late.
                                if (mV650CarInfoWeekRentDialog != null) {
                                    boolean above = zujinRecyclerView.getVisibility() == View.VISIBLE
                                            || doingRecyclerView.getVisibility() == View.VISIBLE
                                            || discountLayout.getVisibility() == View.VISIBLE;
                                    boolean rank = paiHangBang_ll.getVisibility() == View.VISIBLE;
                                    lineView3.setVisibility((rank && above) ? View.VISIBLE : View.GONE);
                                    mContentView.setVisibility((above || rank) ? View.VISIBLE : View.GONE);
                                }
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse() {
                    }

                    @Override
                    public void onReLoadBtnClick() {
                    }
                });
    }

    private void init4() {
        // Shows the ranking only if its response is already cached; otherwise the request callback
        // does it later.
        setPaiHangBangData();
    }

    /**
     * Synchronized because it is reached both from initData and from the posted request callback.
     * The section shows when the parser has text or entries. With no entries, the text is shown as
     * a placeholder and the list is hidden; with entries, the text is cleared and a new adapter
     * reads the current parser.
     */
    private synchronized void setPaiHangBangData() {
        if ((mPaiHangBangParser != null) &&
                (!StringUtil.isEmpty(mPaiHangBangParser.text)
                        || mPaiHangBangParser.mList.size() != 0)) {
            paiHangBang_ll.setVisibility(View.VISIBLE);

            if (mPaiHangBangParser.mList.size() == 0) {
                paiHangBang_noData.setText(mPaiHangBangParser.text);
                paiHangBangRecyclerView.setVisibility(View.GONE);
            } else {
                paiHangBang_noData.setText("");
                PaiHangBangAdapter paiHangBangAdapter = new PaiHangBangAdapter();
                paiHangBangRecyclerView.setAdapter(paiHangBangAdapter);
                paiHangBangRecyclerView.setVisibility(View.VISIBLE);
            }

            // Tapping anywhere on the ranking block opens the ranking link.
            paiHangBang_ll.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(mPaiHangBangParser.goUrl));
                }
            });

            // 没有滑动
            paiHangBangRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A finger release over the list also opens the link. Returning false lets the
                    // list keep handling the event.
                    if (MotionEvent.ACTION_UP == event.getAction()) {
                        BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(mPaiHangBangParser.goUrl));
                    }
                    return false;
                }
            });
        } else {
            paiHangBang_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Shows ranking entries two per row from the shared parser, which is read at bind time.
     */
    public class PaiHangBangAdapter extends RecyclerView.Adapter<PaiHangBangAdapter.ViewHolder> {

        @NonNull
        @Override
        public PaiHangBangAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.paihangbang_two_item_view, parent, false);
            PaiHangBangAdapter.ViewHolder holder = new PaiHangBangAdapter.ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PaiHangBangAdapter.ViewHolder holder, int position) {
            // Row p holds entries 2p and 2p+1, and a missing entry hides its cell. Example: with 5
            // entries, getItemCount gives 3, and row 2 shows entry 4 on the left and hides the
            // right cell.
            int fromIndex = position * 2;
            int endIndex = fromIndex + 1;

            if (fromIndex < mPaiHangBangParser.mList.size()) {
                // A new element view fills the cell on every bind.
                PaiHangBangView temp = new PaiHangBangView(mNewCarInfoActivity);
                temp.initView(holder.left, mPaiHangBangParser.mList.get(fromIndex));
                holder.left.setVisibility(View.VISIBLE);
            } else {
                holder.left.setVisibility(View.GONE);
            }

            if (endIndex < mPaiHangBangParser.mList.size()) {
                PaiHangBangView temp = new PaiHangBangView(mNewCarInfoActivity);
                temp.initView(holder.right, mPaiHangBangParser.mList.get(endIndex));
                holder.right.setVisibility(View.VISIBLE);
            } else {
                holder.right.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // Rounds up so an odd last entry still gets its own row.
            return (mPaiHangBangParser.mList.size() + 1) / 2;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.left)
            View left;
            @BindView(R.id.right)
            View right;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
