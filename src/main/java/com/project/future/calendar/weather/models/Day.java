/*
 * Holds the current conditions of a weather answer. It has getters only and no setters, so each
 * field keeps the value the JSON reader wrote into it, or the Java default (0, 0.0 or null) when
 * the answer lacks that key.
 */
package com.project.future.calendar.weather.models;

/**
 * Current conditions; temperatures in the requested unit, icon code 0 to 47.
 */
public class Day {
    private int icon;
    private String phrase;
    private int temperature;
    private int tempHigh;
    private int windSpeed;
    private int humidity;
    private double visibility;
    private double altimeter;

    public int getIcon() {
        return icon;
    }

    public String getPhrase() {
        return phrase;
    }

    public int getTemperature() {
        return temperature;
    }

    public int getTempHigh() {
        return tempHigh;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public int getHumidity() {
        return humidity;
    }

    public double getVisibility() {
        return visibility;
    }

    public double getAltimeter() {
        return altimeter;
    }
}
