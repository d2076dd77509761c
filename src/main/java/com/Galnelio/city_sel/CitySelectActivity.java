/*
 * Runs a city picker screen whose ListView header holds the located city, the recent (history)
 * cities and the hot cities, followed by every city grouped by first letter with a side letter
 * index and a pinned letter strip; typing in the search box swaps in a filtered result list. Every
 * pick, from a chip, the grouped list, a search result or the location button, ends in
 * Storagecity, which saves the city or returns its name and code, then finishes. onCreate has to
 * load the city data before it builds the header and the list, because both read allCitylist,
 * hotList and cityName. Location starts while the header is built, and LocationCallback sets
 * locationStuta, which later locationBtn clicks read.
 */
package com.Galnelio.city_sel;

import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.common.AtLocationUtils;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.permission.AutoPermissionUtils;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.v460_dialog.V460DialogTool;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.sortlistview.CharacterParser;
import com.Galnelio.sortlistview.PinyinComparator;
import com.Galnelio.sortlistview.SideBar;
import com.Galnelio.sortlistview.SortModel;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @Des: 城市选择
 */
public class CitySelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys for the name and code that Storagecity returns in EM_SIMPLE_GET_CITY mode.
     */
    public final static String SEL_CITY_NAME = "sel_city_name";
    public final static String SEL_CITY_CODE = "sel_city_code";
    /**
     * 跳转到【城市选择界面】结果回调Code
     */
    public final static int ACTIVITY_RESULT_CODE_CHOOSE_CITY = 111;

    /**
     * Serializable so that startThisAct can put it into the Bundle with putSerializable; onCreate
     * reads it back under the key "mode".
     */
    public enum emCitySelectMode implements Serializable {
        EM_APP_SWITCH_CITY,     //APP切换城市
        EM_SIMPLE_GET_CITY;     //简单获取一些城市
    }

    /**
     * @param cityName 当前已选择城市
     */
    public static void startThisAct(Activity activity, emCitySelectMode mode, String cityName) {
        // The keys "mode" and "cityName" must match the ones onCreate reads;
        // ACTIVITY_RESULT_CODE_CHOOSE_CITY is the request code the caller gets back in its
        // onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mode", mode);
        bundle.putString("cityName", cityName);

        Intent in = new Intent();
        in.setClass(activity, CitySelectActivity.class);
        in.putExtras(bundle);
        activity.startActivityForResult(in, ACTIVITY_RESULT_CODE_CHOOSE_CITY);
        activity.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.activity_anim_no);
    }

    /**
     * No extras are set, so onCreate keeps the default EM_APP_SWITCH_CITY mode and takes cityName
     * from the user MMKV store.
     */
    public static void startThisAct(Activity activity) {
        Intent in = new Intent();
        in.setClass(activity, CitySelectActivity.class);
        activity.startActivityForResult(in, ACTIVITY_RESULT_CODE_CHOOSE_CITY);
        activity.overridePendingTransition(R.anim.dialog_enter_anim, R.anim.activity_anim_no);
    }


    /**
     * 定位状态 0：成功，1：定位城市未开通(业务覆盖城市), 2：定位中，-1：定位失败
     */
    private int locationStuta = 2;
    private AutoPermissionUtils autoPermissionUtils;
    private AtLocationUtils.stLocationData mLocationData;
    private AtLocationUtils mAtLocationUtils;
    private LocationCallback locationCallback;
    boolean locationServices;

    private View headView;
    TextView locationCity, hotCityTv;
    ImageView locationIcon, cityRefreshIcon;
    ConstraintLayout HotCityTitleView;
    FlexboxLayout historyCityFlexboxLayout, hotCityFlexboxLayout;
    LinearLayout locationBtn;

    private String cityName;
    /**
     * 顶部搜索结果、无结果
     **/
    @BindView(R.id.sListView)
    ListView sListView;
    @BindView(R.id.sNocityImg)
    ImageView sNocityImg;
    /**
     * 城市列表(含定位城市、历史城市、热门城市、全部城市) 数据源
     **/
    @BindView(R.id.country_lvcountry)
    ListView sortListView;

    @BindView(R.id.letterView)
    LinearLayout letterView;
    @BindView(R.id.letterTx)
    TextView letterTx;

    @BindView(R.id.allLayout)
    FrameLayout allLayout;
    @BindView(R.id.sLayout)
    RelativeLayout sLayout;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.closeImg)
    ImageView closeImg;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.left_button)
    LinearLayout left_button;     //返回
    @BindView(R.id.statusBarView)
    View statusBarView;

    /**
     * Stays as EM_APP_SWITCH_CITY unless the starting Intent carries a Bundle; Storagecity
     * branches on it.
     */
    private emCitySelectMode mode = emCitySelectMode.EM_APP_SWITCH_CITY;    //界面Mode

    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;
    /**
     * Data row that was first on the previous scroll event, so the letter strip text is reset only
     * when that row changes; -1 makes the first scroll always set it.
     */
    private int lastFirstVisibleItem = -1;

    private CityAdapter cityAdapter;
    private String[] cityarrStrings;
    /**
     * Each map is read for "name" and "code", and "cityFirstLetter" may be absent.
     */
    private List<Map<String, Object>> allCitylist = new ArrayList<Map<String, Object>>();       //所有城市列表
    private List<Map<String, Object>> hotList = new ArrayList<Map<String, Object>>();

    private List<String> cityFirstLetters = new ArrayList<String>();
    /**
     * One inner list per first-letter run, built by letterGroup from the sorted SourceDateList and
     * shown by CityAdapter.
     */
    private List<List<SortModel>> cityList;
    private PinyinComparator pinyinComparator;
    private SearchCityAdapter searchCityAdapter;
    private List<Map<String, Object>> historyCity = new ArrayList<Map<String, Object>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View root = inflater.inflate(R.layout.carlist, null);
        setContentView(root);
        ButterKnife.bind(this, root);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);

        autoPermissionUtils = new AutoPermissionUtils(this);
        // Default current city from the user MMKV store; any Bundle from startThisAct replaces it
        // with the caller's "cityName".
        cityName = AppMMkvData.getUserMMKV().getChooseCityName();

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mode = (emCitySelectMode) bundle.getSerializable("mode");
            cityName = bundle.getString("cityName");
        }

        /**
         * 取全国城市数据
         */
        allCitylist = CityListConfig.getInstance().getCitylist();
        /** 取全国热门城市数据*/
        hotList = CityListConfig.getInstance().getHotCityList();
        /** 获取字母 **/
        cityFirstLetters = CityListConfig.getInstance().getCityFirstLetters();
        // The side bar shows the letters that CityListConfig gives, so they need not match the
        // groups built in initViews.
        sideBar.setArr(cityFirstLetters);

        // Holds the name of each city in allCitylist order.
        cityarrStrings = new String[allCitylist.size()];
        for (int i = 0; i < allCitylist.size(); i++) {
            cityarrStrings[i] = allCitylist.get(i).get("name").toString();
        }
        /** 顶部添加HOT城市 元素 **/
        initAddHeadView();
        /** 首次列表数据填充*/
        initViews();

        // Creates searchCityAdapter before the text watcher is attached, because the watcher's
        // empty-text branch calls it directly.
        initSearchInit();


        left_button.setOnClickListener(this);
        cancel.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        //设置输入框监听事件
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change with non-blank trimmed text runs a new search; blank text hides the
                // clear icon and the no-result image and empties the result list.
                if (StringUtil.isNotEmpty(s.toString().trim())) {
                    closeImg.setVisibility(View.VISIBLE);
                    vagueSearch(s.toString().trim());
                } else {
                    closeImg.setVisibility(View.GONE);
                    sNocityImg.setVisibility(View.GONE);
                    searchCityAdapter.setData(new ArrayList<Map<String, Object>>());
                    searchCityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus with a blank box returns to the full list and hides the keyboard;
                // gaining focus, or losing it while text remains, keeps the search layout and
                // keyboard up.
                if (!hasFocus && StringUtil.isEmpty(editText.getText().toString().trim())) {
                    cancel.setVisibility(View.GONE);
                    left_button.setVisibility(View.VISIBLE);
                    allLayout.setVisibility(View.VISIBLE);
                    sLayout.setVisibility(View.GONE);
                    CommonUtils.HideKeyboard(editText);
                } else {
                    left_button.setVisibility(View.GONE);
                    cancel.setVisibility(View.VISIBLE);
                    allLayout.setVisibility(View.GONE);
                    sLayout.setVisibility(View.VISIBLE);
                    CommonUtils.ShowKeyboard(editText, true);
                }
            }

        });

        //点击搜索
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing the keyboard action repeats the search on the trimmed text; returning
                // false lets the editor's default action handling still run.
                if (StringUtil.isNotEmpty(editText.getText().toString().trim())) {
                    vagueSearch(editText.getText().toString().trim());
                }
                return false;
            }
        });
    }

    private void initSearchInit() {
        // The adapter gets the current cityName, which it uses to mark the selected entry among
        // the results.
        searchCityAdapter = new SearchCityAdapter(this, cityName);
        sListView.setAdapter(searchCityAdapter);
    }

    private void initAddHeadView() {
        // Order matters here: the header views must be found before selCitylocation sets the click
        // listener on locationBtn, and the header must be added before initViews calls setAdapter.
        headView = getLayoutInflater().inflate(R.layout.sel_city_headview, null);
        historyCityFlexboxLayout = headView.findViewById(R.id.historyCityFlexboxLayout);

        locationBtn = headView.findViewById(R.id.locationBtn);
        locationIcon = headView.findViewById(R.id.locationIcon);
        locationCity = headView.findViewById(R.id.locationCity);
        cityRefreshIcon = headView.findViewById(R.id.cityRefreshIcon);
        HotCityTitleView = headView.findViewById(R.id.HotCityTitleView);
        hotCityTv = headView.findViewById(R.id.hotCityTv);
        hotCityFlexboxLayout = headView.findViewById(R.id.hotCityFlexboxLayout);
        selCitylocation();//定位

        // History lookup key starts as the application's city name, or "" when that is empty.
        String lcp = "";
        if (StringUtil.isNotEmpty(GalnelioApplication.getAppContext().getCityName())) {
            lcp = GalnelioApplication.getAppContext().getCityName();
        }

        //已有定位结果时，按当前选择城市取最近访问城市
        if (mLocationData != null && StringUtil.isNotEmpty(mLocationData.cityName)) {
            // If mLocationData already holds a city, the key becomes the current cityName with "市"
            // removed instead; the key is turned into a city code and that code selects the stored
            // history list.
            lcp = cityName.replaceAll("市", "");
        }
        String locationCode = AppMMkvData.getUserMMKV().getCityCodeByCityName(lcp);
        historyCity = AppMMkvData.getUserMMKV().getHistoryCity(locationCode);
        // History chips are refreshed with bInThreeLinePattern false, so child 0 of the history
        // flexbox is never treated as a chip, matching lSuccessRefreshHistoryCity, which also
        // starts at child 1.
        if (historyCity.size() > 0) {
            addCityItemView(historyCity, historyCityFlexboxLayout, false);
        }

        /**加载热门城市**/
        if (hotList.size() > 0) {
            HotCityTitleView.setVisibility(View.VISIBLE);
            hotCityFlexboxLayout.setVisibility(View.VISIBLE);

            addCityItemView(hotList, hotCityFlexboxLayout, true);
        } else {
            HotCityTitleView.setVisibility(View.GONE);
            hotCityFlexboxLayout.setVisibility(View.GONE);
        }

        // The header becomes list position 0, which is why the side bar and the scroll listener
        // both shift adapter positions by one.
        sortListView.addHeaderView(headView);

    }

    /**
     * @param lstCity             数据源
     * @param flexboxLayout       绑定数据的Flexbox
     * @param bInThreeLinePattern true-刷新选中状态时从第一个子View开始，否则跳过第一个子View
     */
    private void addCityItemView(final List<Map<String, Object>> lstCity, FlexboxLayout flexboxLayout, boolean bInThreeLinePattern) {
        // Builds one chip per city and colours it green when its name equals cityName; cityName
        // must not be null here, since equals is called on it.
        for (int i = 0; i < lstCity.size(); i++) {
            final TextView textview = creatTextView(flexboxLayout);
            textview.setBackground(ContextCompat.getDrawable(this, cityName.equals(lstCity.get(i).get("name").toString()) ? R.drawable.green_alpha10_rectangle_button_shape_18dp : R.drawable.gray_rectangle_button_shape_18dp));
            textview.setTextColor(ContextCompat.getColor(this, cityName.equals(lstCity.get(i).get("name").toString()) ? R.color.green_b_v60 : R.color.color_3c3c5a));
            textview.setText(lstCity.get(i).get("name").toString());

            // Copies the loop index into a final local for use inside the click lambda.
            final int index = i;
            textview.setOnClickListener(v -> {
                //存储城市名称和code城市缓存
                String name = lstCity.get(index).get("name").toString();
                String code = lstCity.get(index).get("code").toString();

                cityName = name;
                // Re-colours only the chips of this flexbox against the new cityName, starting at
                // child 0 for hot cities and at child 1 for history; Storagecity then finishes the
                // screen.
                for (int j = bInThreeLinePattern ? 0 : 1; j < flexboxLayout.getChildCount(); j++) {
                    TextView child = (TextView) flexboxLayout.getChildAt(j);
                    child.setBackground(ContextCompat.getDrawable(this, cityName.equals(child.getText().toString()) ? R.drawable.green_alpha10_rectangle_button_shape_18dp : R.drawable.gray_rectangle_button_shape_18dp));
                    child.setTextColor(ContextCompat.getColor(this, cityName.equals(child.getText().toString()) ? R.color.green_b_v60 : R.color.color_3c3c5a));
                }
                Storagecity(name, code);
            });
        }
    }

    //定位城市
    private void selCitylocation() {
        // The same callback object is reused when locationBtn asks for a new location in onClick.
        locationCallback = new LocationCallback();
        locationBtn.setOnClickListener(this);
        mAtLocationUtils = new AtLocationUtils(this);
        mAtLocationUtils.startLocation(this, true, locationCallback);
    }

    /**
     * 获取到定位后，如果历史记录中存在该城市则需要删除历史记录中的城市
     *
     * @param refreshCityName 刷新的城市名称
     */
    private void lSuccessRefreshHistoryCity(String refreshCityName) {
        // Scans the history chips from child 1 and removes the first one whose text equals the
        // located name. A match at child 3 gives index 2 and then removeViewAt(3). Only the view
        // is removed; historyCity keeps its entry.
        int index = -1;
        if (historyCity.size() == 0) return;
        for (int i = 1; i < historyCityFlexboxLayout.getChildCount(); i++) {
            if (refreshCityName.equals(((TextView) historyCityFlexboxLayout.getChildAt(i)).getText().toString())) {
                index = i - 1;
                break;
            }
        }
        if (index > -1)
            historyCityFlexboxLayout.removeViewAt(index + 1);
    }

    /**
     * Makes a chip that is 35dp high, at least 70dp wide, with 10dp top and right margins. The
     * view is added first because getLayoutParams returns the parent's params only after addView;
     * those params are changed in place before layout.
     */
    private TextView creatTextView(FlexboxLayout flexboxLayout) {
        TextView textview = new TextView(this);
        textview.setGravity(Gravity.CENTER);
        textview.setMinWidth(CommonUtils.Dp2Px(this, 70));
        textview.setTextColor(ContextCompat.getColor(this, R.color.color_3e3d57));
        textview.setTextSize(12);
        textview.setPadding(25, 0, 25, 0);

        flexboxLayout.addView(textview);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textview.getLayoutParams();
        params.height = CommonUtils.Dp2Px(this, 35);//高度
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;//宽度
        params.topMargin = CommonUtils.Dp2Px(this, 10);
        params.rightMargin = CommonUtils.Dp2Px(this, 10);
        return textview;
    }

    private void initViews() {
        //实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        // The side bar shows the touched letter in the dialog TextView.
        sideBar.setTextView(dialog);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if ("定".equals(s) || "热".equals(s)) {
                    //滑动到最顶部
                    sortListView.setSelection(0);
                }
                if (position != -1) {
                    sortListView.setSelection(position + 1);
                }

            }
        });
        // filledData assigns letters, the sort orders them, and letterGroup relies on that order
        // so equal letters are next to each other.
        SourceDateList = filledData(allCitylist);
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        cityList = letterGroup(SourceDateList);
        // 为ListView绑定数据
        cityAdapter = new CityAdapter(this, cityList, cityName, new CityAdapter.SelectCityListener() {
            @Override
            public void onClickItem(SortModel model) {
                //存储城市名称和code城市缓存
                String name = model.getName();
                String code = model.getBrandId();
                Storagecity(name, code);
            }
        });
        sortListView.setAdapter(cityAdapter);
        sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //滚到第一项（头部）时隐藏字母悬浮条，其他时候显示
                if (firstVisibleItem == 0) {
                    letterView.setVisibility(View.GONE);
                } else {
                    letterView.setVisibility(View.VISIBLE);

                    firstVisibleItem = firstVisibleItem - 1;//加了头部View，要减去
                    int sector = -1;
                    int nextSectionPosition = -1;
                    // If the adapter cannot map the row to a section, this scroll event ends
                    // without updating the strip.
                    try {
                        sector = cityAdapter.getSectionForPosition(firstVisibleItem);
                    } catch (Exception e) {
                        return;
                    }
                    // Looks for the start of the next section, trying sector+1 and then up to
                    // sector+30 so that letters without cities are skipped. For example, from
                    // section 'B' with no 'C' cities it checks 'C', then 'D'; it stays -1 when
                    // none is found.
                    nextSectionPosition = cityAdapter
                            .getPositionForSection(sector + 1);
                    for (int i = 1; i < 30; i++) {
                        if (nextSectionPosition != -1)
                            break;
                        nextSectionPosition = cityAdapter
                                .getPositionForSection(sector + i + 1);
                    }
                    // A new first row resets any push offset and shows its section as a character
                    // in the strip.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) letterView
                                .getLayoutParams();
                        params.topMargin = 0;
                        letterView.setLayoutParams(params);
                        letterTx.setText(String.valueOf(((char) sector)));
                    }
                    // When the next section starts on the second visible row, the strip is pushed
                    // up by the overlap. With a 40px strip and a first child bottom at 25px,
                    // topMargin becomes -15; once bottom reaches the strip height the margin goes
                    // back to 0.
                    if (nextSectionPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = letterView.getHeight();
                            int bottom = childView
                                    .getBottom();
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) letterView
                                    .getLayoutParams();
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                                letterView.setLayoutParams(params);
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    letterView.setLayoutParams(params);
                                }
                            }

                        }
                    }
                    // Stores the header-adjusted row for the next comparison.
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        });
    }

    /**
     * Ends every selection. In switch mode it saves the name to MMKV, returns RESULT_OK with no
     * data and clears isNeedShowCityChangeTips. In every other mode it returns name and code under
     * SEL_CITY_NAME and SEL_CITY_CODE. Both paths finish through the overridden finish.
     */
    private void Storagecity(String name, String code) {
        if (mode == emCitySelectMode.EM_APP_SWITCH_CITY) {
            AppMMkvData.getUserMMKV().setChooseCity(name);
            setResult(RESULT_OK);
            CommonUtils.HideKeyboard(sListView);
            GalnelioApplication.isNeedShowCityChangeTips = false;
        } else { //简单获取城市
            Intent intent = new Intent();
            intent.putExtra(SEL_CITY_NAME, name);
            intent.putExtra(SEL_CITY_CODE, code);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * 字母整理：首字母不是字母的放在"#"下
     */
    private List<SortModel> filledData(List<Map<String, Object>> date) {
        // Turns each city map into a SortModel. Only a cityFirstLetter that is a single letter
        // after upper-casing becomes the sort letter: "b" gives "B", while "bj", a missing value
        // or a non-letter gives "#".
        List<SortModel> mSortList = new ArrayList<SortModel>();
        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).get("name").toString());
            sortModel.setBrandId(date.get(i).get("code").toString());
            Object zz = date.get(i).get("cityFirstLetter");
            String sortString = null;
            if (zz != null)
                sortString = date.get(i).get("cityFirstLetter").toString().toUpperCase();//避免没有传城市首字母问题

            // 正则表达式，判断首字母是否是英文字母
            if (StringUtil.isNotEmpty(sortString) && sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * 重组list：按首字母分组
     */
    private List<List<SortModel>> letterGroup(List<SortModel> data) {
        // Splits sorted models into runs of equal letters, closing a run when the letter changes
        // and also at the last element. Letters A, A, B give [[A, A], [B]], and empty input gives
        // an empty list.
        List<List<SortModel>> nameList = new ArrayList<List<SortModel>>();
        List<SortModel> tempList = null;
        for (int i = 0; i < data.size(); i++) {
            if (i != 0 && data.get(i).getSortLetters().equals(data.get(i - 1).getSortLetters())) {
                tempList.add(data.get(i));
                if (i == data.size() - 1) {
                    nameList.add(tempList);
                }
            } else {
                if (i != 0) {
                    nameList.add(tempList);
                }
                tempList = new ArrayList<SortModel>();
                tempList.add(data.get(i));
                if (i == data.size() - 1) {
                    nameList.add(tempList);
                }
            }
        }
        return nameList;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */

    private void vagueSearch(String key) {
        // A city matches when its name contains the key or when its cityFirstLetter equals the
        // whole key, ignoring case; with key "b", a city whose cityFirstLetter is "B" is included.
        final List<Map<String, Object>> sData = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < allCitylist.size(); i++) {
            String cityNameStr = allCitylist.get(i).get("name").toString();
            Object firstLetter = allCitylist.get(i).get("cityFirstLetter");
            String cityQuanPin = firstLetter != null ? firstLetter.toString() : "";
            if (cityNameStr.indexOf(key) != -1 || key.equalsIgnoreCase(cityQuanPin)) {
                sData.add(allCitylist.get(i));
            }
        }
        // No match hides the list and shows the no-result image.
        if (sData.size() == 0) {
            sListView.setVisibility(View.GONE);
            sNocityImg.setVisibility(View.VISIBLE);
        } else {
            sListView.setVisibility(View.VISIBLE);
            sNocityImg.setVisibility(View.GONE);
        }

        searchCityAdapter.setData(sData);
        searchCityAdapter.notifyDataSetChanged();
        // The listener is set again on each search so that it uses this search's sData; positions
        // line up because sListView has no header.
        sListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //存储城市名称和code城市缓存
                String name = sData.get(position).get("name").toString();
                String code = sData.get(position).get("code").toString();

                searchCityAdapter.setSelData(name);
                searchCityAdapter.notifyDataSetChanged();

                Storagecity(name, code);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg://x
                editText.setText("");
                break;
            case R.id.cancel:
                // Making allLayout focusable and giving it focus takes focus from editText, which
                // fires its focus listener. The visibility is still set here, and clearing the
                // text makes the watcher empty the results.
                allLayout.setFocusable(true);
                allLayout.setFocusableInTouchMode(true);
                allLayout.requestFocus();

                left_button.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.GONE);
                allLayout.setVisibility(View.VISIBLE);
                sLayout.setVisibility(View.GONE);
                CommonUtils.HideKeyboard(editText);
                editText.setText("");
                break;
            case R.id.left_button: //返回键
                CommonUtils.HideKeyboard(editText);
                finish();
                break;
            case R.id.locationBtn://点击定位
                // Location starts again when it failed (-1) or is still running (2); status 1, a
                // city without service, ignores the click.
                if (locationStuta == -1 || locationStuta == 2) { //定位失败点刷新； 定位中-点击也刷新
                    locationCity.setText("定位中...");
                    locationCity.setTextColor(ContextCompat.getColor(this, R.color.color_3c3c5a));
                    locationIcon.setVisibility(View.GONE);
                    cityRefreshIcon.setVisibility(View.GONE);
                    mAtLocationUtils.startLocation(this, true, locationCallback);
                } else if (locationStuta == 0) { //定位成功点击直接使用当前定位城市
                    // Status 0 uses the located name as delivered, without removing "市", for both
                    // the code lookup and the stored name.
                    String cityCode = AppMMkvData.getUserMMKV().getCityCodeByCityName(mLocationData.cityName);
                    Storagecity(mLocationData.cityName, cityCode);
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Plays the exit animation that pairs with the enter animation set in startThisAct.
        super.finish();
        overridePendingTransition(R.anim.activity_anim_no, R.anim.dialog_exit_anim);
    }

    private void locationService() {
        // Returns at once if either the GPS or the network provider is enabled; otherwise it shows
        // a dialog whose confirm button opens the system location settings with request code 0.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPS定位是否开启
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // 网络定位是否开启
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return;
        } else {
            V460DialogTool.showDialog(this, "", "打开“定位服务”来允许“示例应用”确定您的位置", "设置", "取消", new V460DialogTool.DialogOptCb() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 0);
                }

                @Override
                public void onBack() {

                }

                @Override
                public void onCancel() {

                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results, including those from the location settings screen, are only logged.
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.i("INFO", "requestCode:" + requestCode + "  resultCode:" + resultCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location helper created in selCitylocation, if it was created.
        if (mAtLocationUtils != null) {
            mAtLocationUtils.onDestroy();
        }
    }

    /**
     * Turns each location result into locationStuta and header text. Null data, or data without a
     * city name, gives -1 and a refresh prompt. A name whose code is found in MMKV gives 0, shows
     * the name without "市" and removes the matching history chip. A name without a code gives 1
     * and a "not yet open" message.
     */
    private class LocationCallback implements AtLocationUtils.AtLocationCb {

        @Override
        public void onLocationCb(AtLocationUtils.stLocationData mLocationData) {
            CitySelectActivity.this.mLocationData = mLocationData;
            // Any non-null result hides the refresh icon first; the failure branch below shows it
            // again when the name is empty.
            cityRefreshIcon.setVisibility(mLocationData != null ? View.GONE : View.VISIBLE);
            if (mLocationData != null && StringUtil.isNotEmpty(CitySelectActivity.this.mLocationData.cityName)) {
                String cityCode = AppMMkvData.getUserMMKV().getCityCodeByCityName(CitySelectActivity.this.mLocationData.cityName);
                // The code lookup above uses the full name, while the text shown and the history
                // match use the name with "市" removed.
                String cityName = CitySelectActivity.this.mLocationData.cityName;
                cityName = cityName.replaceAll("市", "");
                if (StringUtil.isNotEmpty(cityCode)) {
                    locationStuta = 0;
                    locationCity.setText(cityName);
                    locationIcon.setVisibility(View.VISIBLE);
                    lSuccessRefreshHistoryCity(cityName);
                } else {
                    locationIcon.setVisibility(View.GONE);
                    locationStuta = 1;
                    // Names longer than six characters are cut to their first six plus "..."
                    // inside the brackets; an eight-character name shows six characters and "...".
                    locationCity.setText(cityName.length() > 6 ? "【" + cityName.substring(0, 6) + "...】 暂未开通服务" : "【" + cityName + "】 暂未开通服务");
                }
                locationCity.setTextColor(ContextCompat.getColor(CitySelectActivity.this, R.color.color_3c3c5a));
            } else {
                CitySelectActivity.this.locationStuta = -1;
                locationCity.setText("定位失败，请重新刷新");
                locationCity.setTextColor(ContextCompat.getColor(CitySelectActivity.this, R.color.green));
                locationIcon.setVisibility(View.GONE);
                cityRefreshIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
