/*
 * Holds a car brand and an optional model picked from a brand/model list, where the id "-1" is the
 * default and means nothing is picked. equals and hashCode use only the brand id and brand name,
 * so two instances for the same brand with different models compare equal. equalsEazy is looser
 * still and compares only the brand id. getBrandModelName joins the brand and model names for
 * display. sortLetters is set separately and is not copied by the copy constructor.
 */
package com.Galnelio.model.bean;

import com.Galnelio.utils.StringUtil;

import java.io.Serializable;

/**
 * 车 品牌车型
 *
 */
public class BrandModels implements Serializable {
    private static final long serialVersionUID = 1L;

    private String BrandName = "";// 品牌car.getBrandName
    private String BrandID = "-1";// car.getBrandID

    private String ModelName = "";// car.getModelName
    private String ModelID = "-1";// car.getModelID
    private String Picture = "";// car.getCoverPicUrl

    /**
     * 排序相关
     */
    private String sortLetters;

    public BrandModels() {
    }

    /**
     * Copies the five brand and model fields from brmd; sortLetters stays null in the new
     * instance.
     */
    public BrandModels(BrandModels brmd) {
        this.BrandID = brmd.BrandID;
        this.BrandName = brmd.BrandName;
        this.ModelID = brmd.ModelID;
        this.ModelName = brmd.ModelName;
        this.Picture = brmd.Picture;
    }

    /**
     * Sets the brand only; the model fields keep their defaults, ModelID "-1" and ModelName "".
     */
    public BrandModels(String pbrandId, String pbrandName) {
        this.BrandID = pbrandId;
        this.BrandName = pbrandName;
    }

    public BrandModels(String pbrandId, String pbrandName, String pmodelId,
                       String pmodelName, String ppicture) {
        this.BrandID = pbrandId;
        this.BrandName = pbrandName;
        this.ModelID = pmodelId;
        this.ModelName = pmodelName;
        this.Picture = ppicture;
    }

    public String getBrandModelName() {
        // Only a model id that StringUtil reports as empty drops the model name; the default "-1"
        // does not. For new BrandModels("5", "X"), ModelName is still "" and the result is just
        // "X".
        String lastname = StringUtil.isEmpty(this.ModelID) ? "" : ModelName;
        return this.BrandName + lastname;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BrandModels)) {
            return false;
        }
        BrandModels brand = (BrandModels) o;
        // Calls equals on this instance's BrandID, so a null BrandID set through setBrandID throws
        // NullPointerException here, while hashCode treats null as 0.
        return BrandID.equals(brand.getBrandID())
                && getBrandName().equals(brand.getBrandName());
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal instances get equal hashes; 31 is the usual
        // multiplier for combining two field hashes.
        int result = BrandID == null ? 0 : BrandID.hashCode();
        return 31 * result + (BrandName == null ? 0 : BrandName.hashCode());
    }

    /**
     * Matches on the brand id alone and ignores names; o must not be null.
     */
    public boolean equalsEazy(BrandModels o) {
        if (this.BrandID.equals(o.BrandID))
            return true;
        else
            return false;
    }

    /**
     * Treats an empty id, the default "-1" and "0" all as no brand selected.
     */
    public boolean isEmpty() {
        return StringUtil.isEmpty(BrandID) || BrandID.equals("-1")
                || BrandID.equals("0");
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getBrandID() {
        return BrandID;
    }

    public void setBrandID(String brandID) {
        BrandID = brandID;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getModelID() {
        return ModelID;
    }

    public void setModelID(String modelID) {
        ModelID = modelID;
    }

    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
