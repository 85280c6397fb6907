/*
 * Groups a weather code with its condition text and a day and a night icon, all kept as strings
 * with plain getters and setters. The no-argument constructor sets every field to an empty string.
 */
package com.rensatia;

public class SW_smug_climate_WeatherCodes {
	
	/**
	 * These fields are package-private, so code in this package can read or write them without the
	 * accessors.
	 */
	String DayIcon;
	String NightIcon;
	String WeatherCode;
	String Condition;
	
	public SW_smug_climate_WeatherCodes() {
		DayIcon = "";
		NightIcon = "";
		WeatherCode = "";
		Condition = "";
	}
	
	public SW_smug_climate_WeatherCodes(String dayIcon, String nightIcon,
			String weatherCode, String condition) {
		super();
		DayIcon = dayIcon;
		NightIcon = nightIcon;
		WeatherCode = weatherCode;
		Condition = condition;
	}

	public String getDayIcon() {
		return DayIcon;
	}
	public void setDayIcon(String dayIcon) {
		DayIcon = dayIcon;
	}
	public String getNightIcon() {
		return NightIcon;
	}
	public void setNightIcon(String nightIcon) {
		NightIcon = nightIcon;
	}
	public String getWeatherCode() {
		return WeatherCode;
	}
	public void setWeatherCode(String weatherCode) {
		WeatherCode = weatherCode;
	}
	public String getCondition() {
		return Condition;
	}
	public void setCondition(String condition) {
		Condition = condition;
	}

}
