/*
 * One car model entry, identified by its id and name. The isHotSelect flag marks the chosen item
 * in a model-picking list. equals and hashCode both use id and name, so instances work in hash
 * sets and in list lookups such as contains.
 */
package com.Galnelio.model.bean;

public class CarModel {
    public String modelID;
    public String modelName;
    private String modifyTime;
    private String brandNameAndModelName;

    public String getModelID() {
        return modelID;
    }

    public void setModelID(String modelID) {
        this.modelID = modelID;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getBrandNameAndModelName() {
        return brandNameAndModelName;
    }

    public void setBrandNameAndModelName(String brandNameAndModelName) {
        this.brandNameAndModelName = brandNameAndModelName;
    }

    public CarModel(String pmodelID, String pmodelName) {
        this.modelID = pmodelID;
        this.modelName = pmodelName;
    }

    /**
     * 添加车模型时界面使用
     */
    private boolean isHotSelect = false; //用于改变选择该Item的颜色

    /**
     * The selection flag is not part of equals, so a selected and an unselected entry with the
     * same id and name compare equal.
     */
    public boolean isHotSelect() {
        return isHotSelect;
    }

    public void setHotSelect(boolean isHotSelect) {
        this.isHotSelect = isHotSelect;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CarModel)) {
            return false;
        }
        CarModel mod = (CarModel) o;
        // A null argument fails the instanceof check and returns false. A null modelID on this
        // instance throws NullPointerException, while hashCode maps null to 0.
        return modelID.equals(mod.modelID) && modelName.equals(mod.modelName);
    }

    @Override
    public int hashCode() {
        int result = modelID == null ? 0 : modelID.hashCode();
        return 31 * result + (modelName == null ? 0 : modelName.hashCode());
    }
}
