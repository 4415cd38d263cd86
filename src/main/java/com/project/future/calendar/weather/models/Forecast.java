package com.project.future.calendar.weather.models;

/**
 * One day of the forecast. Icon and phrase are the day part's; with no day part the icon is -1,
 * which WeatherHelper shows as wi_44.
 */
public class Forecast {
    private String date;
    private String dateOfWeek;
    private String sunrise;
    private String sunset;
    private int low;
    private int high;
    /**
     * Null when the service sent no day part. The two getters below then give null and -1.
     */
    private ForecastDayNight forecastDay;

    public String getDate() {
        return date;
    }

    public String getDateOfWeek() {
        return dateOfWeek;
    }

    public String getSunrise() {
        return sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public int getLow() {
        return low;
    }

    public int getHigh() {
        return high;
    }

    public ForecastDayNight getForecastDay() {
        return forecastDay;
    }

    public void setForecastDay(ForecastDayNight forecastDay) {
        this.forecastDay = forecastDay;
    }

    public String getPhrase() {
        return forecastDay == null ? null : forecastDay.phrase;
    }

    public int getIcon() {
        // A day part without an icon, or with non-numeric text, makes parseInt throw
        // NumberFormatException.
        return forecastDay == null ? -1 : Integer.parseInt(forecastDay.icon);
    }
}
