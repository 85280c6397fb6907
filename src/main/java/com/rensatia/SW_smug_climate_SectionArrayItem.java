/*
 * Holds one entry of weather data as eight plain strings, each with its own getter and setter, and
 * does no parsing, conversion or checking of any value. The no-argument constructor starts every
 * field as an empty string, so a fresh instance never returns null. The full constructor stores
 * each argument as given, nulls included.
 */
package com.rensatia;

public class SW_smug_climate_SectionArrayItem {
	
	private String theDate;
	private String windspeedMiles;
	private String winddir16Point;
	/**
	 * Both temperature fields are set independently; nothing keeps one derived from or consistent
	 * with the other.
	 */
	private String temp_F;
	private String temp_C;
	private String weatherCode;
	private String weatherDesc;
	private String weatherIcon;
	
	/**
	 * Empty defaults let callers compare or concatenate fields without null checks until a setter
	 * replaces them.
	 */
	public SW_smug_climate_SectionArrayItem() {
		super();
		this.theDate = "";
		this.windspeedMiles = "";
		this.winddir16Point = "";
		this.temp_F = "";
		this.temp_C = "";
		this.weatherCode = "";
		this.weatherDesc = "";
		this.weatherIcon = "";
	}

	public SW_smug_climate_SectionArrayItem(String theDate,
			String windspeedMiles, String winddir16Point, String temp_F,
			String temp_C, String weatherCode, String weatherDesc,
			String weatherIcon) {
		super();
		this.theDate = theDate;
		this.windspeedMiles = windspeedMiles;
		this.winddir16Point = winddir16Point;
		this.temp_F = temp_F;
		this.temp_C = temp_C;
		this.weatherCode = weatherCode;
		this.weatherDesc = weatherDesc;
		this.weatherIcon = weatherIcon;

	}

	public String getTheDate() {
		return theDate;
	}

	public void setTheDate(String theDate) {
		this.theDate = theDate;
	}

	public String getWindspeedMiles() {
		return windspeedMiles;
	}

	public void setWindspeedMiles(String windspeedMiles) {
		this.windspeedMiles = windspeedMiles;
	}

	/**
	 * The accessor names use WindDir16Point while the field is winddir16Point; callers must use
	 * the accessor spelling.
	 */
	public String getWindDir16Point() {
		return winddir16Point;
	}

	public void setWindDir16Point(String winddir16Point) {
		this.winddir16Point = winddir16Point;
	}

	public String getTemp_F() {
		return temp_F;
	}

	public void setTemp_F(String temp_F) {
		this.temp_F = temp_F;
	}

	public String getTemp_C() {
		return temp_C;
	}

	public void setTemp_C(String temp_C) {
		this.temp_C = temp_C;
	}

	public String getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}

	public String getWeatherDesc() {
		return weatherDesc;
	}

	public void setWeatherDesc(String weatherDesc) {
		this.weatherDesc = weatherDesc;
	}

	public String getWeatherIcon() {
		return weatherIcon;
	}

	public void setWeatherIcon(String weatherIcon) {
		this.weatherIcon = weatherIcon;
	}


}
