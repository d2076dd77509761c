package com.cytavel.hiubt.event;

/**
 * An event under the caller's own event id.
 */
public class CustomUbtEvent extends BaseUbtEvent {
    public CustomUbtEvent(String eventId, String categoryId) {
        super(eventId, categoryId);
    }
}
