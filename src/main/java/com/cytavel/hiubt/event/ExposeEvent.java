package com.cytavel.hiubt.event;

/**
 * A module of a page (and its content) shown, how many times.
 */
public class ExposeEvent extends BaseUbtEvent {
    public ExposeEvent(String categoryId, String pageId, String moduleId, String contentId, int exposureTimes) {
        super(EventConstants.MODULE_EXPOSE, categoryId);
        putBusinessInfo(EventConstants.PAGE_ID, pageId);
        putBusinessInfo(EventConstants.MODULE_ID, moduleId);
        putBusinessInfo(EventConstants.CONTENT_ID, contentId);
        putBusinessInfo(EventConstants.EXPOSURE_TIMES, exposureTimes);
    }
}
