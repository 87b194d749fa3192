/*
 * Query values for the weather lookup, sent in the order key, city, extensions, output.
 */
package com.cytarel.cytarel.main.home.model;

public class WeatherParams {
    public String key = "YOUR_MAP_API_KEY";
    public String city;
    public String extensions = "base";
    public String output = "json";
}
