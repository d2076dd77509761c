/*
 * Builds the car detail section that lists activity offers and preferential discounts, each as a
 * vertical list of rows with a shared title, deduplicated icons and optional links. The
 * constructor stores the HTTP service and car number and calls initView, which starts a discount
 * fee request whose result lands in v63DiscountBean. initData later turns the parser's activity
 * and preferential labels into Dinfo rows for two DiscountAdapter instances and sets the separator
 * lines. Because the request is asynchronous, tapping an activity row that has no link may find
 * the bean still null, and then nothing opens.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.parser.V63DiscountBean;
import com.Galnelio.network.stH5Para;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class V591CarInfoDescriptionView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    private NewReadcarInfoToRenterParser parser;
    /**
     * Result of the discount request; it stays null until a response arrives, and also after an
     * error, since onErrorResponse does nothing.
     */
    private V63DiscountBean v63DiscountBean;
    @BindView(R.id.lineView1)
    View lineView1;
    @BindView(R.id.lineView2)
    View lineView2;
    @BindView(R.id.doingRecyClerView)
    RecyclerView doingRecyClerView;
    @BindView(R.id.discountRecyclerView)
    RecyclerView discountRecyclerView;
    @BindView(R.id.discountLayout)
    RelativeLayout discountLayout;

    private String carNo;
    private AutoHttpService autoHttpService;


    /**
     * initView runs from the constructor after autoHttpService and carNo are set, because the
     * request needs both.
     */
    public V591CarInfoDescriptionView(NewCarInfoActivity newCarInfoActivity, AutoHttpService v623AutoHttpService, String carNo) {
        super(newCarInfoActivity);
        autoHttpService = v623AutoHttpService;
        this.carNo = carNo;
        initView();
    }

    @Override
    public View createView() {
        View view = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_desc_view, null, false);
        return view;
    }

    @Override
    public void initView() {

        //封装请求参数
        HashMap<String, Object> map = new HashMap<>();
        // The request carries the user's token, the car number and a header list whose single
        // entry is all.
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        map.put("carNo", carNo);
        List<String> headers = new ArrayList<>();
        headers.add("all");

        //特惠折扣请求
        autoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v63/query/fee/special/discount", map, false, headers, new HttpReqCallback() {
            @Override
            public void onResponse(String source) {
                v63DiscountBean = new V63DiscountBean(source);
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
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        this.parser = mReadCarInfo;
        // Each activity label adds one row per entry in its discountInfos and copies the label's
        // imageUrl and goUrl into each; for example, labels with two entries and one entry give
        // three rows, and the first two share an icon.
        List<NewReadcarInfoToRenterParser.CarDetailActivityLabel.CarDetailActivityLabels> carDetailActivityLabels = parser.mCarDetailActivityLabel.carDetailActivityLabels;
        if (carDetailActivityLabels.size() > 0) {
            List<Dinfo> dinfos = new ArrayList<>();
            doingRecyClerView.setVisibility(View.VISIBLE);
            for (int i = 0; i < carDetailActivityLabels.size(); i++) {
                List<String> discountInfos = carDetailActivityLabels.get(i).discountInfos;
                for (int j = 0; j < discountInfos.size(); j++) {
                    dinfos.add(new Dinfo(carDetailActivityLabels.get(i).imageUrl, discountInfos.get(j), carDetailActivityLabels.get(i).goUrl));
                }
            }
            // Type 0 marks the activity list, whose rows without a link fall back to the discount
            // dialog.
            DiscountAdapter discountAdapter = new DiscountAdapter(0, parser.mCarDetailActivityLabel.labelName, dinfos);
            doingRecyClerView.setLayoutManager(new LinearLayoutManager(mNewCarInfoActivity, RecyclerView.VERTICAL, false));
            doingRecyClerView.setAdapter(discountAdapter);
            doingRecyClerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            doingRecyClerView.setVisibility(View.GONE);
        }


        // Each preferential label gives exactly one row, built from its driving behavior discount
        // content; discountLayout and its list are shown and hidden together.
        if (parser.mCarDetailPreferentialLabel.carDetailPreferentialLabels.size() > 0) {
            discountLayout.setVisibility(View.VISIBLE);
            discountRecyclerView.setVisibility(View.VISIBLE);
            List<Dinfo> dinfos = new ArrayList<>();
            for (int i = 0; i < parser.mCarDetailPreferentialLabel.carDetailPreferentialLabels.size(); i++) {
                NewReadcarInfoToRenterParser.CarDetailPreferentialLabel.CarDetailPreferentialLabels carDetail = parser.mCarDetailPreferentialLabel.carDetailPreferentialLabels.get(i);
                dinfos.add(new Dinfo(carDetail.imageUrl, carDetail.drivingBehaviorDiscountContent, carDetail.goUrl));
            }
            discountRecyclerView.setLayoutManager(new LinearLayoutManager(mNewCarInfoActivity, RecyclerView.VERTICAL, false));
            DiscountAdapter adapter = new DiscountAdapter(1, parser.mCarDetailPreferentialLabel.labelName, dinfos);
            discountRecyclerView.setAdapter(adapter);
            discountRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        } else {
            discountLayout.setVisibility(View.GONE);
            discountRecyclerView.setVisibility(View.GONE);
        }

        // lineView1 shows when at least one list is visible; lineView2 shows only when both are.
        lineView1.setVisibility(doingRecyClerView.getVisibility() == View.GONE && discountRecyclerView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
        lineView2.setVisibility(doingRecyClerView.getVisibility() == View.GONE || discountRecyclerView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * One row of a discount list: an icon URL, its text and an optional link opened on tap.
     */
    public class Dinfo {
        public Dinfo(String url, String con, String gourl) {
            imgUrl = url;
            content = con;
            this.gourl = gourl;
        }

        public String imgUrl;
        public String content;
        public String gourl;
    }

    /**
     * Renders Dinfo rows from the list it was given, keeping that list rather than a copy; type
     * picks the tap behaviour, and title shows on the first row only.
     */
    public class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.ViewHolder> {
        private List<Dinfo> dinfos = new ArrayList<>();
        private String title;
        private int type = 0;

        public DiscountAdapter(int type, String title, List<Dinfo> dinfos) {
            this.type = type;
            this.title = title;
            this.dinfos = dinfos;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.carinfo_discount_item_view, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The title is set on every row but made INVISIBLE after the first, so later rows
            // still reserve its space.
            holder.titleTx.setText(title);
            holder.titleTx.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            GlideUtils.loadImg(mNewCarInfoActivity, holder.labelImg, AtzucheReleaseSwitch.checkImgUrl(dinfos.get(position).imgUrl));
            // The image is loaded even when lableIsShow hides it.
            holder.labelImg.setVisibility(lableIsShow(position) ? View.VISIBLE : View.INVISIBLE);
            holder.contentTx.setText(dinfos.get(position).content);
            // Only the last row has its divider removed.
            holder.dividing.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            holder.itemView.setOnClickListener(view -> {
                // For type 0, a link opens in BannerViewTencentActivity; with no link, the cost
                // dialog opens only if the bean has loaded, its resCode equals the literal checked
                // here and it has items. Type 1 rows only follow a link.
                if (type == 0) {
                    if (StringUtil.isNotEmpty(dinfos.get(position).gourl)) {
                        BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(dinfos.get(position).gourl));
                    } else {
                        // 折扣数据可能尚未返回或请求失败
                        if (v63DiscountBean != null && "000000".equals(v63DiscountBean.resCode) && v63DiscountBean.items.size() > 0) {
                            new CarInfoServiceCostDialog(mNewCarInfoActivity, v63DiscountBean).builder().show();
                        }
                    }
                } else {
                    if (StringUtil.isNotEmpty(dinfos.get(position).gourl)) {
                        BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(dinfos.get(position).gourl));
                    }
                }
            });
        }

        /**
         * Shows the icon when the row has a URL that differs from the previous row's; for example,
         * URLs a, a, b show icons on rows 0 and 2. Row 0 shows its icon whenever its URL is not
         * empty.
         */
        private boolean lableIsShow(int position) {
            if (StringUtil.isEmpty(dinfos.get(position).imgUrl)) {
                return false;
            } else {
                if (position > 0) {
                    // 与上一条图标相同时不重复显示
                    return !dinfos.get(position).imgUrl.equals(dinfos.get(position - 1).imgUrl);
                } else {
                    return true;
                }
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

            /**
             * ButterKnife.bind fills the four fields from the row view, so they are set before
             * onBindViewHolder uses them.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
