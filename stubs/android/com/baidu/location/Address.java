// Stand-in for the Baidu Location SDK's Address: the city and full address of a fix ("" when unknown).
package com.baidu.location;

public class Address {

    public final String city;
    public final String address;

    Address(String city, String address) {
        this.city = city == null ? "" : city;
        this.address = address == null ? "" : address;
    }
}
