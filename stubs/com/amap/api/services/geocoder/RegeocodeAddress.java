// Stand-in for the AMap search SDK (com.amap.api.services): the address found for a position.
package com.amap.api.services.geocoder;

import java.util.List;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String district;
    private final StreetNumber streetNumber;
    private final List<AoiItem> aois;

    public RegeocodeAddress(String formatAddress, String district, StreetNumber streetNumber, List<AoiItem> aois) {
        this.formatAddress = formatAddress;
        this.district = district;
        this.streetNumber = streetNumber;
        this.aois = aois;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getDistrict() {
        return district;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
