// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

import android.net.Uri;

import java.io.File;

/** one size of a sent picture; it stays in the sender's file, which its URL names */
public class TIMImage {
    private final TIMImageType type;
    private final String uuid;
    private final String path;

    TIMImage(TIMImageType type, String uuid, String path) {
        this.type = type;
        this.uuid = uuid;
        this.path = path;
    }

    public TIMImageType getType() {
        return type;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUrl() {
        return Uri.fromFile(new File(path)).toString();
    }

    public void getImage(String toPath, TIMCallBack callBack) {
        TIMManager.copyFile(path, toPath, callBack);
    }
}
