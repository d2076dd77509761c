/*
 * Runs the keyword search page. onCreate reads the scene and the mode from its intent, then sets
 * up the search box, the stored history, the cached hot keywords and the scene's AI entry. While
 * the box holds text, the associated-keyword list replaces the scroll view, and each change asks
 * the server for suggestions. A suggestion, a history tag, a hot keyword or the keyboard's search
 * key all end in chooseKeyword. chooseKeyword records the word, then either returns it as a result
 * or stores it in the shared filter data and opens the car list, and then closes the page.
 */
package com.Galnelio.search_car_list_v660.sg_what;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.framework.status_bar.ImmersionBarUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.flow_tag.FlowTagAdapter;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.global_data.HotSearchData;
import com.Galnelio.main_v60.renter.home_page2.adapter.sub_view.HpAddrTimeHeadView;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.ApiConst;
import com.Galnelio.network.parser.SearchAiModeParser;
import com.Galnelio.network.parser.SearchHotKeyParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.FiltDataManager;
import com.Galnelio.search_car_list_v660.SearchCarListV660Activity;
import com.Galnelio.search_car_list_v660.sg_what.sg_histroy.SearchWhatHistroy;
import com.Galnelio.search_car_list_v660.sg_what.sg_histroy.stSawData;
import com.Galnelio.search_car_list_v660.stSearchFilterPara;
import com.Galnelio.network.parser.IBaseParser;
import com.Galnelio.utils.StringUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关键字搜索：search history, hot words, the AI search entry and, while typing, the associated
 * keywords. A chosen keyword is saved in the history; opened for a result it goes back under
 * "what_key", opened from the home page it becomes the home search text and opens the car list.
 */
public class SearchWhatActivity extends BaseActivity {

    /**
     * Extra keys shared by the two start methods and onCreate; the two time keys are put only by
     * startThisAct and read only in chooseKeyword's car-list branch.
     */
    private static final String INTENT_SCENE_CODE = "sceneCode";
    private static final String INTENT_SCENE_NAME = "sceneName";
    private static final String INTENT_SEARCH_CONTENT = "searchContent";
    private static final String INTENT_B_TIME = "bTime";
    private static final String INTENT_E_TIME = "eTime";
    /**
     * Only startThisActForResult puts this extra; onCreate reads it with false as the default, so
     * the home-page start returns no result.
     */
    private static final String INTENT_FOR_RESULT = "forResult";
    /**
     * History rows shown while the history is folded.
     */
    private static final int HISTORY_FOLDED_LINES = 2;

    /**
     * From the home page: the chosen keyword opens the car list with these times.
     */
    public static void startThisAct(Activity activity, String sceneCode, String sceneName, String searchContent, String bTime, String eTime) {
        Intent intent = new Intent(activity, SearchWhatActivity.class);
        intent.putExtra(INTENT_SCENE_CODE, sceneCode);
        intent.putExtra(INTENT_SCENE_NAME, sceneName);
        intent.putExtra(INTENT_SEARCH_CONTENT, searchContent);
        intent.putExtra(INTENT_B_TIME, bTime);
        intent.putExtra(INTENT_E_TIME, eTime);
        activity.startActivity(intent);
    }

    /**
     * The chosen keyword comes back in the result data under "what_key".
     */
    public static void startThisActForResult(Activity activity, String sceneCode, String sceneName, String searchContent, int requestCode) {
        // No times are put here, since in result mode chooseKeyword never reads them.
        Intent intent = new Intent(activity, SearchWhatActivity.class);
        intent.putExtra(INTENT_SCENE_CODE, sceneCode);
        intent.putExtra(INTENT_SCENE_NAME, sceneName);
        intent.putExtra(INTENT_SEARCH_CONTENT, searchContent);
        intent.putExtra(INTENT_FOR_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.left_button)
    View left_button;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.statusBarView)
    View statusBarView;
    @BindView(R.id.search_ScrollView_layout)
    ScrollView search_ScrollView_layout;
    @BindView(R.id.search_key_layout)
    View search_key_layout;
    @BindView(R.id.search_key)
    EditText search_key;
    @BindView(R.id.clear_btn)
    View clear_btn;
    @BindView(R.id.search_history_layout)
    View search_history_layout;
    @BindView(R.id.search_history_clean)
    View search_history_clean;
    @BindView(R.id.search_history_expland)
    View search_history_expland;
    @BindView(R.id.search_history_expland_txt)
    TextView search_history_expland_txt;
    @BindView(R.id.search_history_expland_icon)
    ImageView search_history_expland_icon;
    @BindView(R.id.search_history_content)
    FlowTagLayout search_history_content;
    @BindView(R.id.hot_search_layout)
    View hot_search_layout;
    @BindView(R.id.hot_search_recyclerView_praent)
    LinearLayout hot_search_recyclerView_praent;
    @BindView(R.id.hot_search_recyclerView)
    RecyclerView hot_search_recyclerView;
    @BindView(R.id.aiSearchCar_ll)
    View aiSearchCar_ll;
    @BindView(R.id.aiSearchCar_bkg)
    ImageView aiSearchCar_bkg;
    @BindView(R.id.aiSearchCar_btn)
    TextView aiSearchCar_btn;
    @BindView(R.id.aiSearchCar_content)
    RelativeLayout aiSearchCar_content;
    @BindView(R.id.aiSearchCar_content_a)
    TextView aiSearchCar_content_a;
    @BindView(R.id.aiSearchCar_content_b)
    View aiSearchCar_content_b;
    /**
     * Shown in place of search_ScrollView_layout whenever the trimmed box text is not empty.
     */
    @BindView(R.id.searchKey_list)
    ListView searchKey_list;

    /**
     * Sent with each suggestion request, used to pick the AI entry data, and passed into the
     * car-list parameters.
     */
    private String mSceneCode;
    private String mSceneName;
    /**
     * Decides which branch chooseKeyword takes.
     */
    private boolean mForResult;
    private AutoHttpService mHttpService;
    /**
     * The stored search history: read by showHistroy, added to by chooseKeyword, and emptied by
     * the clean button.
     */
    private SearchWhatHistroy mHistroy;
    private SimilarKeyAdapter mSimilarKeyAdapter;
    private FlowTagAdapter mHistroyAdapter;
    /**
     * Not saved anywhere, so the history starts folded each time the page opens.
     */
    private boolean mHistroyUnfolded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_what_activity);
        // Binding comes before any listener or text is set, since all of them go through the bound
        // fields.
        ButterKnife.bind(this);
        ImmersionBarUtils.changeStatusBar(this, statusBarView);
        title_text.setText("搜索");
        mHttpService = new AutoHttpService(getWindow().getDecorView());
        mHistroy = new SearchWhatHistroy();

        Intent intent = getIntent();
        mSceneCode = intent.getStringExtra(INTENT_SCENE_CODE);
        mSceneName = intent.getStringExtra(INTENT_SCENE_NAME);
        mForResult = intent.getBooleanExtra(INTENT_FOR_RESULT, false);

        left_button.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                finish();
            }
        });
        // initSearchKey runs first; if it fills the box with text, its watcher already shows the
        // suggestion list before the history and hot words are set up behind it.
        initSearchKey(intent.getStringExtra(INTENT_SEARCH_CONTENT));
        initHistroy();
        initHotSearch();
        initAiSearch();
    }

    private void initSearchKey(String searchContent) {
        mSimilarKeyAdapter = new SimilarKeyAdapter(this);
        searchKey_list.setAdapter(mSimilarKeyAdapter);
        // A tapped suggestion is passed on as it is; chooseKeyword trims it.
        searchKey_list.setOnItemClickListener((parent, view, position, id) -> chooseKeyword(mSimilarKeyAdapter.getItemValue(position)));

        search_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a box holding only spaces counts as empty: the clear button and the
                // list hide, and the history and hot words show.
                String key = s.toString().trim();
                boolean empty = StringUtil.isEmpty(key);
                clear_btn.setVisibility(empty ? View.GONE : View.VISIBLE);
                searchKey_list.setVisibility(empty ? View.GONE : View.VISIBLE);
                search_ScrollView_layout.setVisibility(empty ? View.VISIBLE : View.GONE);
                // Each non-empty change sends its own request, so several can be in flight at
                // once.
                if (!empty) {
                    reqSimilarKeys(key);
                }
            }
        });
        // The keyboard's search action takes the box text even when it is empty, which
        // chooseKeyword handles as an empty keyword; returning true consumes the action, and any
        // other action is left to the default handling.
        search_key.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                chooseKeyword(search_key.getText().toString().trim());
                return true;
            }
            return false;
        });
        clear_btn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Setting "" goes through the watcher, which hides the button and the list again.
                search_key.setText("");
            }
        });
        // Set only after the watcher is attached, so passed text such as "abc" triggers it at
        // once: the list shows, the scroll view hides, and suggestions for "abc" are requested.
        search_key.setText(searchContent == null ? "" : searchContent);
        // Puts the cursor after the passed text.
        search_key.setSelection(search_key.getText().length());
    }

    /**
     * 联想词：the reply's data.keyWordList; a reply for a key the box no longer holds is dropped.
     */
    private void reqSimilarKeys(final String key) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyWord", key);
        // The city code stored for the user.
        params.put("cityCode", AppMMkvData.getUserMMKV().getChooseCityCode());
        params.put("sceneCode", mSceneCode);
        mHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_NONE, ApiConst.API_SEARCH_KEYWORD_ASSOCIATIVE, params, false, null, new HttpReqCallback() {
            @Override
            public void onResponse(String response) {
                IBaseParser parser = new IBaseParser(response) {
                };
                // A failed reply is ignored, and the list keeps what it already showed.
                if (!parser.isSucessed()) {
                    return;
                }
                ArrayList<String> keys = new ArrayList<>();
                // A missing keyWordList gives null, so the loop is skipped and an empty list is
                // set.
                JSONArray list = JsonUtil.getValueOfJsonArray(parser.resData, "keyWordList");
                for (int i = 0; list != null && i < list.length(); i++) {
                    keys.add(list.optString(i));
                }
                // The reply comes on the network thread; the list is changed on the UI thread.
                runOnUiThread(() -> {
                    // Example: the user types "a", then "ab"; if the reply for "a" arrives while
                    // the box holds "ab", the trimmed texts differ and that reply is dropped, so a
                    // late reply does not overwrite the list for the current text.
                    if (key.equals(search_key.getText().toString().trim())) {
                        mSimilarKeyAdapter.setEditInputKey(key, keys);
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

    private void initHistroy() {
        mHistroyAdapter = new FlowTagAdapter(this);
        search_history_content.setAdapter(mHistroyAdapter);
        // The tags are the strings put in by showHistroy, hence the cast.
        search_history_content.setOnTagClickListener((parent, view, position) -> chooseKeyword((String) mHistroyAdapter.getItem(position)));
        search_history_clean.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // After clearing, showHistroy finds no entries and hides the whole history
                // section.
                mHistroy.cleanHistroy();
                showHistroy();
            }
        });
        search_history_expland.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                mHistroyUnfolded = !mHistroyUnfolded;
                showHistroy();
            }
        });
        showHistroy();
    }

    private void showHistroy() {
        List<String> all = mHistroy.readAllSwData();
        // With no history, the section hides together with its clean and expand buttons.
        if (all == null || all.isEmpty()) {
            search_history_layout.setVisibility(View.GONE);
            return;
        }
        search_history_layout.setVisibility(View.VISIBLE);
        // Folded, the tags are cut to HISTORY_FOLDED_LINES rows; unfolded, Integer.MAX_VALUE lifts
        // the limit.
        search_history_content.setMaxLineCount(mHistroyUnfolded ? Integer.MAX_VALUE : HISTORY_FOLDED_LINES);
        search_history_expland_txt.setText(mHistroyUnfolded ? "收起" : "展开");
        search_history_expland_icon.setRotation(mHistroyUnfolded ? 180 : 0);
        // A copy is handed to the adapter, so the adapter does not hold the history's own list.
        mHistroyAdapter.setData(new ArrayList<>(all));
        mHistroyAdapter.notifyDataSetChanged();
    }

    private void initHotSearch() {
        // Read from the app-wide HotSearchData cache; this page sends no request for it.
        SearchHotKeyParser hotData = HotSearchData.getInstance().getHotSearchData();
        // Without a tip, the box keeps the hint from its layout.
        if (StringUtil.isNotEmpty(hotData.searchTip)) {
            search_key.setHint(hotData.searchTip);
        }
        if (hotData.mHotKeywordList.isEmpty()) {
            hot_search_layout.setVisibility(View.GONE);
            return;
        }
        hot_search_layout.setVisibility(View.VISIBLE);
        hot_search_recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls along with the enclosing ScrollView instead
        // of on its own.
        hot_search_recyclerView.setNestedScrollingEnabled(false);
        // A tapped hot item passes its keyWord on.
        hot_search_recyclerView.setAdapter(new HotSearchAdapter(this, hotData.mHotKeywordList, theKeyword -> chooseKeyword(theKeyword.keyWord)));
    }

    /**
     * The AI entry shows when the scene has a button text; it opens the question page.
     */
    private void initAiSearch() {
        final SearchAiModeParser aiData = HotSearchData.getInstance().getAiModeData(mSceneCode);
        if (StringUtil.isEmpty(aiData.butText)) {
            aiSearchCar_ll.setVisibility(View.GONE);
            return;
        }
        aiSearchCar_ll.setVisibility(View.VISIBLE);
        aiSearchCar_btn.setText(aiData.butText);
        // Without an image URL, the layout's background stays.
        if (StringUtil.isNotEmpty(aiData.aiImgUrl)) {
            GlideUtils.loadImg(this, aiSearchCar_bkg, aiData.aiImgUrl);
        }
        // The tags row hides when there are no tags; its text is set either way.
        aiSearchCar_content.setVisibility(StringUtil.isEmpty(aiData.aiTags) ? View.GONE : View.VISIBLE);
        aiSearchCar_content_a.setText(aiData.aiTags);
        // One listener serves both the button and the second content view; with no question URL a
        // tap does nothing.
        OnMultiClickListener toAi = new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (StringUtil.isNotEmpty(aiData.questionUrl)) {
                    AllH5UrlDefine.toWebViewAct(SearchWhatActivity.this, aiData.butText, aiData.questionUrl, true);
                }
            }
        };
        aiSearchCar_btn.setOnClickListener(toAi);
        aiSearchCar_content_b.setOnClickListener(toAi);
    }

    /**
     * An empty keyword clears the search.
     */
    private void chooseKeyword(String keyword) {
        // Null becomes "" and both ends are trimmed, so every branch below gets a non-null
        // keyword.
        keyword = keyword == null ? "" : keyword.trim();
        // Only non-empty words enter the history.
        if (StringUtil.isNotEmpty(keyword)) {
            mHistroy.addSearch(keyword);
        }
        // Result mode: the keyword, possibly "", goes back with RESULT_OK and nothing else is
        // changed.
        if (mForResult) {
            Intent data = new Intent();
            data.putExtra("what_key", keyword);
            setResult(RESULT_OK, data);
        } else {
            // Home mode: the keyword becomes the search text of the shared filter data, which is
            // saved before the list opens.
            FiltDataManager.getInstance("").getData().timeModel.setSearchText(keyword);
            FiltDataManager.getInstance("").onSave();
            // The static address held in HpAddrTimeHeadView.mAddrChoosed supplies every location
            // field of the list parameters.
            stSawData addr = HpAddrTimeHeadView.mAddrChoosed;
            stSearchFilterPara para = new stSearchFilterPara(mSceneName, mSceneCode, keyword, addr.addressTitle,
                    addr.addressContent, addr.lat, addr.lon, addr.cityCode, addr.cityName, addr.isExact);
            // The start and end times are the ones passed to startThisAct.
            para.setFilterJson_beTime(getIntent().getStringExtra(INTENT_B_TIME), getIntent().getStringExtra(INTENT_E_TIME));
            SearchCarListV660Activity.startThisAct(this, para, false);
        }
        // Both branches close the page, so the caller or the opened list takes its place.
        finish();
    }
}
