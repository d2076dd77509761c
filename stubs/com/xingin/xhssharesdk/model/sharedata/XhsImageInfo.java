// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk): the pictures of a note.
package com.xingin.xhssharesdk.model.sharedata;

import java.util.List;

public class XhsImageInfo {
    public final List<XhsImageResourceBean> imageResourceList;

    public XhsImageInfo(List<XhsImageResourceBean> imageResourceList) {
        this.imageResourceList = imageResourceList;
    }
}
