/*
 * Feeds a RecyclerView from a list of V500Car entries, where each entry's own viewType picks one
 * of four row kinds: a title row with a clear action, an empty-state row, a sort header, or a car
 * card. User actions leave through the ICollectedCallback passed to setCallback. The sort header
 * instead reorders the adapter's list through CollectFilterUtils and then refreshes every row.
 * setCallback should run before rows are created, because card holders copy the callback when they
 * are constructed, while the other rows receive it on each bind.
 */
package com.Galnelio.main_v60.renter.collect;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Galnelio.AppConfig.AtzucheReleaseSwitch;
import com.Galnelio.auto.R;
import com.Galnelio.framework.anim.CollectViewAnim;
import com.Galnelio.framework.common.CommonUtils;
import com.Galnelio.framework.image_load.GlideUtils;
import com.Galnelio.framework.widget.OnMultiClickListener;
import com.Galnelio.framework.widget.ToastUtil;
import com.Galnelio.main_v60.GalnelioApplication;
import com.Galnelio.search_car_list_v660.parser.V500Car;
import com.Galnelio.utils.StringUtil;
import com.bumptech.glide.Glide;
import com.gcssloop.widget.RCImageView;
import com.gcssloop.widget.RCRelativeLayout;

import java.util.List;

public class CollectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's own list reference. setupData and the sort header hand this same
     * reference to the CollectFilterUtils sort helpers, and a null list shows zero rows.
     */
    private List<V500Car> dataList;
    private LayoutInflater mLayoutInflater;
    private int windowWidth;
    /**
     * Pixel width of one card image, computed once in the constructor. Each card derives its image
     * height from this value.
     */
    private int reqWidth;

    /**
     * Card holders created before this call keep the previous callback for flag taps. Other rows
     * pick up the new one on their next bind.
     */
    public void setCallback(ICollectedCallback callback) {
        this.callback = callback;
    }

    /**
     * Outlet for user actions from the rows. Every call site checks the callback for null first,
     * so without one, taps do nothing.
     */
    public interface ICollectedCallback {
        /**
         * Receives the title row's adapter position as read at tap time.
         */
        void onClear(int pos);

        /**
         * Receives the tapped flag image and the card's current adapter position, so the receiver
         * can locate the car.
         */
        void removeCollected(ImageView view, int pos);

        void jumpCarDetail(View view, V500Car car);

        void findSimilar(View view, V500Car car);

        void jumpMainPage(View view);

        void getOwnerCouponBatch(List<V500Car> carList);

    }

    private ICollectedCallback callback;

    /**
     * Header, title and empty-state rows must already be entries in the list with their viewType
     * set, because nothing here inserts them. The list gets the initial ordering, and then every
     * row is redrawn.
     */
    public void setupData(List<V500Car> mCarList) {
        this.dataList = mCarList;
        CollectFilterUtils.sortCarListByInit(dataList);
        notifyDataSetChanged();
    }

    CollectedAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        windowWidth = CommonUtils.getWindowWidth(context);
        // Two cards share the screen width after 20 dp margins on each side and a 20 dp gap
        // between them. With a 1080 px window and 20 dp = 60 px, (1080 - 120 - 60) / 2 = 450 px,
        // and integer division drops any odd leftover pixel.
        reqWidth = (windowWidth - CommonUtils.Dp2Px(context, 20) * 2 - CommonUtils.Dp2Px(context, 20)) / 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 17 gives the title row, 16 the empty-state row and 19 the sort header. Every other
        // type, including the 18 used for null entries, becomes a card, which also receives the
        // callback now.
        if (17 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_collect_title, parent, false);
            return new CollectedTitleHolder(view);
        } else if (16 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.layout_gap_collected, parent, false);
            return new NoCollectedHolder(view);
        } else if (19 == viewType) {
            View view = mLayoutInflater.inflate(R.layout.item_collected_grid_head, parent, false);
            return new CollectedGridHeadHolder(view);
        } else {
            View view = mLayoutInflater.inflate(R.layout.item_collected_grid, parent, false);
            return new CollectedGridHolder(view, callback);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below rely on onCreateViewHolder having built the matching holder for the same
        // type value.
        switch (getItemViewType(position)) {
            case 16:
                ((NoCollectedHolder) holder).onBindViewHolder(callback);
                break;
            case 17:
                ((CollectedTitleHolder) holder).onBindViewHolder(callback);
                break;
            case 18:
                ((CollectedGridHolder) holder).onBindViewHolder(reqWidth, getItem(position), callback);
                break;
            case 19:
                ((CollectedGridHeadHolder) holder).onBindViewHolder(callback);
                break;
            default:
                break;
        }
    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private V500Car getItem(int position) {
        // Returns null when no list is set, or when the list holds a null entry at this position.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        V500Car bean = getItem(position);
        // A null entry is drawn as a card (18), and the card's setupData then returns early
        // without filling in data.
        return bean != null ? bean.viewType : 18;
    }

    class CollectedTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.collect_txt_clear)
        View clearView;
        @BindView(R.id.collect_txt_title)
        TextView titleTxt;

        CollectedTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Forces the clear view visible once per holder, whatever the layout's default is.
            clearView.setVisibility(View.VISIBLE);
        }

        public void onBindViewHolder(ICollectedCallback callback) {
            // The title is fixed text, not taken from the entry.
            titleTxt.setText("失效车辆");
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The position is read at tap time, so it reflects any moves since
                        // binding. RecyclerView reports NO_POSITION (-1) while the row's position
                        // is pending.
                        callback.onClear(getAdapterPosition());
                    }
                }
            });
        }
    }

    class NoCollectedHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_find_car)
        View findCarView;

        NoCollectedHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBindViewHolder(ICollectedCallback callback) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Forces the row height to 300 dp on every bind, overriding the inflated layout
            // height.
            layoutParams.height = CommonUtils.Dp2Px(itemView.getContext(), 300);
            itemView.setLayoutParams(layoutParams);
            if (callback != null) {
                findCarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.jumpMainPage(v);
                    }
                });
            }
        }
    }

    class CollectedGridHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgRootLayout)
        RelativeLayout imgRootLayout;
        @BindView(R.id.car_tag_img)
        RCImageView car_tag_img;
        @BindView(R.id.yx_frame_view)
        FrameLayout yx_frame_view;
        @BindView(R.id.imgLayout)
        RCRelativeLayout imgLayout;
        @BindView(R.id.img_collect_flag)
        ImageView collectedFlagImg;
        @BindView(R.id.img_collect_img)
        ImageView carIconImg;
        @BindView(R.id.txt_collect_name)
        TextView carNameTxt;
        @BindView(R.id.txt_collect_output)
        TextView outputTxt;
        @BindView(R.id.txt_collect_rate)
        TextView rateTxt;
        @BindView(R.id.txt_collect_license)
        TextView licenseTxt;
        @BindView(R.id.txt_collect_similar)
        TextView similarFlagTxt;
        @BindView(R.id.txt_collect_cut_price)
        TextView cutPriceTxt;
        @BindView(R.id.img_type)
        ImageView typeImg;
        //单日租车
        @BindView(R.id.dz_rent_ll)
        View dz_rent_ll;
        @BindView(R.id.collect_price_tag)
        View collect_price_tag;
        @BindView(R.id.txt_collect_price)
        TextView txt_collect_price;
        //长租
        @BindView(R.id.long_rent_ll)
        View long_rent_ll;
        @BindView(R.id.long_rent_price)
        TextView long_rent_price;

        /**
         * Captured at creation and used only by the flag tap.
         */
        private ICollectedCallback collectedCallback;

        CollectedGridHolder(View itemView, ICollectedCallback callback) {
            super(itemView);
            this.collectedCallback = callback;
            ButterKnife.bind(this, itemView);
        }

        /**
         * The flag image's click listener, set in the binding class, calls this method. It passes
         * the current adapter position rather than the position at bind time.
         */
        @OnClick(R.id.img_collect_flag)
        public void onClick(View view) {
            if (view.getId() == R.id.img_collect_flag) {
                if (collectedCallback != null) {
                    collectedCallback.removeCollected((ImageView) view, getAdapterPosition());
                }
            }

        }

        public void onBindViewHolder(int reqWidth, V500Car car, ICollectedCallback callback) {

            // The cast requires imgRootLayout to sit in a ConstraintLayout. As an example, with
            // reqWidth 450 and density 3, the height is 450 * 330 / 486 = 305 px; multiplying
            // before dividing keeps integer truncation small.
            ConstraintLayout.LayoutParams reqLayoutParams = (ConstraintLayout.LayoutParams) imgRootLayout.getLayoutParams();
            // image height keeps the 162:110 width-to-height ratio
            reqLayoutParams.height = reqWidth * CommonUtils.Dp2Px(imgRootLayout.getContext(), 110) / CommonUtils.Dp2Px(imgRootLayout.getContext(), 162);
            imgRootLayout.setLayoutParams(reqLayoutParams);

            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) imgLayout.getLayoutParams();
            // Showing the tag needs a car, a non-empty image URL and positive tag dimensions.
            // Otherwise the tag and its frame are hidden and the image margins reset to zero,
            // which a recycled card needs after a car with a tag has used it.
            if (car != null && StringUtil.isNotEmpty(car.carTag_imageUrl) && car.carTag_width > 0 && car.carTag_height > 0) {
                car_tag_img.setVisibility(View.VISIBLE);
                yx_frame_view.setVisibility(View.VISIBLE);
                // Insets the image by 1 dp on every side while the tag frame is shown.
                imgLayoutParams.setMargins(CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1), CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1), CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1), CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), 1));

                RelativeLayout.LayoutParams tagLayoutParams = (RelativeLayout.LayoutParams) car_tag_img.getLayoutParams();
                // Tag dimensions are halved with integer division before being treated as dp: a
                // width of 120 gives 60 dp, and a width of 1 gives 0.
                tagLayoutParams.width = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), car.carTag_width / 2);
                tagLayoutParams.height = CommonUtils.Dp2Px(GalnelioApplication.getAppContext(), car.carTag_height / 2);
                car_tag_img.setLayoutParams(tagLayoutParams);
                GlideUtils.loadImgNoErr(GalnelioApplication.getAppContext(), car_tag_img, AtzucheReleaseSwitch.checkImgUrl(car.carTag_imageUrl));
            } else {
                yx_frame_view.setVisibility(View.GONE);
                imgLayoutParams.setMargins(0, 0, 0, 0);
                car_tag_img.setVisibility(View.GONE);
            }
            setupData(car);

            // Card and find-similar listeners are set only when both a callback and a car exist.
            if (callback != null && car != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps on an invalid car's card do nothing; such cards show the
                        // find-similar text instead.
                        if (car.isValid) {
                            callback.jumpCarDetail(v, car);
                        }

                    }
                });
                similarFlagTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.findSimilar(v, car);
                    }
                });
            }
        }

        void setupData(V500Car bean) {
            if (bean == null) {
                return;
            }
            // Validity drives three views. An invalid car's photo is dimmed to 0.77 alpha, its
            // collect flag is hidden and the find-similar text is shown; a valid car gets the
            // reverse.
            carIconImg.setAlpha(bean.isValid ? 1f : 0.77f);
            collectedFlagImg.setVisibility(bean.isValid ? View.VISIBLE : View.GONE);

            if (bean.isValid) {
                // The cast requires the flag view's context to be an Activity; any other context
                // throws ClassCastException.
                CollectViewAnim.initCollect( (Activity) collectedFlagImg.getContext(), collectedFlagImg, true);
            }

            Glide.with(carIconImg.getContext())
                    .load(AtzucheReleaseSwitch.checkImgUrl(bean.coverPicUrl))
                    .placeholder(R.drawable.ic_place_holder)
                    .centerCrop()
                    .dontAnimate()
                    .into(carIconImg);
            // A gbType of "1" picks gbox_sd_icon, and any other value, null included, picks
            // gbox_zd_icon.
            GlideUtils.loadImg(typeImg.getContext(), typeImg, TextUtils.equals("1", bean.gbType) ? R.drawable.gbox_sd_icon : R.drawable.gbox_zd_icon);
            similarFlagTxt.setVisibility(bean.isValid ? View.GONE : View.VISIBLE);
            setTxt(carNameTxt, bean.brandInfo);
            setTxt(outputTxt, bean.sweptVolum);
            setTxt(rateTxt, bean.carScore);
            setTxt(licenseTxt, bean.plateNum);
            // In the day-rent block, preferentialPrice wins over dayPrice when both are set. For
            // example, dayPrice "300" with preferentialPrice "268" shows 268, and when both are
            // empty the text is cleared.
            if (bean.supportDzFlag) {
                dz_rent_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(bean.dayPrice) || !TextUtils.isEmpty(bean.preferentialPrice)) {
                    String dayPrice = "";
                    if (!TextUtils.isEmpty(bean.preferentialPrice)) {
                        dayPrice = bean.preferentialPrice;
                    } else {
                        dayPrice = bean.dayPrice;
                    }
                    txt_collect_price.setText(dayPrice);
                } else {
                    txt_collect_price.setText("");
                }
                collect_price_tag.setVisibility(View.VISIBLE);
                // The cut text is cleared when competePrice is empty, so a recycled card does not
                // keep an earlier car's price cut.
                if (!TextUtils.isEmpty(bean.competePrice)) {
                    cutPriceTxt.setText("↓降价" + bean.competePrice + "元");
                } else {
                    cutPriceTxt.setText("");
                }

            } else {
                dz_rent_ll.setVisibility(View.GONE);
            }
            //长租
            if (bean.supportLongRentFlag && StringUtil.isNotEmpty(bean.monthRentPrice)) {
                // Reached only when the long-rent flag is set and monthRentPrice is non-empty; if
                // either is missing, the block is hidden.
                long_rent_ll.setVisibility(View.VISIBLE);
                long_rent_price.setText(bean.monthRentPrice);
            } else {
                long_rent_ll.setVisibility(View.GONE);
            }
        }

        /**
         * Null or empty values become an empty string, so a recycled card never shows the previous
         * car's text.
         */
        private void setTxt(TextView textView, String value) {
            if (!TextUtils.isEmpty(value)) {
                textView.setText(value);
            } else {
                textView.setText("");
            }
        }
    }

    class CollectedGridHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sortByPrice)
        View sortByPrice;
        @BindView(R.id.sortByPriceTv)
        TextView sortByPriceTv;

        CollectedGridHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onBindViewHolder(ICollectedCallback callback) {
            // Whether any car has a price cut is computed from the whole list at bind time, and
            // the click listener below captures it. Each sort ends with a full refresh that
            // rebinds this header, so the value is recomputed.
            final boolean isHasPriceCut = V500Car.isHasPriceCut(dataList);
            V500Car.isHasOwnerCoupon(dataList);
            V500Car.isHasIdleOwnerCoupon(dataList);
            // Green styling needs both the stored price-cut flag and at least one price-cut car.
            // With no such car, the button stays grey even if the flag is on.
            if (CollectFilterUtils.getInstance().getIsSortByPriceCut() && isHasPriceCut) {
                sortByPrice.setBackgroundResource(R.drawable.collect_btn_green_line_bkg);
                sortByPriceTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_00cf97));
            } else {
                sortByPrice.setBackgroundResource(R.drawable.collect_btn_grey_line_bkg);
                sortByPriceTv.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_3c3c5a));
            }


            sortByPrice.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // With no price-cut cars, both sort flags are cleared and the list is reset.
                    // Otherwise each tap toggles the state: off to on sorts with true, on to off
                    // sorts with false, and both paths clear the Yhq flag.
                    if (!isHasPriceCut) {
                        ToastUtil.show("暂无降价车辆");
                        CollectFilterUtils.getInstance().setIsSortByPriceCut(false);
                        CollectFilterUtils.getInstance().setIsSortByYhq(false);
                        CollectFilterUtils.sortCarListByReset(dataList);
                    } else {
                        if (CollectFilterUtils.getInstance().getIsSortByPriceCut()) {
                            CollectFilterUtils.getInstance().setIsSortByPriceCut(false);
                            CollectFilterUtils.getInstance().setIsSortByYhq(false);
                            CollectFilterUtils.sortCarListByPrice(dataList, false);
                        } else {
                            CollectFilterUtils.getInstance().setIsSortByPriceCut(true);
                            CollectFilterUtils.getInstance().setIsSortByYhq(false);
                            CollectFilterUtils.sortCarListByPrice(dataList, true);
                        }
                    }


                    // The full refresh rebinds the header as well, so its colours follow the new
                    // flag state.
                    notifyDataSetChanged();
                }
            });


        }
    }
}
