/*
 * Holds, in one lazily created shared instance, the pending order-list prompt data for the renter
 * side and the owner side, one EvaluatePopupVO slot each. The save methods overwrite a slot and
 * the clean methods empty it. The renter order list empties its slot each time it resumes. The two
 * constants are the type values for an evaluation prompt and a price-supplement prompt.
 */
package com.Galnelio.main_v60.renter.order;

/**
 * 订单评价信息
 */
public class EvaluatePopup {

    public static final String POPUP_TYPE_EVAL = "1";//评论订单弹窗标识
    public static final String POPUP_TYPE_SUPPLEMENT = "2";//补差价弹窗标识

    /**
     * 租客订单列表提示弹窗数据
     */
    public EvaluatePopupVO mRentPopupVO;
    /**
     * 车主订单列表提示弹窗数据
     */
    public EvaluatePopupVO mOwnerPopupVO;

    private static EvaluatePopup instance;

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    public static EvaluatePopup getInstance() {
        if (instance == null) {
            synchronized (EvaluatePopup.class) {
                if (instance == null) {
                    instance = new EvaluatePopup();
                }
            }
        }
        return instance;
    }

    /**
     * 租客订单列表提示弹窗数据
     */
    public void saveRentPopup(EvaluatePopupVO rentPopupVO) {
        this.mRentPopupVO = rentPopupVO;
    }

    /**
     * 租客完成订单后清除弹窗数据
     */
    public void cleanRentOrderPopup() {
        // Sets the slot to null; when it is already null the call does nothing.
        if(mRentPopupVO != null){
            mRentPopupVO = null;
        }
    }

    /**
     * 车主列表提示弹窗数据
     */
    public void saveOwnerPopup(EvaluatePopupVO ownerPopupVO) {
        this.mOwnerPopupVO = ownerPopupVO;
    }

    /**
     * 车主完成订单后清除弹窗数据
     */
    public void cleanOwnerOrderPopup() {
        // Same as the renter version, but for the owner slot.
        if(mOwnerPopupVO != null){
            mOwnerPopupVO = null;
        }
    }


    /**
     * Plain data holder for one prompt. Every field is a public String that stays null until
     * assigned.
     */
    public static class EvaluatePopupVO {

        public String type;
        public String carTitle;
        public String returnCarTimeText;
        public String evaluateTitle;
        public String carNo;
        public String getCarTimeText;
        public String commentButtonText;
        public String evalPageUrl;

        public String orderRemindText;
        public String picPath;

    }
}
