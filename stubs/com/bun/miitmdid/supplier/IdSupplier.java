// Stand-in for the MSA OAID SDK (com.bun.miitmdid): what a device's identifier service hands back.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
