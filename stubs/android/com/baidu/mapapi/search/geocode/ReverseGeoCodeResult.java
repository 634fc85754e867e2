// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }

    private String address;
    private AddressComponent addressDetail;

    ReverseGeoCodeResult() {
    }

    ReverseGeoCodeResult(String address, AddressComponent addressDetail) {
        this.error = ERRORNO.NO_ERROR;
        this.address = address;
        this.addressDetail = addressDetail;
    }

    /** The full address, or null when nothing was found. */
    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
