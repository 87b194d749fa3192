/*
 * Gson model of a reverse-geocode reply. HomeFragment keeps the last one and copies its component
 * fields into an open record when regeocode is present.
 */
package com.cytarel.cytarel.main.home.model;

/**
 * AMap regeocode reply: status "1" is success, info the reason otherwise.
 */
public class AddressBean {
    private String status;
    private String info;
    private RegeocodeBean regeocode;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public RegeocodeBean getRegeocode() {
        return regeocode;
    }

    public static class RegeocodeBean {
        /**
         * The field names match the reply's JSON keys, which is why they keep the underscore.
         */
        private String formatted_address;
        private AddressComponentBean addressComponent;

        public String getFormatted_address() {
            return formatted_address;
        }

        public AddressComponentBean getAddressComponent() {
            return addressComponent;
        }
    }

    /**
     * HomeFragment stores district as the record's area and township as its street.
     */
    public static class AddressComponentBean {
        private String country;
        private String province;
        private String city;
        private String district;
        private String township;

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getTownship() {
            return township;
        }
    }
}
