package com.project.future.calendar.weather.models;

import java.util.ArrayList;

/**
 * The weather service's answer as Gson reads it: current conditions, place and daily forecasts.
 */
public class WeatherData {
    /**
     * Any key absent from the JSON leaves its field null. forecasts may be null, not just empty.
     */
    private String city;
    private String country;
    private Day day;
    private ArrayList<Forecast> forecasts;

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public Day getDay() {
        return day;
    }

    public ArrayList<Forecast> getForecasts() {
        return forecasts;
    }
}
