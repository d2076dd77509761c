/*
 * Shows a car search "more filters" screen: a set of multi-select tag grids seeded from the
 * per-scene filter model, plus a horizontal strip of chips that mirrors every pick. The caller
 * opens it through startThisAct with a sceneCode, and each model lookup goes through
 * FiltDataManager.getInstance(sceneCode). The sceneCode is read in initView, which onCreate runs
 * before initData, because initData already needs it. Each grid tap selects the item in its
 * adapter and sends a map describing the pick to the chip adapter; removing a chip walks back from
 * the map to the grid item. Confirm copies every adapter's selection and the chip list into the
 * model, logs the joined labels, syncs shortcut labels, saves, and returns result code 1002.
 */
package com.Galnelio.search_car_filter_condition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.global_data.GlobalABTest;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.sceen_model.MoreOptionModel;
import com.Galnelio.search_car_list_v660.data_mag.FilterConditionBean;
import com.Galnelio.widget.FillHeight_Gridview;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MoreFiltActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    //标签文字
    public static   final String[] CART_YPE = new String[]{"商务车", "SUV", "跑车", "经济型", "舒适性", "豪华型"};
    /**
     * Each array below is both the text shown in a grid and the list of positions used for
     * lookups: onItemClick maps a position to the same index in a matching MoreOptionModel
     * HttpArr, and deleteTopLabel maps chip text back to a position with indexOf. Text must
     * therefore stay unique within an array, and order must match the paired HttpArr.
     */
    public static   final String[] VS_DEVICE = new String[]{ "自动挡", "手动挡"};
    public static   final String[] LICENSE_PLATE = new String[]{   "本地", "外地"};
    public static   final String[] CAR_AGE = new String[]{ "1年", "2-3年", "4-5年", "6-7年", "8年+"};
    public static   final String[] KM_CONFINE = new String[]{ "不限里程",  "日均限300km以上"};
    public static   final String[] SEAT_NUMBER = new String[]{ "2座", "4座", "5座", "6座", "7座", "7座以上"};
    public static   final String[] CAR_DISPLACEMENT = new String[]{ "≤1.5L", "1.6-2.0L", "2.1-2.5L", "≥2.6L"};
    public static   final String[] CAR_CONFIG = new String[]{ "倒车辅助", "四驱", "天窗", "真皮座椅", "导航仪", "行车记录仪"};
    public static   final String[] CAR_POWER_TYPE = new String[]{"汽油","油电混合","纯电动"};
    //key
    public static   final String[] childKey = new String[]{"1", "2","3","4","5","6","7","8","9","10","11"};

    //服务adapter
    private MoreFiltAdapter serviceAdapter;
    //车型
    private MoreFiltCarTypeAdapter carTypeAdapter;
    //特色
    private MoreFiltAdapter featureAdapter;
    //手自档
    private MoreFiltAdapter gearboxAdapter;
    //车牌号码
    private MoreFiltAdapter plateNumberAdapter;
    //车龄
    private MoreFiltAdapter carAgeAdapter;
    //里程限制
    private MoreFiltAdapter kmRestrictAdapter;
    //座位数
    private MoreFiltAdapter seatNumberAdapter;
    //排量
    private MoreFiltAdapter dlAdapter;
    //配置
    private MoreFiltAdapter configAdapter;

    //传动系统类型:能源类型
    private MoreFiltAdapter powerAdapter;


    //热门类型
    private HotTagAdapter hotTagAdapter;

    /**
     * Grid for the service tags, fed from getHotTypeList(0); hidden when that list is empty, and
     * then serviceAdapter stays null.
     */
    @BindView(R.id.teGridview)
    FillHeight_Gridview teGridview;



    /**
     * Grid for the hot market tags, fed from getHotTypeList(1); hidden when that list is empty,
     * and then hotTagAdapter stays null.
     */
    @BindView(R.id.hot_market_lable)
    FillHeight_Gridview hot_market_lable;

    @BindView(R.id.feGridview)
    FillHeight_Gridview feGridview;
    @BindView(R.id.featureLayout)
    LinearLayout featureLayout;

    /**
     * Wrapper of the value-added service section, hidden as a whole when the car tag config groups
     * are empty.
     */
    @BindView(R.id.teServiceLayout)
    LinearLayout teServiceLayout;
    //车型
    @BindView(R.id.carTypeGridview)
    FillHeight_Gridview carTypeGridview;

    //手自档

    @BindView(R.id.gearboxGridview)
    FillHeight_Gridview gearboxGridview;

    //车牌号码

    @BindView(R.id.plateNumberGridview)
    FillHeight_Gridview plateNumberGridview;

    //车龄
    @BindView(R.id.carAgeGridview)
    FillHeight_Gridview carAgeGridview;

    //里程限制
    @BindView(R.id.kmRestrictGridview)
    FillHeight_Gridview kmRestrictGridview;

    //座位数
    @BindView(R.id.seatNumberGridview)
    FillHeight_Gridview seatNumberGridview;
    //排量
    @BindView(R.id.dlGridview)
    FillHeight_Gridview dlGridview;

    @BindView(R.id.configGridview)
    FillHeight_Gridview configGridview;
    //传动系统/能源类型
    @BindView(R.id.powerGridview)
    FillHeight_Gridview powerGridview;

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.closeLayout)
    LinearLayout closeLayout;
    @BindView(R.id.resetTextView)
    TextView resetTextView;
    @BindView(R.id.confirmTextView)
    TextView confirmTextView;
    @BindView(R.id.titleHorizontalLine)
    View titleHorizontalLine;

    /**
     * Wrapper of the car type grid; an A/B test in initData decides whether it shows, but the
     * adapter is built and saved either way.
     */
    @BindView(R.id.carTypeGridview_ll)
    LinearLayout carTypeGridview_ll;


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Holds the chip strip; it and titleHorizontalLine are shown only while at least one chip
     * exists.
     */
    @BindView(R.id.mChooseLayout)
    LinearLayout mChooseLayout;
    /**
     * Owns the chip list for this screen; its getmList is what saveOptions stores as the label
     * list and what deleteTopLabel reads by position.
     */
    private CurrentSubAdapter currentSubAdapter;

    private View rootView;
 /**  access sceneCode*/
    private String sceneCode ;



    /**
     * Order matters: the view is inflated and bound before initView and initData touch the bound
     * fields, and initView sets sceneCode before initData uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so the root view's own layout params are not applied, then set
        // as the content view.
        rootView = LayoutInflater.from(this).inflate(R.layout.more_filt_view,null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // Makes the status bar fit the window using the white root color.
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.rootView_white);
        initView();
        initData();

    }

    /** Jump to the Activity */
    public static void startThisAct(Activity mActivity,String sceneCode)
    {
        // The sceneCode extra is the only input; it picks which FiltDataManager instance and model
        // this screen edits.
        Intent intent = new Intent ();
        intent.setClass(mActivity,MoreFiltActivity.class);
        intent.putExtra("sceneCode",sceneCode);

        // Started for a result with request code 1001; the caller gets 1002 only when the user
        // confirms in saveOptions.
        mActivity.startActivityForResult(intent,ACTIVITY_FORRESULT_REQUESTCODE);
    }
    private void initView() {
        titleText.setText("筛选");
        sceneCode = getIntent ().getStringExtra("sceneCode");
    }

    private void initData() {
        /* 1. 获取更多筛选的默认数据 */
        MoreOptionModel moreOption = FiltDataManager.getInstance(sceneCode).getData().moreOption;
        // Index 1 of the hot type lists is the hot market group and index 0 is the service group;
        // onItemClick and deleteTopLabel use the same indexes.
        List<FilterConditionBean.CarTagConfig> tagConfigs = moreOption.getHotTypeList(1);
        if(tagConfigs.size()>0){
            hot_market_lable.setVisibility(View.VISIBLE);
            // The adapter is given the model's current hot selection, so earlier choices show as
            // selected when the screen opens.
            hotTagAdapter = new HotTagAdapter(this,tagConfigs, HotTagAdapter.Smode.MULTIT_SELECT_MODE,moreOption.getHotSell());
            hot_market_lable.setAdapter(hotTagAdapter);
            hot_market_lable.setOnItemClickListener(this);
        }else{
            hot_market_lable.setVisibility(View.GONE);
        }
        if(moreOption.getHotTypeList(0).size()>0){
            teGridview.setVisibility(View.VISIBLE);
            serviceAdapter = new MoreFiltAdapter(this,moreOption.getHotLableNameArr(0), MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getpService());
            teGridview.setAdapter(serviceAdapter);
            teGridview.setOnItemClickListener(this);
        }else{
            teGridview.setVisibility(View.GONE);
        }


        // Only hides the section; the service grid itself was shown or hidden above from
        // getHotTypeList(0).
        if(moreOption.getGroupList(moreOption.getCarTagConfigList()).length == 0){
            //如果增值服务没有 则隐藏整个增值服务模块
            teServiceLayout.setVisibility(View.GONE);
        }

        // The feature adapter exists only when there are special tag groups; clearOptions and
        // saveOptions check for that before using it.
        if(moreOption.getGroupList(moreOption.getSpecialTagConfigList()).length > 0){

            featureAdapter = new MoreFiltAdapter(this,moreOption.getGroupList(moreOption.getSpecialTagConfigList()), MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getFeatureLable());
            feGridview.setAdapter(featureAdapter);
            feGridview.setOnItemClickListener(this);
        }else{
            //如果特色标签没有 则隐藏整个特色标签模块
            featureLayout.setVisibility(View.GONE);
        }

        // The car type adapter also gets the car level percentages to show next to each type, plus
        // the saved selection.
        carTypeAdapter = new MoreFiltCarTypeAdapter(this,CART_YPE,moreOption.getAppCarLevelPercentage(), MoreFiltCarTypeAdapter.Smode.MULTIT_SELECT_MODE,moreOption.getCarType());
        gearboxAdapter = new MoreFiltAdapter(this,VS_DEVICE, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getGearbox());
        plateNumberAdapter = new MoreFiltAdapter(this,LICENSE_PLATE, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getPlateNumber());
        carAgeAdapter = new MoreFiltAdapter(this,CAR_AGE, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getCarAge());
        kmRestrictAdapter = new MoreFiltAdapter(this,KM_CONFINE, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getKmRestrict());
        seatNumberAdapter = new MoreFiltAdapter(this,SEAT_NUMBER, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getSeatNumber());
        dlAdapter = new MoreFiltAdapter(this,CAR_DISPLACEMENT, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getDisplacement());
        configAdapter = new MoreFiltAdapter(this,CAR_CONFIG, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getConfigList());
        powerAdapter = new MoreFiltAdapter(this,CAR_POWER_TYPE, MoreFiltAdapter.emMode.MULTIT_SELECT,moreOption.getPowerList());

        feGridview.setAdapter(featureAdapter);
        carTypeGridview.setAdapter(carTypeAdapter);
        // The car type section is shown only in branch A of the car search test.
        if(GlobalABTest.isTestA( GlobalABTest.emPageKeyOfABTest.PK_CarSearch )) {
            carTypeGridview_ll.setVisibility(View.VISIBLE);
        }else{
            carTypeGridview_ll.setVisibility(View.GONE);
        }
        gearboxGridview.setAdapter(gearboxAdapter);
        plateNumberGridview.setAdapter(plateNumberAdapter);
        carAgeGridview.setAdapter(carAgeAdapter);
        kmRestrictGridview.setAdapter(kmRestrictAdapter);
        seatNumberGridview.setAdapter(seatNumberAdapter);
        dlGridview.setAdapter(dlAdapter);
        configGridview.setAdapter(configAdapter);
        powerGridview.setAdapter(powerAdapter);

        // Every grid shares this activity as listener; onItemClick tells them apart by the parent
        // view id.
        feGridview.setOnItemClickListener(this);
        carTypeGridview.setOnItemClickListener(this);
        gearboxGridview.setOnItemClickListener(this);
        plateNumberGridview.setOnItemClickListener(this);
        carAgeGridview.setOnItemClickListener(this);
        kmRestrictGridview.setOnItemClickListener(this);
        seatNumberGridview.setOnItemClickListener(this);
        dlGridview.setOnItemClickListener(this);
        configGridview.setOnItemClickListener(this);
        powerGridview.setOnItemClickListener(this);
        /**
         * 2 初始化顶部操作栏
         */
        currentSubAdapter = new CurrentSubAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so the chips line up in one scrollable row under the title.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        //不让滚动有回弹
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setAdapter(currentSubAdapter);
        //给当前滑动的那页面赋值进去
        currentSubAdapter.setData(moreOption.getLableList());
        // Strip and divider start hidden when the saved label list is empty, and addTopLabel and
        // clearOptions recompute them the same way.
        mChooseLayout.setVisibility( moreOption.getLableList().size() >0 ? View.VISIBLE:View.GONE);
        titleHorizontalLine.setVisibility( mChooseLayout.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
        // Tapping a chip and tapping its delete icon both remove it through deleteTopLabel.
        currentSubAdapter.setOnItemClickListener(new CurrentSubAdapter.RecyclerClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                deleteTopLabel(position);
            }

            @Override
            public void onDeliteClick(View view, int position) {
                deleteTopLabel(position);
            }
        });
    }


    //item单击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Each pick becomes one map: map_chil_key names the group from childKey, map_chil_value is
        // the shown text, map_chil_linkage is the query pair "key_value", and the empty-string key
        // marks service ("0") versus hot ("1") chips, which share childKey[0].
        Map<String,Object> map = new HashMap<>();
        MoreOptionModel moreOption = FiltDataManager.getInstance(sceneCode).getData().moreOption;
        switch(parent.getId())
        {
            case R.id.teGridview:
                serviceAdapter.setSelectIndex(position);
                //添加标签到顶部
                map.put("map_chil_key",childKey[0]);
                map.put("map_chil_value",FiltDataManager.getInstance(sceneCode).getData().moreOption.getHotLableNameArr(0)[position]);
                List<FilterConditionBean.CarTagConfig> tagConfigs = moreOption.getHotTypeList(0);
                // The linkage joins the tag's key and value with an underscore, e.g. tagKey "A"
                // and tagValue "B" give "A_B".
                map.put("map_chil_linkage",tagConfigs.get(position).tagKey+"_"+tagConfigs.get(position).tagValue);
                map.put("","0");
                addTopLabel(map);
                break;
            case R.id.hot_market_lable:
                // Same shape as the service case, but reads list index 1 and marks the chip "1" so
                // deleteTopLabel selects in hotTagAdapter.
                hotTagAdapter.setSelectIndex(position);
                //添加标签到顶部
                map.put("map_chil_key",childKey[0]);
                map.put("map_chil_value",FiltDataManager.getInstance(sceneCode).getData().moreOption.getHotLableNameArr(1)[position]);
                List<FilterConditionBean.CarTagConfig> tagConfigs2 = moreOption.getHotTypeList(1);
                map.put("map_chil_linkage",tagConfigs2.get(position).tagKey+"_"+tagConfigs2.get(position).tagValue);
                map.put("","1");
                addTopLabel(map);
                break;
            case R.id.feGridview:
                featureAdapter.setSelectIndex(position);
                //添加标签到顶部
                map.put("map_chil_key",childKey[10]);
                map.put("map_chil_value",moreOption.getGroupList(moreOption.getSpecialTagConfigList())[position]);
                // If no JSON object comes back for this position, the map is sent without a
                // linkage entry.
                JSONObject jsonObj = moreOption.getJsonObj(position,moreOption.getSpecialTagConfigList());
                if(jsonObj!=null){
                    String key = JsonUtil.getValueOfStr2(jsonObj,"tagKey");
                    String value = JsonUtil.getValueOfStr2(jsonObj,"tagValue");
                    map.put("map_chil_linkage",key+"_"+value);

                }
                addTopLabel(map);
                {
                    Map<String,String> dic = new HashMap<>();
                    dic.put("expTag",FiltDataManager.getInstance(sceneCode).getData().moreOption.getGroupList(FiltDataManager.getInstance(sceneCode).getData().moreOption.getSpecialTagConfigList())[position]);
                    // Logs the tapped feature label under "expTag".
                    AtLog.w(2, 602, dic);
                }
                break;
            case R.id.carTypeGridview:

                carTypeAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[1]);
                map.put("map_chil_value",CART_YPE[position]);
                // Position picks both the text and the query value: tapping position 1 gives text
                // "SUV" and linkage "appCarLevel_" plus cartypeHttpArr[1].
                map.put("map_chil_linkage","appCarLevel_"+MoreOptionModel.cartypeHttpArr[position]);
                addTopLabel(map);
                break;
            case R.id.gearboxGridview:
                gearboxAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[2]);
                map.put("map_chil_value",VS_DEVICE[position]);
                map.put("map_chil_linkage","gbType_"+MoreOptionModel.gearboxHttpArr[position]);
                addTopLabel(map);
                break;
            case R.id.plateNumberGridview:
                plateNumberAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[3]);
                map.put("map_chil_value",LICENSE_PLATE[position]);
                map.put("map_chil_linkage","isLocal_"+MoreOptionModel.plateNumberHttpArr[position]);
                addTopLabel(map);
                break;
            case R.id.carAgeGridview:
                carAgeAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[4]);
                map.put("map_chil_value",CAR_AGE[position]);
                map.put("map_chil_linkage","carAgeGroup_"+MoreOptionModel.carAgeHttpArr[position]);
                addTopLabel(map);
                break;
            case R.id.kmRestrictGridview:
                kmRestrictAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[5]);
                map.put("map_chil_value",KM_CONFINE[position]);
                map.put("map_chil_linkage","mileageLimit_"+MoreOptionModel.kmHttpArr[position]);
                addTopLabel(map);
                break;
            case R.id.seatNumberGridview:
                seatNumberAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[6]);
                map.put("map_chil_value",SEAT_NUMBER[position]);
                map.put("map_chil_linkage","seatNum_"+MoreOptionModel.seatNumberHttpArr[position]);
                addTopLabel(map);
                break;
            case R.id.dlGridview:
                dlAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[7]);
                map.put("map_chil_value",CAR_DISPLACEMENT[position]);
                map.put("map_chil_linkage","engineCap_"+MoreOptionModel.displacementHttpArr[position]);
                addTopLabel(map);
                break;
            case R.id.configGridview:
                configAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[8]);
                map.put("map_chil_value",CAR_CONFIG[position]);
                // Config items are yes/no flags, so the key comes from configListHttpKeyArr and
                // the value is always "1".
                map.put("map_chil_linkage",MoreOptionModel.configListHttpKeyArr[position]+"_1");
                addTopLabel(map);
                break;
            case R.id.powerGridview:
                powerAdapter.setSelectIndex(position);
                map.put("map_chil_key",childKey[9]);
                map.put("map_chil_value",CAR_POWER_TYPE[position]);
                map.put("map_chil_linkage","engineType_"+MoreOptionModel.engineTypeHttpArr[position]);
                addTopLabel(map);
                break;
            default:break;
        }

    }
    /**
     * 添加标签到顶部,
     * @return void
     * @param map
     */
    private void addTopLabel(Map<String, Object> map ){
        // Hands the pick to the chip adapter, then sizes the strip and divider from the chip count
        // that results.
        currentSubAdapter.setData(map);
        mChooseLayout.setVisibility( currentSubAdapter.getmList().size() >0 ? View.VISIBLE:View.GONE);
        titleHorizontalLine.setVisibility( mChooseLayout.getVisibility()==View.VISIBLE?View.VISIBLE:View.GONE);
    }
    /**
     * 从顶部移除标签,
     * @return void
     * @param map
     */
    private void removeTopLabel(Map<String, Object> map ){
        // Removes the map from the chip list without recomputing strip visibility.
        currentSubAdapter.remove(map);

    }
    /**
     * Undoes one chip: reads its map, finds the grid it came from by map_chil_key, and selects
     * that grid's item again at the position found by matching its text.
     */
    private void deleteTopLabel(int position){
        Map<String, Object> userMap = currentSubAdapter.getmList().get(position);
        String chilkey = userMap.get("map_chil_key").toString();
        String chilvalue = userMap.get("map_chil_value").toString();
        // childKey[0] covers two grids, so the empty-string key chooses between them: "0" goes to
        // the service adapter and anything else to the hot adapter.
        if(childKey[0].equals(chilkey)) {/* 更多里 服务,热门 */
            if ("0".equals(userMap.get("").toString())) {// here is service
                serviceAdapter.setSelectIndex(Arrays.asList(FiltDataManager.getInstance(sceneCode).getData().moreOption.getHotLableNameArr(0)).indexOf(chilvalue));
            } else {//here is hot
                hotTagAdapter.setSelectIndex(Arrays.asList(FiltDataManager.getInstance(sceneCode).getData().moreOption.getHotLableNameArr(1)).indexOf(chilvalue));
            }
        }else if(childKey[1].equals(chilkey)){
            // indexOf gives -1 when the chip text is not in the array, and that -1 is what
            // setSelectIndex receives.
            carTypeAdapter.setSelectIndex(Arrays.asList(CART_YPE).indexOf(chilvalue));
        }else if(childKey[2].equals(chilkey)){
            gearboxAdapter.setSelectIndex(Arrays.asList(VS_DEVICE).indexOf(chilvalue));
        }else if(childKey[3].equals(chilkey)){
            plateNumberAdapter.setSelectIndex(Arrays.asList(LICENSE_PLATE).indexOf(chilvalue));
        }else if(childKey[4].equals(chilkey)){
            carAgeAdapter.setSelectIndex(Arrays.asList(CAR_AGE).indexOf(chilvalue));
        }else if(childKey[5].equals(chilkey)){
            kmRestrictAdapter.setSelectIndex(Arrays.asList(KM_CONFINE).indexOf(chilvalue));
        }else if(childKey[6].equals(chilkey)){
            seatNumberAdapter.setSelectIndex(Arrays.asList(SEAT_NUMBER).indexOf(chilvalue));
        }else if(childKey[7].equals(chilkey)){
            dlAdapter.setSelectIndex(Arrays.asList(CAR_DISPLACEMENT).indexOf(chilvalue));
        }else if(childKey[8].equals(chilkey)){
            configAdapter.setSelectIndex(Arrays.asList(CAR_CONFIG).indexOf(chilvalue));
        }else if(childKey[9].equals(chilkey)){
            powerAdapter.setSelectIndex(Arrays.asList(CAR_POWER_TYPE).indexOf(chilvalue));
        }else if(childKey[10].equals(chilkey)){
            // Feature positions come from the special tag group names, the same list onItemClick
            // used to build the chip.
            featureAdapter.setSelectIndex(Arrays.asList(FiltDataManager.getInstance(sceneCode).getData().moreOption.getGroupList(FiltDataManager.getInstance(sceneCode).getData().moreOption.getSpecialTagConfigList())).indexOf(chilvalue));
        }
        // The chip's own map is passed back through addTopLabel, the same path a grid tap uses, so
        // the chip list and the grid are updated together.
        addTopLabel(userMap);
    }
    /**
     * ButterKnife routes the close, reset and confirm views to this one handler.
     */
    @OnClick({R.id.closeLayout,R.id.resetTextView,R.id.confirmTextView})
    public void BKonClick(View view) {

        switch(view.getId()) {
            case R.id.resetTextView:
                 // Reset clears the grids and chips on screen; the model is written again only if
                 // the user then confirms.
                 clearOptions();
                {
                    Map<String,String> dic = new HashMap<>();
                    dic.put("sceneCode",sceneCode);
                    // Logs the reset together with the scene code.
                    AtLog.w(12, 312, dic);
                }
                break;
            case R.id.confirmTextView:
                 saveOptions();
                break;
            case R.id.closeLayout:
                 // Closes without calling setResult, so the caller receives Android's default
                 // canceled result, not 1002.
                 finish();
                break;
        }
    }

    /**
     * 保存数据
     * @return void
     */
    
    private void saveOptions() {
        // The three optional groups are written back only when their source lists are non-empty,
        // since their adapters were built under similar checks in initData.
        if (FiltDataManager.getInstance(sceneCode).getData().moreOption.getHotLableNameArr(1).length > 0) {
            FiltDataManager.getInstance(sceneCode).getData().moreOption.setHotSell(hotTagAdapter.getmSelect());
        }
        if (FiltDataManager.getInstance(sceneCode).getData().moreOption.getHotLableNameArr(0).length > 0) {
            FiltDataManager.getInstance(sceneCode).getData().moreOption.setpService(serviceAdapter.getmSelect());
        }
        if (FiltDataManager.getInstance(sceneCode).getData().moreOption.getGroupList(FiltDataManager.getInstance(sceneCode).getData().moreOption.getSpecialTagConfigList()).length > 0) {
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setFeatureLable(featureAdapter.getmSelect());
        }
        // The remaining nine adapters are always built in initData, so their selections are
        // written back with no check.
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setCarType(carTypeAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setGearbox(gearboxAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setPlateNumber(plateNumberAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setCarAge(carAgeAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setKmRestrict(kmRestrictAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setSeatNumber(seatNumberAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setDisplacement(dlAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setConfigList(configAdapter.getmSelect());
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setPowerList(powerAdapter.getmSelect());
        // The chip list becomes the saved label list, and initData fills the strip from it the
        // next time the screen opens.
        FiltDataManager.getInstance(sceneCode).getData().moreOption.setLableList(currentSubAdapter.getmList());
        // Stays empty when there are no chips, so the log below then carries an empty SelectValue.
        String ret = "";
        List<Map<String, Object>> lableList = FiltDataManager.getInstance(sceneCode).getData().moreOption.getLableList();
        if(lableList.size()>0){
            StringBuilder stringBuilder = new StringBuilder();
            // Joins the chip texts with "+", with no separator after the last one: chips "SUV" and
            // "自动挡" give "SUV+自动挡".
            for(int i=0; i<lableList.size(); i++){
                if(i==lableList.size()-1){
                    stringBuilder.append(lableList.get(i).get("map_chil_value").toString());
                }else{
                    stringBuilder.append(lableList.get(i).get("map_chil_value").toString()+"+");
                }
            }
            ret = stringBuilder.toString();
            Log.i("INFO","ret:"+ret);
       }
        {
            Map<String,String> dic = new HashMap<>();
            dic.put("sceneCode",sceneCode);
            dic.put("SelectValue",ret);
            // Logs the confirmed selection string together with the scene code.
            AtLog.w(12, 311, dic);
        }
        // 1 同步快捷标签
        FiltDataManager.getInstance(sceneCode).synShortcutLable();
        // 2 保存到本地
        FiltDataManager.getInstance(sceneCode).onSave();

        // Set only after the model is synced and saved, so a caller that receives 1002 reads the
        // updated data.
        setResult(ACTIVITY_FORRESULT_RESULTCODE);
        finish();
    }

    /**
     * 清除数据
     * @return void
     */
    
    private void clearOptions() {
        // 适配器不为空则清除
        if(hotTagAdapter != null)
        {
            // Hot, service and feature adapters may be null because initData builds them only when
            // their data exists.
            hotTagAdapter.clearIndex();
        }
        if(serviceAdapter != null)
        {
            serviceAdapter.clearIndex();
        }
        if(featureAdapter != null) {
            featureAdapter.clearIndex();
        }

        // These nine adapters are always created in initData, so they are cleared with no null
        // check.
        carTypeAdapter.clearIndex();
        gearboxAdapter.clearIndex();
        plateNumberAdapter.clearIndex();
        carAgeAdapter.clearIndex();
        kmRestrictAdapter.clearIndex();
        seatNumberAdapter.clearIndex();
        dlAdapter.clearIndex();
        configAdapter.clearIndex();
        powerAdapter.clearIndex();
        // After the chips are cleared, the strip and divider are sized again from the now empty
        // list, which hides them.
        currentSubAdapter.clearData();
        mChooseLayout.setVisibility( currentSubAdapter.getmList().size() >0 ? View.VISIBLE : View.GONE);
        titleHorizontalLine.setVisibility( mChooseLayout.getVisibility()== View.VISIBLE?View.VISIBLE:View.GONE);


    }
    /**
     * Request code used by startThisAct and result code set by saveOptions; callers compare
     * against these values in onActivityResult.
     */
    public static final int ACTIVITY_FORRESULT_REQUESTCODE = 1001;
    public static final int ACTIVITY_FORRESULT_RESULTCODE = 1002;

}
