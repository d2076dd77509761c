/*
 * Fills the score-and-tag block of the car detail page from a NewReadcarInfoToRenterParser: the
 * review count, the car score, a divider line and one row of car tags. The two-argument initData
 * stores the parser, car number and scene code, then runs initView. The one-argument override has
 * an empty body, so it fills nothing. initView sets the texts at once, makes the review count log
 * an event and open the comment page when tapped, and posts the tag layout to the tag row so it
 * runs once that row has a width.
 */
package com.Galnelio.carinfo.v591_sub_item;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.carinfo.NewCarInfoActivity;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.network.parser.NewReadcarInfoToRenterParser;
import com.Galnelio.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 591 车况View
 */

public class V591CarInfoScoreTagView extends V591RentCarInfoItemView<NewReadcarInfoToRenterParser> {
    @BindView(R.id.evaluateCount)
    TextView evaluateCount;//租后评价
    @BindView(R.id.carinfo_score)
    TextView carinfoScore;//车辆评分
    @BindView(R.id.imgTagLayout)
    LinearLayout imgTagLayout;
    @BindView(R.id.textTag)
    TextView textTag;
    @BindView(R.id.carinfo_car_tag_list)
    LinearLayout carinfo_car_tag_list;
    private String h5url;//租后评价
    private NewReadcarInfoToRenterParser.stCarBaseInfo mCarBaseInfo;
    private NewReadcarInfoToRenterParser mReadCarInfo;
    @BindView(R.id.line)
    View line;
    private String carNo;      //租车详情ID
    private String sceneCode;   //分享文案专用场景值 //车辆描述专用场景值

    public V591CarInfoScoreTagView(NewCarInfoActivity act) {
        super(act);
    }


    @Override
    public View createView() {
        return mNewCarInfoActivity.getLayoutInflater().inflate(R.layout.v591_carinfo_evaluate_tag_view, null, false);
    }

    /**
     * Logs an event with the module and event codes the caller passes, attaching carNo and
     * sceneCode. Both are null until the two-argument initData has run.
     */
    private void atSaveLog(int moduleTypeCarinfo, int eventCodeCarinfo) {
        Map<String, String> data = new HashMap<>();
        data.put("carNo", carNo);
        data.put("sceneCode", sceneCode);
        AtLog.w(moduleTypeCarinfo, eventCodeCarinfo, data);
    }

    /**
     * The fields are set before initView because initView and the click handler it installs read
     * mReadCarInfo, mCarBaseInfo and carNo. mCarBaseInfo must be non-null here, since its carNo is
     * read directly.
     */
    public void initData(NewReadcarInfoToRenterParser newReadcarInfoToRenterParser, String scenCode) {
        mReadCarInfo = newReadcarInfoToRenterParser;
        mCarBaseInfo = mReadCarInfo.mCarBaseInfo;
        carNo = mReadCarInfo.mCarBaseInfo.carNo;
        sceneCode = scenCode;
        initView();
    }

    @Override
    public void initData(NewReadcarInfoToRenterParser t) {
    }

    @Override
    public void initView() {
        //租后评价
        evaluateCount.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                atSaveLog(4, 198);
                // Every tap is logged, but the comment page opens only when evalCount parses above
                // 0, the same cases in which a count is shown instead of "暂无评价".
                if (StringUtil.parseToInt(mReadCarInfo.mCarBaseInfo.evalCount) > 0) {
                    // The carCommentPath from mOtherInfo is turned into a full web address, kept
                    // in h5url, and handed to showH5View.
                    h5url = AtzucheReleaseSwitch.getWebFrontServerURL(mReadCarInfo.mOtherInfo.carCommentPath);
                    mNewCarInfoActivity.showH5View(h5url);
                }
            }
        });
        String evalCount = mCarBaseInfo.evalCount;
        // A missing or empty count, or one that parses to 0, shows "暂无评价". Any other value is shown
        // as it is, followed by "条评价".
        if (!StringUtil.isNotEmpty(evalCount) || StringUtil.parseToInt(evalCount) == 0) {
            evaluateCount.setText("暂无评价");
        } else {
            evaluateCount.setText(evalCount + "条评价");
        }
        //车辆信息评分
        if (StringUtil.isNotEmpty(mCarBaseInfo.carScore)) {
            carinfoScore.setText(mCarBaseInfo.carScore);
        } else {
            // With no score from the server the block shows 5.0 rather than an empty field.
            carinfoScore.setText("5.0");
        }
        //有管家标签时隐藏line
        NewReadcarInfoToRenterParser.AutoSelfOperationVO mSelfOperationVO = mReadCarInfo.mSelfOperationVO;
        if (mSelfOperationVO != null) {
            List<NewReadcarInfoToRenterParser.AutoSelfOperationVO.CharacterVO> characterVO =
                    mSelfOperationVO.characterVOList;
            if (characterVO != null && characterVO.size() > 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        } else {
            line.setVisibility(View.VISIBLE);
        }
        //回访按钮
        NewReadcarInfoToRenterParser.GetReturnServiceVO mGetReturnServiceVO = mReadCarInfo.mGetReturnServiceVO;
        if (mGetReturnServiceVO != null && StringUtil.isNotEmpty(mGetReturnServiceVO.urlKey)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        // Posting defers the tag layout until after the pending layout pass, so
        // carinfo_car_tag_list.getWidth() below reads the row's laid-out width instead of 0.
        carinfo_car_tag_list.post(new Runnable() {
            @Override
            public void run() {
                //标签优先显示文字类型
                if (mCarBaseInfo.carTextTags.size() > 0) {
                    imgTagLayout.setVisibility(View.GONE);
                    // Text tags win. Only the first one is shown and the image row is hidden, so
                    // any further text tags and all image tags are ignored.
                    textTag.setText(mCarBaseInfo.carTextTags.get(0).text);
                } else if (mCarBaseInfo.carImgTags.size() > 0) {
                    //如果有图片显示图片
                    imgTagLayout.removeAllViews();
                    textTag.setVisibility(View.GONE);
                    int addWidth = 0;
                    for (int i = 0; i < mCarBaseInfo.carImgTags.size(); i++) {
                        ImageView view = new ImageView(mNewCarInfoActivity);
                        // Sizes from the server are halved before conversion, with 43 by 19 used
                        // when a size is 0 or less. For example, a tag reported 86 wide uses 43.
                        int width = CommonUtils.Dp2Px(mNewCarInfoActivity, mCarBaseInfo.carImgTags.get(i).width > 0 ? mCarBaseInfo.carImgTags.get(i).width / 2 : 43.0F);
                        int height = CommonUtils.Dp2Px(mNewCarInfoActivity, mCarBaseInfo.carImgTags.get(i).height > 0 ? mCarBaseInfo.carImgTags.get(i).height / 2 : 19.0F);
                        addWidth += width;
                        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(width, height);
                        //设置左边间距
                        if (i != 0) {
                            layoutParams.leftMargin =
                                    CommonUtils.Dp2Px(mNewCarInfoActivity, 4.0F);
                            addWidth = addWidth + layoutParams.leftMargin;
                        }
                        //判断下图片是够能展示下len
                        if (carinfo_car_tag_list.getWidth() - addWidth < 0) {
                            return;
                        }
                        imgTagLayout.addView(view, layoutParams);
                        /**
                         * 重新设置LayoutParams
                         */
                        ViewGroup.MarginLayoutParams layoutParams1 =
                                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                        //设置左边间距
                        if (i != 0) {
                            layoutParams1.leftMargin =
                                    CommonUtils.Dp2Px(mNewCarInfoActivity, 4.0F);
                        }
                        // The params are read back after addView because LinearLayout may swap the
                        // ones passed in for its own type. The left margin is set again on that
                        // object and reapplied.
                        view.setLayoutParams(layoutParams1);
                        // Spaces are stripped from the tag URL before checkImgUrl, and the image
                        // loads into the view already sized by the params above.
                        GlideUtils.loadImgNoErr(mNewCarInfoActivity, view, AtzucheReleaseSwitch.checkImgUrl(mCarBaseInfo.carImgTags.get(i).url.replaceAll(" ", "")));
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {

    }
}
