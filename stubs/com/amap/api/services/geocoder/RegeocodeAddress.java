package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Stand-in for the AMap search SDK's RegeocodeAddress: the formatted address of a point, the
 * areas (AOIs) it lies in and its street.
 */
public class RegeocodeAddress {

    private final String formatAddress;
    private final List<AoiItem> aois;
    private final StreetNumber streetNumber;

    RegeocodeAddress(String formatAddress, List<AoiItem> aois, StreetNumber streetNumber) {
        this.formatAddress = formatAddress;
        this.aois = aois;
        this.streetNumber = streetNumber;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }
}
