// Stand-in for Tencent IM, old TIM v1 API (com.tencent.imsdk): a small in-memory IM (see TIMManager).
package com.tencent.imsdk;

public class TIMFileElem extends TIMElem {
    private String path;
    private String fileName;

    public TIMFileElem() {
        super(TIMElemType.File);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void getToFile(String toPath, TIMCallBack callBack) {
        TIMManager.copyFile(path, toPath, callBack);
    }
}
