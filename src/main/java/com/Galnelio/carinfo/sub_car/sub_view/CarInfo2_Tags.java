/*
 * Shows up to four car tag images in a tappable row and opens a details web page when the row is
 * tapped. The four-argument initData stores the car number, scene code and service flag, reads
 * pickup and return coordinates from V460TimeAddrHelp, then attaches the click listener and loads
 * the images. The one-argument initData only copies the parser sections and shows nothing. The
 * click handler reads carNo, sceneCode, isNeedGetService and the four coordinate strings at click
 * time, so it uses whatever the last initData call stored.
 */
package com.Galnelio.carinfo.sub_car.sub_view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.carinfo.v591_sub_item.V591RentCarInfoItemView;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆标签
 */

public class CarInfo2_Tags extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {


    private NewReadcarInfoToRenterParser mReadCarInfo;
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private NewReadcarInfoToRenterParser.stPriceInfo mPriceInfo;
    private NewReadcarInfoToRenterParser.stOtherInfo mOtherInfo;
    private NewReadcarInfoToRenterParser.TagBannerVo tagBannerVo;

    /**
     * Layout ids of the four tag image slots. showCarTagInfo walks indices 0 to 3, so this array
     * must keep at least four entries or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private int[] carTagImagViewsId = {
            R.id.carTagImagView1,
            R.id.carTagImagView2,
            R.id.carTagImagView3,
            R.id.carTagImagView4
    };

    /**
     * Row that holds the tag images. It is the click target for the details page and is hidden
     * when the car has no tag list.
     */
    @BindView(R.id.car_tags_ll)
    LinearLayout car_tags_ll;
    private  String h5url;

    private String carNo,sceneCode;
    /**
     * Copied from the V460TimeAddrHelp result in initData. The location query parameters are sent
     * only when all four are non-empty.
     */
    private String returnCarLon,returnCarLat,getCarLon,getCarLat;

    // 是否需要获取门店服务
    private boolean isNeedGetService;

    /**
     * Rebuilt on every showCarTagInfo call, holding the four slot ImageViews in the same order as
     * carTagImagViewsId.
     */
    private List<ImageView> carTagImagViews;

    public CarInfo2_Tags(NewCarInfoActivity newCarInfoActivity) {
        super(newCarInfoActivity);
    }

    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.rent_carinfo_tags, null, false);
    }

    @Override
    public void initView() {
        car_tags_ll.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The configured details URL is checked once per click. If isEndsWithQuestion
                // reports true, parameters start with an ampersand; otherwise they start with a
                // question mark.
                boolean endsWithQuestion = StringUtil.isEndsWithQuestion(GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL));
                // Location parameters are added only when all four coordinates are non-empty and
                // isNeedGetService is set; otherwise only carNo is sent. For example, a base URL B
                // with no trailing question mark and car C1 gives B?carNo=C1&isHiddenHeader=1.
                if (StringUtil.isNotEmpty(returnCarLon) && StringUtil.isNotEmpty(returnCarLat)
                        &&StringUtil.isNotEmpty(getCarLat)&&StringUtil.isNotEmpty(getCarLon)
                        &&isNeedGetService) {

                    if(endsWithQuestion){
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL)
                                + "&carNo=" + carNo
                                + "&returnCarLon=" + returnCarLon
                                + "&returnCarLat=" + returnCarLat
                                + "&getCarLon=" + getCarLon
                                + "&getCarLat=" + getCarLat;
                    }else{
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL)
                                + "?carNo=" + carNo
                                + "&returnCarLon=" + returnCarLon
                                + "&returnCarLat=" + returnCarLat
                                + "&getCarLon=" + getCarLon
                                + "&getCarLat=" + getCarLat;
                    }
                } else {
                    if(endsWithQuestion){
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL)
                                + "&carNo=" + carNo;
                    }else{
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL)
                                + "?carNo=" + carNo;
                    }
                }
                // Always appended last, so it relies on one of the branches above having already
                // started the query string.
                h5url +="&isHiddenHeader=1";
                // carNo and sceneCode are logged through AtLog before the page opens.
                Map<String,String> map = new HashMap<>();
                map.put("carNo", carNo);
                map.put("sceneCode", sceneCode);
                AtLog.w(4, 870, map);
                mNewCarInfoActivity.showH5View(h5url,"服务与活动", true,true);
            }
        });

    }

    @Override
    public void initData(NewReadcarInfoToRenterParser newReadcarInfoToRenterParser) {
        // Only copies references from the parser. Unlike the four-argument overload, it neither
        // attaches the click listener nor loads images.
        mReadCarInfo = newReadcarInfoToRenterParser;
        mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        mPriceInfo = mReadCarInfo.mPriceInfo;
        mOtherInfo = mReadCarInfo.mOtherInfo;
        tagBannerVo = mReadCarInfo.tagBannerVo;
    }

    public void initData(NewReadcarInfoToRenterParser orderCarInfo,
                         String carNo, String sceneCode, boolean isNeedGetService){

        mReadCarInfo = orderCarInfo;
        mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        mPriceInfo = mReadCarInfo.mPriceInfo;
        mOtherInfo = mReadCarInfo.mOtherInfo;
        tagBannerVo = mReadCarInfo.tagBannerVo;

        this.carNo = carNo;
        this.sceneCode = sceneCode;
        this.isNeedGetService = isNeedGetService;

        // The address helper is built with this scene code, and its returned object supplies the
        // pickup and return coordinates used in the details URL.
        V460TimeAddrHelp v460TimeAddrHelp = new V460TimeAddrHelp(mNewCarInfoActivity,sceneCode);
        V460TimeAddrHelp.stGetBackAddrObj addrObj = v460TimeAddrHelp.getOrderAddrInitData(null);

        returnCarLon =addrObj.backCarLon ;

        returnCarLat = addrObj.backCarLat ;

        getCarLon = addrObj.getCarLon;

        getCarLat = addrObj.getCarLat;

        // initView and showCarTagInfo run only after every field above is set, because
        // showCarTagInfo reads mCarBaseInfo and the listener reads the stored strings.
        initView() ;
        showCarTagInfo();
    }


    private void showCarTagInfo() {
        // Slots are found in mContentView by id, so this must run after the content view exists.
        carTagImagViews = new ArrayList<>() ;

        for (int i = 0; i < 4; i++) {
            ImageView itemImgv = mContentView.findViewById(carTagImagViewsId[i]) ;
            carTagImagViews.add(itemImgv);
        }

        //车辆标签
        JSONArray carTagList = mCarBaseInfo.carTagList ;
        // A null list hides the whole row. Only the first four entries are shown: with six tags,
        // indices 4 and 5 are skipped. An entry that throws while being read or loaded is logged
        // and its slot is left as it was, while later entries still load.
        if (carTagList != null) {
            for (int i = 0; i < carTagList.length(); i++) {
                if (i < 4) {
                    try {
                        JSONObject jsonObject = carTagList.getJSONObject(i);
                        String imgUrl = JsonUtil.getValueOfStr(jsonObject,"imageUrl") ;
                        GlideUtils.loadImgAsTransparentAndOriginal(mNewCarInfoActivity,carTagImagViews.get(i),imgUrl);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }else {
            car_tags_ll.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {

    }

}
