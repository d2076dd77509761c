// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.UUID;

public class TIMImageElem extends TIMElem {
    private String path;
    private int level;
    private final ArrayList<TIMImage> imageList = new ArrayList<>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 0 sends the original picture, 1 a compressed one; the stand-in keeps the file as it is */
    public void setLevel(int level) {
        this.level = level;
    }

    public ArrayList<TIMImage> getImageList() {
        return imageList;
    }

    /** on sending: the picture gets its sizes, all read from the sender's file */
    void upload() {
        if (imageList.isEmpty() && path != null) {
            String uuid = UUID.randomUUID().toString();
            for (TIMImageType type : TIMImageType.values()) {
                imageList.add(new TIMImage(type, uuid, path));
            }
        }
    }
}
