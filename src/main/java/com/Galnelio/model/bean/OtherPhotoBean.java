/*
 * Holds one owner photo record, with its status code, time, texts, image path and id, plus four
 * boolean flags that start false.
 */
package com.Galnelio.model.bean;

public class OtherPhotoBean {
    public String status; //0-从未上传 1-待审核 2-当前照片 -1-审核失败 3-审核成功，历史照片 4-当前上传照片审核成功
    public String updateTime;
    public String statusTxt;
    public String imagePath;
    public String proposal;
    public String carOwnerphotoId;
    public boolean isLoad = false;
    public boolean isLoadFailure = false;
    public boolean isLoadSucess = false;
    public boolean isLastAdd = false;

}
