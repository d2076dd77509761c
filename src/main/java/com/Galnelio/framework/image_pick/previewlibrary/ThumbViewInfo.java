/*
 * Holds one preview item as a Parcelable so it can travel in an intent: the image string, the
 * thumbnail bounds, a path flag and a chosen flag. The chosen flag is stored as an int of 0 or 1
 * and exposed as a boolean. writeToParcel and the Parcel constructor use the same field order.
 */
package com.Galnelio.framework.image_pick.previewlibrary;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片预览时使用的实体类
 */

public class ThumbViewInfo implements Parcelable {
    private String uri;        //图片地址
    private Rect mBounds; // This is the original thumbnail bounds.
    private boolean isPathtoUri;
    /**
     * Starts at 0, not chosen; isChoosed treats any non-zero value as chosen.
     */
    private int isChoosed = 0;
    public static final Creator<ThumbViewInfo> CREATOR = new Creator<ThumbViewInfo>() {
        @Override
        public ThumbViewInfo createFromParcel(Parcel in) {
            return new ThumbViewInfo(in);
        }

        @Override
        public ThumbViewInfo[] newArray(int size) {
            return new ThumbViewInfo[size];
        }
    };

    /**
     * Fields must be read in the same order writeToParcel writes them: uri, then the chosen flag,
     * then the bounds, then the path-to-uri flag.
     */
    protected ThumbViewInfo(Parcel in) {
        uri = in.readString();
        isChoosed = in.readInt();
        // Rect's class loader lets readParcelable rebuild the bounds; a null Rect is written as
        // null and read back as null.
        mBounds = in.readParcelable(Rect.class.getClassLoader());
        isPathtoUri = in.readByte() != 0;
    }

    public ThumbViewInfo(String uri) {
        this.uri = uri;

    }

    public boolean isPathtoUri() {
        return isPathtoUri;
    }

    public void setPathtoUri(boolean pathtoUri) {
        isPathtoUri = pathtoUri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public Rect getBounds() {
        return mBounds;
    }

    public void setBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeInt(isChoosed);
        dest.writeParcelable(mBounds, 0);
        dest.writeByte((byte) (isPathtoUri ? 1 : 0));
    }

    public boolean isChoosed() {
        return isChoosed != 0;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed ? 1 : 0;
    }

    public void switchChoosed() {
        // 0 becomes 1 and any other value becomes 0, so repeated calls alternate between the two
        // states.
        this.isChoosed = isChoosed == 0 ? 1 : 0;
    }
}
