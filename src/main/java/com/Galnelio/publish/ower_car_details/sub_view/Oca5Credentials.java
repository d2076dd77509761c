/*
 * Shows the review state of a car's documents in a layout and opens the matching upload screen
 * when a row is tapped. The constructor binds the annotated row views inside the given layout and
 * keeps the activity. setData must then be called with a parsed car-detail object: setValue turns
 * it into labels, colours and icon visibility, and setOnClick turns it into tap handlers. The
 * first row reads its status with one code scheme (mode A) and the other six with another (mode
 * B). The handlers read data when tapped, so they use the object given to the latest setData call.
 */
package com.Galnelio.publish.ower_car_details.sub_view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.publish.ower_car_details.OwnerCarInfoActivity;
import com.Galnelio.publish.ower_car_details.parse.OwerCarDetailsParser;
import com.Galnelio.publish.ower_car_details.sub_act.UpdateCarInfoV663Activity;
import com.Galnelio.publish.update_photo.AllupdateActivity;
import com.Galnelio.publish.update_photo.OtherPhotoActivity;
import com.Galnelio.publish.update_photo.SubitemActivity;
import com.Galnelio.publish.update_photo.V580updateCardActivity;

import java.util.HashMap;
import java.util.Map;

public class Oca5Credentials{

    /**
     * Parsed details set by setData. This is null until then, so setValue and every tap handler
     * rely on setData having run first.
     */
    private OwerCarDetailsParser data;

    /**
     * Owning activity, used to look up colour resources and as the context from which each
     * document screen is started.
     */
    private OwnerCarInfoActivity mAct;

    /**
     * Each document row has four bound views: the tappable layout, the status text, a status icon
     * and a red icon.
     */
    @BindView(R.id.car_XSZ_layout)
    View car_XSZ_layout;
    @BindView(R.id.car_XSZ_value)
    TextView car_XSZ_value;
    @BindView(R.id.car_XSZ_value_icon)
    View car_XSZ_value_icon;
    @BindView(R.id.car_XSZ_redIcon)
    View car_XSZ_redIcon;

    @BindView(R.id.car_JQXBD_layout)
    View car_JQXBD_layout;
    @BindView(R.id.car_JQXBD_value)
    TextView car_JQXBD_value;
    @BindView(R.id.car_JQXBD_value_icon)
    View car_JQXBD_value_icon;
    @BindView(R.id.car_JQXBD_redIcon)
    View car_JQXBD_redIcon;

    @BindView(R.id.car_SYXBD_layout)
    View car_SYXBD_layout;
    @BindView(R.id.car_SYXBD_value)
    TextView car_SYXBD_value;
    @BindView(R.id.car_SYXBD_value_icon)
    View car_SYXBD_value_icon;
    @BindView(R.id.car_SYXBD_redIcon)
    View car_SYXBD_redIcon;

    @BindView(R.id.car_NJBZ_layout)
    View car_NJBZ_layout;
    @BindView(R.id.car_NJBZ_value)
    TextView car_NJBZ_value;
    @BindView(R.id.car_NJBZ_value_icon)
    View car_NJBZ_value_icon;
    @BindView(R.id.car_NJBZ_redIcon)
    View car_NJBZ_redIcon;

    @BindView(R.id.car_WXJCZM_layout)
    View car_WXJCZM_layout;
    @BindView(R.id.car_WXJCZM_value)
    TextView car_WXJCZM_value;
    @BindView(R.id.car_WXJCZM_value_icon)
    View car_WXJCZM_value_icon;
    @BindView(R.id.car_WXJCZM_redIcon)
    View car_WXJCZM_redIcon;

    @BindView(R.id.car_CZSQWT_layout)
    View car_CZSQWT_layout;
    @BindView(R.id.car_CZSQWT_value)
    TextView car_CZSQWT_value;
    @BindView(R.id.car_CZSQWT_value_icon)
    View car_CZSQWT_value_icon;
    @BindView(R.id.car_CZSQWT_redIcon)
    View car_CZSQWT_redIcon;

    @BindView(R.id.car_QTZP_layout)
    View car_QTZP_layout;
    @BindView(R.id.car_QTZP_value)
    TextView car_QTZP_value;
    @BindView(R.id.car_QTZP_value_icon)
    View car_QTZP_value_icon;
    @BindView(R.id.car_QTZP_redIcon)
    View car_QTZP_redIcon;



    public Oca5Credentials(OwnerCarInfoActivity act, View layout) {

        this.mAct = act;
        // Binding here fills every @BindView field from layout, so the views are ready before
        // setData touches them. A missing id makes this call fail.
        ButterKnife.bind(this, layout);

    }


    /**
     * Can be called again with fresh data. The labels are rewritten and each row gets a new
     * listener that replaces the old one.
     */
    public void setData(OwerCarDetailsParser data){
        this.data = data;
        setValue();
        setOnClick();
    }


    // A类
    private void setValueByModeA(TextView tv, View icon, View redIcon, String type) {
        // "0" 未上传、"1"、待完善、"2"待审核、"3"审核通过、"4"审核不通过、"5"过期、"6"即将过期
        if (type.equals("0")) {
            // Mode A codes, per the comment above, map as follows. "0" (not uploaded) and "1" (to
            // be completed) show blue_0_144_255 text. "2" (pending) and "3" (approved) show grey
            // text_999999. "4" (rejected), "5" (expired) and "6" (expiring soon) use
            // car_publish_242_92_77 and reveal the icon. type must not be null, because equals is
            // called on it.
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
            tv.setText("未上传");

        } else if (type.equals("1")) {
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
            tv.setText("待完善");
        } else if (type.equals("2")) {
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.text_999999));
            tv.setText("等待审核");
        } else if (type.equals("3")) {
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.text_999999));
            tv.setText("审核通过");
        } else if (type.equals("4")) {
            icon.setVisibility(View.VISIBLE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            tv.setText("审核未通过");
        } else if (type.equals("5")) {
            icon.setVisibility(View.VISIBLE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            tv.setText("资料已过期");
        } else if (type.equals("6")) {
            icon.setVisibility(View.VISIBLE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            tv.setText("资料即将过期");
        } else {
            // Any other code hides the text and both icons, leaving the row with no status shown.
            tv.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
        }
    }


    // B类
    private void setValueByModeB(TextView tv, View icon, View redIcon, String type) {
        // "0" 待审核 、"1"审核通过、、"2"审核不通过、"3"过期、"4"未上传、"5"即将过期
        if ("0".equals(type)) {
            // Mode B numbers the same labels differently: "0" pending, "1" approved, "2" rejected,
            // "3" expired, "4" not uploaded, "5" expiring soon. For example, "4" here gives blue
            // "未上传" with the icon hidden, while "4" in mode A gives "审核未通过" with the icon shown.
            // Because the constant is the receiver, a null type is accepted and reaches the final
            // branch. In both modes the red icon is hidden in every branch.
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.text_999999));
            tv.setText("等待审核");
        } else if ("1".equals(type)) {
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.text_999999));
            tv.setText("审核通过");
        } else if ("2".equals(type)) {
            icon.setVisibility(View.VISIBLE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            tv.setText("审核未通过");
        } else if ("3".equals(type)) {
            icon.setVisibility(View.VISIBLE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            tv.setText("资料已过期");
        } else if ("4".equals(type)) {
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.blue_0_144_255));
            tv.setText("未上传");
        } else if ("5".equals(type)) {
            icon.setVisibility(View.VISIBLE);
            redIcon.setVisibility(View.GONE);
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(mAct.getResources().getColor(R.color.car_publish_242_92_77));
            tv.setText("资料即将过期");
        } else {
            // Unknown or null codes hide the text and both icons.
            tv.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            redIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Only the XSZ row uses mode A, and the other six rows go through mode B. Fields of
     * data.mCarMeansBo are read here, so it must be non-null, and so must its mInspectBo for the
     * NJBZ row.
     */
    private void setValue() {
        // A类
        setValueByModeA(car_XSZ_value, car_XSZ_value_icon, car_XSZ_redIcon, data.mCarMeansBo.vehicleBo_vehicleFlag);

        // B类
        setValueByModeB(car_JQXBD_value, car_JQXBD_value_icon, car_JQXBD_redIcon, data.mCarMeansBo.insuranceBo_insuranceStatus);
        setValueByModeB(car_SYXBD_value, car_SYXBD_value_icon, car_SYXBD_redIcon, data.mCarMeansBo.insuranceBo_vciStatus);
        setValueByModeB(car_NJBZ_value, car_NJBZ_value_icon, car_NJBZ_redIcon, data.mCarMeansBo.mInspectBo.inspectStatus);
        setValueByModeB(car_WXJCZM_value, car_WXJCZM_value_icon, car_WXJCZM_redIcon, data.mCarMeansBo.detectBo_detectStatus);
        setValueByModeB(car_CZSQWT_value, car_CZSQWT_value_icon, car_CZSQWT_redIcon, data.mCarMeansBo.authorizedBo_authorizedStatus);
        // The QTZP row takes isSetOther as its status, so that value shows a label only when it
        // holds one of the mode B codes.
        setValueByModeB(car_QTZP_value, car_QTZP_value_icon, car_QTZP_redIcon, data.mCarMeansBo.isSetOther);

    }

    /**
     * Every handler follows the same steps. It puts carNo into a one-entry map and passes the map
     * to AtLog.w with 32 and a second number that differs per row. Then it starts that row's
     * screen from mAct for the same carNo. carNo is read from data.mCarBaseInfoBo at tap time, not
     * when the listener is set.
     */
    private void setOnClick() {
        // 行驶证
        car_XSZ_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 498, param);
                // SubitemActivity gets carNo and the integer 1 rather than a string code.
                SubitemActivity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, 1);
            }
        });
        // 交强险保单
        car_JQXBD_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 499, param);
                // The commercial-insurance row below opens this same screen. Only the string
                // argument differs between the two rows: "2" here, "3" there.
                UpdateCarInfoV663Activity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, "2", "");
            }
        });
        // 商业险保单
        car_SYXBD_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 500, param);
                UpdateCarInfoV663Activity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, "3", "");
            }
        });
        // 机动车检验合格标志
        car_NJBZ_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 761, param);
                // This screen gets code "8", null where the AllupdateActivity rows pass "", and
                // two display strings.
                V580updateCardActivity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, "8", null, "年检标志",
                        "机动车检验合格标志");
            }
        });
        // 检测证明
        car_WXJCZM_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 501, param);
                // The WXJCZM and CZSQWT rows share AllupdateActivity and differ only in the code
                // ("4" or "7") and the title string.
                AllupdateActivity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, "4", "", "检测证明");
            }
        });
        // 车主授权委托书
        car_CZSQWT_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 503, param);
                AllupdateActivity.startThisAct(mAct, data.mCarBaseInfoBo.carNo, "7", "", "车辆委托授权书");
            }
        });
        // 其他照片
        car_QTZP_layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Map<String, String> param = new HashMap<>();
                param.put("carNo", data.mCarBaseInfoBo.carNo);
                AtLog.w(32, 504, param);
                // OtherPhotoActivity takes only carNo, and no type code is passed.
                OtherPhotoActivity.startThisAct(mAct, data.mCarBaseInfoBo.carNo);
            }
        });
    }

}
