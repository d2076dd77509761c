/*
 * Fills a car row's ranking strip and its flow of tags. setCarPaiHangBang rebuilds the ranking
 * container from one item or hides it. setCarFlowTags gives a CarTagAdapter to a FlowTagLayout
 * that is limited to two lines. The adapter inflates or reuses one row per tag and maps the
 * carTagType codes "1", "2" and "3" to three fixed styles. Any other type is drawn by
 * showCommonView, which takes the text and border colour from the tag's colorHex or its color
 * code, with getColorWithAlpha replacing that colour's alpha byte.
 */
package com.Galnelio.search_car_list_v660.car_adapter.sub_tags;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Galnelio.auto.R;
import com.Galnelio.carinfo_v669.sub_widget.element_view.PaiHangBangView;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.widget.flow_tag.FlowTagLayout;
import com.Galnelio.network.parser.PaiHangBangParser;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.utils.StringUtil;
import com.cpiz.android.bubbleview.BubbleLinearLayout;

import java.util.List;

/**
 * 车辆列表的标签
 */

public class DuanzuCarTagsView {

    /**
     * Holds the ranking view made by the latest call that had an item; each such call replaces it.
     */
    PaiHangBangView paiHangBangView;



    /**
     * 设置排行榜
     * @param activity
     */
    public void setCarPaiHangBang(Activity activity,LinearLayout paihangbang_ll,PaiHangBangParser.PaiHangBangItem paiHangBangItem){
        // Clearing first keeps repeated calls on a reused row from stacking old ranking views.
        paihangbang_ll.removeAllViews();

        if(paiHangBangItem!=null){
            paiHangBangView=new PaiHangBangView(activity);
            paihangbang_ll.addView(paiHangBangView.createView(paiHangBangItem));
            paihangbang_ll.setVisibility(View.VISIBLE);
        }
        else{
            paihangbang_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 车辆标签
     * @param activity
     * @param flowTagLayout
     * @param tagsBeanList
     */
    public void setCarFlowTags( Activity activity, FlowTagLayout flowTagLayout, List<V500Car.CarTagMiniProInfoVo> tagsBeanList){
        // With a null or empty list the layout is only cleared and gets no adapter.
        flowTagLayout.removeAllViews();
        if(tagsBeanList!=null&&tagsBeanList.size()>0) {
            CarTagAdapter adapter = new CarTagAdapter(activity, tagsBeanList);
            // The line limit is set before the adapter is attached and the data reloaded.
            flowTagLayout.setMaxLineCount(2);
            flowTagLayout.setAdapter(adapter);
            flowTagLayout.reloadData();
        }
    }

    /**
     * 车辆标签列表适配器
     */
    public class CarTagAdapter extends BaseAdapter {


        private Context mContext;
        private List<V500Car.CarTagMiniProInfoVo> mDataList;


        public CarTagAdapter(Context context, List<V500Car.CarTagMiniProInfoVo> datas) {
            this.mContext = context;
            this.mDataList = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows; getItem and getView do not check for null
            // themselves.
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagViewHolder tagViewHolder = null;
            if (convertView == null) {
                // With a null root, the layout_ attributes of the item's root element are not
                // applied against a parent.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.car_tag_flow_item, null);
                tagViewHolder = new TagViewHolder(convertView);
                // The holder is stored on the row so a reused convertView gets its bound views
                // back without another lookup.
                convertView.setTag(tagViewHolder);
            } else {
                tagViewHolder = (TagViewHolder) convertView.getTag();
            }
            final V500Car.CarTagMiniProInfoVo dataVo = mDataList.get(position);

            // The tag type is first mapped to an index: "1"→0, "2"→1, "3"→2, and anything else
            // stays -1 and takes the common style. dataVo.carTagType must not be null, because a
            // switch on a null String throws NullPointerException.
            int carTagType = -1;
            switch (dataVo.carTagType) {
                case "1":
                    carTagType = 0;
                    break;
                case "2":
                    carTagType = 1;
                    break;
                case "3":
                    carTagType = 2;
                    break;
            }
           switch(carTagType){
               case 0:
                   this.showXrqView(tagViewHolder,dataVo);
                   break;
               case 1:
                   this.showXsljView(tagViewHolder,dataVo);
                   break;
               case 2:
                   this.showMxjyView(tagViewHolder,dataVo);
                   break;
               default:
                   // Passing false gives the common style a transparent fill.
                   this.showCommonView(tagViewHolder,dataVo,false);
                   break;
           }
            return convertView;
        }



        /**
         * The drawable background carries the look, so the bubble's border width is set to 0 and
         * its fill to transparent, leaving only the drawable visible. The icon is hidden and the
         * text is white.
         */
        private void showXrqView(TagViewHolder tagViewHolder,V500Car.CarTagMiniProInfoVo dataVo) {

            tagViewHolder.itemView.setBackgroundResource(R.drawable.new_xrq);

            tagViewHolder.tag_ll.setBorderWidth(0);//设置内部线条宽度

            tagViewHolder.tag_ll.setFillColor(ContextCompat.getColor(mContext, R.color.transparent));

            tagViewHolder.tag_icon.setVisibility(View.GONE);

            tagViewHolder.tag_name.setText(dataVo.text);
            tagViewHolder.tag_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        private void showXsljView(TagViewHolder tagViewHolder,V500Car.CarTagMiniProInfoVo dataVo) {

            // Uses the same bubble reset as the other fixed styles, but this style also shows an
            // icon.
            tagViewHolder.itemView.setBackgroundResource(R.drawable.time_preference_bkg);

            tagViewHolder.tag_ll.setBorderWidth(0);//设置内部线条宽度

            tagViewHolder.tag_ll.setFillColor(ContextCompat.getColor(mContext, R.color.transparent));

            ViewGroup.LayoutParams params = tagViewHolder.tag_icon.getLayoutParams();
            // Only the width is changed, converted from 7dp to pixels; the height keeps whatever
            // the layout gave it.
            params.width = CommonUtils.Dp2Px(mContext, 7);
            tagViewHolder.tag_icon.setLayoutParams(params);
            tagViewHolder.tag_icon.setImageResource(R.drawable.time_preference_icon);
            tagViewHolder.tag_icon.setVisibility(View.VISIBLE);

            tagViewHolder.tag_name.setText(dataVo.text);
            tagViewHolder.tag_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        /**
         * Rows are reused, so every style sets the icon's visibility and size itself; otherwise a
         * row that showed the time icon earlier would keep it.
         */
        private void showMxjyView(TagViewHolder tagViewHolder,V500Car.CarTagMiniProInfoVo dataVo) {

            tagViewHolder.itemView.setBackgroundResource(R.drawable.mxjy_bkg);

            tagViewHolder.tag_ll.setBorderWidth(0);//设置内部线条宽度

            tagViewHolder.tag_ll.setFillColor(ContextCompat.getColor(mContext, R.color.transparent));

            ViewGroup.LayoutParams params = tagViewHolder.tag_icon.getLayoutParams();
            params.width = CommonUtils.Dp2Px(mContext, 9);
            tagViewHolder.tag_icon.setLayoutParams(params);
            tagViewHolder.tag_icon.setVisibility(View.GONE);

            tagViewHolder.tag_name.setText(dataVo.text);
            tagViewHolder.tag_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_255_94_94));
        }

        /**
         * The colour is chosen in order. A non-empty colorHex is parsed by Color.parseColor, which
         * throws IllegalArgumentException on an unparsable string. Otherwise the color code maps
         * "1", "2" and "3" to three resource colours, and anything else falls back to
         * color_3c3c5a. The color switch is reached only when colorHex is empty, and a null color
         * there throws NullPointerException.
         */
        private void showCommonView( TagViewHolder tagViewHolder,V500Car.CarTagMiniProInfoVo dataVo,boolean isShowFillColor) {
            int stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_3c3c5a);
            if(StringUtil.isNotEmpty(dataVo.colorHex)){
                stroke_fillcolor = Color.parseColor(dataVo.colorHex);
            }else {
                int color = -1;
                switch (dataVo.color) {
                    case "1":
                        color = 1;
                        break;
                    case "2":
                        color = 2;
                        break;
                    case "3":
                        color = 3;
                        break;
                }

                switch (color) {
                    case 1:
                        stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_3c3c5a);
                        break;
                    case 2:
                        stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_255_92_92);
                        break;
                    case 3:
                        stroke_fillcolor = ContextCompat.getColor(mContext, R.color.green_b_v60);
                        break;
                    default:
                        stroke_fillcolor = ContextCompat.getColor(mContext, R.color.color_3c3c5a);
                        break;
                }
            }

            if(isShowFillColor){
                // 0.03 gives alpha (int)(255*0.03) = 7, a barely visible tint of the tag colour.
                tagViewHolder.tag_ll.setFillColor(getColorWithAlpha(0.03F, stroke_fillcolor));
            }
            else{
                tagViewHolder.tag_ll.setFillColor(ContextCompat.getColor(mContext, R.color.transparent));
            }

            tagViewHolder.tag_ll.setBorderWidth(1);//设置内部线条宽度
            // 0.3 gives alpha (int)76.5 = 76 (0x4C), so the border is a faint version of the text
            // colour.
            tagViewHolder.tag_ll.setBorderColor(getColorWithAlpha(0.3F, stroke_fillcolor));
            tagViewHolder.tag_icon.setVisibility(View.GONE);

            tagViewHolder.tag_name.setText(dataVo.text);
            tagViewHolder.tag_name.setTextColor(stroke_fillcolor);
        }

        /**
         * 给颜色设置透明度
         *
         * @param percent     0-1之间
         * @param parseColor  颜色值
         * @return int
         */
        public int getColorWithAlpha(float percent, int parseColor) {
            // Clamping keeps percents outside 0–1 in range. Example: 0.3 with 0xFFFF5C5C gives
            // alpha 0x4C, and 0x4C000000 + 0x00FF5C5C = 0x4CFF5C5C. For alpha of 128 or more the
            // shifted int is negative, but the addition still yields the right bits because the
            // low 24 bits never carry into the top byte.
            int alpha = Math.min(255, Math.max(0, (int) (255 * percent)));

            return (alpha << 24) + (parseColor & 0x00ffffff);
        }


        /**
         * The annotated fields are filled by ButterKnife through the generated binding class.
         * itemView is kept so each style can set the row's background.
         */
        class TagViewHolder {

            @BindView(R.id.tag_ll)
            BubbleLinearLayout tag_ll;
            @BindView(R.id.tag_icon)
            ImageView tag_icon;
            @BindView(R.id.tag_name)
            TextView tag_name;

            private View itemView;

            TagViewHolder(View itemView) {
                this.itemView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
