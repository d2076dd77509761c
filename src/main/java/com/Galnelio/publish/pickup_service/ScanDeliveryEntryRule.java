/*
 * Shows the scan-delivery entry only when the owner explicitly chose to provide the service and
 * the backend supports it; an unanswered choice hides it.
 */
package com.Galnelio.publish.pickup_service;

public final class ScanDeliveryEntryRule {

    private ScanDeliveryEntryRule() {
    }

    public static boolean shouldShowScanDeliveryEntry(Boolean canProvideService,
                                                      boolean hasBackendSupport) {
        if (canProvideService == null) {
            return false;
        }
        return canProvideService && hasBackendSupport;
    }
}
