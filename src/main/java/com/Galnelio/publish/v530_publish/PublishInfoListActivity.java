/*
 * Shows a single-choice list for one car attribute in the publish flow and returns the picked
 * entry to the caller; the launching intent's flags value picks which list is shown. onCreate
 * matches the flags against the mode constants and bare numeric codes, fills the parallel strings
 * and ids arrays, and hands them to one of the initList variants. Those methods copy each label
 * into the shared List of row maps that MyAdapter renders. Brand, series and model data come from
 * CarBrandDatabase, and the other modes use fixed label arrays. A row click reads strings and ids
 * by position, so both arrays must keep the same order as List, and the result code is the mode
 * value itself.
 */
package com.Galnelio.publish.v530_publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.global_data.CarBrandDatabase;
import com.Galnelio.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishInfoListActivity extends BaseActivity {
    @ViewInject(R.id.infolist)
    private ListView infoListView;

    /**
     * Row labels in display order; index i here is row i of List and the clicked position i.
     */
    private String[] strings;

    /**
     * Label of the caller's current choice; MyAdapter shows the check mark on rows whose text
     * equals it.
     */
    private String text;

    /**
     * Keys parallel to strings. Only the map-backed modes and the color mode fill it; other modes
     * leave it unset.
     */
    private String[] ids;

    private Map<String, String> typeMap;

    private Map<String, String> modelMap;

    /**
     * Mode selector read from the intent's flags rather than from an extra; it picks the list
     * built in onCreate and is echoed back as the result code.
     */
    private int intentFlag;
    private String typeid; //车型ID

    private String type;
    private String model;
    private String brandId;  //车品牌ID

    /**
     * Mode values compared with intentFlag; codes 4, 6, 8, 13, 14, 15 and 99 are matched as bare
     * numbers in onCreate instead.
     */
    public static final int CAR_BRAND = 1;// 获取车品牌
    public static final int CAR_TYPE = 2;// 获取车子的类型
    public static final int CAR_MODEL = 3;// 厂牌型号(车型)
    public static final int CAR_SEAT_NUM = 7;// 座位数 单选
    public static final int CAR_DRIVE = 9;// 驱动 单选
    public static final int CAR_SUTTLET = 10;// 天窗 单选
    public static final int CAR_CORIUM = 11;// 真皮 单选
    public static final int CAR_RADAR = 12;// 倒车雷达 单选
    public static final int CAR_BIANSUXIANG = 21;
    public static final int CAR_PAILIANG = 22;
    public static final int CAR_DOOR_NUM = 23;//车门数量
    public static final int CAR_PRICE = 29;//车价

    /**
     * Extra key for the boolean read into isShowNoLimit; the 不限 row itself is added only in mode
     * 99.
     */
    public static final String BUNDEL_INTENT_NO_LIMIT_SHOW = "add_no_limit";
    /**
     * Row models for MyAdapter. Each map holds a "text" label and, in mode 99 only, a "modelId";
     * getCount returns its size.
     */
    private List<Map<String, Object>> List = new ArrayList<Map<String, Object>>();
    private boolean isShowNoLimit = false;
    @ViewInject(R.id.title_back_g)
    private TextView title_back_g;
    @ViewInject(R.id.left_button)
    private View left_button;
    /**
     * Preselected series id read from the intent in mode 99; MyAdapter compares each row's modelId
     * against it.
     */
    private String modelId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.publish_infolist);
        ViewUtils.inject(this);
        ImmersionBarUtils.changeStatusBarFitWindows(this, R.color.nav_white);
        // Flags are compared with ==, so the caller must set the whole flags value to one mode
        // number; any extra flag bit matches no branch, and the list gets no rows.
        intentFlag = getIntent().getFlags();
        text = getIntent().getStringExtra("text");
        isShowNoLimit = getIntent().getBooleanExtra(BUNDEL_INTENT_NO_LIMIT_SHOW, false);

        int i = 0;
        if (intentFlag == CAR_TYPE) {
            brandId = getIntent().getStringExtra("brandid");
            title_back_g.setText("车系");
            typeMap = CarBrandDatabase.GetType(brandId);
            // Arrays are sized to the map so that initList can fill them by iteration index.
            strings = new String[typeMap.size()];
            ids = new String[typeMap.size()];
            initList(infoListView, typeMap);
        } else if (intentFlag == CAR_MODEL) {
            title_back_g.setText("型号");
            brandId = getIntent().getStringExtra("brandid");
            typeid = getIntent().getStringExtra("typeid");
            modelMap = CarBrandDatabase.GetModel(brandId, typeid);
            strings = new String[modelMap.size()];
            ids = new String[modelMap.size()];
            initList(infoListView, modelMap);
        } else if (intentFlag == CAR_PAILIANG) {
            String pageTitle = getIntent().getStringExtra("pageTitle");
            if (StringUtil.isEmpty(pageTitle)) {
                pageTitle = "排量";
            }
            title_back_g.setText(pageTitle);
            brandId = getIntent().getStringExtra("brandid");
            typeid = getIntent().getStringExtra("typeid");
            modelMap = CarBrandDatabase.GetModel(brandId, typeid);
            // Collapses models that give the same getFirstBlankString result, so each such value
            // appears once.
            modelMap = initModelMap(modelMap);
            strings = new String[modelMap.size()];
            ids = new String[modelMap.size()];
            initListPailiang(infoListView, modelMap);
        } else if (intentFlag == CAR_DRIVE) {
            strings = new String[]{"两驱", "四驱"};
            title_back_g.setText("驱动方式");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == CAR_SUTTLET) {
            strings = new String[]{"有", "无", "全景", "敞篷"};
            title_back_g.setText("天窗配置");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == CAR_CORIUM) {
            strings = new String[]{"有", "无"};
            title_back_g.setText("真皮座椅");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == CAR_RADAR) {
            strings = new String[]{"无", "倒车雷达", "倒车影像"};
            title_back_g.setText("倒车辅助");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == CAR_SEAT_NUM) {
            strings = new String[]{"2座", "4座", "5座", "6座", "7座", "7座以上"};
            title_back_g.setText("座位数");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == 4) {
            strings = new String[10];
            Calendar calendar = Calendar.getInstance();

            // Yields the current year and the nine before it, newest first: if YEAR is Y, the rows
            // run Y, Y-1 … Y-9.
            for (i = 0; i < 10; i++) {
                strings[i] = String.valueOf(calendar.get(Calendar.YEAR) - i);
            }
            title_back_g.setText("注册年份");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == 6) {
            strings = new String[]{"0-5千公里", "5千-两万公里", "2-5万公里", "5-10万公里", "10万公里以上"};
            title_back_g.setText("里程");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == 8) {
            strings = new String[]{"92号汽油", "95号汽油", "98号汽油", "柴油", "纯电动"};
            title_back_g.setText("油型");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == 14) {
            strings = new String[]{"有", "无"};
            title_back_g.setText("导航仪");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == 15) {
            strings = new String[]{"有", "无"};
            title_back_g.setText("行车记录仪");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == 13) {

            // Color ids are the 1-based row numbers, so picking 白色 (row index 5) returns id "6".
            ids = new String[10];
            for (i = 0; i < 10; i++) {
                ids[i] = String.valueOf(i + 1);
            }
            strings = new String[]{"红色", "黄色", "褐色", "蓝色", "绿色",
                    "白色", "灰色", "黑色", "银色", "混色"};
            title_back_g.setText("车辆颜色");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == CAR_DOOR_NUM) {
            strings = new String[]{"两门", "四门", "六门"};
            title_back_g.setText("车门数");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == CAR_BIANSUXIANG) {
            strings = new String[]{"手动", "自动"};
            title_back_g.setText("变速箱");
            initListStirngs(infoListView, strings);
        } else if (intentFlag == 99) {
            // 带"不限"选项的车型列表
            brandId = getIntent().getStringExtra("brandId");
            modelId = getIntent().getStringExtra("modelId");
            title_back_g.setText("车型");
            typeMap = CarBrandDatabase.GetType(brandId);
            // One extra slot holds the leading 不限 row at index 0, which shifts every series down
            // by one.
            strings = new String[typeMap.size() + 1];
            ids = new String[typeMap.size() + 1];
            initListAddNoLimit(infoListView, typeMap);
        }

        infoListView.setOnItemClickListener(new ListCarItemOnclickListener());
    }

    /**
     * Builds a new HashMap that keeps, for each distinct getFirstBlankString(value), only the
     * first entry met while iterating the source. Which duplicate survives follows the source
     * map's iteration order.
     */
    private Map<String, String> initModelMap(Map<String, String> map) {
        Map<String, String> maptemp = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String value = entry.getValue();
            String key = entry.getKey();
            String model = StringUtil.getFirstBlankString(value);
            // Costs one scan of maptemp for each source entry.
            if (!isExsitModel(model, maptemp)) {
                maptemp.put(key, value);
            }
        }
        return maptemp;
    }

    /**
     * Returns true as soon as any kept value gives the same getFirstBlankString result as model.
     */
    private boolean isExsitModel(String model, Map<String, String> maptemp) {
        for (Map.Entry<String, String> entry : maptemp.entrySet()) {
            String value = entry.getValue();
            String key = entry.getKey();
            if (StringUtil.getFirstBlankString(value).equals(model)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Both the back arrow and the upload view close the screen without setResult, so the caller
     * receives RESULT_CANCELED.
     */
    @OnClick({R.id.left_button, R.id.upload})
    public void clickMethod(View v) {
        switch (v.getId()) {
            case R.id.left_button:
            case R.id.upload:
                finish();
                break;
        }
    }


    /**
     * 带不限的集合初始化
     */
    private void initListAddNoLimit(ListView id, Map<String, String> pMap) {

        // Row 0 is always 不限 with id "0", so a click at position 0 returns id "0".
        strings[0] = "不限";
        ids[0] = "0";

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("text", strings[0]);
        map.put("modelId", ids[0]);
        List.add(map);

        int index = 1;
        // Fills slots from index 1 upward in map iteration order; onCreate sized the arrays to
        // size()+1, so this fills them exactly.
        for (Map.Entry<String, String> entry : pMap.entrySet()) {
            strings[index] = entry.getValue();
            ids[index] = entry.getKey();
            index++;
        }

        // These rows carry modelId, so the adapter marks the preselected one by id rather than by
        // label.
        for (int i = 1; i < strings.length; i++) {
            map = new HashMap<String, Object>();
            map.put("text", strings[i]);
            map.put("modelId", ids[i]);
            List.add(map);
        }

        // Passing modelId makes the adapter use id matching for the check mark on these rows.
        MyAdapter adapter = new MyAdapter(this, modelId);
        id.setAdapter(adapter);
    }

    /**
     * 集合初始化
     */
    private void initList(ListView id, Map<String, String> pMap) {
        // Copies each entry's value into strings and its key into ids at the same index, so a
        // clicked position maps back to its key.
        int index = 0;
        for (Map.Entry<String, String> entry : pMap.entrySet()) {
            strings[index] = entry.getValue();
            ids[index] = entry.getKey();
            index++;
        }

        // Rows carry only text, so the check mark follows the "text" extra.
        for (int i = 0; i < strings.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", strings[i]);
            List.add(map);
        }

        MyAdapter adapter = new MyAdapter(this);
        id.setAdapter(adapter);
    }


    /**
     * Works like initList, but each row's label is only getFirstBlankString of the value while ids
     * keeps the full model key; the returned text is that shortened label.
     */
    private void initListPailiang(ListView id, Map<String, String> pMap) {
        int index = 0;
        for (Map.Entry<String, String> entry : pMap.entrySet()) {
            strings[index] = StringUtil.getFirstBlankString(entry.getValue());
            ids[index] = entry.getKey();
            index++;
        }

        for (int i = 0; i < strings.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", strings[i]);
            List.add(map);
        }

        MyAdapter adapter = new MyAdapter(this);
        id.setAdapter(adapter);
    }

    /**
     * The parameter shadows the strings field; onCreate passes the field itself, so clicks read
     * the same array.
     */
    private void initListStirngs(ListView id, String[] strings) {

        for (int i = 0; i < strings.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", strings[i]);
            List.add(map);
        }

        MyAdapter adapter = new MyAdapter(this);
        id.setAdapter(adapter);
    }


    /**
     * Builds the result. Every mode returns the label as text; the listed id-bearing modes add id
     * and name, and mode 99 also passes back the brand extras it was launched with.
     */
    private class ListCarItemOnclickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("text", strings[position]);

            if (intentFlag == CAR_TYPE || intentFlag == CAR_MODEL || intentFlag == CAR_PAILIANG
                    || intentFlag == 13
                    || intentFlag == 16
                    || intentFlag == 99) {
                resultIntent.putExtra("id", ids[position]);
                resultIntent.putExtra("name", strings[position]);
                if (intentFlag == 99) {
                    resultIntent.putExtra("brandId", getIntent().getStringExtra("brandId"));
                    resultIntent.putExtra("brandName", getIntent().getStringExtra("brandName"));
                }
            }
            // The result code is the mode number, not RESULT_OK, so callers tell results apart by
            // resultCode.
            setResult(intentFlag, resultIntent);
            finish();
        }
    }

    /**
     * Renders List rows as a label plus a check mark. The two-argument constructor stores the
     * preselected id used in mode 99.
     */
    public class MyAdapter extends BaseAdapter {
        private View listview;
        private String modelId;

        public MyAdapter(PublishInfoListActivity h, String modelId) {
            this.modelId = modelId;
        }

        public MyAdapter(PublishInfoListActivity h) {
        }

        @Override
        public int getCount() {
            return List.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder vh;
            // Inflates and tags a new row only when no recycled view is given; otherwise it reuses
            // the holder stored in the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                listview = getLayoutInflater().inflate(R.layout.publish_item,
                        null);
                vh.text = listview.findViewById(R.id.textview);
                vh.doneImageView = listview.findViewById(R.id.done);
                listview.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
                listview = convertView;
            }
            // The text match sets the mark first, and the modelId check below then overrides it
            // for rows that carry an id. For example, in mode 99 the 不限 row (id "0") is marked
            // only when modelId is "0".
            if (List.get(position).get("text").toString().equals(text)) {
                vh.doneImageView.setVisibility(View.VISIBLE);
            } else {
                vh.doneImageView.setVisibility(View.GONE);
            }
            String modelids = (String) List.get(position).get("modelId");
            // Rows without a modelId keep the text-based result.
            if (StringUtil.isNotEmpty(modelids)) {
                if (modelids.equals(modelId)) {
                    vh.doneImageView.setVisibility(View.VISIBLE);
                } else {
                    vh.doneImageView.setVisibility(View.GONE);
                }
            }

            vh.text.setText((String) List.get(position).get("text"));
            return listview;
        }
    }

    /**
     * Cached in each row's tag, so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView text;
        private ImageView doneImageView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so the caller receives RESULT_CANCELED. Only back is
        // consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
