/*
 * Records entering a page under PAGE_VIEW, with the page id as business info.
 */
package com.cytavel.hiubt.event;

/**
 * Entering a page.
 */
public class PageViewEvent extends BaseUbtEvent {
    public PageViewEvent(String categoryId, String pageId) {
        super(EventConstants.PAGE_VIEW, categoryId);
        putBusinessInfo(EventConstants.PAGE_ID, pageId);
    }
}
