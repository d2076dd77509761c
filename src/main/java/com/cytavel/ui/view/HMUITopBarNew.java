/*
 * A custom top navigation bar that inflates a fixed layout (title, tab layout, back and close
 * icons, up to three right icons, right text, a bottom divider and two map icons) and configures
 * it from XML attributes in init. The layout style chooses which children start visible, and the
 * theme style sets text colors, icon variants and the background. Taps on each child go through
 * NoDoubleClickListener to a private handler that calls an optional no-argument callback. A second
 * group of methods tints the status and navigation bars through a lazily created
 * HMUISystemBarTintManager and fades the bar by an alpha value, sharing the statusBarColor and
 * backgroundColor fields between calls.
 */
package com.cytavel.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.cytavel.ui.R;
import com.cytavel.ui.util.HMUIStatusBarHelper;
import com.cytavel.ui.util.HMUISystemBarTintManager;
import com.cytavel.ui.util.NoDoubleClickListener;
import com.cytavel.ui.xtablayout.HMUITabLayout;

/**
 * like：TopNavigation（导航栏）
 */

public class HMUITopBarNew extends RelativeLayout {
    /**
     * Child views looked up in initView. Every other method assumes they are non-null, so nothing
     * may touch them before initView has run.
     */
    private TextView rightTextTv;
    private TextView titleTv;

    private RelativeLayout topBarRl;
    private View bottomSplit;
    private ImageView leftIv;
    private ImageView rightFirstIv;
    private ImageView rightSecondIv;
    private ImageView rightThirdIv;
    private ImageView leftMapShadowIv;
    private ImageView leftDownMapIv;
    private ImageView leftSecondIv;


    // 相关接口
    private OnLeftActionClickListener onBackClickListener;
    /**
     * Optional callbacks, one per tappable child. A null value means the tap is ignored.
     */
    private OnLeftCloseClickListener onCloseClickListener;
    private OnRightTextClickListener onRightTextClickListener;
    private onRightFirstImgClickListener onRightFirstImgClickListener;
    private OnRightSecondImgClickListener onRightSecondImgClickListener;
    private OnRightThirdImgClickListener onRightThirdImgClickListener;
    private OnTitleClickListener onTitleClickListener;
    private OnMapLeftCloseClickListener onMapLeftCloseClickListener;
    private OnMapLeftDownClickListener onMapLeftDownClickListener;


    /**
     * Layout style values matched against the hmui_layoutStyle attribute in initLayoutStyle. A
     * value outside 0 to 3 leaves the inflated visibilities unchanged.
     */
    public static final int DEFALUT_NORMAL_LAYOUT_STYLE_TYPR = 0;
    public static final int DEFALUT_Tab_LAYOUT_STYLE_TYPR = 1;
    public static final int H5_Tab_LAYOUT_STYLE_TYPE = 2;
    public static final int MAP_LAYOUT_STYLE_TYPE = 3;
    /**
     * Theme style values. initViewThemeStyle only tests for 0, so any other number takes the
     * white-text branch.
     */
    public static final int DEFALUT_THEME_STYLE_TYPR = 0;
    public static final int WHITE_TEXT_THEME_STYLE_TYPR = 1;

    /**
     * Modes for setStatusBarBackground. They are compared by exact double equality there, so pass
     * these constants rather than computed values.
     */
    public static final double TRANSLUCENT_NUN = 0.0;
    public static final double TRANSLUCENT_SEMI = 0.5;
    public static final double TRANSLUCENT_FULL= 1.0;


    //  系统StatusBar和BottomTabBar背景颜色渐变设置
    private int statusBarColor ;
    /**
     * Holds a color resource id, not a resolved color, because it is passed to
     * setBackgroundResource and setNavigationBarTintResource.
     */
    private int backgroundColor ;


    private HMUITabLayout tabLayout;
    /**
     * Public and read on every getTabLayout call, so changing it later alters how the tab layout
     * is recolored.
     */
    public int themeStyle = DEFALUT_THEME_STYLE_TYPR;
    private Drawable mapBackgroundDrawable;
    private Drawable mapStatusBarDrawable;
    /**
     * Created on the first call to any of the three system-bar methods and reused afterwards, so
     * status and navigation tint settings persist across calls.
     */
    private HMUISystemBarTintManager hmuiSystemBarTintManager;
    private ViewGroup mapDecorView;
    private String TAG = "HMUITopBarNew";
    /**
     * When false, setMapBackgroundAlpha leaves the map icon's rotation untouched.
     */
    private Boolean isRotate = true;

    public HMUITopBarNew(Context context) {
        super(context);
        init(context, null);
    }

    public HMUITopBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HMUITopBarNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Order matters: the layout style hides children before the title and right-side setters run,
     * so those setters can show them again. The right images are applied after the right text, so
     * an image resource hides any right text from the attributes. For example, giving both
     * hmui_rightText and hmui_rightFirstImage leaves only the icon visible. A resource default of
     * -1 means none.
     */
    private void init(Context context, AttributeSet attrs) {
        initView(context);
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HMUITopBar);
            if (array != null) {
                initLayoutStyle(array.getInt(R.styleable.HMUITopBar_hmui_layoutStyle, DEFALUT_NORMAL_LAYOUT_STYLE_TYPR));
                // The layout style is read a second time so the theme can choose a black or white
                // close icon, but only for the H5 layout.
                initViewThemeStyle(array.getInt(R.styleable.HMUITopBar_hmui_themeStyle, DEFALUT_THEME_STYLE_TYPR),
                        array.getResourceId(R.styleable.HMUITopBar_hmui_topBarBackground, -1),
                        array.getInt(R.styleable.HMUITopBar_hmui_layoutStyle, DEFALUT_NORMAL_LAYOUT_STYLE_TYPR));
                setTitleText(array.getString(R.styleable.HMUITopBar_hmui_topBarTitle));
                setRightText(array.getString(R.styleable.HMUITopBar_hmui_rightText));
                setRightTextColor(array.getColor(R.styleable.HMUITopBar_hmui_rightTextColor, getResources().getColor(R.color.hmui_config_color_333333)));
                setRightTextBold(array.getBoolean(R.styleable.HMUITopBar_hmui_rightTextBold, false));
                setBottomSplit(array.getBoolean(R.styleable.HMUITopBar_hmui_bottomSplit, false));
                setRightFirstImage(array.getResourceId(R.styleable.HMUITopBar_hmui_rightFirstImage, -1));
                setRightSecondImage(array.getResourceId(R.styleable.HMUITopBar_hmui_rightSecondImage, -1));
                setRightThirdImage(array.getResourceId(R.styleable.HMUITopBar_hmui_rightThirdImage, -1));
                // TypedArray must be recycled after use. Every value is read before this point.
                array.recycle();
            }
        }
    }

    /**
     * config theme style and background
     *
     * @param themeStyle
     */
    private void initViewThemeStyle(int themeStyle, int topBarBackgroundRes, int layoutStyle) {
        // In the default theme the text is dark, the icons are black and the background is forced
        // to white. In any other theme the text and icons are white, and the background changes
        // only when hmui_topBarBackground was given, otherwise the view keeps its existing
        // background. Either way backgroundColor records the resource id that the map methods
        // later use to tint the navigation bar.
        this.themeStyle = themeStyle;
        Log.i(TAG, "themeStyle == initViewThemeStyle -> " + themeStyle);
        if (themeStyle == DEFALUT_THEME_STYLE_TYPR) {
            titleTv.setTextColor(getResources().getColor(R.color.hmui_config_color_333333));
            rightTextTv.setTextColor(getResources().getColor(R.color.hmui_config_color_333333));
            leftIv.setImageResource(R.drawable.hmui_top_bar_back_black_new);
            if (layoutStyle == H5_Tab_LAYOUT_STYLE_TYPE) {
                leftSecondIv.setImageResource(R.drawable.hmui_top_bar_close_black_new);
            }
            setBackgroundResource(R.color.hmui_config_color_white);
            backgroundColor = R.color.hmui_config_color_white;

        } else {
            titleTv.setTextColor(getResources().getColor(R.color.hmui_config_color_white));
            rightTextTv.setTextColor(getResources().getColor(R.color.hmui_config_color_white));
            leftIv.setImageResource(R.drawable.hmui_top_bar_back_white_new);
            if (layoutStyle == H5_Tab_LAYOUT_STYLE_TYPE) {
                leftSecondIv.setImageResource(R.drawable.hmui_top_bar_close_white_new);
            }
            if (topBarBackgroundRes != -1) {
                setBackgroundResource(topBarBackgroundRes);
                backgroundColor = topBarBackgroundRes;

            }
        }
    }

    private void initView(Context context) {
        // Inflates directly into this RelativeLayout, so the lookups below find children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.hmui_top_bar_new, this);
        tabLayout = findViewById(R.id.top_tablayout);
        topBarRl = findViewById(R.id.top_bar_rl);
        leftIv = findViewById(R.id.left_iv);
        leftMapShadowIv = findViewById(R.id.left_map_shadow_iv);
        leftDownMapIv = findViewById(R.id.left_down_map_iv);

        leftSecondIv = findViewById(R.id.left_second_iv);
        titleTv = findViewById(R.id.title_tv);
        rightTextTv = findViewById(R.id.right_tv);
        rightFirstIv = findViewById(R.id.right_first_iv);
        rightSecondIv = findViewById(R.id.right_second_iv);
        rightThirdIv = findViewById(R.id.right_third_iv);
        bottomSplit = findViewById(R.id.bottom_split);

        // Each child gets its own listener that only forwards to a private handler. The handler
        // then checks whether a callback is registered.
        leftIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLeftBackArrowClick();
            }
        });
        leftSecondIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onLeftCloseClick();
            }
        });
        rightTextTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onRightTextClick();
            }
        });
        titleTv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onTitleClick();
            }
        });
        rightFirstIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onRightFirstImgClick();
            }
        });
        rightSecondIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onRightSecondImgClick();
            }
        });
        rightThirdIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onRightThirdImgClick();
            }
        });
        // The shadow icon reports through the map close callback and the down-map icon through the
        // map down callback.
        leftMapShadowIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onMapLeftClick();
            }
        });
        leftDownMapIv.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onMapLeftDownMapClick();
            }
        });
    }

    /**
     * set left back and close tint
     *
     * @param backAndCloseColor
     */
    public void setLeftBackAndCloseColor(int backAndCloseColor) {

        // The argument is a color resource id, resolved here. mutate() gives each drawable its own
        // state, so the tint does not spread to other users of the same icon resource. Both image
        // views must already hold a drawable.
        Drawable closeIconDrawable = DrawableCompat.wrap(leftSecondIv.getDrawable().mutate());
        DrawableCompat.setTint(closeIconDrawable, getResources().getColor(backAndCloseColor));
        setLeftSecondImageDrawable(closeIconDrawable);

        Drawable backIconDrawable = DrawableCompat.wrap(leftIv.getDrawable().mutate());
        DrawableCompat.setTint(backIconDrawable, getResources().getColor(backAndCloseColor));
        setLeftImageDrawable(backIconDrawable);
    }

    public HMUITabLayout getTabLayout() {
        // In the white theme every call forces a white indicator and white text for both the
        // normal and selected states, overriding earlier tab colors.
        if (tabLayout != null && themeStyle == WHITE_TEXT_THEME_STYLE_TYPR) {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.hmui_config_color_white));
            tabLayout.
                    setTabTextColors(getResources().getColor(R.color.hmui_config_color_white),
                            getResources().getColor(R.color.hmui_config_color_white));
        }
        return tabLayout == null ? null : tabLayout;
    }

    /**
     * used when use MAP_LAYOUT_STYLE_TYPE style
     *
     * @param leftIconDrawable
     */
    public void setMapDrawableLeftIcon(Drawable leftIconDrawable, Boolean isDrawableRotate) {
        // The flag saved here decides whether later setMapBackgroundAlpha calls rotate this icon.
        leftDownMapIv.setImageDrawable(leftIconDrawable);
        isRotate = isDrawableRotate;
    }

    /**
     * Stores both drawables, turns on the translucent status flag and tints both the status and
     * navigation bars with statusBarDrawable. baseAlpha is scaled to 0 to 255: 0.5 gives 127.5 to
     * the tint manager and, after the int cast, 127 to the bar background.
     */
    public void setBackgroundDrawable(Activity context, Drawable statusBarDrawable, Drawable backgroundDrawable, float baseAlpha) {
        mapBackgroundDrawable = backgroundDrawable;
        mapStatusBarDrawable = statusBarDrawable;
        Window window = context.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (hmuiSystemBarTintManager == null) {
            hmuiSystemBarTintManager = new HMUISystemBarTintManager(context);
            hmuiSystemBarTintManager.setStatusBarTintEnabled(true);
            hmuiSystemBarTintManager.setNavigationBarTintEnabled(true);
        }
        hmuiSystemBarTintManager.setTintDrawable(statusBarDrawable);
        hmuiSystemBarTintManager.setNavigationBarTintDrawable(statusBarDrawable);
        hmuiSystemBarTintManager.setStatusBarAlpha(baseAlpha * 255);
        // Resolves to View's drawable background setter, not this class's int overload. It must
        // come before setBackgroundAlpha, which mutates whatever background is current.
        setBackgroundDrawable(backgroundDrawable);
        setBackgroundAlpha((int) (baseAlpha * 255));
    }

    public void setTitleText(String text) {
        // A non-empty title shows the title and hides the tab layout. An empty or null title hides
        // only the title and leaves the tab layout as it was.
        if (!TextUtils.isEmpty(text)) {
            titleTv.setText(text);
            titleTv.setVisibility(VISIBLE);
            tabLayout.setVisibility(GONE);
        } else {
            titleTv.setVisibility(GONE);
        }
    }

    public void setRightText(String text) {
        // Right text and the three right icons take turns: showing text hides all three icons, and
        // setting an icon hides the text. Whichever setter runs last wins.
        if (TextUtils.isEmpty(text)) {
            rightTextTv.setVisibility(GONE);
        } else {
            rightTextTv.setVisibility(VISIBLE);
            rightTextTv.setText(text);
            rightFirstIv.setVisibility(GONE);
            rightSecondIv.setVisibility(GONE);
            rightThirdIv.setVisibility(GONE);
        }
    }

    public void setRightTextColor(int color) {
        rightTextTv.setTextColor(color);
    }

    /**
     * set backgroundColour
     *
     * @param color
     */
    public void setBackgroundColour(int color) {
        // Takes a color resource id, not a color value. It is stored so the navigation bar tint in
        // the map methods matches this background.
        setBackgroundResource(color);
        backgroundColor = color;
    }

    public void setRightTextBold(boolean bold) {
        if (bold) {
            rightTextTv.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            rightTextTv.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    public void setBottomSplit(boolean showSplit) {
        // Visibility only. The divider's alpha is changed separately by
        // setMapStatusBarBackgroundScale.
        bottomSplit.setVisibility(showSplit ? VISIBLE : GONE);
    }

    public void showRightImgView(boolean isShow) {
        // Toggles only the first right icon. The second is toggled by showRightOtherImgView and
        // the third has no toggle.
        rightFirstIv.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLeftImage(int resouces) {
        leftIv.setImageResource(resouces);
    }

    public void setLeftImageDrawable(Drawable drawable) {
        leftIv.setImageDrawable(drawable);
    }


    public void setLeftSecondImageDrawable(Drawable drawable) {
        leftSecondIv.setImageDrawable(drawable);
    }


    /**
     * -1 hides the icon without bringing back the right text. A real resource shows the icon and
     * hides the text.
     */
    private void setRightFirstImage(int resouces) {
        if (resouces != -1) {
            rightFirstIv.setImageResource(resouces);
            rightFirstIv.setVisibility(VISIBLE);
            rightTextTv.setVisibility(GONE);
        } else {
            rightFirstIv.setVisibility(GONE);
        }
    }

    private void setRightSecondImage(int resouces) {
        if (resouces != -1) {
            rightSecondIv.setImageResource(resouces);
            rightSecondIv.setVisibility(VISIBLE);
            rightTextTv.setVisibility(GONE);
        } else {
            rightSecondIv.setVisibility(GONE);
        }

    }

    private void setRightThirdImage(int resouces) {
        if (resouces != -1) {
            rightThirdIv.setImageResource(resouces);
            rightThirdIv.setVisibility(VISIBLE);
            rightTextTv.setVisibility(GONE);
        } else {
            rightThirdIv.setVisibility(GONE);
        }

    }

    public void setRightOneImage(int firstSource) {
        setRightFirstImage(firstSource);

    }

    /**
     * Pass -1 for a slot to hide that icon. The third icon keeps whatever state it already had.
     */
    public void setRightTwoImage(int firstSource, int secondSource) {

        setRightFirstImage(firstSource);
        setRightSecondImage(secondSource);

    }

    public void setRightThreeImage(int firstSource, int secondSource, int thirdSource) {
        setRightFirstImage(firstSource);
        setRightSecondImage(secondSource);
        setRightThirdImage(thirdSource);

    }

    public void showRightOtherImgView(boolean isShow) {
        rightSecondIv.setVisibility(isShow ? VISIBLE : GONE);
    }


    /**
     * Each style first hides the optional children, then shows what it needs. The tab style leaves
     * the tab layout as inflated, the H5 style shows the close icon, and the map style hides the
     * back arrow, shows the down-map icon and leaves the close icon as inflated. The title is
     * hidden here in every style and shown again only if setTitleText later receives text.
     */
    private void initLayoutStyle(int layoutStyle) {

        if (layoutStyle == DEFALUT_Tab_LAYOUT_STYLE_TYPR) {
            leftSecondIv.setVisibility(GONE);
            rightTextTv.setVisibility(GONE);
            rightFirstIv.setVisibility(GONE);
            rightSecondIv.setVisibility(GONE);
            rightThirdIv.setVisibility(GONE);
            titleTv.setVisibility(GONE);
        }

        if (layoutStyle == H5_Tab_LAYOUT_STYLE_TYPE) {
            leftSecondIv.setVisibility(VISIBLE);
            tabLayout.setVisibility(GONE);
            rightTextTv.setVisibility(GONE);
            rightFirstIv.setVisibility(GONE);
            rightSecondIv.setVisibility(GONE);
            rightThirdIv.setVisibility(GONE);
            titleTv.setVisibility(GONE);
        }

        if (layoutStyle == DEFALUT_NORMAL_LAYOUT_STYLE_TYPR) {
            leftSecondIv.setVisibility(GONE);
            tabLayout.setVisibility(GONE);
            rightTextTv.setVisibility(GONE);
            rightFirstIv.setVisibility(GONE);
            rightSecondIv.setVisibility(GONE);
            rightThirdIv.setVisibility(GONE);
            titleTv.setVisibility(GONE);
        }

        if (layoutStyle == MAP_LAYOUT_STYLE_TYPE) {
            tabLayout.setVisibility(GONE);
            rightTextTv.setVisibility(GONE);
            rightFirstIv.setVisibility(GONE);
            rightSecondIv.setVisibility(GONE);
            rightThirdIv.setVisibility(GONE);
            titleTv.setVisibility(GONE);
            leftIv.setVisibility(GONE);

            leftDownMapIv.setVisibility(VISIBLE);
        }

    }


    /**
     * Resource-id overload. Unlike setBackgroundColour it does not update backgroundColor, so the
     * map navigation bar tint keeps its previous resource.
     */
    public void setBackgroundDrawable(int resouces) {
        setBackgroundResource(resouces);
    }


    /**
     * alphaVal ranges from 0 (transparent) to 1 (opaque)
     *
     * @param alphaVal
     */
    public void setMapBackgroundAlpha(Activity activity, float alphaVal) {

        // alphaVal 0 means the bar is fully transparent over the map, so only then is the shadow
        // icon shown.
        if (alphaVal > 0) {
            leftMapShadowIv.setVisibility(GONE);
        } else {
            leftMapShadowIv.setVisibility(VISIBLE);
        }
        leftDownMapIv.setVisibility(VISIBLE);
        if(isRotate){
            // Rotation falls from 90 to 0 degrees as the bar turns opaque. For example, alpha 0
            // gives 90, 0.5 gives 45 and 1 gives 0.
            leftDownMapIv.setRotation(90 * (1 - alphaVal));
        }
        // statusBarColor must already hold a color resource id, set by
        // setMapStatusBarBackgroundColor or setStatusBarBackground, because it is resolved through
        // ContextCompat.getColor.
        setMapStatusBarBackgroundScale(activity,alphaVal);
        invalidate();
    }

    /**
     * @param baseAlpha
     * @param activity
     */
    private void setMapStatusBarBackgroundScale(Activity activity, float baseAlpha) {
        // Setting fitsSystemWindows on the first child of the activity's content frame keeps that
        // content padded below the now-translucent status bar.
        final ViewGroup viewGroup = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = viewGroup.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (hmuiSystemBarTintManager == null) {
            hmuiSystemBarTintManager = new HMUISystemBarTintManager(activity);
            hmuiSystemBarTintManager.setStatusBarTintEnabled(true);
            hmuiSystemBarTintManager.setNavigationBarTintEnabled(true);
        }
        hmuiSystemBarTintManager.setTintColor(ContextCompat.getColor(activity, statusBarColor));
        // The tint manager receives the unrounded float, while the bar background gets a truncated
        // int, e.g. 0.3 gives 76.5 and 76.
        hmuiSystemBarTintManager.setStatusBarAlpha(255 * baseAlpha );
        // Uses backgroundColor, so after setMapStatusBarBackgroundColor this is the status bar
        // color, and otherwise it is the theme or setBackgroundColour resource.
        hmuiSystemBarTintManager.setNavigationBarTintResource(backgroundColor);
        setBackgroundAlpha((int) (255 * baseAlpha));

        if (titleTv != null) {
            // The title and divider fade together with the background, so at alpha 0 only the map
            // icons remain visible.
            titleTv.setAlpha(baseAlpha);
        }

        if (bottomSplit != null) {
            bottomSplit.setAlpha(baseAlpha);
        }
    }


    public void setMapStatusBarBackgroundColor(Activity activity, int statusBarColor, float baseAlpha) {
        // Stores the same resource in both fields, so later setMapBackgroundAlpha calls tint the
        // navigation bar with the status bar color. Apart from that it applies the same window and
        // tint steps as setMapStatusBarBackgroundScale, without touching the title or divider
        // alpha.
        this.statusBarColor = statusBarColor;
        this.backgroundColor = statusBarColor;
        final ViewGroup viewGroup = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = viewGroup.getChildAt(0);
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (hmuiSystemBarTintManager == null) {
            hmuiSystemBarTintManager = new HMUISystemBarTintManager(activity);
            hmuiSystemBarTintManager.setStatusBarTintEnabled(true);
            hmuiSystemBarTintManager.setNavigationBarTintEnabled(true);
        }
        hmuiSystemBarTintManager.setTintColor(ContextCompat.getColor(activity, statusBarColor));
        hmuiSystemBarTintManager.setStatusBarAlpha(255 * baseAlpha);
        hmuiSystemBarTintManager.setNavigationBarTintResource(statusBarColor);
        setBackgroundAlpha((int) (255 * baseAlpha));
    }

    /**
     * @param activity
     * @param statusBarColor
     * @param baseAlpha  : TRANSLUCENT_NUN、TRANSLUCENT_SEMI 或 TRANSLUCENT_FULL，控制透明程度
     */
    public void setStatusBarBackground(Activity activity, int statusBarColor, double baseAlpha) {
        // statusBarColor is a color resource id. It is stored for later map calls and applied to
        // the window before the mode branches, so TRANSLUCENT_NUN and any value other than the
        // three constants only color the status bar.
        ViewGroup viewGroup = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = viewGroup.getChildAt(0);
        this.statusBarColor = statusBarColor;
        if (mChildView != null) {
            mChildView.setFitsSystemWindows(true);
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, statusBarColor));
        if (baseAlpha != TRANSLUCENT_NUN) {
            // 设置windows透明
            if(baseAlpha == TRANSLUCENT_FULL){
                // Full mode clears the translucent flag, lets content draw under the status bar,
                // lets the window paint the bar background, then makes it transparent, replacing
                // the color set above.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }else if(baseAlpha == TRANSLUCENT_SEMI){    // 半透
                // Semi mode keeps the color set above but adds the translucent status flag, so the
                // system draws its own scrim over that color.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    public void setBackgroundAlpha(int alphaValue) {
        // Works on whatever background is current, so one must have been set. mutate() keeps the
        // alpha from spreading to other views that share a drawable from the same resource.
        // Expects 0 (transparent) to 255 (opaque).
        Drawable back = getBackground().mutate();
        back.setAlpha(alphaValue);
    }

    public int getStatusBarHeight() {
        // Delegates to HMUIStatusBarHelper with this view's context.
        return HMUIStatusBarHelper.getStatusBarRHeight(getContext());
    }

    /**
     * Passing null to any of these setters removes the callback. The matching tap is then ignored.
     */
    public void setOnMapLeftCloseClickListener(OnMapLeftCloseClickListener onMapLeftCloseClickListener) {
        this.onMapLeftCloseClickListener = onMapLeftCloseClickListener;
    }

    public void setOnMapLeftDownClickListener(OnMapLeftDownClickListener onMapLeftDownClickListener) {
        this.onMapLeftDownClickListener = onMapLeftDownClickListener;
    }


    public void setOnLeftClickListener(OnLeftActionClickListener onLeftActionClickListener) {
        this.onBackClickListener = onLeftActionClickListener;
    }

    public void setOnLeftSecondListener(OnLeftCloseClickListener onLeftCloseClickListener) {
        this.onCloseClickListener = onLeftCloseClickListener;
    }

    public void setOnRightTextClickListener(OnRightTextClickListener onRightTextClickListener) {
        this.onRightTextClickListener = onRightTextClickListener;
    }

    public void setOnRightFirstImgClickListener(onRightFirstImgClickListener onRightFirstImgClickListener) {
        this.onRightFirstImgClickListener = onRightFirstImgClickListener;
    }

    public void setOnRightSecondImgClickListener(OnRightSecondImgClickListener onRightSecondImgClickListener) {
        this.onRightSecondImgClickListener = onRightSecondImgClickListener;
    }

    public void setOnRightThirdImgClickListener(OnRightThirdImgClickListener onRightThirdImgClickListener) {
        this.onRightThirdImgClickListener = onRightThirdImgClickListener;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        this.onTitleClickListener = onTitleClickListener;
    }

    /**
     * Each handler below is called from a listener set up in initView and does nothing when its
     * callback is null.
     */
    private void onLeftBackArrowClick() {
        if (onBackClickListener != null) {
            onBackClickListener.onClick();
        }
    }

    private void onLeftCloseClick() {
        if (onCloseClickListener != null) {
            onCloseClickListener.onClick();
        }
    }

    private void onRightTextClick() {
        if (onRightTextClickListener != null) {
            onRightTextClickListener.onClick();
        }
    }

    private void onTitleClick() {
        if (onTitleClickListener != null) {
            onTitleClickListener.onClick();
        }
    }

    private void onRightFirstImgClick() {
        if (onRightFirstImgClickListener != null) {
            onRightFirstImgClickListener.onClick();
        }
    }

    private void onRightSecondImgClick() {
        if (onRightSecondImgClickListener != null) {
            onRightSecondImgClickListener.onClick();
        }
    }

    private void onRightThirdImgClick() {
        if (onRightThirdImgClickListener != null) {
            onRightThirdImgClickListener.onClick();
        }
    }

    /**
     * Reached by tapping the map shadow icon, which is visible only while the map alpha is 0.
     */
    private void onMapLeftClick() {
        if (onMapLeftCloseClickListener != null) {
            onMapLeftCloseClickListener.onClick();
        }
    }

    private void onMapLeftDownMapClick() {
        if (onMapLeftDownClickListener != null) {
            onMapLeftDownClickListener.onClick();
        }
    }

    /**
     * All nine callback types share the same no-argument shape. A separate type for each slot
     * keeps one kind of callback from being registered in another's setter.
     */
    public interface OnRightTextClickListener {
        void onClick();
    }

    public interface onRightFirstImgClickListener {
        void onClick();
    }

    public interface OnRightSecondImgClickListener {
        void onClick();
    }

    public interface OnRightThirdImgClickListener {
        void onClick();
    }

    public interface OnTitleClickListener {
        void onClick();
    }

    public interface OnLeftActionClickListener {
        void onClick();
    }

    public interface OnLeftCloseClickListener {
        void onClick();
    }

    public interface OnMapLeftCloseClickListener {
        void onClick();
    }

    public interface OnMapLeftDownClickListener {
        void onClick();
    }


}
