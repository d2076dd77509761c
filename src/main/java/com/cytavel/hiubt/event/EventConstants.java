/*
 * Shared string constants: event ids such as "pageview" and "clickButton", plus property keys such
 * as "pageId" and "moduleId".
 */
package com.cytavel.hiubt.event;

public interface EventConstants {

    String OTHERS = "others";
    String PAGE_VIEW_OUT = "pageviewOut";
    String PAGE_VIEW = "pageview";

    String CLICK_BUTTON = "clickButton";
    String MODULE_EXPOSE = "moduleExpose";

    String PAGE_ID = "pageId";
    String MODULE_ID = "moduleId";
    String EXPOSURE_TIMES = "exposureTimes";
    String CONTENT_ID = "contentId";
}
