/*
 * Lets the user pick a car brand and then one of its car types, and returns the pick to the caller
 * through setResult. On create, the brand list is fetched, parsed letter by letter into
 * SourceDateList and shown in a sticky-header list with a letter side bar; the handler then clicks
 * the preselected brand, or the first one, on the user's behalf. A brand click shows that brand's
 * types from DateSourceCache, or requests them from the server, whose callback caches them and
 * posts MSG_SELECT_CAR_TYPE. A type click records the choice and finishes with the brand and type
 * ids and names.
 */
package com.Galnelio.publish.v530_publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.model.bean.BrandModels;
import com.Galnelio.model.bean.CarBrandModels;
import com.Galnelio.model.bean.CarModel;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.publish.v662_publish.PublishReportActivity;
import com.Galnelio.search_choose_car_brand.V460SideBar;
import com.Galnelio.sortlistview.CharacterParser;
import com.Galnelio.sortlistview.PinyinComparator;
import com.Galnelio.sortlistview.SideBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 发布车辆 --- 选择品牌/车系
 */
public class V530SelectBrandActivity extends BaseActivity implements SideBar.OnTouchingLetterChangedListener, View.OnClickListener {

    /**
     * Intent extra keys, used both for the incoming preselection and for the result intent.
     */
    public static final String BRAND_ID = "brand_id";
    public static final String BRAND_NAME = "brand_name";
    public static final String TYPE_ID = "type_id";
    public static final String TYPE_NAME = "type_name";
    public static final String IS_SHOW_REPORT = "is_show_report";
    /**
     * Name of a catch-all type entry; the two record-merging methods in CarTypeAdapter treat types
     * with this name apart from the rest.
     */
    public static final String ALL_CAR_TYPE_NAME = "全部车系";
    /**
     * Handler codes: the brand list is ready, or a brand's types are ready (msg.obj then carries
     * that BrandModels).
     */
    private static final int MSG_SELECT_BRAND = 0x01;
    public static final int MSG_SELECT_CAR_TYPE = 0x02;
    public static final int SELECT_BRAND_REQUEST_CODE = 0x0064;
    /**
     * Must be non-null before a type is tapped; it is only created when MSG_SELECT_CAR_TYPE is
     * handled.
     */
    ArrayList<CarModel> allSelectedModels;
    @BindView(R.id.reportNew_icon)
    View reportNew_icon;
    @BindView(R.id.reportNew_content)
    View reportNew_content;
    /**
     * The report views are shown only when IS_SHOW_REPORT is true; tapping the icon opens the
     * report screen and closes this one.
     */
    @BindView(R.id.reportNew_ll)
    View reportNew_ll;
    @BindView(R.id.brandListView)
    StickyListHeadersListView brandListView;
    @BindView(R.id.carTypeListView)
    ListView carTypeListView;
    /**
     * Letter index beside the brand list; letter changes come back through
     * onTouchingLetterChanged.
     */
    @BindView(R.id.sidrbar)
    V460SideBar sidrbar;
    /**
     * Shows the touched letter; it is handed to the side bar in initData.
     */
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.closeLayout)
    LinearLayout closeLayout;
    /**
     * Preselected brand and type from the launching intent; all four must be non-empty for
     * parseSelectBrand to restore the selection.
     */
    private String brandId, brandName, typeId, typeName;
    /**
     * Brands in the order parsed, grouped A to Z; backs the brand adapter, the side-bar lookup and
     * the header ids.
     */
    private ArrayList<BrandModels> SourceDateList = new ArrayList<>();
    /**
     * Types listed for the shown brand; replaced by the cache lookup in onBrandItemClick or by a
     * server reply for the current brand.
     */
    private CopyOnWriteArrayList<CarModel> SourceDateCarModel = new CopyOnWriteArrayList<>();

    /**
     * Types per brand, keyed by BrandModels equality; filled by CarModelHttpReqCallback and
     * searched by the findBrand lookups below.
     */
    private ConcurrentHashMap<BrandModels, CopyOnWriteArrayList<CarModel>> DateSourceCache = new ConcurrentHashMap<>();
    /**
     * Only its height is read, as the negative top offset when scrolling the brand list.
     */
    private View mHeaderView;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private LayoutInflater inflater;

    /**
     * Brand-to-selected-types records, newest first; the handler appends an empty one per display,
     * and updateAllList moves a brand's record to the front.
     */
    private List<CarBrandModels> carBrandModels = new ArrayList<>();
    private CarBrandAdapter mBrandAdapter;
    private CarTypeAdapter mTypeAdapter;
    private AutoHttpService mHttpService;
    private String sceneCode = "1000";
    /**
     * Created while the activity is built, so messages posted from HTTP callbacks are handled on
     * that thread; super.dispatchMessage runs first and the switch then acts on msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                // Brand list ready: set the adapter the first time or refresh it, then restore or
                // default the selection.
                case MSG_SELECT_BRAND:
                    if (mBrandAdapter == null) {
                        mBrandAdapter = new CarBrandAdapter();
                        brandListView.setAdapter(mBrandAdapter);
                    } else {
                        mBrandAdapter.notifyDataSetChanged();
                    }
                    // Runs after the adapter is in place, because parseSelectBrand clicks a row of
                    // the list.
                    parseSelectBrand();
                    break;

                // The type adapter adopts the SourceDateCarModel instance itself, so the list and
                // the cache entry it came from are the same object.
                case MSG_SELECT_CAR_TYPE:
                    mTypeAdapter.setCarModels(SourceDateCarModel);
                    // Appends an empty selection record for the shown brand each time, so
                    // carBrandModels can hold several records for one brand until updateAllList
                    // runs.
                    CarBrandModels carBrandModelsItem = new CarBrandModels();
                    carBrandModelsItem.brandModels = (BrandModels) msg.obj;
                    carBrandModelsItem.arrCarModel = new ArrayList<CarModel>();
                    carBrandModels.add(carBrandModelsItem);
                    allSelectedModels = new ArrayList<CarModel>();
                    break;
            }
        }
    };
    private OnBrandItemClick onBrandItemClick = new OnBrandItemClick();
    private OnCarTypeItemClick onCarTypeItemClick = new OnCarTypeItemClick();
    private BrandHttpReqCallback mBrandHttpCallBack = new BrandHttpReqCallback();

    /**
     * Starts the screen for a result, with the current selection as preselection and the report
     * entry visible; the caller reads the result under the same four extra keys.
     */
    public static void startSelectBrandActivity(Activity context, int requestCode,
                                                String brandId, String brandName,
                                                String typeId, String typeName) {
        Intent intent = new Intent();
        intent.setClass(context, V530SelectBrandActivity.class);
        intent.putExtra(BRAND_ID, brandId);
        intent.putExtra(BRAND_NAME, brandName);
        intent.putExtra(TYPE_ID, typeId);
        intent.putExtra(TYPE_NAME, typeName);
        intent.putExtra(IS_SHOW_REPORT, true);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v530_select_brand_view);
        // Binds the @BindView fields; initView and initData below rely on them being set.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.rootView_white);

        initView();
        // initView registers the listeners before initData sends the brand request whose reply
        // drives the clicks.
        initData();
    }

    /**
     * Marks the clicked brand as current and shows its types. Types already in DateSourceCache are
     * shown by posting MSG_SELECT_CAR_TYPE at once; otherwise a server request is sent and its
     * callback posts the same message. For example, tapping a brand a second time takes the cache
     * path and sends no request.
     */
    public void onBrandItemClick(int position) {
        carTypeListView.setVisibility(View.VISIBLE);
        BrandModels brand = (BrandModels) mBrandAdapter.getItem(position);
        // The current brand must be set before the request: the reply compares its brand with
        // getCurrentModels and is not shown for a brand that is no longer current.
        mBrandAdapter.setCurrentModels(brand);
        mTypeAdapter.notifyDataSetChanged();

        String mCacheBrandId;
        mCacheBrandId = brand.getBrandID();
        // A brand with no cached types yields a new empty list and falls to the request branch;
        // until the reply arrives, the type adapter still holds the previous brand's list.
        SourceDateCarModel = findBrandCar2Cache(brand);
        if (SourceDateCarModel != null && SourceDateCarModel.size() > 0) {
            Message msg = Message.obtain(mHandler, MSG_SELECT_CAR_TYPE, brand);
            mHandler.sendMessage(msg);
        } else {
            //请求数据
            findBrandByCaType(mCacheBrandId, brand);
        }
    }

    /**
     * Appends one type to a brand's cached list, creating the list on first use; an empty cache
     * takes the same path as a missing key, and duplicates are stored again.
     */
    public void putDateSourceCache(BrandModels brandModels, CarModel carModel) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            if (DateSourceCache.keySet().contains(brandModels)) {
                DateSourceCache.get(brandModels).add(carModel);
            } else {
                CopyOnWriteArrayList<CarModel> list = new CopyOnWriteArrayList<>();
                list.add(carModel);
                DateSourceCache.put(brandModels, list);
            }

        } else {
            CopyOnWriteArrayList<CarModel> list = new CopyOnWriteArrayList<>();
            list.add(carModel);
            DateSourceCache.put(brandModels, list);
        }
    }

    /**
     * Merges types into a brand's cache entry; a new key stores the passed list itself, so later
     * changes to that list show in the cache, while an existing key copies the elements in with
     * addAll.
     */
    public void putDateSourceCacheAll(BrandModels brandModels, CopyOnWriteArrayList<CarModel> carModelList) {
        if (DateSourceCache != null && DateSourceCache.size() > 0) {
            if (DateSourceCache.keySet().contains(brandModels)) {
                DateSourceCache.get(brandModels).addAll(carModelList);
            } else {
                DateSourceCache.put(brandModels, carModelList);
            }

        } else {
            DateSourceCache.put(brandModels, carModelList);
        }
    }

    /**
     * Scans the keys with equals and returns the cached list instance itself, so callers that
     * change it change the cache; a miss returns a new empty list rather than null.
     */
    public CopyOnWriteArrayList<CarModel> findBrandCar2Cache(BrandModels brandModels) {
        if (DateSourceCache == null || DateSourceCache.size() <= 0) return new CopyOnWriteArrayList<>();
        for (BrandModels key : DateSourceCache.keySet()) {
            if (key.equals(brandModels)) return DateSourceCache.get(key);
        }
        return new CopyOnWriteArrayList<>();
    }

    /*通过车系去找Brand*/
    public synchronized BrandModels findBrand2Car(CarModel carModel) {

        // Returns the first brand whose cached list contains the type by CarModel equality, in the
        // map's iteration order, or null when the type is not cached.
        if (DateSourceCache == null || DateSourceCache.size() <= 0) return null;
        for (Map.Entry<BrandModels, CopyOnWriteArrayList<CarModel>> entry : DateSourceCache.entrySet()) {
            CopyOnWriteArrayList<CarModel> carModels = entry.getValue();
            BrandModels brandModels = entry.getKey();
            if (carModels.contains(carModel)) return brandModels;
        }
        return null;
    }

    /*通过车系ID查找Brand*/
    public BrandModels findBrand2CarId(String carId) {
        // Compares getModelID with carId within each brand's cached list and returns that brand,
        // or null when no entry matches or the cache is empty.
        if (DateSourceCache == null || DateSourceCache.size() <= 0) return null;
        for (Map.Entry<BrandModels, CopyOnWriteArrayList<CarModel>> entry : DateSourceCache.entrySet()) {
            CopyOnWriteArrayList<CarModel> carModels = entry.getValue();
            BrandModels brandModels = entry.getKey();
            if (carModels != null && carModels.size() > 0) {
                for (int i = 0; i < carModels.size(); i++) {
                    if (carModels.get(i).getModelID().equals(carId))
                        return brandModels;
                }
            } else {
                return null;
            }

        }
        return null;
    }

    /*通过品牌ID查找Brand*/
    public BrandModels findBrand2BrandId(String brandId) {
        // Only brands that already have cached types can be found, because keys enter
        // DateSourceCache together with their type lists.
        if (DateSourceCache == null || DateSourceCache.size() <= 0) return null;
        for (Map.Entry<BrandModels, CopyOnWriteArrayList<CarModel>> entry : DateSourceCache.entrySet()) {
            BrandModels brandModels = entry.getKey();
            if (brandModels.getBrandID().equals(brandId)) return brandModels;

        }
        return null;
    }

    private void initView() {
        closeLayout.setOnClickListener(this);
        titleText.setText("品牌与车系");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        brandListView.setOnItemClickListener(onBrandItemClick);
        carTypeListView.setOnItemClickListener(onCarTypeItemClick);
        sidrbar.setOnTouchingLetterChangedListener(this);
        // Inflated with no parent, so it carries no layout params; only its height is used.
        mHeaderView = inflater.inflate(R.layout.v460_brand_header_view, null, false);

        // Launches without this extra default to false and hide the report entry.
        boolean showReport = getIntent().getBooleanExtra(IS_SHOW_REPORT, false);
        if (showReport) {
            reportNew_ll.setVisibility(View.VISIBLE);
            reportNew_icon.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // Finishes without calling setResult, so the caller receives RESULT_CANCELED.
                    PublishReportActivity.startThisAct(V530SelectBrandActivity.this);
                    finish();
                }
            });
        } else {
            reportNew_ll.setVisibility(View.GONE);
        }

    }

    private void initData() {
        final Intent intent = this.getIntent();
        // Any of these may be null when the caller left it out; parseSelectBrand then falls back
        // to the first brand.
        brandId = intent.getStringExtra(BRAND_ID);
        brandName = intent.getStringExtra(BRAND_NAME);
        typeId = intent.getStringExtra(TYPE_ID);
        typeName = intent.getStringExtra(TYPE_NAME);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // Built before requestBrandList, which needs it.
        mHttpService = new AutoHttpService(getWindow().getDecorView().getRootView());
        // The handler message this request leads to cannot be handled on this thread until
        // onCreate returns, so mTypeAdapter exists by then.
        requestBrandList();
        sidrbar.setTextView(dialog);

        if (mTypeAdapter == null) {
            mTypeAdapter = new CarTypeAdapter();
            carTypeListView.setAdapter(mTypeAdapter);
        } else {
            mTypeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Restores the caller's selection. If any of the four preselection values is empty, it clicks
     * the first brand so that its types load. Otherwise it marks the brand and the type as
     * selected, finds the brand's index by BrandModels equality, then scrolls to and clicks that
     * row; with no match the index stays 0 and the first brand is clicked. Any exception is
     * printed and ignored.
     */
    public void parseSelectBrand() {

        try {
            if (TextUtils.isEmpty(brandId) || TextUtils.isEmpty(brandName) || TextUtils.isEmpty(typeId) || TextUtils.isEmpty(typeName)) {
                // Clicks are performed on the ListView wrapped by the sticky-header view, so the
                // item click listener set in initView runs as it does for a real tap.
                ListView listView = brandListView.getWrappedList();
                listView.performItemClick(listView.getChildAt(0), 0, listView.getItemIdAtPosition(0));
                carTypeListView.setVisibility(View.VISIBLE);
                return;
            }

            int mPosition = 0;
            // A probe built from the preselection, matched against the list entries with
            // BrandModels.equals; the type id and name are set on it too.
            BrandModels brandModels = new BrandModels();
            brandModels.setBrandID(brandId);
            brandModels.setBrandName(brandName);
            brandModels.setModelID(typeId);
            brandModels.setModelName(typeName);

            mBrandAdapter.addSelectBrand(brandModels);
            CarModel carModel = new CarModel(typeId, typeName);
            // addSelectCarModel(CarModel) toggles, so calling it a second time for the same type
            // would unmark it.
            mTypeAdapter.addSelectCarModel(carModel);

            for (int i = 0; i < SourceDateList.size(); i++) {
                if (brandModels.equals(SourceDateList.get(i))) {
                    mPosition = i;
                    // Uses the header view's height as a negative top offset, as
                    // onTouchingLetterChanged does.
                    brandListView.setSelectionFromTop(i, -mHeaderView.getHeight());
                    break;
                }
            }
            ListView listView = brandListView.getWrappedList();
            // mPosition is the matched index, or 0 when no brand matched.
            listView.performItemClick(listView.getChildAt(mPosition), mPosition, listView.getItemIdAtPosition(mPosition));
            carTypeListView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a new record for the brand at the front of carBrandModels after removing the brand's
     * old records; for example, with records [B, A] and brand A, the result is [A', B], where A'
     * holds the given types.
     */
    public void updateList(BrandModels brandModels, ArrayList<CarModel> selectCarModels) {
        if (carBrandModels != null && carBrandModels.size() > 0) {
            for (int i = 0; i < carBrandModels.size(); i++) {
                if (carBrandModels.get(i).brandModels.equals(brandModels)) {
                    carBrandModels.remove(i);
                }
            }
            carBrandModels.add(0, new CarBrandModels(brandModels, selectCarModels));
        } else {
            carBrandModels.add(0, new CarBrandModels(brandModels, selectCarModels));
        }
    }

    /*请求品牌列表*/
    public void requestBrandList() {
        // Requests the brand list with no parameters and the extra cookie name "share", showing
        // the large loading animation; the reply goes to mBrandHttpCallBack.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        List<String> mAddCookie = new ArrayList<>();
        mAddCookie.add("share");
        mHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v52/carupload/listBrandMap", paramMap, false, mAddCookie, mBrandHttpCallBack);
    }


    /*请求品牌下属汽车*/
    public void findBrandByCaType(String brandId, BrandModels brandItem) {
        // Each request gets its own callback holding brandItem, so a reply is tied to the brand it
        // was for even after the user moves on; no loading animation is shown.
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("brandId", brandId);
        List<String> mAddCookie = new ArrayList<>();
        mAddCookie.add("share");
        mHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, "v52/carupload/listTypeByBrandId", paramMap, false, mAddCookie, new CarModelHttpReqCallback(brandItem));
    }

    /**
     * Same effect as updateList, but carBrandModels must not be null, and onDestroy sets it to
     * null.
     */
    public void updateAllList(BrandModels brandModels, ArrayList<CarModel> selectCarModels) {
        for (int i = 0; i < carBrandModels.size(); i++) {
            if (carBrandModels.get(i).brandModels.equals(brandModels)) {
                carBrandModels.remove(i);
            }
        }
        carBrandModels.add(0, new CarBrandModels(brandModels, selectCarModels));
    }

    @Override
    public void onTouchingLetterChanged(String s) {

        // 该字母首次出现的位置
        int position;
        // Scrolls to the first brand whose sort letter matches the touched one, ignoring case; a
        // letter with no brands leaves the list where it is.
        for (int i = 0; i < SourceDateList.size(); i++) {
            if (s.equalsIgnoreCase(SourceDateList.get(i).getSortLetters())) {
                position = i;
                brandListView.setSelectionFromTop(position, -mHeaderView.getHeight());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeLayout:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties and drops the shared lists and the cache, and removes pending handler messages
        // so that no MSG_SELECT_* is handled after destruction.
        if (DateSourceCache != null) {
            DateSourceCache.clear();
            DateSourceCache = null;
        }
        if (SourceDateCarModel != null) {
            SourceDateCarModel.clear();
            SourceDateCarModel = null;
        }
        if (carBrandModels != null) {
            carBrandModels.clear();
            carBrandModels = null;
        }
        if (SourceDateList != null) {
            SourceDateList.clear();
            SourceDateList = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Brand list adapter: rows come from SourceDateList and are grouped under sticky headers by
     * the first character of each brand's sort letters. mCurrentModels is the brand whose types
     * are shown (white background), and mSelectBrand holds brands with a chosen type (check icon
     * visible).
     */
    public class CarBrandAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {

        private BrandModels mCurrentModels;
        private ArrayList<BrandModels> mSelectBrand = new ArrayList<BrandModels>();

        public BrandModels getCurrentModels() {
            return mCurrentModels;
        }

        /**
         * Refreshes the list so the white highlight moves to the new brand.
         */
        public void setCurrentModels(BrandModels mCurrentModels) {
            this.mCurrentModels = mCurrentModels;
            notifyDataSetChanged();
        }

        //清理选中缓存实体类
        public void clearData() {
            if (mSelectBrand.size() > 0) mSelectBrand.clear();
            notifyDataSetChanged();
        }

        public ArrayList<BrandModels> getSelectBrand() {
            return mSelectBrand;
        }

        /**
         * Adopts the caller's list itself, so later changes to that list change which rows show a
         * check.
         */
        public void setSelectBrand(ArrayList<BrandModels> mSelectBrand) {
            this.mSelectBrand = mSelectBrand;
            notifyDataSetChanged();
        }

        /**
         * Adds without toggling; a brand already present is kept once.
         */
        public void addSelectBrand(BrandModels carModel) {
            if (!mSelectBrand.contains(carModel)) mSelectBrand.add(carModel);

            notifyDataSetChanged();
        }

        /**
         * Toggles: adds the brand when it is absent, removes it when it is present.
         */
        public void setSelectBrand(BrandModels carModel) {
            if (!mSelectBrand.contains(carModel)) mSelectBrand.add(carModel);
            else mSelectBrand.remove(carModel);

            notifyDataSetChanged();
        }

        public void removeSelectBrand(BrandModels carModel) {
            if (mSelectBrand.contains(carModel)) mSelectBrand.remove(carModel);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reads SourceDateList directly, so rows appended by the brand callback appear on the
            // next refresh.
            return SourceDateList.size();
        }

        @Override
        public Object getItem(int position) {
            return SourceDateList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row reuses the holder stored in its tag; otherwise a row is inflated and
            // a new holder is bound and tagged.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v460_brand_item_view, null, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                BrandModels mBrandItem = SourceDateList.get(position);

                viewHolder.tvBrandName.setText(mBrandItem.getBrandName());

                // Both icons are set on every bind, because a recycled row may carry either state.
                viewHolder.hotBrandIcon.setVisibility(View.GONE);
                viewHolder.ivBrandIcon.setVisibility(View.VISIBLE);

                //品牌Icon由后台取
                String picUrl = mBrandItem.getPicture();
                // The picture value passes through checkImgUrl before loading;
                // DiskCacheStrategy.ALL caches both the source and the decoded image on disk.
                picUrl = AtzucheReleaseSwitch.checkImgUrl(picUrl);
                Glide.with(GalnelioApplication.getAppContext()).load(picUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.ivBrandIcon);

            	/*判断当前位置元素是否为已选Brand*/
                if (mCurrentModels != null && mCurrentModels.equalsEazy(mBrandItem))
                    viewHolder.mBrandItemLayout.setBackgroundColor(getResources().getColor(R.color.white));
                else
                    viewHolder.mBrandItemLayout.setBackgroundColor(getResources().getColor(R.color.bt_bg_grey));

                // The white highlight compares with equalsEazy, while the check icon uses
                // contains, which relies on equals.
                if (mSelectBrand != null && mSelectBrand.contains(mBrandItem))
                    viewHolder.ivSelectIcon.setVisibility(View.VISIBLE);
                else viewHolder.ivSelectIcon.setVisibility(View.GONE);
            } catch (Exception e) {
                // A failure while filling a row is printed, and the row is returned partly filled.
                e.printStackTrace();
            }

            return convertView;
        }


        /**
         * Index of the first brand whose sort letters equal sectionIndex, ignoring case, or -1;
         * the same search as onTouchingLetterChanged.
         */
        public int getPositionForSection(String sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = SourceDateList.get(i).getSortLetters();
                if (sectionIndex.equalsIgnoreCase(sortStr)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public Object[] getSections() {
            // Returns an empty array, so no section labels are provided.
            return new Object[0];
        }

        /**
         * 返回指定位置品牌排序字母的首字符值
         */
        @Override
        public int getPositionForSection(int char1) {

            // For a brand at this position sorted under "B", the result is 66, the code of 'B'; a
            // position outside SourceDateList throws.
            return SourceDateList.get(char1).getSortLetters().charAt(0);
        }

        /**
         * 返回首字母等于该字符值的第一个位置
         */
        @Override
        public int getSectionForPosition(int position) {

            if (position == 28909)
                return 0;

            // Treats position as a character code; for example, 66 finds the first brand whose
            // uppercased sort letters start with 'B', and -1 means none does.
            for (int i = 0; i < getCount(); i++) {
                String sortStr = SourceDateList.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == position) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Inflates a new header on each call, ignoring convertView, and labels it with the
            // sort letters of the brand at this position.
            View headerView = inflater.inflate(R.layout.brand_header_item, parent, false);
            TextView headerTitle = headerView.findViewById(R.id.headerTitle);
            headerTitle.setText(SourceDateList.get(position).getSortLetters());
            return headerView;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows share a sticky header when their sort letters start with the same character;
            // the id is that character's code, for example 65 for every brand under "A".
            return SourceDateList.get(position).getSortLetters().subSequence(0, 1).charAt(0);
        }

        /**
         * Fields are filled by ButterKnife.bind through the matching ViewBinding class;
         * headerTitle is bound too, so the row layout must contain it or binding throws.
         */
        public class ViewHolder {
            @BindView(R.id.headerTitle)
            TextView headerTitle;
            @BindView(R.id.iv_brand_icon)
            ImageView ivBrandIcon;
            @BindView(R.id.hot_brand_icon)
            TextView hotBrandIcon;
            @BindView(R.id.tv_Brand_name)
            TextView tvBrandName;
            @BindView(R.id.iv_select_brand)
            ImageView ivSelectIcon;
            @BindView(R.id.brand_item_layout)
            View mBrandItemLayout;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Type list adapter for the shown brand: rows come from carModels, and a row is highlighted
     * when its type is in selectCarModel. mSelectModel keeps brand-to-types selection records,
     * newest first, and findSelectCarCount rebuilds selectCarModel from them.
     */
    public class CarTypeAdapter extends BaseAdapter {
        private List<CarBrandModels> mSelectModel = new ArrayList<>(1);
        private List<CarModel> selectCarModel = new ArrayList<CarModel>(1);

        public List<CarBrandModels> getSelectModel() {
            return mSelectModel;
        }

        public List<CarModel> getSelectCarModel() {
            return selectCarModel;
        }

        /**
         * Adds a record at the front unless mSelectModel already holds an equal CarBrandModels.
         * For an existing record, it adds no types; it removes the last type named
         * ALL_CAR_TYPE_NAME from each record of that brand. selectCarModel is then rebuilt.
         */
        public void addSelectCarModel(BrandModels brandModels, ArrayList<CarModel> selectCarModel) {

            if (mSelectModel != null && mSelectModel.size() > 0) {
                if (!mSelectModel.contains(new CarBrandModels(brandModels, selectCarModel)))
                    mSelectModel.add(0, new CarBrandModels(brandModels, selectCarModel));
                else {
                    for (int i = 0; i < mSelectModel.size(); i++) {
                        CarBrandModels carBrandModels = mSelectModel.get(i);
                        if (carBrandModels.brandModels.equals(brandModels)) {
                            ArrayList<CarModel> arrCarModel = carBrandModels.arrCarModel;
                            // Runs backwards and stops after the first hit, so only the last
                            // catch-all entry is removed.
                            for (int k = arrCarModel.size() - 1; k >= 0; k--) {
                                if (arrCarModel.get(k).getModelName().equals(ALL_CAR_TYPE_NAME)) {
                                    arrCarModel.remove(k);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                mSelectModel.add(0, new CarBrandModels(brandModels, selectCarModel));
            }

            findSelectCarCount();
        }

        /**
         * Mirrors addSelectCarModel: for an existing record, it keeps only types named
         * ALL_CAR_TYPE_NAME in that brand's records. The backward loop keeps removals from
         * shifting indices it has not yet visited.
         */
        public void addSelectBrandModel(BrandModels brandModels, ArrayList<CarModel> selectCarModel) {

            if (mSelectModel != null && mSelectModel.size() > 0) {
                if (!mSelectModel.contains(new CarBrandModels(brandModels, selectCarModel)))
                    mSelectModel.add(0, new CarBrandModels(brandModels, selectCarModel));
                else {
                    for (int i = 0; i < mSelectModel.size(); i++) {
                        CarBrandModels carBrandModels = mSelectModel.get(i);
                        if (carBrandModels.brandModels.equals(brandModels)) {
                            ArrayList<CarModel> arrCarModel = carBrandModels.arrCarModel;
                            for (int k = arrCarModel.size() - 1; k >= 0; k--) {
                                if (!arrCarModel.get(k).getModelName().equals(ALL_CAR_TYPE_NAME)) {
                                    arrCarModel.remove(k);
                                }
                            }
                        }
                    }
                }
            } else {
                mSelectModel.add(0, new CarBrandModels(brandModels, selectCarModel));
            }

            findSelectCarCount();
        }

        /**
         * Toggles one type in selectCarModel, adding it at the front; mSelectModel is not touched,
         * so the next findSelectCarCount discards this change.
         */
        public void addSelectCarModel(CarModel carModel) {
            if (selectCarModel.contains(carModel))
                selectCarModel.remove(carModel);
            else selectCarModel.add(0, carModel);

            notifyDataSetChanged();
        }

        /**
         * For an existing record of the brand, replaces its type list with arrayList itself rather
         * than merging the two.
         */
        public void addAllCarModel(BrandModels brandModels, ArrayList<CarModel> arrayList) {
            if (mSelectModel != null && mSelectModel.size() > 0) {
                if (!mSelectModel.contains(new CarBrandModels(brandModels, arrayList)))
                    mSelectModel.add(0, new CarBrandModels(brandModels, arrayList));
                else {
                    for (int i = 0; i < mSelectModel.size(); i++) {
                        CarBrandModels carBrandModels = mSelectModel.get(i);
                        if (carBrandModels.brandModels.equals(brandModels)) {
                            carBrandModels.arrCarModel = arrayList;
                        }
                    }
                }
            } else {
                mSelectModel.add(0, new CarBrandModels(brandModels, arrayList));
            }

            findSelectCarCount();
        }

        /**
         * Clears and refills selectCarModel from every record in mSelectModel, inserting a
         * record's whole list at the front when one of its types is missing; records [X, Y] then
         * [Z] give [Z, X, Y].
         */
        public void findSelectCarCount() {

            selectCarModel.clear();
            for (int i = 0; i < mSelectModel.size(); i++) {
                CarBrandModels carBrandModel = mSelectModel.get(i);
                ArrayList<CarModel> arrCarModel = carBrandModel.arrCarModel;
                if (arrCarModel != null && arrCarModel.size() > 0)
                    for (int j = 0; j < arrCarModel.size(); j++) {
                        CarModel carModel = arrCarModel.get(j);
                        if (!selectCarModel.contains(carModel))
                            selectCarModel.addAll(0, arrCarModel);
                    }
            }

            notifyDataSetChanged();
        }

        /**
         * Adopts the caller's list itself; later changes to it show on the next refresh.
         */
        public void setSelectCarModel(List<CarModel> selectCarModel) {
            this.selectCarModel = selectCarModel;
            notifyDataSetChanged();
        }

        /**
         * Each list notifies only when it actually had entries to clear.
         */
        public void clearData() {
            if (selectCarModel.size() > 0) {
                selectCarModel.clear();
                notifyDataSetChanged();
            }
            if (mSelectModel.size() > 0) {
                mSelectModel.clear();
                notifyDataSetChanged();
            }
        }

        /**
         * Holds the instance passed to setCarModels, which is SourceDateCarModel at the time the
         * handler calls it.
         */
        private CopyOnWriteArrayList<CarModel> carModels = new CopyOnWriteArrayList<CarModel>();

        public void setCarModels(CopyOnWriteArrayList<CarModel> carModels) {
            this.carModels = carModels;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return carModels.size();
        }

        @Override
        public Object getItem(int position) {
            return carModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Same recycling scheme as the brand rows: the holder lives in the row's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.v460_car_type_item_view, null, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            try {
                CarModel carModel = carModels.get(position);

                // Selected rows get the check icon, green text and a transparent background; other
                // rows get the selector background.
                if (selectCarModel.contains(carModel)) {
                    viewHolder.ivSelect.setVisibility(View.VISIBLE);
                    viewHolder.tv.setTextColor(getResources().getColor(R.color.green));
                    convertView.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    viewHolder.ivSelect.setVisibility(View.GONE);
                    viewHolder.tv.setTextColor(getResources().getColor(R.color.poputext));
                    convertView.setBackgroundResource(R.drawable.area_right_bkg_selector);
                }
                // The brand comes from DateSourceCache; the row text is the brand name, two
                // spaces, then the type name, so brand A with type T reads "A  T".
                BrandModels brand = findBrand2Car(carModel);
                viewHolder.tv.setText(brand.getBrandName() + "  " + carModel.getModelName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        public class ViewHolder {
            @BindView(R.id.tv)
            TextView tv;
            @BindView(R.id.iv_select)
            ImageView ivSelect;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Single choice: clears both adapters' selections, selects the tapped type and its brand,
     * records the pair, then returns the brand and type ids and names with RESULT_OK and finishes.
     * An exception, such as allSelectedModels still being null, is printed and the screen stays
     * open.
     */
    public class OnCarTypeItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {

                CarModel carModel = (CarModel) mTypeAdapter.getItem(position);
                //当前被选的汽车模型
                BrandModels brand = findBrand2Car(carModel);
                //更新CarItem
                ArrayList<CarModel> selectCarModels = new ArrayList<>();

                //只保持一个
                mTypeAdapter.clearData();
                // Clearing the brand selection as well leaves only the tapped type's brand with a
                // check.
                mBrandAdapter.clearData();

                //更新CarItem
                if (!selectCarModels.contains(carModel)) {
                    // selectCarModels was just created empty, so the tapped type is always added
                    // here.
                    selectCarModels.add(carModel);
                } else {
                    selectCarModels.remove(carModel);
                }
                // Toggles the type in allSelectedModels, which is reset each time a brand's types
                // are shown.
                if (!allSelectedModels.contains(carModel)) {
                    allSelectedModels.add(carModel);
                } else {
                    allSelectedModels.remove(carModel);
                }
                mTypeAdapter.addSelectCarModel(brand, selectCarModels);
                mBrandAdapter.addSelectBrand(brand);

                if (selectCarModels.size() <= 0) {
                    mBrandAdapter.removeSelectBrand(brand);
                }
                // Moves this brand's record, now holding the tapped type, to the front of
                // carBrandModels.
                updateAllList(brand, selectCarModels);

                // The result reuses the launch extra keys, so the caller reads them back the same
                // way it passed them to startSelectBrandActivity.
                Intent intent = new Intent();
                intent.putExtra(V530SelectBrandActivity.BRAND_ID, brand.getBrandID());
                intent.putExtra(V530SelectBrandActivity.BRAND_NAME, brand.getBrandName());
                intent.putExtra(V530SelectBrandActivity.TYPE_ID, carModel.getModelID());
                intent.putExtra(V530SelectBrandActivity.TYPE_NAME, carModel.getModelName());
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public class OnBrandItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Taps, real or performed by parseSelectBrand, go to onBrandItemClick; an
                // exception is printed and the tap is ignored.
                onBrandItemClick(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles one brand's types: builds a CarModel from each typeList entry's id and txt, caches
     * the list under the brand the request was for, and shows it only if that brand is still
     * current. For example, if brand A is tapped and then brand B before A's reply arrives, A's
     * types are cached but not shown.
     */
    private class CarModelHttpReqCallback implements HttpReqCallback {
        private BrandModels brandModels;

        public CarModelHttpReqCallback(BrandModels brandModels) {
            this.brandModels = brandModels;
        }

        @Override
        public void onResponse(String result) {

            try {

                JSONObject jsonObject = new JSONObject(result);
                // A missing or non-object "data" field makes getJSONObject throw JSONException,
                // which the catch below prints.
                JSONObject jsonData = jsonObject.getJSONObject("data");

                JSONArray jsonArray = null;
                if (jsonData != null) {
                    jsonArray = JsonUtil.getValueOfJsonArray(jsonData, "typeList");
                    // For the shown brand, MSG_SELECT_CAR_TYPE is still sent when typeList is
                    // empty or missing, and SourceDateCarModel is then left as it was.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        CopyOnWriteArrayList<CarModel> carModelList = new CopyOnWriteArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject brandJsonItem = jsonArray.getJSONObject(i);
                            CarModel carModel = new CarModel(JsonUtil.getValueOfStr(brandJsonItem, "id"), JsonUtil.getValueOfStr(brandJsonItem, "txt"));
                            carModelList.add(carModel);
                        }
                        // Each reply replaces the brand's cache list.
                        DateSourceCache.put(brandModels, carModelList);
                        if (brandModels.equals(mBrandAdapter.getCurrentModels())) {
                            SourceDateCarModel = carModelList;
                        }
                    }
                }
                if (!brandModels.equals(mBrandAdapter.getCurrentModels())) return;
                Message msg = Message.obtain(mHandler, MSG_SELECT_CAR_TYPE, brandModels);
                mHandler.sendMessage(msg);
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
            // Repeats the request for the same brand with a new callback.
            findBrandByCaType(brandModels.getBrandID(), brandModels);
        }
    }

    /**
     * Parses the brand map: brandSortMap holds one array per uppercase letter key, read from A to
     * Z, so SourceDateList is ordered by letter and, within a letter, by array order. Each entry's
     * id, txt and iconName fill a BrandModels, then MSG_SELECT_BRAND is posted so the list is
     * shown on the handler's thread.
     */
    private class BrandHttpReqCallback implements HttpReqCallback {

        @Override
        public void onResponse(String result) {

            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONObject jsonData = jsonObject.getJSONObject("data");

                JSONObject jsonBrand = null;
                JSONArray jsonArray = null;
                if (jsonData != null) {
                    jsonBrand = JsonUtil.getValueOfObject(jsonData, "brandSortMap");
                    // Only the 26 keys A to Z are read; any other key in brandSortMap is ignored.
                    for (int i = 0; i < 26; i++) {
                        char ww = (char) ('A' + i);
                        jsonArray = JsonUtil.getValueOfJsonArray(jsonBrand, String.valueOf(ww));
                        // A letter with no array is skipped.
                        if (jsonArray != null) {

                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject brandJsonItem = jsonArray.getJSONObject(j);
                                BrandModels brandItem = new BrandModels();
                                brandItem.setBrandID(JsonUtil.getValueOfStr(brandJsonItem, "id"));
                                brandItem.setBrandName(JsonUtil.getValueOfStr(brandJsonItem, "txt"));
                                brandItem.setPicture(JsonUtil.getValueOfStr(brandJsonItem, "iconName"));

                                String letter;
                                // One fixed brand name gets the sort letter O instead of its key's
                                // letter, so its header shows O while it keeps its place in the
                                // list order.
                                if ("讴歌".equals(JsonUtil.getValueOfStr(brandJsonItem, "txt"))) {
                                    letter = "O";
                                } else {
                                    letter = String.valueOf(ww);
                                }
                                if (letter.matches("热")) {
                                    brandItem.setSortLetters("热门");
                                } else if (letter.matches("[A-Z]")) {
                                    brandItem.setSortLetters(letter.toUpperCase());
                                } else {
                                    brandItem.setSortLetters("#");
                                }
                                // Appends to the list the brand adapter reads; the rows appear
                                // once MSG_SELECT_BRAND is handled.
                                SourceDateList.add(brandItem);

                            }
                        }
                    }

                    // Posted only after every letter is parsed; an exception during parsing skips
                    // it, so a malformed reply leaves the list unshown.
                    mHandler.sendEmptyMessage(MSG_SELECT_BRAND);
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
            // Sends the brand list request again with the same callback.
            requestBrandList();
        }
    }

}
