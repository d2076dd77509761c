/*
 * Shows a two-column grid of similar cars on the car detail screen, built from a JSON array held
 * in the parser's other-info data. The two-argument initData runs paserData to turn each array
 * entry into a CarModelVo. It then hides recommendLayout when the list is null or empty, or
 * otherwise attaches a new CarModelAdapter with a two-span GridLayoutManager and the spacing
 * decoration. The adapter reads the shared carModelVos list by position, fills the name, score and
 * price views, and on a click logs an event and opens the detail screen for the chosen car.
 * onDestroy empties and drops the list, so no binding may read it afterwards.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo_v669.sub_data.stCarInfoActBundle;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.common.GrowingIOUtil;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.model.CarTagModel;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.utils.StringUtil;
import com.Galnelio.widget.MyLog;
import com.Galnelio.widget.RoundImageView;
import com.Galnelio.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 车辆相似推荐
 */
public class V591CarInfoRecommendView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    public V591CarInfoRecommendView(NewCarInfoActivity newCarInfoActivity) {
        super(newCarInfoActivity);
        // Built once and reused, so later initData calls can remove and re-add this same instance.
        itemDecoration = new CustomSpaceItemDecoration(newCarInfoActivity,10,0);
    }

    private static final String TAG = "V591CarInfoRecommendView";
    /**
     * One grid entry. Every text field is copied as a string from the JSON key of the same name,
     * except picPath, which comes from coverPic. carTag stays null when the entry has no carTag
     * object.
     */
    public class CarModelVo {
        public String picPath;
        public String plateNum;
        public String brand;
        public String type;
        public String gearBoxType;
        public String preferentialPrice;
        public String dayPrice;
        public String guideDayPrice;
        public String carNo;
        public String sweptVolum;
        public String carScore;
        public String ownerCoupon;
        public CarTagModel carTag;
    }

    private SpaceItemDecoration itemDecoration;

    /**
     * Shared by paserData, addDebug, the adapter and onDestroy. It is null until paserData finds
     * at least one entry, and the adapter indexes it directly by position.
     */
    private List<CarModelVo> carModelVos;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    /**
     * Both are recomputed on every bind and only read within that bind: the full window width and
     * the derived cell image width.
     */
    private int windowWidth;
    private int reqWidth;
    private CarModelAdapter mAdapter;
    /**
     * Set only by the two-argument initData and sent with the click event.
     */
    private String sceneCode;

    @BindView(R.id.carinfoCarList)
    RecyclerView mRecyclerView;
    @BindView(R.id.recommendLayout)
    LinearLayout recommendLayout;

    @Override
    public void initView() {

    }

    @Override
    public View createView() {
        // Inflated without a parent, so the returned view is unattached and the caller adds it.
        View carinfo_recommend_view = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_similarity_recommend_view, null, false);
        return carinfo_recommend_view;
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser readcarInfoToRenterParser) {
        // Only stores the parser. Nothing is parsed and the grid is not set up here; only the
        // two-argument overload does that.
        mReadCarInfo = readcarInfoToRenterParser;
    }

    public void initData(NewReadcarInfoToRenterParser readcarInfoToRenterParser,String sceneCode) {
        mReadCarInfo = readcarInfoToRenterParser;
        this.sceneCode = sceneCode;
        // Must run before the check below, since it is what fills carModelVos. If the array is
        // null or empty, the list keeps whatever it held before.
        paserData();
        if (carModelVos != null && carModelVos.size() > 0) {
            recommendLayout.setVisibility(View.VISIBLE);
            mAdapter = new CarModelAdapter();
            // Two spans give two cars per row, which both the decoration's even/odd rule and the
            // half-width image size in onBindViewHolder rely on.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mNewCarInfoActivity, 2);
            // Auto-measure lets the grid size itself to its content, and disabling nested
            // scrolling keeps it out of nested scroll dispatch with a scrolling parent.
            gridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.setNestedScrollingEnabled(false);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setHasFixedSize(true);
            mAdapter.setHasStableIds(false);
            // Removing first stops a repeat initData call from stacking a second copy of the same
            // spacing. Removing an instance that was never added has no effect.
            mRecyclerView.removeItemDecoration(itemDecoration);
            mRecyclerView.addItemDecoration(itemDecoration);
            mRecyclerView.setAdapter(mAdapter);
        }else{
            // Hidden whenever no entries were parsed, so an empty section takes no space.
            recommendLayout.setVisibility(View.GONE);
        }
    }

    public void paserData(){
        try{
            // mReadCarInfo and its mOtherInfo must be non-null here. Only JSONException is caught,
            // so other failures, such as an entry that is not a JSONObject failing the cast, reach
            // the caller.
            JSONArray similarCarListArray = mReadCarInfo.mOtherInfo.similarCarListArray;
            if(similarCarListArray!=null&&similarCarListArray.length()>0){
                // A fresh list on each call, so parsing again replaces the entries rather than
                // appending to them.
                carModelVos = new ArrayList<>();
                for(int i=0;i<similarCarListArray.length();i++){
                    JSONObject valueIndexObject = (JSONObject)similarCarListArray.get(i);
                    CarModelVo carModelVo = new CarModelVo();
                    carModelVo.picPath = JsonUtil.getValueOfStr2(valueIndexObject, "coverPic");
                    carModelVo.plateNum = JsonUtil.getValueOfStr2(valueIndexObject, "plateNum");
                    carModelVo.brand = JsonUtil.getValueOfStr2(valueIndexObject, "brand");
                    carModelVo.type = JsonUtil.getValueOfStr2(valueIndexObject, "type");
                    carModelVo.gearBoxType = JsonUtil.getValueOfStr2(valueIndexObject, "gearBoxType");
                    carModelVo.preferentialPrice = JsonUtil.getValueOfStr2(valueIndexObject, "preferentialPrice");
                    carModelVo.dayPrice = JsonUtil.getValueOfStr2(valueIndexObject, "dayPrice");
                    carModelVo.guideDayPrice = JsonUtil.getValueOfStr2(valueIndexObject, "guideDayPrice");
                    carModelVo.carNo = JsonUtil.getValueOfStr2(valueIndexObject, "carNo");
                    carModelVo.sweptVolum = JsonUtil.getValueOfStr2(valueIndexObject, "sweptVolum");
                    carModelVo.carScore = JsonUtil.getValueOfStr2(valueIndexObject, "carScore");
                    carModelVo.ownerCoupon = JsonUtil.getValueOfStr2(valueIndexObject, "ownerCoupon");
                    // The tag is copied only when present, and its width and height stay strings
                    // as received.
                    JSONObject carTagObj = JsonUtil.getValueOfObject(valueIndexObject,"carTag");
                    if(carTagObj!=null){
                        carModelVo.carTag = new CarTagModel();
                        carModelVo.carTag.imageUrl = JsonUtil.getValueOfStr2(carTagObj,"imageUrl");
                        carModelVo.carTag.width = JsonUtil.getValueOfStr2(carTagObj,"width");
                        carModelVo.carTag.height = JsonUtil.getValueOfStr2(carTagObj,"height");
                    }
                    carModelVos.add(carModelVo);
                }
            }
        } catch (JSONException e) {
            // On a JSON error, entries already added stay in the list and the remaining ones are
            // skipped.
            e.printStackTrace();
        }
    }

    /**
     * Appends four fixed cars from an embedded JSON literal to carModelVos. It reads keys that
     * differ from paserData's (picPath, plateNumber, brandInfo, gbType) and leaves guideDayPrice
     * and carTag unset. carModelVos must already be a list, because this method never creates one
     * and only JSONException is caught.
     */
    public void addDebug() {
        try {

            String carListString = "{\"carList\": [\n" +
                    "                    {\n" +
                    "                        \"brandInfo\": \"宝马3系\",\n" +
                    "                        \"carNo\": \"530132563\",\n" +
                    "                        \"carScore\": \"4.0\",\n" +
                    "                        \"dayPrice\": \"268\",\n" +
                    "                        \"gbType\": \"1\",\n" +
                    "                        \"picPath\": \"car/14/10/530132563/1413532212096.jpg?x-oss-process=image/resize,m_lfit,h_315,w_480\",\n" +
                    "                        \"plateNumber\": \"沪A***88\",\n" +
                    "                        \"sweptVolum\": \"0.0T\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"brandInfo\": \"丰田锐志\",\n" +
                    "                        \"carNo\": \"642434107\",\n" +
                    "                        \"carScore\": \"5.0\",\n" +
                    "                        \"dayPrice\": \"250\",\n" +
                    "                        \"gbType\": \"1\",\n" +
                    "                        \"picPath\": \"car/14/08/642434107/1410332310974.jpg?x-oss-process=image/resize,m_lfit,h_315,w_480\",\n" +
                    "                        \"plateNumber\": \"沪A***30\",\n" +
                    "                        \"sweptVolum\": \"2.0T\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"brandInfo\": \"丰田皇冠\",\n" +
                    "                        \"carNo\": \"17081465\",\n" +
                    "                        \"carScore\": \"5.0\",\n" +
                    "                        \"dayPrice\": \"206\",\n" +
                    "                        \"gbType\": \"1\",\n" +
                    "                        \"picPath\": \"car/14/10/17081465/1414748232259.jpg?x-oss-process=image/resize,m_lfit,h_315,w_480\",\n" +
                    "                        \"plateNumber\": \"苏J***K2\",\n" +
                    "                        \"sweptVolum\": \"1.7T\"\n" +
                    "                    },\n" +
                    "                    {\n" +
                    "                        \"brandInfo\": \"丰田皇冠\",\n" +
                    "                        \"carNo\": \"684500684\",\n" +
                    "                        \"carScore\": \"5.0\",\n" +
                    "                        \"dayPrice\": \"350\",\n" +
                    "                        \"gbType\": \"1\",\n" +
                    "                        \"picPath\": \"car/14/10/684500684/1413966352279.jpg?x-oss-process=image/resize,m_lfit,h_315,w_480\",\n" +
                    "                        \"plateNumber\": \"沪D***10\",\n" +
                    "                        \"sweptVolum\": \"0.0T\"\n" +
                    "                    }\n" +
                    "                ]\n" +
                    "                }";
            // nextValue parses the literal's outer object; the cast holds because the text begins
            // with an object.
            JSONObject json = (JSONObject) new JSONTokener(carListString).nextValue();
            JSONArray similarCarListArray = JsonUtil.getValueOfJsonArray(json, "carList");
            if(similarCarListArray!=null&&similarCarListArray.length()>0){
                for(int i=0;i<similarCarListArray.length();i++){
                    JSONObject valueIndexObject = (JSONObject)similarCarListArray.get(i);
                    CarModelVo carModelVo = new CarModelVo();
                    carModelVo.picPath = JsonUtil.getValueOfStr2(valueIndexObject, "picPath");
                    carModelVo.plateNum = JsonUtil.getValueOfStr2(valueIndexObject, "plateNumber");
                    carModelVo.brand = JsonUtil.getValueOfStr2(valueIndexObject, "brandInfo");
                    carModelVo.type = JsonUtil.getValueOfStr2(valueIndexObject, "type");
                    carModelVo.gearBoxType = JsonUtil.getValueOfStr2(valueIndexObject, "gbType");
                    carModelVo.preferentialPrice = JsonUtil.getValueOfStr2(valueIndexObject, "preferentialPrice");
                    carModelVo.dayPrice = JsonUtil.getValueOfStr2(valueIndexObject, "dayPrice");
                    carModelVo.carNo = JsonUtil.getValueOfStr2(valueIndexObject, "carNo");
                    carModelVo.sweptVolum = JsonUtil.getValueOfStr2(valueIndexObject, "sweptVolum");
                    carModelVo.carScore = JsonUtil.getValueOfStr2(valueIndexObject, "carScore");
                    carModelVo.ownerCoupon = JsonUtil.getValueOfStr2(valueIndexObject, "ownerCoupon");
                    carModelVos.add(carModelVo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Clears and drops the list only when it holds entries; an empty list is left in place.
        // The adapter reads the list directly, so no bind may happen after this.
        if (carModelVos != null && carModelVos.size() > 0) {
            carModelVos.clear();
            carModelVos = null;
        }
    }

    public class CarModelAdapter extends RecyclerView.Adapter<CarModelAdapter.CarModelViewHolder> {

        @Override
        public CarModelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the RecyclerView parent without attaching, so the cell's layout
            // params are resolved from its XML and the RecyclerView attaches the view itself.
            View itemView = mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_recommend_item_view, parent, false);
            // The holder's constructor binds all its child views through ButterKnife.
            CarModelViewHolder carModelViewHolder = new CarModelViewHolder(itemView);
            return carModelViewHolder;
        }

        @Override
        public void onBindViewHolder(CarModelViewHolder holder, int position) {
            // A single catch-all wraps the whole bind, so a failing entry only prints a stack
            // trace. The cell keeps whatever was set before the failing step.
            try {
                CarModelVo carModelVo = carModelVos.get(position);

                // The image width is half of what is left after two 20 dp margins and one 10 dp
                // gap. For example, if Dp2Px gives 60 for 20 and 30 for 10 on a 1080 px window,
                // margin is 120 and reqWidth is (1080 - 120 - 30) / 2 = 465.
                windowWidth = CommonUtils.getWindowWidth(mNewCarInfoActivity);
                int margin = CommonUtils.Dp2Px(mNewCarInfoActivity, 20) * 2;
                int space = CommonUtils.Dp2Px(mNewCarInfoActivity, 10);
                reqWidth = (windowWidth - margin - space) / 2;
                MyLog.d(TAG,"xyz car model : "+carModelVo.brand +" position : "+position);
                GlideUtils.loadImgScale(
                        mNewCarInfoActivity,
                        CommonUtils.Dp2Px(mNewCarInfoActivity,162.5f),
                        CommonUtils.Dp2Px(mNewCarInfoActivity,107.5f),
                        reqWidth,holder.carImageView, AtzucheReleaseSwitch.checkImgUrl(carModelVo.picPath));

                // Deferred with post so it runs later on the UI thread, when carNameLayout has
                // normally been measured; read during binding, getMeasuredWidth can still be 0 for
                // a new cell. carModelVo and holder are captured, so the runnable writes the entry
                // bound at the time of this call.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        String brandInfoStr = carModelVo.brand + " " + carModelVo.type;
                        int carNameTextWidth = (int)CommonUtils.getBoldTextViewWidth(mNewCarInfoActivity, brandInfoStr, 16);
                        int sweptVolum_width = 0;
                        // The displacement is shown and measured unless it is empty or the literal
                        // 纯电动. In that case the displacement view is blanked, and the name is
                        // measured with a trailing space plus 0.6 before truncation to int.
                        if (StringUtil.isNotEmpty(carModelVo.sweptVolum)&&!carModelVo.sweptVolum.equals("纯电动")) {
                            String sweptVolum = carModelVo.sweptVolum;
                            sweptVolum_width = (int)CommonUtils.getBoldTextViewWidth(mNewCarInfoActivity, sweptVolum, 16);
                            holder.car_sweptVolum.setText(sweptVolum);
                        } else {
                            holder.car_sweptVolum.setText("");
                            brandInfoStr = carModelVo.brand + " " + carModelVo.type + " ";
                            carNameTextWidth = (int)(CommonUtils.getBoldTextViewWidth(mNewCarInfoActivity, brandInfoStr, 16) + 0.6f);
                        }

                        String gboxStr = carModelVo.gearBoxType;
                        // Only the exact values 手 and 自 show a gearbox icon; any other value,
                        // including null, hides it. Every branch sets visibility because holders
                        // are reused.
                        if ("手".equals(gboxStr)) {
                            holder.gboxType.setVisibility(View.VISIBLE);
                            holder.gboxType.setBackgroundResource(R.drawable.gbox_sd_icon);
                        } else if ("自".equals(gboxStr)) {
                            holder.gboxType.setVisibility(View.VISIBLE);
                            holder.gboxType.setBackgroundResource(R.drawable.gbox_zd_icon);
                        } else {
                            holder.gboxType.setVisibility(View.GONE);
                        }
                        int measuredLayoutW = holder.carNameLayout.getMeasuredWidth();

                        int realLayoutW = carNameTextWidth;
                        // 25 dp is reserved for the gearbox icon even when the icon is hidden.
                        int gbox_w = CommonUtils.Dp2Px(mNewCarInfoActivity, 25);

                        int realW = (measuredLayoutW - sweptVolum_width - gbox_w);
                        int brandTw = realW;
                        // The name width is min(text width, layout width minus displacement width
                        // minus icon room). For example, a 400 px layout with 80 px displacement
                        // and 75 px icon room gives a cap of 245, so a 300 px name is cut to 245
                        // while a 200 px name keeps 200.
                        int targetWidth;
                        if (realLayoutW >= brandTw) {
                            targetWidth = brandTw;
                        } else {
                            targetWidth = realLayoutW;
                        }

                        // The cast requires brandInfo's parent to be a LinearLayout.
                        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) holder.brandInfo.getLayoutParams();
                        p.width = targetWidth;
                        holder.brandInfo.setLayoutParams(p);
                        holder.brandInfo.setText(brandInfoStr);
                    }
                });
                // The plate number follows a bar prefix; string concatenation turns a null
                // plateNum into the text null.
                holder.carPlateNum.setText("| " + carModelVo.plateNum);

                //车辆评分
                if (StringUtil.isNotEmpty(carModelVo.carScore)) {
                    // Shown again explicitly because a recycled holder may arrive with the score
                    // hidden.
                    holder.carScore.setText(carModelVo.carScore);
                    holder.carScore.setVisibility(View.VISIBLE);
                } else {
                    holder.carScore.setVisibility(View.GONE);
                }

                // With a preferential price, that price is the main price and dayPrice fills the
                // second price row. Without one, dayPrice is the main price and guideDayPrice
                // fills that row. Either way the row is hidden when its value is empty, so a
                // recycled cell never keeps a stale second price.
                if (StringUtil.isNotEmpty(carModelVo.preferentialPrice)) {
                    holder.priceValueNew.setText(carModelVo.preferentialPrice);
                    if(StringUtil.isNotEmpty(carModelVo.dayPrice)){
                        holder.guideDayPrice_layout.setVisibility(View.VISIBLE);
                        holder.guideDayPrice_val.setText(carModelVo.dayPrice);
                    }else{
                        holder.guideDayPrice_layout.setVisibility(View.GONE);
                    }
                } else {
                    holder.priceValueNew.setText(carModelVo.dayPrice);
                    if(StringUtil.isNotEmpty(carModelVo.guideDayPrice)){
                        holder.guideDayPrice_layout.setVisibility(View.VISIBLE);
                        holder.guideDayPrice_val.setText(carModelVo.guideDayPrice);
                    }else{
                        holder.guideDayPrice_layout.setVisibility(View.GONE);
                    }
                }

                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return false;
                    }
                });
                // The tap itself is handled by the click listener below. Returning false lets the
                // view's own touch handling continue.
                holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                break;
                            case MotionEvent.ACTION_MOVE:
                                break;
                            case MotionEvent.ACTION_UP:
                                break;
                        }
                        return false;
                    }
                });
                // This logs event 682 with both the current and the tapped car number, then opens
                // the tapped car.
                holder.itemView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                    // mReadCarInfo.mCarBaseInfo must be set by the time of the click, and
                    // sceneCode is null if only the one-argument initData ran.
                    Map<String, String> leaseEventMap = new HashMap<>();
                    leaseEventMap.put("TheCarNo", mReadCarInfo.mCarBaseInfo.carNo);
                    leaseEventMap.put("SimilarCarNo", carModelVo.carNo);
                    leaseEventMap.put("refer","相似推荐");
                    leaseEventMap.put("sceneCode", sceneCode);
                    AtLog.w(4, 682, leaseEventMap);
                    // Opens the tapped car's number with the fixed code U013. The builder gets the
                    // image view and the raw picPath, not the checkImgUrl result.
                    stCarInfoActBundle.Builder builder = new stCarInfoActBundle.Builder("U013", carModelVo.carNo);
                    builder.setGetBackTime();
                    builder.setCarImageUrlAndPos(holder.carImageView,carModelVo.picPath);
                    NewCarInfoActivity.startThisAct(mNewCarInfoActivity, builder);
                    GrowingIOUtil.gioShareLog("相似推荐", "相似推荐车辆");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // The adapter exists only when the list was non-empty at initData, so there is no null
            // check here; it must not be queried after onDestroy nulls the list.
            return carModelVos.size();
        }


        /**
         * Holds the cell's child views, filled by the generated binding during construction. The
         * fields are package-private so that binding can assign them.
         */
        class CarModelViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.carImageView)
            RoundImageView carImageView;
            @BindView(R.id.car_name_layout)
            LinearLayout carNameLayout;
            @BindView(R.id.brandInfo)
            TextView brandInfo;
            @BindView(R.id.gbox_type)
            ImageView gboxType;
            @BindView(R.id.car_plateNum)
            TextView carPlateNum;
            @BindView(R.id.car_sweptVolum)
            TextView car_sweptVolum;
            @BindView(R.id.carScore)
            TextView carScore;
            @BindView(R.id.price_tag)
            TextView priceTag;
            @BindView(R.id.price_value_new)
            TextView priceValueNew;
            @BindView(R.id.guideDayPrice_layout)
            View guideDayPrice_layout;
            @BindView(R.id.guideDayPrice_val)
            TextView guideDayPrice_val;

            CarModelViewHolder(View carListItemView) {
                super(carListItemView);
                ButterKnife.bind(this, carListItemView);
            }
        }
    }

    /**
     * Keeps the base class's spacing size and edge values and only changes which sides of each
     * cell get an offset.
     */
    public class CustomSpaceItemDecoration extends SpaceItemDecoration{
        public CustomSpaceItemDecoration(Context context, float sizeDp, int edge) {
            super(context, sizeDp, edge);
        }

        /**
         * 获取四边是否需要偏移
         */
        @Override
        public boolean[] getItemSidesIsHaveOffsets(int position){
            // Four flags, one per side, in the index order the base class defines; all start
            // false.
            boolean itemSidesIsHaveOffset[] = new boolean[]{false, false, false, false};
            // Even positions, which are the first column of the two-span grid, set flags 2 and 3;
            // odd positions set 0 and 3. For example, position 4 gives {false, false, true, true}
            // and position 5 gives {true, false, false, true}. A negative position yields -1 and
            // keeps all flags false.
            switch (position % 2) {
                case 0:{
                    itemSidesIsHaveOffset[2] = true;
                    itemSidesIsHaveOffset[3] = true;
                }
                break;
                case 1:{
                    itemSidesIsHaveOffset[0] = true;
                    itemSidesIsHaveOffset[3] = true;
                }
                break;
                default:
                    break;
            }
            return itemSidesIsHaveOffset;
        }
    }
}
