/*
 * A plain AppCompatImageView with the constructor that layouts use. It adds no behaviour of its
 * own.
 */
package com.Galnelio.v470_message.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 聊天气泡里的图片；图片加载后由聊天列表按图片比例设定宽高
 */
public class ChatImageView extends AppCompatImageView {

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
