package com.project.future.calendar.weather.models;

/**
 * The day part of a forecast; the service sends its values as strings.
 */
public class ForecastDayNight {
    /**
     * Package-private so that Forecast reads icon and phrase directly, without getters.
     */
    String icon;
    String temperature;
    String phrase;

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }
}
