/*
 * Shows the plan tag only for an explicit false; both null (unanswered) and true hide it.
 */
package com.Galnelio.publish.pickup_service;

public final class PlanTagRule {

    private PlanTagRule() {
    }

    public static boolean shouldShowPlanTag(Boolean canProvideService) {
        if (canProvideService == null) {
            return false;
        }
        return !canProvideService;
    }
}
