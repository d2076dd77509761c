/*
 * A wallet row inflated from view_wallet_item that shows a title, a price, a coin flag and a red
 * dot. Values from the WalletItemView styleable attributes are read into fields, and setupDefault
 * applies them once the layout is inflated. The public setters change the views afterwards.
 */
package com.Galnelio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Galnelio.auto.R;

public class WalletItemView extends ConstraintLayout {
    private String title;
    private String price;
    private boolean showCoinFlag;
    private boolean showRedPoint;
    TextView coinFlag, priceTxt, titleTxt;
    View redPointFlag;

    public WalletItemView(Context context) {
        this(context, null);
    }

    @SuppressLint("CustomViewStyleable")
    public WalletItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("CustomViewStyleable")
    public WalletItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The order matters: attributes go into fields first, initView finds the inflated
        // children, and only then can setupDefault write to them.
        super(context, attrs, defStyleAttr);
        initTypeArray(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_wallet_item, this);
        initView();
        setupDefault();
    }

    private void initView() {
        priceTxt = findViewById(R.id.view_price);
        coinFlag = findViewById(R.id.view_price_flag);
        titleTxt = findViewById(R.id.view_title);
        redPointFlag = findViewById(R.id.view_pointer);
    }

    private void setupDefault() {
        coinFlag.setVisibility(showCoinFlag ? VISIBLE : GONE);
        redPointFlag.setVisibility(showRedPoint ? VISIBLE : GONE);
        // An empty attribute text leaves the text from the layout in place.
        if (!TextUtils.isEmpty(price)) {
            priceTxt.setText(price);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @SuppressLint("Recycle")
    private void initTypeArray(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WalletItemView, defStyleAttr, 0);
        // getIndexCount covers only the attributes actually set, so unset ones keep their field
        // defaults of null text and false flags. Index 0 fills showCoinFlag, 1 price, 2
        // showRedPoint and 3 title.
        int count = ta.getIndexCount();
        // 按 WalletItemView styleable 中的属性下标读取
        for (int x = 0; x < count; x++) {
            int attr = ta.getIndex(x);
            switch (attr) {
                case 1:
                    price = ta.getString(attr);
                    break;
                case 3:
                    title = ta.getString(attr);
                    break;
                case 2:
                    showRedPoint = ta.getBoolean(attr, false);
                    break;
                case 0:
                    showCoinFlag = ta.getBoolean(attr, false);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();
    }

    public void setPrice(String price) {
        // Empty or null prices are ignored and the previous price stays. setTitle below accepts an
        // empty string, which clears the title.
        if (!TextUtils.isEmpty(price)) {
            priceTxt.setText(price);
        }
    }

    public void setTitle(String title) {
        if (title != null) {
            titleTxt.setText(title);
        }
    }

    public String getTitle() {
        // Reads the text shown, trimmed, rather than the title field, so it reflects setTitle
        // calls.
        return titleTxt.getText().toString().trim();
    }

    public void setShowRedPoint(boolean isShow) {
        redPointFlag.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setCoinFlag(boolean isCoin){

        coinFlag.setVisibility(isCoin ? VISIBLE : GONE);
    }
}
