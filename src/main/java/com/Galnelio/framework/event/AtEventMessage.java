/*
 * Carries an event ID and an optional text through EventBus; the value of each ID constant equals
 * its own name. Receivers tell events apart by comparing getEventID() with these constants, so two
 * constants must not share a value.
 */
package com.Galnelio.framework.event;

public class AtEventMessage {

    //WXPayEntryActivity的消息
    public static final String AtEvent_wx_WXPayEntryActivity = "AtEvent_wx_WXPayEntryActivity";


    public static final String AtEvent_show_webview_permission = "AtEvent_show_webview_permission";


    public static final String AtEvent_hide_webview_permission = "AtEvent_hide_webview_permission";


    public static final String AtEvent_EquityGift_Received = "AtEvent_EquityGift_Received";


    //通知关闭SearchCarListActivity
    public static final String AtEvent_close_SearchCarListActivity = "AtEvent_close_SearchCarListActivity";


    public static final String AtEvent_SetInconvenientTime = "AtEvent_SetInconvenientTime";


    public static final String AtEvent_CarPlanSelectDialog_Agree = "AtEvent_CarPlanSelectDialog_Agree";

    private String eventID;

    /**
     * Public and also reachable through its getter and setter; it stays null when the one-argument
     * constructor is used.
     */
    public String message;


    public AtEventMessage(String eventID){
        this.eventID = eventID;
    }

    /**
     * Pairs an ID with a text, as posted by AtEventBusUtils.postMessage(eventID, msg).
     */
    public AtEventMessage(String eventID ,String msg){
        this.eventID = eventID;
        this.message = msg;
    }


    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }


    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }
}
