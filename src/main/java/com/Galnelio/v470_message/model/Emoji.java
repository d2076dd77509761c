/*
 * Plain bean; imageUri holds an int drawable resource id, and content is the text label that goes
 * with it.
 */
package com.Galnelio.v470_message.model;

/**
 * 表情：图片资源 id 与文字标签（如 "[微笑]"）；资源 id 为 0 是填充的空格子
 */
public class Emoji {
    private int imageUri;
    private String content;

    public int getImageUri() {
        return imageUri;
    }

    public void setImageUri(int imageUri) {
        this.imageUri = imageUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
