/*
 * Shows a second-level list for one car: either the three driving-license photo slots or the six
 * exterior-photo slots, chosen by the curACT extra, with a server status text on each row.
 * startThisAct packs carNo and curACT into the intent. onCreate binds the views, and initView
 * reads those extras and sets the title and click handling. getData then fetches the photo status
 * for carNo and stores the parsed result in the shared feed field. Only after that is SubAdapter
 * attached, so adapterRedImg can read feed for every row. Tapping a row opens an upload screen
 * with the codes for that slot.
 */
package com.Galnelio.publish.update_photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.framework.base.BaseActivity;
import com.Galnelio.framework.http.AutoHttpService;
import com.Galnelio.framework.http.HttpReqAnim;
import com.Galnelio.framework.http.HttpReqCallback;
import com.Galnelio.framework.mmkv.AppMMkvData;
import com.Galnelio.model.AllPhotoUpdateStatuFeed;
import com.Galnelio.network.AllH5UrlDefine;
import com.Galnelio.network.response.AllPhotoUpdateStatuResponse;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;

public class SubitemActivity extends BaseActivity {
    @BindView(R.id.righttext)
    TextView righttext;
    @BindView(R.id.left_button)
    LinearLayout leftButton;
    @BindView(R.id.title_back_g)
    TextView titleBackG;
    @BindView(R.id.mListView)
    ListView mListView;
    private  View rootView;
    /**
     * drivingArr and drivingArrOfSubType are parallel by index, but the codes are not in row
     * order: row 1 sends subtype "3" and row 2 sends "2". Keep both arrays the same length and
     * aligned.
     */
    private  String[] drivingArr = {"行驶证正页", "行驶证正副页", "行驶证车辆照片页"};
    private  String[] drivingArrOfSubType = {"1", "3", "2"};
    /**
     * Row order here also sets the subitem code sent for car photos, which is position + 1, so the
     * first entry sends "1" and the sixth sends "6".
     */
    private  String[] carPicArr = {"正侧面45度", "车身照", "车头照", "车尾照", "后座照", "中控室"};
    /**
     * A value of 1 selects the license list. Any other value selects the car photo list, including
     * 2 from the main screen and the -1 default used when the extra is missing.
     */
    private int currmentACT = -1;
    private String carNo;
    private AutoHttpService mAutoHttpService;
    /**
     * Set only from the network callback and null until the first response arrives, which is why
     * the adapter is not created before then.
     */
    private AllPhotoUpdateStatuFeed feed;

    /**
     * The extra keys "carNo" and "curACT" must match the keys read back in initView.
     */
    public static void startThisAct(Activity activity, String carNo, int curACT) {
        Intent intent = new Intent();
        intent.putExtra("carNo", carNo);
        intent.putExtra("curACT", curACT);
        intent.setClass(activity, SubitemActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.sub_item_view,null);
        setContentView(rootView);
        // Binding must follow setContentView so the annotated fields find their views. initView
        // must run before getData because it sets carNo and mAutoHttpService.
        ButterKnife.bind(this);
        initView();
        getData();
    }

    private void getData(){
        HashMap<String, Object> map = new HashMap<>();
        map.put("carNo",carNo);
        map.put("token", AppMMkvData.getUserMMKV().getToken());
        // Sends carNo together with the stored user token. The reload callback reissues the same
        // request with the current carNo.
        mAutoHttpService.getRequest(HttpReqAnim.emHttpReqAnim.HRA_BIG_ANIM, "v46/car/photo/status/detail", map, true, null, new HttpReqCallback() {
            @Override
            public void onResponse(String responseBody) {
                AllPhotoUpdateStatuResponse response = new AllPhotoUpdateStatuResponse();
                AllPhotoUpdateStatuFeed feed = new AllPhotoUpdateStatuFeed();
                response.parseResponse(feed,responseBody);
                // The parsed feed is published to the field before the adapter is posted to the UI
                // thread, because every getView call reads it.
                SubitemActivity.this.feed = feed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each response sets a fresh adapter, so a reload replaces the list rather
                        // than refreshing it in place.
                        mListView.setAdapter(new SubAdapter());
                    }
                });
            }

            @Override
            public void onErrorResponse() {

            }

            @Override
            public void onReLoadBtnClick() {
                getData();
            }
        });
    }

    private void initView() {
        mAutoHttpService = new AutoHttpService(rootView);
        currmentACT = getIntent().getIntExtra("curACT", -1);
        carNo = getIntent().getStringExtra("carNo");
        // Only the car photo mode makes the right-hand guide link visible and clickable. In
        // license mode righttext keeps its layout defaults.
        if (currmentACT == 1) {
            titleBackG.setText("行驶证");
        } else {
            titleBackG.setText("车辆外观照");
            righttext.setVisibility(View.VISIBLE);
            righttext.setText("拍照指南");
            righttext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllH5UrlDefine.photographGuide(SubitemActivity.this);
                }
            });
        }

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Position indexes the arrays of the current mode. For example, in license mode position 1
        // opens with type "1", subtype "3" and the label "行驶证正副页". In photo mode position 0 opens
        // with type "5" and subitem "1".
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currmentACT == 1) {
                    V580updateCardActivity.startThisAct(SubitemActivity.this, carNo, "1", drivingArrOfSubType[position], "行驶证", drivingArr[position]);
                } else {
                    AllupdateActivity.startThisAct(SubitemActivity.this, carNo, "5", String.valueOf(position + 1), carPicArr[position]);
                }
            }
        });
    }


    private class SubAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows the mode, 3 for licenses and 6 for car photos, which matches
            // the switch cases in adapterRedImg.
            return currmentACT == 1 ? drivingArr.length : carPicArr.length;
        }

        @Override
        public Object getItem(int position) {
            return currmentACT == 1 ? drivingArr[position] : carPicArr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Recycled rows reuse the holder stored in their tag. New rows inflate the layout and
            // cache their child views once.
            if (convertView != null) {
                mViewHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(SubitemActivity.this).inflate(R.layout.sub_adapter_itemview, null);
                mViewHolder = new ViewHolder();
                mViewHolder.name = convertView.findViewById(R.id.name);
                mViewHolder.redImg = convertView.findViewById(R.id.redImg);
                mViewHolder.xszStatuText = convertView.findViewById(R.id.xszStatuText);
                convertView.setTag(mViewHolder);
            }
            adapterRedImg(mViewHolder,position);
            return convertView;
        }

        class ViewHolder {
            TextView name;
            ImageView redImg;
            TextView xszStatuText;
        }
    }

    /**
     * Fills one row: the label comes from the current mode's array, and the status comes from the
     * matching field of feed, or the empty string when that field is empty.
     */
    private void adapterRedImg(SubAdapter.ViewHolder mViewHolder,int position){
        if (currmentACT == 1) {
            mViewHolder.name.setText(drivingArr[position]);
            // Position 1 reads the back status and position 2 the vice status, following row order
            // rather than the subtype codes "3" and "2".
            switch (position){
                case 0:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.drivingLicenseStatusTxt)?feed.allPhotoUpdateStatuBean.drivingLicenseStatusTxt:"");
                    break;
                case 1:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.drivingLicenseBackStatusTxt)?feed.allPhotoUpdateStatuBean.drivingLicenseBackStatusTxt:"");
                    break;
                case 2:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.drivingLicenseViceStatusTxt)?feed.allPhotoUpdateStatuBean.drivingLicenseViceStatusTxt:"");
                    break;
            }

        } else {
            mViewHolder.name.setText(carPicArr[position]);
            // Cases 0 to 5 line up with carPicArr, so adding a photo slot needs both a new array
            // entry and a new case here.
            switch (position){
                case 0:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.coverPhotoStatusTxt)?feed.allPhotoUpdateStatuBean.coverPhotoStatusTxt:"");
                    break;
                case 1:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.bodyPhotoStatusTxt)?feed.allPhotoUpdateStatuBean.bodyPhotoStatusTxt:"");
                    break;
                case 2:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.headPhotoStatusTxt)?feed.allPhotoUpdateStatuBean.headPhotoStatusTxt:"");
                    break;
                case 3:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.tailPhotoStatusTxt)?feed.allPhotoUpdateStatuBean.tailPhotoStatusTxt:"");
                    break;
                case 4:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.backseatPhotoStatusTxt)?feed.allPhotoUpdateStatuBean.backseatPhotoStatusTxt:"");
                    break;
                case 5:
                    mViewHolder.xszStatuText.setText(StringUtil.isNotEmpty(feed.allPhotoUpdateStatuBean.controlPhotoStatusTxt)?feed.allPhotoUpdateStatuBean.controlPhotoStatusTxt:"");
                    break;
            }
        }
    }

}
