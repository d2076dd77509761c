/*
 * Renders the car detail tag row and the operator banner image on a car info page. The
 * four-argument initData stores the parsed car info, car number, scene code and the pickup and
 * return coordinates. It then wires the tag-row click, shows or hides the banner, and sizes and
 * loads the tag images. Tapping the tag row builds a detail URL from the stored fields and opens
 * it in the activity's H5 view. Tapping the banner opens its goUrl in a web activity.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.web_view.BannerViewTencentActivity;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.global_data.GlobalUrlConfig;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.network.response.JsonUtil;
import com.Galnelio.network.stH5Para;
import com.Galnelio.search_car_filter_condition.pick_tool.V460TimeAddrHelp;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** 车辆标签 ： 包含 标签信息，运营商图片
 */
public class V591CarInfoTagView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    /**
     * Sections copied out of the parsed car info by initData; showCarTagInfo reads the base info
     * and showAtyxImg reads the banner.
     */
    private NewReadcarInfoToRenterParser mReadCarInfo;
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private NewReadcarInfoToRenterParser.stPriceInfo   mPriceInfo;
    private NewReadcarInfoToRenterParser.stOtherInfo mOtherInfo;
    private NewReadcarInfoToRenterParser.TagBannerVo tagBannerVo;

    /**
     * These bound fields have no initializers, so the values the base constructor binds survive
     * the subclass field initialization that runs after super().
     */
    @BindView(R.id.tagImageView)
    LinearLayout tagImageView;
    @BindView(R.id.yxImg)
    ImageView yxImg;
    @BindView(R.id.lineView)
    View lineView;

    /**
     * Rebuilt on every tag-row tap from carNo and the four coordinates, so it reflects the values
     * stored by the last initData call.
     */
    private String h5url;
    private String returnCarLon;
    private String returnCarLat;
    private String getCarLon;
    private String getCarLat;
    private String carNo;
    private String sceneCode;
    private List<ImageView> carTagImagViews;
    /**
     * When false, the coordinates are left out of the tag detail URL even if all four are present.
     */
    private boolean isNeedGetService = false;

    /**
     * Holds four slot ids, so only four tag images can be shown.
     */
    private int[] carTagImagViewsId = {R.id.carTagImagView1, R.id.carTagImagView2,
            R.id.carTagImagView3,R.id.carTagImagView4};

    public V591CarInfoTagView(NewCarInfoActivity activity)
    {
        super(activity);
    }

    @Override
    public View createView() {
        // Runs from the base constructor, which sets mNewCarInfoActivity before this call so the
        // inflater is available.
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_tag_view, null, false);
    }


    @Override
    public void initView() {
        tagImageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Decides the separator for the first appended parameter: '&' when the check is
                // true, otherwise a new '?' query.
                boolean endsWithQuestion = StringUtil
                        .isEndsWithQuestion(GlobalUrlConfig
                                .getInstance()
                                .getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL));

                // Coordinates are appended only when all four are non-empty and the service flag
                // is set; otherwise only carNo is sent.
                if (StringUtil.isNotEmpty(returnCarLon) && StringUtil.isNotEmpty(returnCarLat)
                 && StringUtil.isNotEmpty(getCarLat) && StringUtil.isNotEmpty(getCarLon)
                 && isNeedGetService
                ) {
                    if (endsWithQuestion){
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL) + "&carNo=" + carNo + "&returnCarLon=" + returnCarLon + "&returnCarLat=" + returnCarLat + "&getCarLon=" + getCarLon + "&getCarLat=" + getCarLat;
                    }else
                        {
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL) + "?carNo=" + carNo + "&returnCarLon=" + returnCarLon + "&returnCarLat=" + returnCarLat + "&getCarLon=" + getCarLon + "&getCarLat=" + getCarLat;
                    }
                }else {

                    if (endsWithQuestion){
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL) + "&carNo=" + carNo ;
                    }else
                        {
                        h5url = GlobalUrlConfig.getInstance().getUrlByKey(GlobalUrlConfig.uKEY.CAR_TAG_DETAIL) + "?carNo=" + carNo;
                    }

                }

                // Logs the car number and scene code for this tap before the detail page opens.
                Map<String,String> param = new HashMap<>();
                param.put("carNo",carNo);
                param.put("sceneCode", sceneCode);
                AtLog.w(4, 870, param);
                mNewCarInfoActivity.showH5View(h5url);
            }
        });
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo) {
        this.mReadCarInfo = mReadCarInfo;
        mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        mPriceInfo = mReadCarInfo.mPriceInfo;
        mOtherInfo = mReadCarInfo.mOtherInfo;
        tagBannerVo = mReadCarInfo.tagBannerVo;
    }

    /**
     * Entry point that fills the view; carNo and sceneCode must be set here, because both click
     * handlers read them later.
     */
    public void initData(NewReadcarInfoToRenterParser mReadCarInfo, String carNo, String sceneCode,boolean isNeedGetService) {
        this.mReadCarInfo = mReadCarInfo;
        mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        mPriceInfo = mReadCarInfo.mPriceInfo;
        mOtherInfo = mReadCarInfo.mOtherInfo;
        tagBannerVo = mReadCarInfo.tagBannerVo;

        this.carNo = carNo;
        this.sceneCode = sceneCode;
        this.isNeedGetService = isNeedGetService;
        // Reads the pickup and return coordinates for this scene from the time/address helper; any
        // that come back empty make the click fall back to the carNo-only URL.
        V460TimeAddrHelp.stGetBackAddrObj getBackAddrObj = new V460TimeAddrHelp(mNewCarInfoActivity,sceneCode).getOrderAddrInitData(null);
        returnCarLon = getBackAddrObj.backCarLon;
        returnCarLat = getBackAddrObj.backCarLat;
        getCarLon = getBackAddrObj.getCarLon;
        getCarLat = getBackAddrObj.getCarLat;


        // The steps run in this order: click wiring, then the banner, then the tags, which may
        // hide the tag row.
        initView();
        showAtyxImg();
        showCarTagInfo();

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 显示车辆标
     */
    private void showCarTagInfo() {
        // The list is rebuilt on each call, so repeated initData calls look up the same four views
        // again.
        carTagImagViews = new ArrayList<>();
        ImageView imgView;
        for (int i = 0; i < 4; i++) {
            imgView = mContentView.findViewById(carTagImagViewsId[i]);
            carTagImagViews.add(imgView);
        }

        JSONArray carTagList = mCarBaseInfo.carTagList;

        // A null tag list hides the whole row; an empty list leaves it visible with no images
        // loaded.
        if (carTagList != null) {
            for (int i = 0; i < carTagList.length(); i++) {
                // A failure in one entry (missing or non-numeric size, or an index beyond the four
                // slots) is printed and that entry is skipped, while the remaining entries still
                // run.
                try {
                    JSONObject carTagObj = carTagList.getJSONObject(i);
                    String imageUrl = JsonUtil.getValueOfStr(carTagObj, "imageUrl");
                    String width = JsonUtil.getValueOfStr(carTagObj, "width");
                    String height = JsonUtil.getValueOfStr(carTagObj, "height");

                    float widthF = Float.parseFloat(width);
                    float heightF = Float.parseFloat(height);
                    // Keeps the image's aspect ratio at a fixed 20dp height, for example width 100
                    // and height 40 gives 20/40*100 = 50dp wide.
                    int viewW = CommonUtils.Dp2Px(mNewCarInfoActivity, 20f / heightF * widthF);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewW,CommonUtils.Dp2Px(mNewCarInfoActivity,20f));
                    carTagImagViews.get(i).setLayoutParams(params);
                    // Reuses the params just set (they extend MarginLayoutParams) to add a 5dp gap
                    // to the left of each tag.
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) carTagImagViews.get(i).getLayoutParams();
                    marginParams.leftMargin = CommonUtils.Dp2Px(mNewCarInfoActivity,5f);
                    GlideUtils.loadImg(mNewCarInfoActivity,carTagImagViews.get(i),imageUrl);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            tagImageView.setVisibility(View.GONE);
        }



    }

    /**
     * 运营商图片
     */
    private void showAtyxImg() {

        // An empty banner URL shows the divider line instead of the image.
        if (StringUtil.isNotEmpty(tagBannerVo.imageUrl)) {
            yxImg.setVisibility(View.VISIBLE);

            // When either size is zero or missing, the layout's own height is kept; the check also
            // avoids dividing by zero.
            if (tagBannerVo.height > 0 && tagBannerVo.width > 0) {
                int layW = CommonUtils.getWindowWidth(mNewCarInfoActivity) - CommonUtils.Dp2Px(mNewCarInfoActivity,40f);
                // Scales the height to the window width minus 40dp using integer math, for example
                // 960px wide with a 600x300 banner gives 960*300/600 = 480px.
                int layH = (layW * tagBannerVo.height) / tagBannerVo.width;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) yxImg.getLayoutParams();
                layoutParams.height = layH;

            }

            GlideUtils.loadImg(GalnelioApplication.getAppContext(),yxImg, AtzucheReleaseSwitch.checkImgUrl(tagBannerVo.imageUrl));
            // The divider is hidden whenever the banner is shown, so exactly one of the two is
            // visible.
            lineView.setVisibility(View.GONE);
            yxImg.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    Map<String,String> param = new HashMap<>();
                    param.put("carNo",carNo);
                    param.put("sceneCode",sceneCode);
                    AtLog.w(4, 869, param);
                    BannerViewTencentActivity.startThisAct(mNewCarInfoActivity, new stH5Para(tagBannerVo.goUrl));

                }
            });
        }else {
            lineView.setVisibility(View.VISIBLE);
            yxImg.setVisibility(View.GONE);
        }

    }
}
