/*
 * Second step (THIS_STEP = 1) of a multi-step car publishing form: it edits the PublishdataStep2
 * object owned by PublishNewCarActivity and saves it through saveDataAuto after each change.
 * initData takes that object from the activity, fills every widget from it and shows or hides
 * sections by the isDianDongChe flag. bindView wires listeners that write code values back into
 * the same object. l_everyDataAfterEdit enables the next button only when both server-check error
 * labels are empty and isHaveAllData passes. The next button posts this step through the activity
 * and moves on only after the post succeeds.
 */
package com.Galnelio.publish.v662_publish.sub_pages;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.KeyboardUtils;
import com.Galnelio.framework.view_pick.AtValuesPickDialog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.framework.widget.flow_tag.OnTagClickListener;
import com.Galnelio.publish.v662_publish.PublishNewCarActivity;
import com.Galnelio.publish.v662_publish.sub_pages.data_cache.PublishdataStep2;
import com.Galnelio.publish.v662_publish.sub_pages.tool.CheckHistoryMileageTool;
import com.Galnelio.publish.v662_publish.sub_pages.tool.CheckSeatNumTool;
import com.Galnelio.publish.v662_publish.sub_pages.widget.PublishCarSelectItemAdapter;
import com.Galnelio.utils.HandlerUtils;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.FillHeight_Gridview;
import com.Galnelio.widget.MyLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Each selectable group pairs a label array, shown by a PublishCarSelectItemAdapter, with a
 * parallel code array. A click at position p stores codes[p] in the data object, and initData
 * finds the stored code's index again to restore the highlight.
 */
public class PublishCar2_MoreInfoFragment extends IPublishCarBase {
    @BindView(R.id.maxNDEC_ll)
    View maxNDEC_ll;
    @BindView(R.id.maxNDEC_line)
    View maxNDEC_line;
    @BindView(R.id.maxNDECTv)
    EditText maxNDECTv;
    @BindView(R.id.historyMileageT_ll)
    View historyMileageT_ll;
    @BindView(R.id.historyMileageTv)
    TextView historyMileageTv;
    @BindView(R.id.historyMileageErrorTv)
    TextView historyMileageErrorTv;
    @BindView(R.id.seatNum_ll)
    View seatNum_ll;
    @BindView(R.id.seatNumTv)
    TextView seatNumTv;
    @BindView(R.id.seatNumErrorTv)
    TextView seatNumErrorTv;

    @BindView(R.id.isJiaZhuangGridview)
    FillHeight_Gridview isJiaZhuangGridview;
    PublishCarSelectItemAdapter isJiaZhuangAdapter;
    /**
     * Codes parallel to the labels in isJiaZhuangAdapter: position 0 stores "0" and position 1
     * stores "1". Only "1" shows the type row.
     */
    String[] isJiaZhuangSourceValue;
    @BindView(R.id.JiaZhuangType_ll)
    View JiaZhuangType_ll;
    @BindView(R.id.JiaZhuangTypeGridview)
    FillHeight_Gridview JiaZhuangTypeGridview;
    PublishCarSelectItemAdapter JiaZhuangTypeAdapter;
    String[] JiaZhuangTypeSourceValue;

    @BindView(R.id.isGaiZhuangGridview)
    FillHeight_Gridview isGaiZhuangGridview;
    PublishCarSelectItemAdapter isGaiZhuangAdapter;
    String[] isGaiZhuangSourceValue;
    @BindView(R.id.GaiZhuangType_ll)
    View GaiZhuangType_ll;
    @BindView(R.id.GaiZhuangTypeTagview)
    FlowTagLayout GaiZhuangTypeTagview;
    PublishCarSelectItemAdapter GaiZhuangTypeAdapter;
    /**
     * Codes for the multi-select tag group. The adapter itself tracks which of them are selected,
     * not a single position.
     */
    String[] GaiZhuangTypeSourceValue;
    @BindView(R.id.GaiZhuangInfo_ll)
    View GaiZhuangInfo_ll;
    @BindView(R.id.GaiZhuangInfoText)
    EditText GaiZhuangInfoText;
    @BindView(R.id.GaiZhuangInfoWordCount)
    TextView GaiZhuangInfoWordCount;

    @BindView(R.id.engineSourceGridview)
    FillHeight_Gridview engineSourceGridview;
    PublishCarSelectItemAdapter engineSourceAdapter;
    String[] engineSourceValue;

    @BindView(R.id.oilTypeGridview)
    FillHeight_Gridview oilTypeGridview;
    PublishCarSelectItemAdapter oilTypeAdapter;
    String[] oilTypeValue;

    @BindView(R.id.oilEachCountTitle)
    View oilEachCountTitle;
    @BindView(R.id.oilEachCountGridview)
    FillHeight_Gridview oilEachCountGridview;
    PublishCarSelectItemAdapter oilEachCountAdapter;
    String[] oilEachCountValue;


    @BindView(R.id.preBtn)
    TextView preBtn;
    @BindView(R.id.nextBtn)
    TextView nextBtn;

    /**
     * Index of this page in the activity's step sequence: the previous button goes to step 0 and
     * the next button to THIS_STEP+1.
     */
    public static final int THIS_STEP=1;
    /**
     * Shared with the activity, not copied locally: every listener mutates it in place, and
     * l_saveCacheData persists it.
     */
    private PublishdataStep2 mPublishdataStep2;

    public static PublishCar2_MoreInfoFragment newInstance() {
        PublishCar2_MoreInfoFragment fragment = new PublishCar2_MoreInfoFragment();
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.publish_new_car_page2;
    }

    @Override
    protected void bindView() {
        // 1. 续航里程
        maxNDECTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(mPublishdataStep2!=null){
                    mPublishdataStep2.enduranceMileage=s.toString().trim();
                    saveDataAuto();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 2. 历史里程
        historyMileageT_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Labels and codes line up by index, so choosing the third label "2-5万公里" stores
                // "3". getMileageTxt performs the reverse lookup to preselect the current value.
                final String[] valuesTxt = new String[]{"0-5千公里", "5千-2万公里", "2-5万公里", "5-10万公里", "10-20万公里", "20万公里以上"};
                final String[] values = new String[]{"1", "2", "3", "4", "5", "6"};
                new AtValuesPickDialog()
                        .pickValues(mPublishNewCarActivity, "选择里程数",
                                valuesTxt, getMileageTxt(), new AtValuesPickDialog.AtValuesPickCB() {
                                    @Override public void onResult(int result) {
                                        mPublishdataStep2.lastMileage = values[result];
                                        setTextWithColor(historyMileageTv, valuesTxt[result]);
                                        saveDataAuto();
                                        // A server check runs after each pick. isClicked=true
                                        // makes a rejected value get logged, unlike the silent
                                        // check in initData.
                                        reqCheckHistoryMileage(true);
                                    }
                                });
            }
        });

        // 3. 座位数
        seatNum_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Codes are seat counts, except "7座以上", which is stored as "8". getSeatNumTxt
                // relies on that special case to rebuild the label.
                final String[] valuesTxt = new String[]{"2座", "4座", "5座", "6座", "7座", "7座以上"};
                final String[] values = new String[]{"2", "4", "5", "6", "7", "8"};

                new AtValuesPickDialog()
                        .pickValues(mPublishNewCarActivity, "选择座位数",
                                valuesTxt, getSeatNumTxt(), new AtValuesPickDialog.AtValuesPickCB() {
                                    @Override public void onResult(int result) {
                                        mPublishdataStep2.seatNum = values[result];
                                        setTextWithColor(seatNumTv, valuesTxt[result]);
                                        saveDataAuto();
                                        reqCheckSeatNum(true);
                                    }
                                });
            }
        });

        // 4. 是否加装，加装类型
        bind_jiaZhuang();
        // 5. 是否改装，改装类型，改装信息
        bind_gaiZhuang();
        // 6. 引擎
        bind_engine();

        // 7. 油号
        bind_oil();
        // 8. 油表格数
        bind_oil_gs();

        // 上一步
        preBtn.setOnClickListener(new OnMultiClickListener() {
            @Override public void onMultiClick(View v) {
                mPublishNewCarActivity.gotoStep(0);
            }
        });
        // 下一步
        nextBtn.setOnClickListener(new OnMultiClickListener() {
            @Override public void onMultiClick(View v) {
                // isCanNext is set only by l_everyDataAfterEdit and reset in initData, so the
                // button does nothing until validation passes.
                if(isCanNext){
                    // Navigation happens only inside the success callback, so a failed post leaves
                    // the user on this step.
                    mPublishNewCarActivity.postPublishCarInfo(THIS_STEP, new PublishNewCarActivity.PublishCb() {
                        @Override public void onSucess() {
                            mPublishNewCarActivity.gotoStep(THIS_STEP+1);
                        }
                    });
                }
            }
        });
    }

    // 4. 是否加装，加装类型
    private void bind_jiaZhuang() {
        isJiaZhuangGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublishdataStep2.jiaZhuang = isJiaZhuangSourceValue[position];
                isJiaZhuangAdapter.setSelected(position);
                saveDataAuto();
                // "1" is the code of the second option. Any other code collapses the type row but
                // leaves jiaZhuangType in the data.
                if("1".equals(mPublishdataStep2.jiaZhuang)){
                    JiaZhuangType_ll.setVisibility(View.VISIBLE);
                }else{
                    JiaZhuangType_ll.setVisibility(View.GONE);
                }
                // The change-type tag view is reloaded on every click here, whether or not its own
                // section is visible.
                GaiZhuangTypeTagview.reloadData();
            }
        });
        JiaZhuangTypeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublishdataStep2.jiaZhuangType = JiaZhuangTypeSourceValue[position];
                JiaZhuangTypeAdapter.setSelected(position);
                saveDataAuto();
            }
        });
    }

    // 5. 是否改装，改装类型，改装信息
    private void bind_gaiZhuang() {
        isGaiZhuangGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublishdataStep2.gaiZhuang = isGaiZhuangSourceValue[position];
                isGaiZhuangAdapter.setSelected(position);
                saveDataAuto();
                // Choosing "1" reveals both the type tags and the free-text row. The tags are
                // reloaded on reveal so they lay out with their fixed widths.
                if("1".equals(mPublishdataStep2.gaiZhuang)){
                    GaiZhuangType_ll.setVisibility(View.VISIBLE);
                    GaiZhuangInfo_ll.setVisibility(View.VISIBLE);
                    GaiZhuangTypeTagview.reloadData();
                }else{
                    GaiZhuangType_ll.setVisibility(View.GONE);
                    GaiZhuangInfo_ll.setVisibility(View.GONE);
                }
            }
        });

        GaiZhuangTypeTagview.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Toggles the tapped tag instead of selecting exactly one. gaiZhuangType then
                // holds the adapter's aggregate of all selected codes, the same form that
                // init_gaiZhuang passes back to setSelectedAndMode.
                GaiZhuangTypeAdapter.setSelectedOrUn(position);
                mPublishdataStep2.gaiZhuangType = GaiZhuangTypeAdapter.getAllSelectedValues();
                MyLog.e("sss","dev, ---------setOnTagClickListener-----all = "+ mPublishdataStep2.gaiZhuangType);
                saveDataAuto();
            }
        });

        GaiZhuangInfoText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 100, e.g. 37 characters reads "37/100". The
                // setText in init_gaiZhuang also passes through here, so a restored text refreshes
                // the counter too.
                int len = s.length();
                GaiZhuangInfoWordCount.setText(len+"/100");
                // Stored untrimmed, unlike enduranceMileage, and saved on every change.
                mPublishdataStep2.gaiZhuangInfo = s.toString();
                saveDataAuto();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 6. 引擎
    private void bind_engine() {
        engineSourceGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublishdataStep2.engineSource = engineSourceValue[position];
                engineSourceAdapter.setSelected(position);
                saveDataAuto();
            }
        });
    }

    // 7. 油号
    private void bind_oil() {
        oilTypeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublishdataStep2.oilType = oilTypeValue[position];
                oilTypeAdapter.setSelected(position);
                saveDataAuto();
            }
        });
    }
    // 8. 油表格数
    private void bind_oil_gs() {
        oilEachCountGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPublishdataStep2.oilMeterCalibration = oilEachCountValue[position];
                oilEachCountAdapter.setSelected(position);
                saveDataAuto();
            }
        });
    }
    /**
     * Hiding also clears oilMeterCalibration and saves it, so no earlier choice stays in the data.
     * Showing leaves any stored value in place for init_oilEachCount to restore.
     */
    private void setVisibility_oilEachCountView(boolean show){
        if(show){
            oilEachCountTitle.setVisibility(View.VISIBLE);
            oilEachCountGridview.setVisibility(View.VISIBLE);
        }else{
            oilEachCountTitle.setVisibility(View.GONE);
            oilEachCountGridview.setVisibility(View.GONE);
            mPublishdataStep2.oilMeterCalibration = "";
            saveDataAuto();
        }
    }


    /**
     * This flag comes from the shared data object. It decides the endurance row, the engine and
     * oil option sets, and whether the calibration grid exists at all.
     */
    private boolean isDianDongChe() {
        return mPublishdataStep2.isDianDongChe;
    }

    @Override public void l_onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override protected void l_saveCacheData() {
        // Writes the whole step object into the activity's MMKV store, presumably what
        // saveDataAuto ends up persisting.
        mPublishdataStep2.save(mPublishNewCarActivity.getMMKV());
    }

    /**
     * Three conditions must all hold: no mileage error text, no seat error text, and isHaveAllData
     * for the current flag. For example, a rejected seat count leaves text in seatNumErrorTv and
     * keeps the button disabled even when every field is filled.
     */
    @Override protected void l_everyDataAfterEdit() {
        if(StringUtil.isEmpty(historyMileageErrorTv.getText().toString())
                && StringUtil.isEmpty(seatNumErrorTv.getText().toString())
                && mPublishdataStep2.isHaveAllData(isDianDongChe())){
            isCanNext = true;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_enable);
        }else{
            isCanNext = false;
            nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        }
    }

    @Override public void l_onHideFragment() {
        // Hides the soft keyboard for the focused inputs when this page is hidden.
        KeyboardUtils.hideKeyboard(maxNDECTv);
        KeyboardUtils.hideKeyboard(historyMileageTv);
    }

    @Override
    protected void initData() {
        // Has to come first, because every following step and every listener reads
        // mPublishdataStep2.
        mPublishdataStep2 = mPublishNewCarActivity.getData_Step2();
        // 1. 续航里程
        if(isDianDongChe()){
            maxNDEC_ll.setVisibility(View.VISIBLE);
            maxNDEC_line.setVisibility(View.VISIBLE);
            if(StringUtil.isNotEmpty(mPublishdataStep2.enduranceMileage)){
                maxNDECTv.setText(mPublishdataStep2.enduranceMileage);
            }
        }else{
            maxNDEC_ll.setVisibility(View.GONE);
            maxNDEC_line.setVisibility(View.GONE);
            mPublishdataStep2.enduranceMileage = "";
        }

        // 2. 历史里程
        setErrorTips(historyMileageErrorTv, null);
        String mileageTxt = getMileageTxt();
        setTextWithColor(historyMileageTv, mileageTxt);
        if(StringUtil.isNotEmpty(mileageTxt)){
            reqCheckHistoryMileage(false);
        }
        // 3. 座位数
        setErrorTips(seatNumErrorTv, null);
        String seatNumTxt = getSeatNumTxt();
        setTextWithColor(seatNumTv, seatNumTxt);
        if(StringUtil.isNotEmpty(seatNumTxt)){
            reqCheckSeatNum(false);
        }
        // 4. 是否加装，加装类型
        init_jiaZhuang();
        // 5. 是否改装，改装类型，改装信息
        init_gaiZhuang();
        // 6. 引擎
        init_engineSource();
        // 7. 油号
        init_oilType();
        // 8. 油表格数
        init_oilEachCount();

        // The button starts disabled and is evaluated once, 200 ms later on the UI thread, instead
        // of right after the widgets are filled.
        isCanNext = false;
        nextBtn.setBackgroundResource(R.drawable.publish_btn_disable);
        HandlerUtils.runOnUiThreadDelay(new Runnable() {
            @Override public void run() {
                l_everyDataAfterEdit();
            }
        }, 200);
    }

    /**
     * Maps the stored one-character code back to its label. For example "3" gives index 2 and
     * "2-5万公里". Codes longer than one character, "0" or "7" fall outside 0..5 and return null,
     * which leaves the row showing no value.
     */
    private String getMileageTxt(){
        String[] txts = new String[]{"0-5千公里", "5千-2万公里", "2-5万公里", "5-10万公里", "10-20万公里", "20万公里以上"};
        if(StringUtil.isNotEmpty(mPublishdataStep2.lastMileage)){
            if(mPublishdataStep2.lastMileage.length()==1){
                int val = StringUtil.parseToInt(mPublishdataStep2.lastMileage);
                int index = val - 1;
                if(index >= 0 && index < 6){
                    return txts[index];
                }
            }
        }
        return null;
    }
    /**
     * "8" maps to "7座以上". Any other non-empty code just gets "座" appended, e.g. "5" gives "5座",
     * without checking it against the picker's list.
     */
    private String getSeatNumTxt(){
        if(StringUtil.isNotEmpty(mPublishdataStep2.seatNum)){
            if("8".equals(mPublishdataStep2.seatNum)){
                return "7座以上";
            }else{
                return mPublishdataStep2.seatNum + "座";
            }
        }
        return null;
    }

    // 4. 是否加装，加装类型
    private void init_jiaZhuang() {
        String[] isJiaZhuang = {"无","有"};
        // The adapters are rebuilt on each initData, so restoring a selection depends on the
        // stored code appearing in these arrays.
        isJiaZhuangSourceValue = new String[]{"0","1"};
        isJiaZhuangAdapter = new PublishCarSelectItemAdapter(mPublishNewCarActivity, isJiaZhuang);
        isJiaZhuangGridview.setAdapter(isJiaZhuangAdapter);
        if(StringUtil.isNotEmpty(mPublishdataStep2.jiaZhuang)){
            // indexOf turns the stored code back into a grid position, e.g. "1" gives position 1,
            // the "有" option.
            int index = Arrays.asList(isJiaZhuangSourceValue).indexOf(mPublishdataStep2.jiaZhuang);
            isJiaZhuangAdapter.setSelected(index);
        }
        String[] JiaZhuangType = {"车衣","改色膜"};
        JiaZhuangTypeSourceValue = new String[]{"1","2"};
        JiaZhuangTypeAdapter = new PublishCarSelectItemAdapter(mPublishNewCarActivity, JiaZhuangType);
        JiaZhuangTypeGridview.setAdapter(JiaZhuangTypeAdapter);
        if(StringUtil.isNotEmpty(mPublishdataStep2.jiaZhuangType)){
            int index = Arrays.asList(JiaZhuangTypeSourceValue).indexOf(mPublishdataStep2.jiaZhuangType);
            JiaZhuangTypeAdapter.setSelected(index);
        }
        // Visibility follows the restored value the same way as the click listener does.
        if("1".equals(mPublishdataStep2.jiaZhuang)){
            JiaZhuangType_ll.setVisibility(View.VISIBLE);
        }else{
            JiaZhuangType_ll.setVisibility(View.GONE);
        }
    }

    // 5. 是否改装，改装类型，改装信息
    private void init_gaiZhuang() {
        String[] isGaiZhuang = {"无","有"};
        isGaiZhuangSourceValue = new String[]{"0","1"};
        isGaiZhuangAdapter = new PublishCarSelectItemAdapter(mPublishNewCarActivity, isGaiZhuang);
        isGaiZhuangGridview.setAdapter(isGaiZhuangAdapter);
        if(StringUtil.isNotEmpty(mPublishdataStep2.gaiZhuang)){
            int index = Arrays.asList(isGaiZhuangSourceValue).indexOf(mPublishdataStep2.gaiZhuang);
            isGaiZhuangAdapter.setSelected(index);
        }

        String[] GaiZhuangType = {"外观（非改色膜）","内饰","零部件"};
        GaiZhuangTypeSourceValue = new String[]{"1","2","3"};
        // Horizontal space left for the tags: screen width minus the dp of side margins and item
        // padding (24*2 + 40 = 88 dp), split into four units. For example, 800 px left gives 200
        // px per unit.
        int padding = 32 + 4 * 2;
        float screenWidth = CommonUtils.getScreenWidth(getActivity()) - CommonUtils.Dp2Px(getActivity(),24 * 2 + padding);
        float oneItemWidth = screenWidth / 4f;
        // The first, longer label takes two units plus 8 px of gap and the others one unit each,
        // e.g. 408, 200 and 200 px. Together they fill one row of four units.
        float tagWidths[] = {2*oneItemWidth+4+4,oneItemWidth, oneItemWidth};
        GaiZhuangTypeAdapter = new PublishCarSelectItemAdapter(mPublishNewCarActivity, GaiZhuangType);
        GaiZhuangTypeAdapter.setTagModeAndWidth(tagWidths);
        // Switches the adapter to multi-select and gives it the codes, which it returns through
        // getAllSelectedValues.
        GaiZhuangTypeAdapter.setSelectedMode(true,GaiZhuangTypeSourceValue);
        GaiZhuangTypeTagview.setAdapter(GaiZhuangTypeAdapter);
        if(StringUtil.isNotEmpty(mPublishdataStep2.gaiZhuangType)){
            // Restores every previously selected tag from the stored aggregate string, not from a
            // single index.
            GaiZhuangTypeAdapter.setSelectedAndMode(mPublishdataStep2.gaiZhuangType);
        }

        if(StringUtil.isNotEmpty(mPublishdataStep2.gaiZhuangInfo)){
            GaiZhuangInfoText.setText(mPublishdataStep2.gaiZhuangInfo);
        }

        if("1".equals(mPublishdataStep2.gaiZhuang)){
            GaiZhuangType_ll.setVisibility(View.VISIBLE);
            GaiZhuangInfo_ll.setVisibility(View.VISIBLE);
            GaiZhuangTypeTagview.reloadData();
        }else{
            GaiZhuangType_ll.setVisibility(View.GONE);
            GaiZhuangInfo_ll.setVisibility(View.GONE);
        }
    }

    // 6. 引擎
    private void init_engineSource() {
        String[] engineSourceShow;
        // With the flag set there is a single option with code "1". It is written into the data
        // and saved right away, so the field counts as filled without a tap.
        if(isDianDongChe()){
            engineSourceShow = new String[]{"纯电动"};
            engineSourceValue = new String[]{"1"};
            mPublishdataStep2.engineSource = engineSourceValue[0];
            saveDataAuto();
        }else{
            // Without the flag, codes "2" to "6" follow label order. A stored "1" from a flagged
            // state then has no index here.
            engineSourceShow = new String[]{"汽油","油电混动","柴油","天然气","石油气"};
            engineSourceValue = new String[]{"2","3","4","5","6"};
        }

        engineSourceAdapter = new PublishCarSelectItemAdapter(mPublishNewCarActivity, engineSourceShow);
        engineSourceGridview.setAdapter(engineSourceAdapter);
        if(StringUtil.isNotEmpty(mPublishdataStep2.engineSource)){
            int index = Arrays.asList(engineSourceValue).indexOf(mPublishdataStep2.engineSource);
            engineSourceAdapter.setSelected(index);
        }
    }
    // 7. 油号
    private void init_oilType() {
        String[] oilTypeShow;
        // Same forced single option as the engine group, here with code "4".
        if(isDianDongChe()){
            oilTypeShow = new String[]{"纯电动"};
            oilTypeValue = new String[]{"4"};
            mPublishdataStep2.oilType = oilTypeValue[0];
            saveDataAuto();
        }else{
            oilTypeShow = new String[]{"92(93)号汽油","95(97)号汽油","98号汽油","柴油"};
            // These codes are not in label order: "98号汽油" is "5" and "柴油" is "3". The click
            // listener stores by position, so labels and codes must stay paired.
            oilTypeValue = new String[]{"1","2","5","3"};
        }

        oilTypeAdapter = new PublishCarSelectItemAdapter(mPublishNewCarActivity, oilTypeShow);
        oilTypeGridview.setAdapter(oilTypeAdapter);
        if(StringUtil.isNotEmpty(mPublishdataStep2.oilType)){
            int index = Arrays.asList(oilTypeValue).indexOf(mPublishdataStep2.oilType);
            oilTypeAdapter.setSelected(index);
        }
    }
    // 8. 油表格数
    private void init_oilEachCount() {
        // With the flag set, the calibration grid is hidden and its value cleared, and no adapter
        // or code array is built for it.
        if(isDianDongChe()){
            setVisibility_oilEachCountView(false);
        }else{
            setVisibility_oilEachCountView(true);
            // Codes equal the number in each label, e.g. "12格" stores "12".
            String[] oilEachCountShow = new String[]{"8格","12格","16格","20格"};
            oilEachCountValue = new String[]{"8","12","16","20"};
            oilEachCountAdapter = new PublishCarSelectItemAdapter(mPublishNewCarActivity, oilEachCountShow);
            oilEachCountGridview.setAdapter(oilEachCountAdapter);
            if(StringUtil.isNotEmpty(mPublishdataStep2.oilMeterCalibration)){
                int index = Arrays.asList(oilEachCountValue).indexOf(mPublishdataStep2.oilMeterCalibration);
                oilEachCountAdapter.setSelected(index);
            }
        }
    }

    /**
     * Records a rejected check: a map with code "0", the server's reason text and the car number,
     * passed to AtLog.w together with two fixed numeric arguments.
     */
    private void log(String break_reason){
        Map<String,String> event =  new HashMap<>();
        event.put("code","0");
        event.put("break_reason",break_reason);
        event.put("carNo", mPublishdataStep2.carNo);
        AtLog.w(32,2019,event);
    }
    /**
     * Sends the car number and the current lastMileage code for server validation. A valid result
     * clears the error label; an invalid one shows the returned text, which blocks the next button
     * through l_everyDataAfterEdit.
     */
    private void reqCheckHistoryMileage(final boolean isClicked){
        CheckHistoryMileageTool.check(mAutoHttpService, mPublishdataStep2.carNo
                , mPublishdataStep2.lastMileage, new CheckHistoryMileageTool.CheckHistoryMileageCB() {
                    @Override
                    public void isvalid(boolean isValid,String result) {
                        if(isValid){
                            setErrorTips(historyMileageErrorTv, null);
                        }else{
                            setErrorTips(historyMileageErrorTv, result);
                            // Only picks made by the user are logged. Checks started while
                            // restoring in initData show the error without logging it.
                            if(isClicked){
                                log(result);
                            }
                        }
                    }
                });
    }
    /**
     * Same flow as the mileage check, applied to seatNum and its own error label. Both labels must
     * be empty before the next button turns on.
     */
    private void reqCheckSeatNum(final boolean isClicked){
        CheckSeatNumTool.check(mAutoHttpService, mPublishdataStep2.carNo
                , mPublishdataStep2.seatNum, new CheckSeatNumTool.CheckSeatNumCB() {
                    @Override
                    public void isvalid(boolean isValid,String result) {
                        if(isValid){
                            setErrorTips(seatNumErrorTv, null);
                        }else{
                            setErrorTips(seatNumErrorTv, result);
                            if(isClicked){
                                log(result);
                            }
                        }
                    }
                });
    }
}
