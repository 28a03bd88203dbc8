/*
 * Carries the on/off status, wind speed and mode of an air conditioner as strings, plus a set
 * temperature, through plain accessors with no checks.
 */
package com.dalvaza.ifangche.entity;

public class KongTiaoDto {
	
	
	/*
	 * 空调开关状态
	 */
	private String kgStatus;
	
	/*
	 * 风速
	 */
	private String windSpeed;
	
	/*
	 * 模式
	 */
	private String pattern;
	
	/*
	 * 设置温度
	 */
	private Integer temp;

	public String getKgStatus() {
		return kgStatus;
	}

	public void setKgStatus(String kgStatus) {
		this.kgStatus = kgStatus;
	}

	public String getWindSpeed() {
		return windSpeed;
	}

	public void setWindSpeed(String windSpeed) {
		this.windSpeed = windSpeed;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * temp is an Integer, unlike the int in Rs485Entity, so it is null until set, and unboxing
	 * that null into an int throws NullPointerException.
	 */
	public Integer getTemp() {
		return temp;
	}

	public void setTemp(Integer temp) {
		this.temp = temp;
	}
}
