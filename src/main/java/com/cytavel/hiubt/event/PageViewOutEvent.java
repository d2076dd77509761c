/*
 * Records leaving a page under the PAGE_VIEW_OUT event id, with the page id as business info.
 */
package com.cytavel.hiubt.event;

/**
 * Leaving a page.
 */
public class PageViewOutEvent extends BaseUbtEvent {
    public PageViewOutEvent(String categoryId, String pageId) {
        super(EventConstants.PAGE_VIEW_OUT, categoryId);
        putBusinessInfo(EventConstants.PAGE_ID, pageId);
    }
}
