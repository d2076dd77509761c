/*
 * Shows a dialog, 80% of the screen tall, where the user picks car brands and, for each brand,
 * either single series or the whole brand, then returns the choice as JSON. On first use,
 * showChooseDialog inflates and wires the views and initData requests the brand list. The
 * brand-list callback builds the hot-brand grid and the lettered brand list, then restores any
 * preselection passed in as a string. Tapping a brand loads its series from DateSourceCache or
 * from the network, and the series list is updated through mHandler. Each selection change is
 * recorded in mCarBrandModelsList and copied into the brand, series, hot and selected-chip
 * adapters; confirm serialises the chip adapter's selection and passes it to BrandChooseCB.
 */
package com.Galnelio.search_choose_car_brand;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.global_data.CarBrandDatabase;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarBrandModels;
import com.Galnelio.model.bean.CarModel;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.sceen_model.HotCarBrandModel;
import com.Galnelio.search_car_list_v660.pick_widget.sub_filter.data.BrandDataParseHelper;
import com.Galnelio.search_choose_car_brand.sub_adapter.CarBrandAdapter;
import com.Galnelio.search_choose_car_brand.sub_adapter.CarTypeAdapter;
import com.Galnelio.search_choose_car_brand.sub_adapter.HotBrandAdapter;
import com.Galnelio.search_choose_car_brand.sub_adapter.SelectedCarAdapter;
import com.Galnelio.sortlistview.CharacterParser;
import com.Galnelio.sortlistview.SideBar;
import com.Galnelio.utils.DialogUtils;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.FillHeight_ListView;
import com.Galnelio.widget.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BrandChooseDialog implements SideBar.OnTouchingLetterChangedListener, View.OnClickListener, SelectedCarAdapter.RecyclerClickListener {

    /**
     * Receives the JSON and the selected count when confirm is tapped; replaced on every
     * showChooseDialog call.
     */
    private BrandChooseCB mBrandChooseCB;
    /**
     * Stays null until the first showChooseDialog call, so it also marks whether the views have
     * been inflated and bound. Every brand and series request goes through it.
     */
    private AutoHttpService mHttpService;

    private Activity mActivity;
    private Dialog mDialog;

    /**
     * Series list of the brand last opened. It is replaced by cache lookups and by series
     * responses, and the MSG_SELECT_CAR_TYPE case pushes it into the series adapter.
     */
    private CopyOnWriteArrayList<CarModel> SourceDateCarModel = new CopyOnWriteArrayList<>();
    private CarTypeAdapter mTypeAdapter;

    private HotBrandAdapter mHotBrandAdapter;
    /**
     * Maps each brand whose series were loaded to those series. A synthetic "all series" entry
     * comes first. Lookups scan keys with equals, so the findBrand2* methods only see brands that
     * have been opened at least once.
     */
    private ConcurrentHashMap<BrandModels, CopyOnWriteArrayList<CarModel>> DateSourceCache = new ConcurrentHashMap<>();
    /**
     * Created only when a MSG_SELECT_CAR_TYPE message is handled, so a brand must have been opened
     * before OnCarTypeItemClick can use it.
     */
    private ArrayList<CarModel> allSelectedModels;
    /**
     * Selected series per brand. Entries are inserted at the front when changed, so the most
     * recently edited brand comes first, and getSelectedBrandModels returns the first match.
     */
    private List<CarBrandModels> mCarBrandModelsList = new ArrayList<>();

    /**
     * Brands picked as a whole from the hot grid, plus their "all series" models. initData gives
     * it fresh empty lists.
     */
    private HotCarBrandModel hotCarBrandModels = new HotCarBrandModel();

    private CharacterParser characterParser;
    @BindView(R.id.yxlayout_zong)
    RelativeLayout yxlayoutZong;
    @BindView(R.id.headBarRecyclerView)
    RecyclerView headBarRecyclerView;
    @BindView(R.id.closeLayout)
    LinearLayout closeLayout;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.sidrbar)
    V460SideBar sidrbar;
    @BindView(R.id.brandListView)
    StickyListHeadersListView brandListView;
    @BindView(R.id.carTypeListView)
    ListView carTypeListView;
    @BindView(R.id.hot_recommend_layout)
    View hot_recommend_layout;
    @BindView(R.id.hotCarTypeListView)
    FillHeight_ListView hotCarTypeListView;
    @BindView(R.id.hotBrandListView)
    FillHeight_Gridview hotBrandListView;
    @BindView(R.id.model_text)
    TextView modelText;
    @BindView(R.id.downimage)
    ImageView downimage;
    @BindView(R.id.down)
    LinearLayout down;
    @BindView(R.id.yxlayout)
    RelativeLayout yxlayout;
    @BindView(R.id.right_content_layout)
    View right_content_layout;

    @BindView(R.id.btn_clean)
    TextView btnClean;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.yxlayout1)
    RelativeLayout yxlayout1;
    @BindView(R.id.mChooseLayout)
    LinearLayout mChooseLayout;

    /**
     * One listener instance of each kind, attached to the three lists in initView.
     */
    private OnBrandItemClick onBrandItemClick = new OnBrandItemClick();
    private OnCarTypeItemClick onCarTypeItemClick = new OnCarTypeItemClick();
    private OnHotBrandItemClick onHotBrandItemClick = new OnHotBrandItemClick();
    /**
     * Inflated in initView. It is the source of hotRecommendItem, and its height is handed to the
     * brand adapter.
     */
    private View mHeaderView;
    /**
     * Preselection string given to showChooseDialog and read by parseSelectBrand. An empty value
     * means nothing is preselected.
     */
    private String mSelectedBrandCarModel;

    private  SelectedCarAdapter mSelectedCarAdapter;

    /**
     * Brand ID of the pseudo-brand shown as the first row when hot brands are configured. It is
     * also the prefix of each hot entry's model ID, such as "10001-<brandId>", which
     * findBrandAndSaveAndShow detects by substring.
     */
    public static final String HOT_BRAND_ID = "10001";
    public static final String HOT_BRAND_NAME = "热门推荐";
    public static final String HOT_BRAND_LETTER = "热";
    /**
     * Suffix of the synthetic "all series" ID built as "<brandId>-111111". Code recognises it with
     * contains, and toJson leaves such entries out of typeList.
     */
    public static final String ALL_CAR_TYPE_ID = "111111";
    public static final String ALL_CAR_TYPE_NAME = "全部车系";

    /**
     * Hot-brand configuration from the brand-list response. When it is non-empty, row 0 of the
     * brand list is the hot pseudo-brand rather than a real brand.
     */
    public JSONArray hotBrandConfigList;
    private View hotRecommendItem;

    /**
     * Message codes for mHandler. Type 2 shows the series of a brand from the main list; type 3
     * toggles a brand tapped in the hot grid.
     */
    public static final int MSG_SELECT_CAR_TYPE = 2;
    public static final int MSG_SELECT_HOT_BRAND = 3;
    /**
     * Passed unchanged into the logging calls for confirm and clear.
     */
    private String sceneCode;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this object. Series callbacks post here so that adapter updates happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            // super is called first, then the message is switched on; no handleMessage override is
            // involved.
            super.dispatchMessage(msg);
            //2 车系的品牌点击事件  3 点击热门推荐的汽车品牌点击事件
            switch (msg.what) {
                // Shows the brand's series, then appends an empty selection entry for the brand.
                // That entry becomes the brand's selection only when no earlier entry exists,
                // because getSelectedBrandModels takes the first match. allSelectedModels is also
                // reset here.
                case MSG_SELECT_CAR_TYPE:
                    mTypeAdapter.setCarModels(SourceDateCarModel);
                    CarBrandModels carBrandModels = new CarBrandModels();
                    carBrandModels.brandModels = (BrandModels) msg.obj;
                    carBrandModels.arrCarModel = new ArrayList<CarModel>();
                    mCarBrandModelsList.add(carBrandModels);
                    allSelectedModels = new ArrayList<>();
                    break;
                // Hot-grid path: the series are now cached, so the brand is toggled as a whole.
                case MSG_SELECT_HOT_BRAND:
                     clickHotBrand((BrandModels) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A second call reuses the dialog and its adapters: it clears every selection and replays the
     * new preselection string, with no new request. The dialog is shown only if it is not already
     * visible.
     */
    public synchronized void showChooseDialog(
            Activity activity,
            String sceneCode,
            String selectedBrandCarModel, BrandChooseCB mBrandChooseCB) {

        this.mBrandChooseCB = mBrandChooseCB;
        mActivity = activity;
        this.sceneCode = sceneCode;
        mSelectedBrandCarModel = selectedBrandCarModel;
        // First call only. Binding must happen before initView and initData, because both use the
        // bound views.
        if(mHttpService == null){
            View view = activity.getLayoutInflater().inflate(R.layout.v460_brand_filter,null) ;
            ButterKnife.bind(BrandChooseDialog.this, view);
            mHttpService = new AutoHttpService(view);

            // The dialog height is 80% of the screen; for example, a 2000 px screen gives 1600.
            int height = (int) (CommonUtils.getScreenHeight(mActivity) * 0.8f);
            mDialog = DialogUtils.showDlgAtWindowBottom(activity, view,height, true);
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });

            initView();
            initData();
        }else{
            // Reopen path: old selections are dropped before parseSelectBrand applies the new
            // string.
            mSelectedCarAdapter.clearData();
            mTypeAdapter.clearData();
            // mCarBrandAdapter and mHotBrandAdapter exist only after the brand list response, so
            // a reopen before that has no brand adapters to clear.
            if (mCarBrandAdapter!=null){
                mCarBrandAdapter.clearData();
            }
            if (mHotBrandAdapter!=null){
                mHotBrandAdapter.clearData();
            }
            mCarBrandModelsList.clear();
            parseSelectBrand();
        }

        if(!mDialog.isShowing()){
            mDialog.show();
        }
    }

    /**
     * Opens the series list for a real brand row. If the brand is cached, its list is posted to
     * mHandler right away; otherwise the series are requested, and the callback posts the same
     * message when the response arrives.
     */
    private void onBrandItemClick(int position) {
        carTypeListView.setVisibility(View.VISIBLE);
        hot_recommend_layout.setVisibility(View.GONE);
        BrandModels item = (BrandModels) mCarBrandAdapter.getItem(position);
        mCarBrandAdapter.setCurrentModels(item);
        mTypeAdapter.notifyDataSetChanged();
        // Greys the hot-recommend header entry, which is turned white when the hot row is chosen.
        hotRecommendItem.setBackgroundColor(mActivity.getResources().getColor(R.color.bt_bg_grey));
        String BrandID = item.getBrandID();
        // Gets the cached list itself or a new empty list, never null, so an empty result means
        // the series are not loaded yet.
        SourceDateCarModel = findBrandCar2Cache(item);
        if (SourceDateCarModel != null && SourceDateCarModel.size()>0) {
            Message msg = Message.obtain(mHandler,MSG_SELECT_CAR_TYPE,item);
            mHandler.sendMessage(msg);
        }else {
            // The false flag makes the response post MSG_SELECT_CAR_TYPE rather than the hot-brand
            // message.
            V460CarBrandRequest.findCarByBrandId(BrandID, mHttpService,new CarModelHttpReqCallback(item, false));
        }
    }

    /**
     * Appends one series to the brand's cached list and creates the list on first use. Both
     * branches end the same way when the brand is absent; calling it twice with the same series
     * stores it twice.
     */
    private void putDateSourceCache(BrandModels item, CarModel temp) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            if (DateSourceCache.keySet().contains(item)) {
                DateSourceCache.get(item).add(temp);
            } else {
                CopyOnWriteArrayList<CarModel> SourceDateCarModel = new CopyOnWriteArrayList<>();
                SourceDateCarModel.add(temp);
                DateSourceCache.put(item, SourceDateCarModel);
            }
        } else {
            CopyOnWriteArrayList<CarModel> SourceDateCarModel = new CopyOnWriteArrayList<>();
            SourceDateCarModel.add(temp);
            DateSourceCache.put(item, SourceDateCarModel);
        }
    }

    /**
     * Like putDateSourceCache but for a whole list. When the brand is absent, the given list
     * object itself becomes the cache entry, so later changes to it show in the cache.
     */
    private void putDateSourceCacheAll(BrandModels item, CopyOnWriteArrayList<CarModel> SourceDateCarModel) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            if (DateSourceCache.keySet().contains(item)) {
                DateSourceCache.get(item).addAll(SourceDateCarModel);
            } else {
                DateSourceCache.put(item, SourceDateCarModel);
            }
        } else {
            DateSourceCache.put(item, SourceDateCarModel);
        }
    }

    /**
     * Linear scan over the keys using BrandModels.equals. It returns the stored list, so changes
     * made by callers change the cache too.
     */
    private CopyOnWriteArrayList<CarModel> findBrandCar2Cache(BrandModels item) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            for (BrandModels brandModels : DateSourceCache.keySet()) {
                if (brandModels.equals(item)) {
                    return DateSourceCache.get(brandModels);
                }
            }
        } else {
            return new CopyOnWriteArrayList<>();
        }
        return new CopyOnWriteArrayList<>();
    }

    /**
     * Returns the first brand, in map iteration order, whose cached list contains the model
     * according to CarModel.equals. Returns null when nothing is cached or nothing matches.
     */
    public synchronized BrandModels findBrand2Car(CarModel model) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            for (Map.Entry<BrandModels, CopyOnWriteArrayList<CarModel>> entry : DateSourceCache.entrySet()) {
                CopyOnWriteArrayList<CarModel> value = entry.getValue();
                BrandModels brandModels = entry.getKey();
                if (value.contains(model)) {
                    return brandModels;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Matches series by exact model ID. An entry whose list is null or empty ends the search with
     * null. A series that is not cached also gives null, and onDeliteClick then asks the chip
     * adapter instead.
     */
    public BrandModels findBrand2CarId(String carId) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            for (Map.Entry<BrandModels, CopyOnWriteArrayList<CarModel>> entry : DateSourceCache.entrySet()) {
                CopyOnWriteArrayList<CarModel> list = entry.getValue();
                BrandModels brandModels = entry.getKey();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getModelID().equals(carId)) {
                            return brandModels;
                        }
                    }
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Finds a cached brand by its ID; brands that were never opened are not found.
     */
    public BrandModels findBrand2BrandId(String s) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            for (Map.Entry<BrandModels, CopyOnWriteArrayList<CarModel>> entry : DateSourceCache.entrySet()) {
                BrandModels brand = entry.getKey();
                if (brand.getBrandID().equals(s)) {
                    return brand;
                }
            }
        }
        return null;
    }

    /**
     * Attaches the click and letter listeners and builds the header view. It runs once, right
     * after binding.
     */
    private void initView() {
        closeLayout.setOnClickListener(this);
        titleText.setText("品牌与车系");
        brandListView.setOnItemClickListener(onBrandItemClick);
        carTypeListView.setOnItemClickListener(onCarTypeItemClick);
        hotBrandListView.setOnItemClickListener(onHotBrandItemClick);
        sidrbar.setOnTouchingLetterChangedListener(this);

        // Inflated without a parent, so its height reads as 0 until it has been laid out.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.v460_brand_header_view, null);
        hotRecommendItem = mHeaderView.findViewById(R.id.hot_recommend_item);

        btnConfirm.setOnClickListener(this);
        btnClean.setOnClickListener(this);
    }


    /**
     * A single callback instance, so a reload retry goes to the same handler.
     */
    private BrandHttpReqCallback mBrandHttpCallBack = new BrandHttpReqCallback();

    /**
     * Sends the brand-list request first; the response later needs mTypeAdapter and
     * mSelectedCarAdapter, which are created below.
     */
    private void initData() {
        characterParser = CharacterParser.getInstance();
        V460CarBrandRequest.requestBrandList(mHttpService,mBrandHttpCallBack);
        sidrbar.setTextView(dialog);
        if (mTypeAdapter == null) {
            mTypeAdapter = new CarTypeAdapter(mActivity,BrandChooseDialog.this);
            carTypeListView.setAdapter(mTypeAdapter);
        } else {
            mTypeAdapter.notifyDataSetChanged();
        }

        // The chip adapter for chosen items, shown in a horizontal RecyclerView. Over-scroll glow
        // is turned off.
        mSelectedCarAdapter = new SelectedCarAdapter(mActivity, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headBarRecyclerView.setLayoutManager(linearLayoutManager);
        headBarRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        headBarRecyclerView.setAdapter(mSelectedCarAdapter);
        mSelectedCarAdapter.setOnItemClickListener(this);



        // Starts the hot selection with empty lists, so later contains and add calls never see
        // null.
        ArrayList<BrandModels> brandModels = new ArrayList<>();
        ArrayList<CarModel> arrCarModel = new ArrayList<>();
        hotCarBrandModels.setBrandModels(brandModels);
        hotCarBrandModels.setArrCarModel(arrCarModel);
    }


    /**
     * Forwards list taps to l_OnBrandItemClick, which is also called when parseSelectBrand
     * simulates a tap.
     */
    public class OnBrandItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            l_OnBrandItemClick(position);
        }
    }

    /**
     * Chooses between the hot panel and a real brand. Exceptions are caught so a bad row cannot
     * crash the dialog.
     */
    private void l_OnBrandItemClick(int position) {
        try {
            // Row 0 is the hot pseudo-brand only when hot brands are configured, because
            // parseBrandJson inserts it at index 0 only in that case.
            if (hotBrandConfigList != null && hotBrandConfigList.length() > 0) {
                if (position > 0) {
                    onBrandItemClick(position);
                } else {
                    carTypeListView.setVisibility(View.GONE);
                    hot_recommend_layout.setVisibility(View.VISIBLE);
                    hotRecommendItem.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                    // Marks the pseudo-brand as current without loading series, since it has none.
                    final BrandModels item = (BrandModels) mCarBrandAdapter.getItem(position);
                    mCarBrandAdapter.setCurrentModels(item);
                }
            } else {
                onBrandItemClick(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles a series, or the "all series" row at position 0, for the brand whose series are
     * shown. The change is written back to every adapter and to mCarBrandModelsList.
     */
    public class OnCarTypeItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
            try {
                CarModel currentItem = null;
                // Row 0 is the synthetic "all series" model, so a real series at row 1 is used to
                // find the owning brand in DateSourceCache.
                if(position == 0){
                    currentItem = (CarModel) mTypeAdapter.getItem(1);//点全部车系 用第2项算
                }else {
                    currentItem = (CarModel) mTypeAdapter.getItem(position);
                }
                //品牌
                final BrandModels brandModels = findBrand2Car(currentItem);
                // The live selection list of that brand; editing it in place also edits the list
                // stored in mCarBrandModelsList.
                final ArrayList<CarModel> selectBrandModels = getSelectedBrandModels(brandModels);
                ArrayList<CarModel> arrCarModel = hotCarBrandModels.getArrCarModel();
                ArrayList<BrandModels> brandList = hotCarBrandModels.getBrandModels();
                // Toggle rule for "all series": with nothing selected, it becomes the only choice;
                // with other series selected, they are cleared and replaced by it; if it is
                // already selected, it is removed. For example, [A4, A6] becomes [all], and a
                // second tap gives [].
                if (position == 0) {
                    CarModel firstType = new CarModel(brandModels.getBrandID() + "-" + ALL_CAR_TYPE_ID, ALL_CAR_TYPE_NAME);
                    for (int i = 0; i < arrCarModel.size(); i++) {
                        if (!allSelectedModels.contains(arrCarModel.get(i))) {
                            allSelectedModels.add(arrCarModel.get(i));
                        }
                    }
                    // The brand leaves the hot selection only when "all series" is its only
                    // selected item.
                    if(brandList.contains(brandModels)){
                        if(selectBrandModels.size() == 1 && selectBrandModels.contains(firstType)){
                            brandList.remove(brandModels);
                        }
                    }

                    mHotBrandAdapter.addSelectBrandModelIfHas(brandModels);
                    if(selectBrandModels == null || selectBrandModels.size() <= 0){
                        firstType.setHotSelect(true);
                        firstType.setModifyTime(String.valueOf(System.currentTimeMillis()));
                        selectBrandModels.add(firstType);
                    } else {
                        // The new firstType is matched to the stored one through CarModel.equals,
                        // since it is a new instance.
                        if(!selectBrandModels.contains(firstType)){
                            selectBrandModels.clear();
                            firstType.setHotSelect(true);
                            firstType.setModifyTime(String.valueOf(System.currentTimeMillis()));
                            selectBrandModels.add(firstType);
                        } else {
                            selectBrandModels.remove(firstType);
                        }
                    }

                    // allSelectedModels follows the same toggle as the brand's selection.
                    if(!allSelectedModels.contains(firstType)){
                        allSelectedModels.add(firstType);
                    } else {
                        allSelectedModels.remove(firstType);
                    }
                    mTypeAdapter.addAllCarModel(brandModels, selectBrandModels);
                    mSelectedCarAdapter.setCarModel(brandModels, selectBrandModels);

                } else {
                    // Path for a single series: adds the series if missing, otherwise removes it.
                    for (int i = 0; i < arrCarModel.size(); i++) {
                        if (!allSelectedModels.contains(arrCarModel.get(i))) {
                            allSelectedModels.add(arrCarModel.get(i));
                        }
                    }
                    if(!selectBrandModels.contains(currentItem)){
                        currentItem.setModifyTime(String.valueOf(System.currentTimeMillis()));
                        selectBrandModels.add(currentItem);
                    } else {
                        selectBrandModels.remove(currentItem);
                    }

                    if(!allSelectedModels.contains(currentItem)){
                        allSelectedModels.add(currentItem);
                    } else {
                        allSelectedModels.remove(currentItem);
                    }
                    //已选列表
                    mTypeAdapter.addSelectCarModel(brandModels, selectBrandModels);
                    // If the brand was chosen as a whole from the hot grid, the chip adapter is
                    // updated first. Afterwards the brand's hot mark is removed because a single
                    // series now defines it.
                    if(mHotBrandAdapter.getSelectBrandModel().size() > 0){
                        if(mHotBrandAdapter.getSelectBrandModel().contains(brandModels)){
                            mSelectedCarAdapter.setCarModel(brandModels, selectBrandModels);
                        }
                    }
                    mHotBrandAdapter.removeSelectBrandModel(brandModels);
                    mSelectedCarAdapter.setData(brandModels, selectBrandModels);
                }
                updateHotList(brandList, arrCarModel);
                // The selected strip is shown only while at least one chip exists.
                mChooseLayout.setVisibility(mSelectedCarAdapter.getAll().size() > 0 ? View.VISIBLE : View.GONE);
                mCarBrandAdapter.addSelectBrand(brandModels);
                // The brand stays marked in the brand list while any series remains selected, and
                // is unmarked when its list is empty.
                if (selectBrandModels != null && selectBrandModels.size() <= 0) {
                    mCarBrandAdapter.removeSelectBrand(brandModels);
                }
                // Moves the brand's entry to the front of mCarBrandModelsList with its updated
                // list.
                updateAllList(brandModels, selectBrandModels);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a hot-grid brand. Cached series go straight to clickHotBrand; otherwise the series are
     * fetched first, and the response reaches clickHotBrand through MSG_SELECT_HOT_BRAND.
     */
    public class OnHotBrandItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try{
                final BrandModels item = (BrandModels)mHotBrandAdapter.getItem(position);
                SourceDateCarModel = findBrandCar2Cache(item);
                if (SourceDateCarModel != null && SourceDateCarModel.size() > 0) {
                    clickHotBrand(item);
                } else {
                    String BrandID = item.getBrandID();
                    V460CarBrandRequest.findCarByBrandId(BrandID, mHttpService,new CarModelHttpReqCallback(item, true));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Toggles a hot brand as a whole, using the brand's "all series" model marked as a hot pick.
     * Afterwards, the brand and that model are flipped in hotCarBrandModels and the chips are
     * refreshed.
     */
    private void clickHotBrand(BrandModels model) {
        try {
            final BrandModels item = model;
            final ArrayList<CarModel> selectModels = getSelectedBrandModels(item);
            // Carries a display name and a fresh timestamp; whether it matches a stored model
            // depends on CarModel.equals.
            CarModel model2 = new CarModel(item.getBrandID() + "-" + ALL_CAR_TYPE_ID, ALL_CAR_TYPE_NAME);
            model2.setBrandNameAndModelName(item.getBrandName() + "  " + ALL_CAR_TYPE_NAME);
            model2.setModifyTime(String.valueOf(System.currentTimeMillis()));
            model2.setHotSelect(true);

            // Not yet selected: adds "all series" and marks the brand.
            if (!selectModels.contains(model2)) {
                selectModels.add(model2);
                mTypeAdapter.addSelectBrandModel(item, selectModels);
                if (selectModels != null && selectModels.size() > 0) {
                    mCarBrandAdapter.addSelectBrand(item);
                } else {
                    mCarBrandAdapter.removeSelectBrand(item);
                }
            } else {
                // Already selected: it is removed only if the hot adapter still has the brand
                // selected. The brand is then marked again if other series remain.
                if(mHotBrandAdapter.getSelectBrandModel().contains(item)){
                    selectModels.remove(model2);
                    mCarBrandAdapter.removeSelectBrand(item);
                    //已选列表
                    mTypeAdapter.addSelectBrandModel(item, selectModels);
                }
                if (selectModels != null && selectModels.size() > 0) {
                    mCarBrandAdapter.addSelectBrand(item);
                }
            }

            mHotBrandAdapter.addSelectBrandModelIfHas(item);
            updateAllList(item, selectModels);
            // Each tap flips the brand in and out of the hot brand list, and the "all series"
            // model in and out of the hot model list.
            ArrayList<BrandModels> brandList = hotCarBrandModels.getBrandModels();
            if (!brandList.contains(item)) {
                brandList.add(item);
            }else{
                brandList.remove(item);
            }
            ArrayList<CarModel> modelList = hotCarBrandModels.getArrCarModel();
            if (!modelList.contains(model2)) {
                modelList.add(model2);
            }else{
                modelList.remove(model2);
            }

            updateHotList(brandList, modelList);
            mSelectedCarAdapter.setHotBrandCarModel(item, selectModels);
            mChooseLayout.setVisibility(mSelectedCarAdapter.getAll().size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list of the first entry for the brand, so callers can edit it in place.
     * With no entry, it returns a new list that is kept only if it is later passed to
     * updateAllList or updateList.
     */
    private ArrayList<CarModel> getSelectedBrandModels (BrandModels currentBrandModels) {
        for (int i = 0; i < mCarBrandModelsList.size(); i++) {
            if(mCarBrandModelsList.get(i).brandModels.equals(currentBrandModels)){
                return mCarBrandModelsList.get(i).arrCarModel;
            }
        }
        return new ArrayList<>();
    }

    /**
     * Removes the brand's entries and inserts the given list at index 0. Both
     * getSelectedBrandModels and this method rely on the front being the current entry.
     */
    private void updateAllList(BrandModels currentBrandModels, ArrayList<CarModel> selectBrandModels) {
        for (int i = 0; i < mCarBrandModelsList.size(); i++) {
            if(mCarBrandModelsList.get(i).brandModels.equals(currentBrandModels)){
                mCarBrandModelsList.remove(i);
            }
        }
        mCarBrandModelsList.add(0,new CarBrandModels(currentBrandModels, selectBrandModels));
    }

    /**
     * Same result as updateAllList; the empty and non-empty branches both insert at the front.
     */
    private void updateList(BrandModels currentBrandModels, ArrayList<CarModel> selectModels) {
        if(mCarBrandModelsList != null && mCarBrandModelsList.size() > 0){
            for (int i = 0; i < mCarBrandModelsList.size(); i++) {
                if(mCarBrandModelsList.get(i).brandModels.equals(currentBrandModels)){
                    mCarBrandModelsList.remove(i);
                }
            }
            mCarBrandModelsList.add(0,new CarBrandModels(currentBrandModels, selectModels));
        }else{
            mCarBrandModelsList.add(0,new CarBrandModels(currentBrandModels, selectModels));
        }
    }

    private void updateHotList(ArrayList<BrandModels> brandModels, ArrayList<CarModel> arrCarModel) {
        if(hotCarBrandModels.brandModels.contains(brandModels)){
            hotCarBrandModels.brandModels.remove(brandModels);
        }
        if(hotCarBrandModels.arrCarModel.contains(arrCarModel)){
            hotCarBrandModels.arrCarModel.remove(arrCarModel);
        }
    }


    /**
     * Restores the starting state once brands exist. A preselection string is applied and its
     * brand is opened. Otherwise the hot panel opens when hot brands are configured, or else the
     * first brand row is tapped.
     */
    private void parseSelectBrand() {

        try {
            MyLog.e("GridOneFiltAdapter", "GridOneFiltAdapter, parseSelectBrand ; mSelectedBrandCarModel = " + mSelectedBrandCarModel);
            // Parses the string into per-brand selections and applies them. The returned brands
            // then let the brand adapter pick the row to open.
            if(StringUtil.isNotEmpty(mSelectedBrandCarModel)){
                ArrayList<CarBrandModels> modelsArrayList = BrandDataParseHelper.parseForDialog(mSelectedBrandCarModel);
                ArrayList<BrandModels> brandModelses =findBrandAndSaveAndShow(modelsArrayList);

                int index = mCarBrandAdapter.initSelectionFromTop(brandModelses);
                carTypeListView.setVisibility(View.VISIBLE);
                hot_recommend_layout.setVisibility(View.GONE);
                // Goes through the same branch logic as a user tap, so index 0 with hot brands
                // configured opens the hot panel.
                l_OnBrandItemClick(index);
            } else {
                if (hotBrandConfigList != null && hotBrandConfigList.length() > 0) {
                    // Posted so the pseudo-brand becomes current after the list's queued work has
                    // run.
                    this.brandListView.post(new Runnable() {
                        @Override
                        public void run() {
                            BrandModels item = new BrandModels();
                            item.setBrandID(HOT_BRAND_ID);
                            item.setBrandName(HOT_BRAND_NAME);
                            item.setSortLetters(HOT_BRAND_LETTER);
                            mCarBrandAdapter.setCurrentModels(item);
                        }
                    });
                    carTypeListView.setVisibility(View.GONE);
                    hot_recommend_layout.setVisibility(View.VISIBLE);
                } else {
                    //选择第一个车品牌
                    ListView listView = brandListView.getWrappedList();
                    // Simulates a tap on the first row so the first brand's series load without
                    // user input.
                    listView.performItemClick(listView.getChildAt(0), 0, listView.getItemIdAtPosition(0));
                    carTypeListView.setVisibility(View.VISIBLE);
                    hot_recommend_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Applies parsed selections to the adapters and to mCarBrandModelsList, and returns the brands
     * in input order. Any exception stops work on the remaining brands, but the brands gathered so
     * far are still returned.
     */
    public ArrayList<BrandModels> findBrandAndSaveAndShow(ArrayList<CarBrandModels> list) {
        ArrayList<BrandModels> allSelectedBrand = new ArrayList<>();
        // The hot brand list itself, not a copy, so adding to it changes hotCarBrandModels.
        final ArrayList<BrandModels> selectHotBrand = hotCarBrandModels.brandModels;
        if (list != null && list.size() > 0) {
            try {
                for (int i = 0; i < list.size(); i++) {
                    CarBrandModels brandModels = list.get(i);
                    BrandModels brands = brandModels.brandModels;
                    allSelectedBrand.add(brands);
                    ArrayList<CarModel> arrCarModel = brandModels.arrCarModel;
                    if (arrCarModel != null && arrCarModel.size() > 0) {
                        for (int j = 0; j < arrCarModel.size(); j++) {
                            CarModel model = arrCarModel.get(j);
                            String modelID = model.getModelID();
                            model.setBrandNameAndModelName(brands.getBrandName() + "  " + model.getModelName());
                            // IDs with a dash are synthetic. For example, "5-111111" has a dash,
                            // lacks "10001" and contains "111111", so brand 5 is marked, and also
                            // hot-selected if the model is a hot pick. A plain ID such as "3456"
                            // is a real series and marks its brand directly.
                            if (modelID.indexOf("-") != -1) {
                                if (!modelID.contains(HOT_BRAND_ID)) {
                                    if (modelID.contains(ALL_CAR_TYPE_ID)) {
                                        if(model.isHotSelect()){
                                            mHotBrandAdapter.addSelectBrandModelIfHas(brands);
                                            selectHotBrand.add(brands);
                                            updateHotList(selectHotBrand ,hotCarBrandModels.getArrCarModel());
                                        }
                                        mCarBrandAdapter.addSelectBrand(brands);
                                    }
                                }
                            } else {
                                mCarBrandAdapter.addSelectBrand(brands);
                            }
                            // Each incoming series is toggled into the series adapter's selection.
                            mTypeAdapter.addOrDeleteSelectCarModel(model);
                        }
                        mTypeAdapter.addAllCarModel(brands,arrCarModel);
                        mSelectedCarAdapter.setData(brands, arrCarModel);
                    } else {
                        //全车型
                        CarModel model2 = new CarModel(brands.getBrandID() + "-" + ALL_CAR_TYPE_ID, ALL_CAR_TYPE_NAME);
                        model2.setBrandNameAndModelName(brands.getBrandName() + " " +ALL_CAR_TYPE_NAME);
                        arrCarModel = getSelectedBrandModels(brands);
                        // A brand listed without series means the whole brand. An "all series"
                        // entry is added only when the brand has no stored selection yet.
                        if(arrCarModel == null || arrCarModel.size() == 0){
                            arrCarModel.add(model2);
                        }
                        //热门推荐
                        mHotBrandAdapter.addSelectBrandModelIfHas(brands);
                        mCarBrandAdapter.addSelectBrand(brands);
                        mTypeAdapter.addAllCarModel(brands,arrCarModel);
                        mSelectedCarAdapter.setCarModel(brands, arrCarModel);
                    }
                    //共同缓存
                    updateList(brands, arrCarModel);
                    // Updates the strip's visibility after each brand, based on the chip count.
                    mChooseLayout.setVisibility(mSelectedCarAdapter.getAll().size() > 0 ? View.VISIBLE : View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return allSelectedBrand;
    }

    /**
     * Builds the hot-brand grid from the hot configuration. When the configuration is non-empty,
     * it also inserts the hot pseudo-brand at index 0 of llist, the full brand list, which is why
     * row 0 means hot in l_OnBrandItemClick.
     */
    private void parseBrandJson(JSONArray jsarr, List<BrandModels> llist) {
        ArrayList<BrandModels> modelList = new ArrayList<>();
        if (jsarr != null && jsarr.length() > 0) {
            BrandModels defaultBrand = new BrandModels();
            defaultBrand.setBrandID(HOT_BRAND_ID);
            defaultBrand.setBrandName(HOT_BRAND_NAME);
            defaultBrand.setSortLetters(HOT_BRAND_LETTER);
            llist.add(0, defaultBrand);
            for (int k = 0; k < jsarr.length(); k++) {
                try {
                    JSONObject jsobj = jsarr.getJSONObject(k);
                    BrandModels temp = new BrandModels();
                    temp.setBrandID(JsonUtil.getValueOfStr(jsobj, "id"));
                    temp.setBrandName(JsonUtil.getValueOfStr(jsobj, "brandName"));
                    temp.setPicture(JsonUtil.getValueOfStr(jsobj, "iconUrl"));

                    // Hot entries carry a model ID of the form "10001-<brandId>", which
                    // findBrandAndSaveAndShow skips.
                    temp.setModelID(HOT_BRAND_ID + "-" + temp.getBrandID());
                    temp.setModelName(HOT_BRAND_NAME + "  " + temp.getBrandName());
                    modelList.add(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The adapter is created once. Later calls only notify it, and the newly parsed modelList
        // is not passed to it.
        if (null == mHotBrandAdapter) {
            mHotBrandAdapter = new HotBrandAdapter(mActivity, right_content_layout, modelList);
            hotBrandListView.setAdapter(mHotBrandAdapter);
        } else {
            mHotBrandAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Handles the series response for one brand; the flag chooses which handler message follows.
     */
    private class CarModelHttpReqCallback implements HttpReqCallback {

        private BrandModels brandModels;
        private boolean isHotBrand;

        public CarModelHttpReqCallback(BrandModels item, boolean isHotBrand) {
            this.brandModels = item;
            this.isHotBrand = isHotBrand;
        }

        /**
         * Builds the displayed list and fills the cache, then posts to mHandler. If "data" is
         * missing, getJSONObject throws and no message is sent.
         */
        @Override
        public void onResponse(String response) {
            try {
                JSONObject jobj = new JSONObject(response);
                JSONObject data = jobj.getJSONObject("data");
                if (data != null) {
                    JSONArray jsdata = JsonUtil.getValueOfJsonArray(data, "typeList");
                    // An empty or absent typeList leaves SourceDateCarModel as it was, while the
                    // message is still posted.
                    if (jsdata != null && jsdata.length() > 0) {
                        SourceDateCarModel = new CopyOnWriteArrayList<>();
                        SourceDateCarModel.clear();
                        // The synthetic "all series" entry always comes first, so the series list
                        // shows it at row 0.
                        CarModel model = new CarModel(brandModels.getBrandID() + "-" + ALL_CAR_TYPE_ID, ALL_CAR_TYPE_NAME);
                        SourceDateCarModel.add(model);
                        putDateSourceCache(brandModels, model);
                        // Each series is added both to the displayed list and to the cache; a
                        // repeated response adds its items to the cache again.
                        for (int k = 0; k < jsdata.length(); k++) {
                            JSONObject jcar = jsdata.getJSONObject(k);
                            CarModel temp = new CarModel(JsonUtil.getValueOfStr(jcar, "id"), JsonUtil.getValueOfStr(jcar, "txt"));
                            SourceDateCarModel.add(temp);
                            putDateSourceCache(brandModels, temp);
                        }
                    }
                }
                // A response for a main-list brand shows its series, and a hot-grid response
                // toggles the brand as a whole.
                if (!isHotBrand) {
                    Message msg = Message.obtain(mHandler,MSG_SELECT_CAR_TYPE,brandModels);
                    mHandler.sendMessage(msg);
                } else {
                    Message msg = Message.obtain(mHandler,MSG_SELECT_HOT_BRAND , brandModels);
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse() {
            Log.d("onErrorResponse", "onErrorResponse: ");
        }

        /**
         * A retry always takes the main-list path, so it ends in MSG_SELECT_CAR_TYPE even when the
         * first request came from the hot grid.
         */
        @Override
        public void onReLoadBtnClick() {
            V460CarBrandRequest.findCarByBrandId(brandModels.getBrandID(), mHttpService,new CarModelHttpReqCallback(brandModels, false));
        }
    }

    /**
     * Handles the brand list: it builds brands from the lettered groups and then does the UI work
     * on the UI thread.
     */
    private class BrandHttpReqCallback implements HttpReqCallback {
        @Override
        public void onResponse(String response) {
            try {
                final JSONObject jobj = new JSONObject(response);
                final JSONObject data = jobj.getJSONObject("data");
                if (data != null) {
                    final List<BrandModels> f_sourceDateList = new ArrayList<>();
                    JSONObject brandSortMap = JsonUtil.getValueOfObject(data, "brandSortMap");
                    // Reads the keys "A" to "Z" in order. For example, i = 0 gives char 65, 'A',
                    // and i = 25 gives 'Z'. Missing letters are skipped.
                    for (int i = 0; i < 26; i++) {
                        char temp = (char) (i + 65);
                        JSONArray arr = JsonUtil.getValueOfJsonArray(brandSortMap, String.valueOf(temp));
                        if (arr != null) {
                            for (int k = 0; k < arr.length(); k++) {
                                JSONObject obj = arr.getJSONObject(k);
                                BrandModels brand = new BrandModels();
                                brand.setBrandID(JsonUtil.getValueOfStr(obj, "id"));
                                brand.setBrandName(JsonUtil.getValueOfStr(obj, "txt"));
                                brand.setPicture(JsonUtil.getValueOfStr(obj, "iconName"));
                                // The sort letter is the group key, except for the one name
                                // listed, which is filed under "O".
                                String sortString = "";
                                if ("讴歌".equals(JsonUtil.getValueOfStr(obj, "txt"))) {
                                    sortString = "O";
                                } else {
                                    sortString = String.valueOf(temp);
                                }
                                if (sortString.matches("热")) {
                                    brand.setSortLetters("热门");
                                } else if (sortString.matches("[A-Z]")) {
                                    brand.setSortLetters(sortString.toUpperCase());
                                } else {
                                    brand.setSortLetters("#");
                                }
                                f_sourceDateList.add(brand);
                            }
                        }
                    }

                    // Stored on the field so that l_OnBrandItemClick and parseSelectBrand can
                    // later check whether the hot row exists.
                    hotBrandConfigList = JsonUtil.getValueOfJsonArray(data, "hotBrandConfigList");
                    // parseBrandJson must run before the brand adapter is built, because it
                    // creates mHotBrandAdapter and inserts the pseudo-brand row that the adapter
                    // receives.
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            parseBrandJson(hotBrandConfigList, f_sourceDateList);
                            // Built on the first response only; later responses only notify it,
                            // and the adapter keeps its earlier list.
                            if (null == mCarBrandAdapter) {
                                mCarBrandAdapter = new CarBrandAdapter(mActivity, brandListView, mHeaderView.getHeight(), mHotBrandAdapter);
                                mCarBrandAdapter.setData(f_sourceDateList);
                                brandListView.setAdapter(mCarBrandAdapter);
                            } else {
                                mCarBrandAdapter.notifyDataSetChanged();
                            }
                            // Preselection is applied last, when every adapter exists.
                            parseSelectBrand();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onErrorResponse() {
            Log.d("onErrorResponse", "onErrorResponse: ");
        }

        @Override
        public void onReLoadBtnClick() {
            V460CarBrandRequest.requestBrandList(mHttpService,mBrandHttpCallBack);
        }
    }

    /**
     * Stays null until the first brand-list response, so code that runs earlier must check it.
     */
    private CarBrandAdapter mCarBrandAdapter;

    /**
     * Builds brands from a map of ID to name. Each icon comes from CarBrandDatabase and each sort
     * letter from the first pinyin letter of the name. characterParser must already be set, which
     * initData does.
     */
    private ArrayList<BrandModels> filledData(Map<String, String> map) {
        ArrayList<BrandModels> llist = new ArrayList<>();
        BrandModels modle = new BrandModels();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            BrandModels temp = new BrandModels(entry.getKey(), entry.getValue());
            temp.setPicture(CarBrandDatabase.getBrandIcon(entry.getKey()));
            String sortString = "";
            if (entry.getValue().equals("讴歌")) {
                sortString = "O";
            } else {
                String pinyin = characterParser.getSelling(entry.getValue());
                // For example, a name whose pinyin starts with "b" gets "B". Anything outside A–Z
                // is filed under "#".
                sortString = pinyin.substring(0, 1).toUpperCase();
                MyLog.i("sortString", sortString);
            }
            if (sortString.matches("热")) {
                temp.setSortLetters("热门");
            } else if (sortString.matches("[A-Z]")) {
                temp.setSortLetters(sortString.toUpperCase());
            } else {
                temp.setSortLetters("#");
            }
            llist.add(temp);
        }
        return llist;
    }

    /**
     * brandModelJson is the output of toJson, which is null when nothing is selected; total is the
     * number of chips.
     */
    public interface BrandChooseCB {
        void onResult(String brandModelJson, int total);
    }

    /**
     * Sidebar letters are ignored until the brand adapter exists.
     */
    @Override
    public void onTouchingLetterChanged(String s) {
        if (mCarBrandAdapter!=null){
            mCarBrandAdapter.onTouchingLetterChanged(s);
        }
    }

    /**
     * Close only dismisses, so all state stays for the next showChooseDialog call. Confirm reports
     * the result and then dismisses. Clear keeps the dialog open.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeLayout:
                mDialog.dismiss();
                break;
            case R.id.btn_confirm:
                try {
                    // Serialises the chip adapter's grouped selection, not mCarBrandModelsList.
                    String brandModel = toJson( mSelectedCarAdapter.getSelectModel());
                    HashMap<String,String> hashMap = new HashMap<String,String>();
                    hashMap.put("sceneCode",sceneCode);
                    hashMap.put("BrandValue",brandModel);
                    AtLog.w(12, 309,hashMap);
                    // If the callback throws, the exception is caught and the dialog stays open.
                    mBrandChooseCB.onResult(brandModel, mSelectedCarAdapter.getAll().size());
                    mDialog.dismiss();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.btn_clean:
                // Clears every selection but keeps the dialog open. Both brand adapters come with
                // the brand list response.
                mSelectedCarAdapter.clearData();
                mTypeAdapter.clearData();
                if (mCarBrandAdapter!=null){
                    mHotBrandAdapter.clearData();
                    mCarBrandAdapter.clearData();
                }
                mCarBrandModelsList.clear();
                HashMap<String,String> map2 = new HashMap<String,String>();
                map2.put("sceneCode",sceneCode);
                AtLog.w(12, 310,map2);
                break;
        }
    }

    /**
     * Writes one object per brand, with "brandModels" holding brand fields and an optional
     * "typeList". "All series" entries are left out, so a brand chosen as a whole has no typeList,
     * which findBrandAndSaveAndShow reads as the whole brand. Returns null for null or empty
     * input.
     */
    public  String toJson(List<CarBrandModels> select) {
        try {
            if (select != null && select.size() > 0) {
                JSONArray selectJsonArr = new JSONArray();
                JSONObject baseJsonArray;
                for (int i = 0; i < select.size(); i++) {
                    JSONObject baseJsonObject = new JSONObject();
                    JSONArray carTypeJsonArr = new JSONArray();
                    CarBrandModels brandCarModels = select.get(i);
                    BrandModels brandModels = brandCarModels.brandModels;
                    ArrayList<CarModel> carModels = brandCarModels.arrCarModel;
                    baseJsonObject.put("brandId", brandModels.getBrandID());
                    baseJsonObject.put("brandName", brandModels.getBrandName());
                    baseJsonObject.put("picture", brandModels.getPicture());
                    baseJsonObject.put("sortLetters", brandModels.getSortLetters());

                    for (int j = 0; j < carModels.size(); j++) {
                        CarModel carModel = carModels.get(j);
                        // For example, "5-111111" is skipped while "3456" is written with
                        // hotSelect, typeId, typeName and modifyTime.
                        if (!carModel.getModelID().contains(ALL_CAR_TYPE_ID)) {
                            JSONObject carModelJsonObject = new JSONObject();
                            carModelJsonObject.put("hotSelect", carModel.isHotSelect());
                            carModelJsonObject.put("typeId", carModel.getModelID());
                            carModelJsonObject.put("typeName", carModel.getModelName());
                            carModelJsonObject.put("modifyTime", carModel.getModifyTime());
                            carTypeJsonArr.put(carModelJsonObject);
                        }
                    }
                    baseJsonArray = new JSONObject();
                    baseJsonArray.put("brandModels", baseJsonObject);
                    // An empty series array is omitted rather than written as [].
                    if(carTypeJsonArr.length()>  0){
                        baseJsonArray.put("typeList", carTypeJsonArr);
                    }
                    selectJsonArr.put(baseJsonArray);
                }
               if(selectJsonArr.length() > 0){
                   return selectJsonArr.toString();
               }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Tapping a chip does nothing; only its delete action changes the selection.
     */
    @Override
    public void onItemClick(View view, int position) {}

    /**
     * Removes the tapped chip. It finds the owning brand, toggles the model in that brand's
     * selection, and applies the result to every adapter. An empty model ID only refreshes the
     * strip's visibility.
     */
    @Override
    public void onDeliteClick(View view, int position) {
        try {
            CarModel model = mSelectedCarAdapter.getAll().get(position);
            String carId = model.getModelID();
            String carName = model.getModelName();
            if(!TextUtils.isEmpty(carId)){
                BrandModels bb = null;
                final CarModel model2;
                // A dashed ID such as "5-111111" is a synthetic entry, and its prefix "5" is the
                // brand ID. A plain ID is a series, looked up through the series cache.
                String[] id = carId.split("-");
                if(carId.indexOf("-") != -1){
                    model2 = new CarModel(carId, carName);
                    //品牌id 对应的数据
                    bb = findBrand2BrandId(id[0]);
                    if(bb == null){
                        bb = mSelectedCarAdapter.findBrandByBrandId(id[0]);
                    }
                }else{
                    model2 = new CarModel(carId, carName);
                    //车系id对应的数据
                    bb = findBrand2CarId(carId);
                    if(bb == null){
                        //热门推荐选择单个车系的所属的品牌实体
                        bb = mSelectedCarAdapter.findBrandByCarId(id[0]);
                    }
                }
                final BrandModels brandModels = bb;
                final ArrayList<CarModel> selectModels = getSelectedBrandModels(brandModels);
                // A new instance, so the match depends on CarModel.equals. A chip normally exists
                // in the selection, so this usually removes it.
                if(!selectModels.contains(model2)){
                    model.setModifyTime(String.valueOf(System.currentTimeMillis()));
                    selectModels.add(model2);
                }else{
                    selectModels.remove(model2);
                }
                mHotBrandAdapter.addSelectBrandModelIfHas(brandModels);
                //已选列表
                mTypeAdapter.addOrDeleteSelectCarModel(model2);
                updateAllList(brandModels,selectModels);
                mCarBrandAdapter.addSelectBrand(brandModels);
                // The brand is unmarked in the brand list once its selection is empty.
                if (selectModels != null && selectModels.size() <= 0) {
                    mCarBrandAdapter.removeSelectBrand(brandModels);
                }
                // The chip adapter is updated last, from the brand's final list.
                mSelectedCarAdapter.delData(brandModels,selectModels);
            }
            mChooseLayout.setVisibility(mSelectedCarAdapter.getAll().size() > 0 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
