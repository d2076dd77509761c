/*
 * Feeds a grid from a list of item beans: each cell shows a name, an optional red dot, a flag
 * image and an icon whose size and loader depend on the bean's style. Style 1 or 0 shows a 23 dp
 * default icon; style 2 sizes the icon from the bean's image dimensions and either plays a
 * downloaded GIF or loads the image through Glide. Taps go to the IItemClickCallback set by
 * setItemClickCallback; until one is set, a tap does nothing beyond the logging done for two
 * entries.
 */
package com.Galnelio.main_v60.renter.user_centre;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.auto.wxapi.WxUtils;
import com.Galnelio.framework.AutoLogMag.AtLog;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.AtDownloadUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.widget.GifMovieView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
个人中心 gridview 的适配器
 */
public class UserSqAdapter extends BaseAdapter {
    /**
     * These are the values of bean.typeStyle that getView checks, and 0 is handled the same way as
     * the fixed style.
     */
    public static final int typeNoFixedStyle = 2;
    public static final int typeFixedStyle = 1;
    private List<UseroptionsAdapter.ItemBean> itemBeans = new ArrayList<>();
    private IItemClickCallback itemClickCallback;
    private Activity mActivity;

    public UserSqAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Stores the caller's list itself rather than a copy and then redraws; later changes to that
     * list appear only after another notifyDataSetChanged.
     */
    public void setItemBeans(List<UseroptionsAdapter.ItemBean> itemBeans) {
        this.itemBeans = itemBeans;
        notifyDataSetChanged();
    }


    public void setItemClickCallback(IItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }


    @Override
    public int getCount() {
        return itemBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return itemBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converTView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates the layout and caches its child views in a ViewHolder tag; a
        // recycled cell reuses them, so every view state set below must be set again for each
        // bean.
        if (converTView == null) {
            converTView = LayoutInflater.from(mActivity).inflate(R.layout.user_sq_item, null);
            holder = new ViewHolder();
            holder.nameTv = converTView.findViewById(R.id.nameTv);
            holder.item_grid_flag = converTView.findViewById(R.id.item_grid_flag);
            holder.redPointImg = converTView.findViewById(R.id.redPointImg);
            holder.bgImg = converTView.findViewById(R.id.bgImg);
            holder.clickLayout = converTView.findViewById(R.id.clickLayout);
            holder.bgGifImg = converTView.findViewById(R.id.bgGifImg);

            converTView.setTag(holder);
        } else {
            holder = (ViewHolder) converTView.getTag();
        }

        UseroptionsAdapter.ItemBean bean = itemBeans.get(i);
        // Tags the GIF view with the bean now bound to it, so the asynchronous download below can
        // tell whether the cell was recycled for another item in the meantime.
        holder.bgGifImg.setTag(R.id.bgGifImg, bean);
        RelativeLayout.LayoutParams layoutParamsImg = (RelativeLayout.LayoutParams) holder.bgImg.getLayoutParams();

        // Fixed style, also used when typeStyle is 0: a 23 dp square showing defaultIcon, with the
        // GIF view hidden.
        if (bean.typeStyle == typeFixedStyle || bean.typeStyle == 0) {//固定样式
            layoutParamsImg.width = CommonUtils.Dp2Px(mActivity, 23);
            layoutParamsImg.height = CommonUtils.Dp2Px(mActivity, 23);

            holder.bgImg.setLayoutParams(layoutParamsImg);

            GlideUtils.loadImg(GalnelioApplication.getAppContext(), holder.bgImg, bean.defaultIcon);
            holder.redPointImg.setVisibility(bean.redPoint ? View.VISIBLE : View.GONE);
            holder.bgImg.setVisibility(View.VISIBLE);
            holder.bgGifImg.setVisibility(View.GONE);

        } else if (bean.typeStyle == typeNoFixedStyle) {//按图片尺寸自适应展示
            // The icon is a third of the bean's stated image size in dp; for example, img_w 90 and
            // img_h 60 give 30 by 20 dp. Without both sizes it falls back to a 30 dp square.
            if (bean.img_w > 0 && bean.img_h > 0) {
                layoutParamsImg.width = CommonUtils.Dp2Px(mActivity, bean.img_w / 3);
                layoutParamsImg.height = CommonUtils.Dp2Px(mActivity, bean.img_h / 3);
            } else {
                layoutParamsImg.width = CommonUtils.Dp2Px(mActivity, 30);
                layoutParamsImg.height = CommonUtils.Dp2Px(mActivity, 30);
            }
            holder.bgImg.setLayoutParams(layoutParamsImg);
            holder.redPointImg.setVisibility(bean.redPoint ? View.VISIBLE : View.GONE);
            // The file type is the text after the last dot; a URL with no dot, or with its only
            // dot at index 0, skips both loaders and leaves the icon views as they were.
            int lastPointIndex = bean.imgUrl.lastIndexOf(".");
            if (lastPointIndex > 0) {
                String type = bean.imgUrl.substring(lastPointIndex + 1, bean.imgUrl.length());
                // Only a lowercase "gif" takes the GIF path; any other extension is loaded through
                // Glide.
                if ("gif".equals(type)) {
                    holder.bgGifImg.setVisibility(View.VISIBLE);
                    holder.bgImg.setVisibility(View.GONE);
                    new AtDownloadUtils(mActivity).download(bean.imgUrl, new AtDownloadUtils.AtDownloadCb() {
                        @Override
                        public void onSuccess(File file) {
                            // The cell may have been rebound to another bean while the file
                            // downloaded, and the tag check keeps a stale GIF from playing in it.
                            // A failed download does nothing.
                            if (file != null && holder.bgGifImg.getTag(R.id.bgGifImg) == bean) {
                                holder.bgGifImg.setMovieFile(file.getPath());
                                holder.bgGifImg.start();
                            }
                        }

                        @Override
                        public void onFailed() {

                        }
                    });

                } else {
                    holder.bgImg.setVisibility(View.VISIBLE);
                    holder.bgGifImg.setVisibility(View.GONE);
                    GlideUtils.loadImgAsTransparentAndOriginal(mActivity, holder.bgImg, AtzucheReleaseSwitch.checkImgUrl(bean.imgUrl));
                }
            }
        }
        // A fresh listener on each bind ties the click to the bean at this position, so a recycled
        // cell never fires for its previous item.
        bean.setIconFlagImage(holder.item_grid_flag);
        holder.nameTv.setText(bean.gridName);
        holder.clickLayout.setOnClickListener(new UserSqAdapterItemOnClick(bean));

        return converTView;
    }

    private class UserSqAdapterItemOnClick implements View.OnClickListener {

        private UseroptionsAdapter.ItemBean itemBean;


        public UserSqAdapterItemOnClick(UseroptionsAdapter.ItemBean bean) {
            itemBean = bean;
        }

        @Override
        public void onClick(View view) {
            // Entries are told apart by display name: the coupon entry goes to onHeaderClick with
            // EVENT_JUMP_COUPON, and every other entry goes to onItemClick with its jumpUrl.
            String gridName = itemBean.gridName;
            if (TextUtils.equals("我的优惠券", gridName)) {
                if (itemClickCallback != null) {
                    itemClickCallback.onHeaderClick(view, IItemClickCallback.EVENT_JUMP_COUPON);
                }
            } else {
                // Two named entries write a log event before jumping; the others jump without
                // logging.
                switch (gridName) {
                    case "减免押金":
                        AtLog.w(16, 166, null);
                        break;
                    case "邀请有礼":
                        AtLog.w(16, 167, null);
                        break;
                    default:
                        break;
                }
                if (itemClickCallback != null) {
                    // Items that need a linked WeChat account request binding first and jump only
                    // when the callback reports success; on failure the tap does nothing.
                    if (itemBean.isBindWeixin) {
                        WxUtils.reqBindAccount(mActivity, new WxUtils.WxAccountCallBack() {
                            @Override
                            public void wxAccountCb(boolean flag) {
                                if (flag) {
                                    itemClickCallback.onItemClick(itemBean.jumpUrl, true, "");
                                }

                            }
                        });
                    } else {
                        itemClickCallback.onItemClick(itemBean.jumpUrl, true, "");
                    }

                }
            }
        }
    }

    /**
     * Child views of one cell, stored as the cell's tag so findViewById runs only once per
     * inflated cell.
     */
    class ViewHolder {
        GifMovieView bgGifImg;
        TextView nameTv;
        ImageView item_grid_flag, redPointImg, bgImg;
        View clickLayout;
    }
}
