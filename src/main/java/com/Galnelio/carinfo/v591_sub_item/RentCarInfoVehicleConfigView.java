/*
 * Fills a car's configuration section from the parsed car model. initData stores the property
 * lists and car number in fields, shows or hides the whole section, and then calls initView.
 * initView wires the details tap and attaches two adapters: a grid of title/value pairs and a
 * horizontal strip of image/text items. Both adapters read the outer list fields directly at draw
 * time, so those fields must be set before initView runs. Tapping the header row or any strip item
 * opens a web page whose configured URL has carNo appended; only the header tap also logs an
 * event.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : 新配置
 */

public class RentCarInfoVehicleConfigView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {

    private NewReadcarInfoToRenterParser.CarBasePropertyList carBasePropertyList;
    private List<NewReadcarInfoToRenterParser.CarBasePropertyList.NewBasePropertyList> newBasePropertyLists;
    private List<NewReadcarInfoToRenterParser.CarBasePropertyList.NewExtendPropertyList> newExtendPropertyLists;
    private BasePropertyAdapter mBasePropertyAdapter;
    private ExtendPropertyAdapter mExtendPropertyAdapter;
    /**
     * This field is set only by the two-argument initData. After the one-argument form it stays
     * null, and atSaveLog logs it as null.
     */
    private String sceneCode;
    /**
     * The click handlers read this field when the tap happens, not when they are set. The URL and
     * the log therefore use the value from the most recent initData.
     */
    private String carNo;

    public RentCarInfoVehicleConfigView(NewCarInfoActivity newCarInfoActivity) {
        super(newCarInfoActivity);
    }

    /**
     * The matching _ViewBinding class assigns these views by id from the inflated layout.
     */
    @BindView(R.id.modelTitle)
    TextView modelTitle;
    @BindView(R.id.tygxc_layout)
    LinearLayout tygxcLayout;
    @BindView(R.id.mGridview)
    FillHeight_Gridview mGridview;
    @BindView(R.id.mConfigRecyclerView)
    RecyclerView mConfigRecyclerView;
    @BindView(R.id.config_item_view)
    LinearLayout configItemView;

    @Override
    public View createView() {
        // The layout is inflated with no parent, so the root's layout_* attributes are not
        // resolved against a container at this point.
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.car_info_vehicle_config_view, null, false);
    }

    @Override
    public void initView() {
        // initView runs on every initData call that has a non-null property list. Each run
        // replaces this listener and builds new adapters.
        tygxcLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // If StringUtil.isEndsWithQuestion is true for the configured URL, the car number
                // is joined with "&"; otherwise it is joined with "?". For example, a base of
                // /config with carNo A1 gives /config?carNo=A1.
                String url;
                if (StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_CONFIG_ABTEST_B))) {
                    url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_CONFIG_ABTEST_B) + "&carNo=" + carNo;
                } else {
                    url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_CONFIG_ABTEST_B) + "?carNo=" + carNo;
                }
                mNewCarInfoActivity.showH5View(url);
                // Only this header tap logs. Item taps in ExtendPropertyAdapter open the same URL
                // without logging.
                atSaveLog(4, 197);
            }
        });


        // A null or empty list hides the grid and creates no adapter, so getCount is never asked
        // to size a missing list.
        if (newBasePropertyLists != null && newBasePropertyLists.size() > 0) {
            mGridview.setVisibility(View.VISIBLE);
            mBasePropertyAdapter = new BasePropertyAdapter();
            mGridview.setAdapter(mBasePropertyAdapter);
        } else {
            mGridview.setVisibility(View.GONE);
        }

        if (newExtendPropertyLists != null && newExtendPropertyLists.size() > 0) {
            mConfigRecyclerView.setVisibility(View.VISIBLE);
            // The new pool keeps up to 10 spare holders of view type 0. That is the only type this
            // adapter produces, because it does not override getItemViewType.
            RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
            pool.setMaxRecycledViews(0, 10);
            mConfigRecyclerView.setRecycledViewPool(pool);
            mExtendPropertyAdapter = new ExtendPropertyAdapter();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mNewCarInfoActivity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Nested scrolling is turned off so the horizontal strip does not pass scrolls to an
            // enclosing scroll parent. setHasFixedSize lets RecyclerView skip re-measuring itself
            // when item content changes.
            mConfigRecyclerView.setNestedScrollingEnabled(false);
            mConfigRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mConfigRecyclerView.setLayoutManager(linearLayoutManager);
            mConfigRecyclerView.setHasFixedSize(true);
            mConfigRecyclerView.setAdapter(mExtendPropertyAdapter);
        } else {
            mConfigRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser newReadCarInfoModel) {
        // newReadCarInfoModel.mCarBaseInfo is dereferenced before any null check, so it must be
        // non-null. A null carBasePropertyList hides the section and skips initView, leaving lists
        // and adapters from an earlier call untouched.
        carBasePropertyList = newReadCarInfoModel.carBasePropertyList;
        carNo = newReadCarInfoModel.mCarBaseInfo.carNo;
        if (carBasePropertyList != null) {
            configItemView.setVisibility(View.VISIBLE);
            newBasePropertyLists = carBasePropertyList.newBasePropertyLists;
            newExtendPropertyLists = carBasePropertyList.newExtendPropertyLists;
            initView();
        } else {
            configItemView.setVisibility(View.GONE);
        }
    }

    /**
     * This overload behaves the same as initData above but also stores the scene code that
     * atSaveLog sends with the header-tap event.
     */
    public void initData(NewReadcarInfoToRenterParser newReadCarInfoModel, String scenCode) {
        carBasePropertyList = newReadCarInfoModel.carBasePropertyList;
        carNo = newReadCarInfoModel.mCarBaseInfo.carNo;
        this.sceneCode = scenCode;
        if (carBasePropertyList != null) {
            configItemView.setVisibility(View.VISIBLE);
            newBasePropertyLists = carBasePropertyList.newBasePropertyLists;
            newExtendPropertyLists = carBasePropertyList.newExtendPropertyLists;
            initView();
        } else {
            configItemView.setVisibility(View.GONE);
        }
    }

    /**
     * A fresh map with carNo and sceneCode, either of which may be null, is passed to AtLog.w
     * together with the page and action codes.
     */
    private void atSaveLog(int page, int action) {
        Map<String, String> params = new HashMap<>();
        params.put("carNo", carNo);
        params.put("sceneCode", sceneCode);
        AtLog.w(page, action, params);
    }

    /**
     * This grid adapter has no copy of the data; it indexes newBasePropertyLists live. initView
     * creates it only when that list is non-empty.
     */
    public class BasePropertyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return newBasePropertyLists.size();
        }

        @Override
        public Object getItem(int position) {
            return newBasePropertyLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BasePropertyViewHolder baseHolder;
            // A brand-new cell is inflated and tagged with its holder only when the grid supplies
            // no recycled view. Otherwise the holder is read back from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.car_info_vehicle_config_item_view, null, false);
                baseHolder = new BasePropertyViewHolder(convertView);
                convertView.setTag(baseHolder);
            } else {
                baseHolder = (BasePropertyViewHolder) convertView.getTag();
            }
            // If reading the item or setting its text fails, the error is printed and the cell is
            // returned as it is. A recycled cell then still shows its previous item's text.
            try {
                NewReadcarInfoToRenterParser.CarBasePropertyList.NewBasePropertyList basePropertyList = newBasePropertyLists.get(position);
                baseHolder.tvConfigName.setText(basePropertyList.title);
                baseHolder.tvConfigValue.setText(basePropertyList.content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * ButterKnife.bind fills both text views from the cell view when the holder is built.
         */
        class BasePropertyViewHolder {

            @BindView(R.id.tv_config_name)
            TextView tvConfigName;
            @BindView(R.id.tv_config_value)
            TextView tvConfigValue;

            BasePropertyViewHolder(View convertView) {
                ButterKnife.bind(this, convertView);
            }
        }
    }


    /**
     * This adapter for the horizontal strip reads newExtendPropertyLists live. Each item shows the
     * entry's content as text, plus its imageUrl passed through AtzucheReleaseSwitch.checkImgUrl
     * and loaded by GlideUtils.
     */
    public class ExtendPropertyAdapter extends RecyclerView.Adapter<ExtendPropertyAdapter.ExtendPropertyViewHolder> {

        @Override
        public ExtendPropertyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Items are inflated without a parent, so the item root's layout params are not
            // resolved against the RecyclerView here.
            View view = LayoutInflater.from(mNewCarInfoActivity).inflate(R.layout.car_info_extend_config_item_view, null, false);
            return new ExtendPropertyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ExtendPropertyViewHolder holder, int position) {
            NewReadcarInfoToRenterParser.CarBasePropertyList.NewExtendPropertyList extendPropertyList = newExtendPropertyLists.get(position);
            holder.tvConfigName.setText(extendPropertyList.content);
            GlideUtils.loadImg(mNewCarInfoActivity, holder.ivConfigImg, AtzucheReleaseSwitch.checkImgUrl(extendPropertyList.imageUrl));
            // Each bind installs a new listener, replacing the one left from whatever item the
            // holder showed before. The listener reads carNo when tapped.
            holder.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    String url;
                    if (StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_CONFIG_ABTEST_B))) {
                        url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_CONFIG_ABTEST_B) + "&carNo=" + carNo;
                    } else {
                        url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_CONFIG_ABTEST_B) + "?carNo=" + carNo;
                    }
                    mNewCarInfoActivity.showH5View(url);
                }
            });
        }

        /**
         * setHasStableIds is never called, so RecyclerView does not treat these position-based ids
         * as stable.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return newExtendPropertyLists.size();
        }

        class ExtendPropertyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_config_img)
            ImageView ivConfigImg;
            @BindView(R.id.tv_config_name)
            TextView tvConfigName;

            ExtendPropertyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    @Override
    public void onDestroy() {

    }
}
