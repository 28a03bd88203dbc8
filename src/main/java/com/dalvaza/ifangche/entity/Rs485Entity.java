/*
 * Holds one snapshot of state: three string settings for an air conditioner, plus int fields for
 * the set temperature, bed open and close, the pump and four further statuses, all with plain
 * accessors.
 */
package com.dalvaza.ifangche.entity;

public class Rs485Entity {

	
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
	private int temp;
	
	/*
	 * 电动床开
	 */
	private int dsOpen;
	
	/*
	 * 电动床关
	 */
	private int dsClose;
	

	/*
	 * 水泵
	 */
	private int swStatus;
	
	/**
	 * ngwStatus, wgwStatus, sysStatus and e4Status are plain ints like the other statuses, and
	 * their setters store any value as given, with no range check.
	 */
	private int ngwStatus;
	
	private int wgwStatus;
	
	private int sysStatus;
	
	private int e4Status;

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
	 * Unlike KongTiaoDto, temp and every status field here are primitive ints, so an unset field
	 * reads as 0 rather than null and cannot be told apart from a real zero.
	 */
	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	/**
	 * dsOpen and dsClose are separate ints with separate setters, so nothing here stops both from
	 * being nonzero at once.
	 */
	public int getDsOpen() {
		return dsOpen;
	}

	public void setDsOpen(int dsOpen) {
		this.dsOpen = dsOpen;
	}

	public int getDsClose() {
		return dsClose;
	}

	public void setDsClose(int dsClose) {
		this.dsClose = dsClose;
	}

	public int getSwStatus() {
		return swStatus;
	}

	public void setSwStatus(int swStatus) {
		this.swStatus = swStatus;
	}

	public int getNgwStatus() {
		return ngwStatus;
	}

	public void setNgwStatus(int ngwStatus) {
		this.ngwStatus = ngwStatus;
	}

	public int getWgwStatus() {
		return wgwStatus;
	}

	public void setWgwStatus(int wgwStatus) {
		this.wgwStatus = wgwStatus;
	}

	public int getSysStatus() {
		return sysStatus;
	}

	public void setSysStatus(int sysStatus) {
		this.sysStatus = sysStatus;
	}

	public int getE4Status() {
		return e4Status;
	}

	public void setE4Status(int e4Status) {
		this.e4Status = e4Status;
	}
}
