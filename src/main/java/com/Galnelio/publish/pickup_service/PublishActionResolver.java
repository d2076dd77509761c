/*
 * Picks the publish button's next step. Invalid input always blocks first, whatever the service
 * choice. Otherwise providers get the confirm dialog and non-providers go to the business plan.
 */
package com.Galnelio.publish.pickup_service;

public final class PublishActionResolver {

    private PublishActionResolver() {
    }

    public enum PublishAction {
        SHOW_CONFIRM_DIALOG,
        GOTO_BUSINESS_PLAN,
        BLOCK_WITH_ERROR
    }

    public static PublishAction resolve(boolean isCanProvideService, boolean hasInvalidInput) {
        if (hasInvalidInput) {
            return PublishAction.BLOCK_WITH_ERROR;
        }
        if (isCanProvideService) {
            return PublishAction.SHOW_CONFIRM_DIALOG;
        }
        return PublishAction.GOTO_BUSINESS_PLAN;
    }
}
