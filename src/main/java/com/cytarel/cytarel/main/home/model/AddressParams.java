/*
 * Query values for the address lookup, sent as key, location, output.
 */
package com.cytarel.cytarel.main.home.model;

public class AddressParams {
    public String key = "YOUR_MAP_API_KEY";
    public String location;
    public String output = "json";

}
