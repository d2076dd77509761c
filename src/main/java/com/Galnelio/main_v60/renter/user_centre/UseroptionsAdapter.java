/*
 * Binds a list of ItemBean entries to recycled grid cells and turns taps on a cell into callbacks.
 * setItemBeans swaps in the list and refreshes the grid. getView then fills each cell's icon,
 * corner flag, title and red dot from its bean, and attaches a click handler bound to that bean. A
 * tap on "我的优惠券" goes to IItemClickCallback.onHeaderClick. Any other name gets a login-prefix flag
 * and page name from a switch and reports jumpUrl through onItemClick, first passing through the
 * WeChat account binding step when the bean's isBindWeixin is set.
 */
package com.Galnelio.main_v60.renter.user_centre;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WxUtils;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class UseroptionsAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before any data is set; setItemBeans replaces this
     * reference without copying, so later edits to the caller's list show up on the next refresh.
     */
    private List<ItemBean> itemBeans = new ArrayList<>();
    private Activity mActivity;
    /**
     * Optional; both click paths check it for null, so with none set a tap reports nothing.
     */
    private IItemClickCallback itemClickCallback;

    public UseroptionsAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setItemClickCallback(IItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * The list must not be null, since getCount and getView call into it directly.
     */
    public void setItemBeans(List<ItemBean> data){
        itemBeans = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return itemBeans.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids are not stable when the list changes.
        return i;
    }
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A recycled view carries its holder in its tag, so findViewById runs only once per
        // inflated cell.
        ViewHolder viewHolder = null;
        if(view != null){
            viewHolder = (ViewHolder) view.getTag();
        }else{
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_user_grid,null);
            viewHolder = new ViewHolder();
            viewHolder.item_grid_flag = view.findViewById(R.id.item_grid_flag);
            viewHolder.item_grid_icon = view.findViewById(R.id.item_grid_icon);
            viewHolder.item_grid_red_point = view.findViewById(R.id.item_grid_red_point);
            viewHolder.item_grid_title = view.findViewById(R.id.item_grid_title);
            viewHolder.item_root_view = view.findViewById(R.id.item_root_view);
            view.setTag(viewHolder);
        }
        final ItemBean bean = itemBeans.get(position);
        // An empty or missing imgUrl falls back to the bundled defaultIcon resource; for example,
        // imgUrl "" shows defaultIcon, while a non-empty URL is loaded instead.
        if(!StringUtil.isNotEmpty(bean.imgUrl)){
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), viewHolder.item_grid_icon, bean.defaultIcon );
        }else{
            GlideUtils.loadImg(GalnelioApplication.getAppContext(), viewHolder.item_grid_icon, bean.imgUrl);
        }

        bean.setIconFlagImage(viewHolder.item_grid_flag);

        // The title is always set, even to an empty string, because a recycled cell would
        // otherwise keep the previous row's text.
        if (!TextUtils.isEmpty(bean.gridName)) {
            viewHolder.item_grid_title.setText(bean.gridName);
        } else {
            viewHolder.item_grid_title.setText("");
        }

        // Set on every bind for the same reason: a recycled cell must not keep another row's dot.
        viewHolder.item_grid_red_point.setVisibility(bean.redPoint ? View.VISIBLE : View.GONE);

        // A fresh listener is attached on every bind so it captures this position's bean rather
        // than the one the recycled view showed before.
        viewHolder.item_root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Defaults to true; the switch clears it only for "企业租车", "新手指引", "意见反馈" and
                // "常见问题", and it is passed as the second argument of onItemClick.
                boolean jumpWithLoginPrefx = true;
                // Stays empty except for "在线客服" and "常见问题", which pass their own name as the page
                // name.
                String curpageName = "";
                String gridName = bean.gridName;
                if (TextUtils.equals("我的优惠券", gridName)) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onHeaderClick(view, 518);
                    }
                } else {
                    // Names not listed here keep the defaults: true and an empty page name.
                    switch (gridName) {
                        case "企业租车":
                            jumpWithLoginPrefx = false;
                            break;
                        case "邀请有礼":
                            AtLog.w(16, 167, null);
                            break;
                        case "新手指引":
                            AtLog.w(16, 829, null);
                            jumpWithLoginPrefx = false;
                            break;
                        case "违章":
                            AtLog.w(16, 168, null);
                            break;
                        case "在线客服":
                            AtLog.w(16, 778, null);

                            curpageName = "在线客服";
                            break;
                        case "申请发票":
                            AtLog.w(16, 826, null);
                            break;
                        case "意见反馈":
                            AtLog.w(16, 824, null);
                            jumpWithLoginPrefx = false;
                            break;
                        case "常见问题":
                            AtLog.w(16, 171, null);
                            curpageName = "常见问题";
                            jumpWithLoginPrefx = false;
                            break;
                        case "减免押金":
                            AtLog.w(16, 166, null);
                            break;
                        case "凹凸商城":
                            AtLog.w(16, 170, null);
                            break;
                    }

                    if(itemClickCallback != null){
                        // With isBindWeixin set, onItemClick waits for WxUtils to report the
                        // account step; a false status drops the tap without reporting anything.
                        if(bean.isBindWeixin){
                            // The switch reassigns these locals, so final copies are needed for
                            // the anonymous callback to capture them.
                            boolean finalJumpWithLoginPrefx = jumpWithLoginPrefx;
                            String finalCurpageName = curpageName;
                            WxUtils.reqBindAccount(mActivity, new WxUtils.WxAccountCallBack() {
                                @Override
                                public void wxAccountCb(boolean accountStatus) {
                                    if(accountStatus){
                                        itemClickCallback.onItemClick(bean.jumpUrl, finalJumpWithLoginPrefx, finalCurpageName);
                                    }
                                }
                            });
                        }else{
                            itemClickCallback.onItemClick(bean.jumpUrl, jumpWithLoginPrefx, curpageName);
                        }
                    }
                }
            }
        });

        return view;
    }

    /**
     * Caches a cell's child views; it is stored in the cell root's tag.
     */
    class ViewHolder{
        ImageView item_grid_flag;
        ImageView item_grid_icon;
        ImageView item_grid_red_point;
        TextView item_grid_title;
        View item_root_view;
    }

    /**
     * Describes one grid cell. The corner flag comes either from a local drawable id or from a
     * network icon, depending on which constructor built the bean.
     */
    public static class ItemBean{
        /**
         * Remote corner icon; iconW and iconH are in dp and are converted to pixels when applied.
         */
        public static class stNetIcon {
            public String iconUrl;
            public int iconW;
            public int iconH;
        }

        public String gridName;
        public int defaultIcon; //默认图标
        private int gridLocalFlag; // 本地图标角标
        private stNetIcon gridNetFlag = null; // 网络图片角标
        public String jumpUrl;
        public boolean redPoint;
        /**
         * Every constructor leaves this false; set the field directly to route taps through the
         * WeChat binding step.
         */
        public boolean isBindWeixin = false;
        public int typeStyle;
        public String imgUrl;
        public int img_w;
        public int img_h;

        // 本地图标角标
        public ItemBean(String gridName, int defaultIcon, int iconFlagImgId, String jumpUrl, boolean redPoint) {
            this.gridName = gridName;
            this.defaultIcon = defaultIcon;
            this.gridLocalFlag = iconFlagImgId;
            this.jumpUrl = jumpUrl;
            this.redPoint = redPoint;
        }

        public ItemBean(String gridName, int defaultIcon, int iconFlagImgId, String jumpUrl, boolean redPoint, int typeStyle,String imgUrl) {
            this.gridName = gridName;
            this.defaultIcon = defaultIcon;
            this.gridLocalFlag = iconFlagImgId;
            this.jumpUrl = jumpUrl;
            this.redPoint = redPoint;
            this.typeStyle = typeStyle;
            this.imgUrl = imgUrl;
        }
        public ItemBean(String gridName, int defaultIcon, int iconFlagImgId, String jumpUrl, boolean redPoint, int typeStyle,String imgUrl, int img_w, int img_h) {
            this.gridName = gridName;
            this.defaultIcon = defaultIcon;
            this.gridLocalFlag = iconFlagImgId;
            this.jumpUrl = jumpUrl;
            this.redPoint = redPoint;
            this.typeStyle = typeStyle;
            this.imgUrl = imgUrl;
            this.img_w = img_w;
            this.img_h = img_h;
        }

        // 网络图标角标
        public ItemBean(String gridName, int defaultIcon, stNetIcon iconFlag, String jumpUrl, boolean redPoint, int typeStyle,String imgUrl) {
            this.gridName = gridName;
            this.defaultIcon = defaultIcon;
            this.gridNetFlag = iconFlag;
            this.jumpUrl = jumpUrl;
            this.redPoint = redPoint;
            this.typeStyle = typeStyle;
            this.imgUrl = imgUrl;
        }

        /**
         * A network flag with a non-empty iconUrl wins over gridLocalFlag. Every branch sets
         * visibility, so a recycled flag view never keeps a previous cell's image showing. With
         * neither flag the view becomes INVISIBLE, which keeps its space in the layout, unlike
         * GONE.
         */
        public void setIconFlagImage(ImageView flagImageView){
            if(gridNetFlag != null && StringUtil.isNotEmpty(gridNetFlag.iconUrl)){
                // 设置网络角标
                ViewGroup.LayoutParams params = flagImageView.getLayoutParams();
                // Resizes the flag view to the server-given dp size before loading, editing the
                // view's existing layout params in place.
                params.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), gridNetFlag.iconW);
                params.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), gridNetFlag.iconH);
                flagImageView.setLayoutParams(params);
                GlideUtils.loadImgAsTransparentAndOriginal(GalnelioApplication.getAppContext(), flagImageView, gridNetFlag.iconUrl);
                flagImageView.setVisibility(View.VISIBLE);
            }else{
                // 设置本地角标
                if(gridLocalFlag > 0) {
                    GlideUtils.loadImg(GalnelioApplication.getAppContext(), flagImageView, gridLocalFlag);
                    flagImageView.setVisibility(View.VISIBLE);
                }else{
                    flagImageView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
