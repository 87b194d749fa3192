/*
 * Gson model of a live weather reply, which HomeFragment passes on unchanged to subscribers in a
 * WeatherEvent.
 */
package com.cytarel.cytarel.main.home.model;

import java.util.List;

/**
 * AMap live weather reply: status "1" is success, info the reason otherwise.
 */
public class WeatherBean {
    private String status;
    private String info;
    private List<LivesBean> lives;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<LivesBean> getLives() {
        return lives;
    }

    public static class LivesBean {
        private String weather;
        /**
         * The temperature arrives as text, like the weather description, and is not parsed here.
         */
        private String temperature;

        public String getWeather() {
            return weather;
        }

        public String getTemperature() {
            return temperature;
        }
    }
}
