package com.cytarel.cytarel.event;

import com.cytarel.cytarel.main.home.model.WeatherBean;

/**
 * The weather of the current location, for the toolbar.
 */
public class WeatherEvent {
    /**
     * This is the reply as received, so its status may not be "1" and lives may be empty.
     */
    public WeatherBean weather;

    public WeatherEvent(WeatherBean weather) {
        this.weather = weather;
    }
}
