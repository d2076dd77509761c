package com.cytavel.hiubt.event;

/**
 * A click on a named button of a page.
 */
public class ClickButtonEvent extends BaseUbtEvent {
    public ClickButtonEvent(String categoryId, String pageId, String buttonName) {
        super(EventConstants.CLICK_BUTTON, categoryId);
        putBusinessInfo(EventConstants.PAGE_ID, pageId);
        putBusinessInfo("buttonName", buttonName);
    }
}
