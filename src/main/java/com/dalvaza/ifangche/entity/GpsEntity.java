/*
 * Holds one position report as separate fields: device address, command value, data length, fix
 * status, date and time parts, latitude and longitude with direction flags, floorSpeed and
 * floorDirection, sumriseTime, sumsetTime and a check value. Every member is a plain getter or
 * setter with no parsing or validation. Several numeric fields have a matching String field, and
 * whoever fills the object must keep each pair consistent.
 */
package com.dalvaza.ifangche.entity;

public class GpsEntity {
	
	
	/**
	 * Stored as a plain int, so the setter accepts any value, including negative ones; no range
	 * check is done here.
	 */
	private int deviceAddress;
	//命令
	private int order;
	
	//数据长度
	private int byteNum;
	
	//定位状态
	private int positionStatus;
	/**
	 * Text form of positionStatus; the two are set independently, so changing one does not update
	 * the other.
	 */
	private String positionStatusStr;
	
	//年
	private int year;
	//月
	private int month;
	
	/**
	 * Read together with year and month; like them, it is stored as given, so a month of 13 or a
	 * date of 32 is not rejected.
	 */
	private int date;
	private int hour;
	private int minute;
	private int second;
	/**
	 * Not built from year through second; a caller that changes any of those fields must also
	 * reset this string to keep the two in step.
	 */
	private String currentTimeStr;
	
	/**
	 * Near 113, the gap between adjacent float values is 2^-17, about 0.0000076, so a latitude or
	 * longitude keeps only about five decimal places there.
	 */
	private float latitude;
	
	private float longitude;
	//经度方向
	private int longitudeDirection;
	/**
	 * Text form of longitudeDirection, set through its own setter; nothing here derives it from
	 * the int.
	 */
	private String longitudeDirectionStr;
	//纬度方向
	private int latitudeDirection;
	private String latitudeDirectionStr;
	
	//地面速度
	private float floorSpeed;
	
	/**
	 * Stored as a float with no range check, so any value, negative or above 360, is kept as
	 * given.
	 */
	private float floorDirection;
	
	//日出时间
	private int sumriseTime;
	//日落时间
	private int sumsetTime;
	
	/**
	 * Held as a plain int; no method here computes it or compares it with the other fields, so any
	 * checking happens outside this class.
	 */
	private int check;
	
	public int getDeviceAddress() {
		return deviceAddress;
	}
	public void setDeviceAddress(int deviceAddress) {
		this.deviceAddress = deviceAddress;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public int getByteNum() {
		return byteNum;
	}
	public void setByteNum(int byteNum) {
		this.byteNum = byteNum;
	}
	public int getPositionStatus() {
		return positionStatus;
	}
	public void setPositionStatus(int positionStatus) {
		this.positionStatus = positionStatus;
	}
	
	
	public String getPositionStatusStr() {
		return positionStatusStr;
	}
	public void setPositionStatusStr(String positionStatusStr) {
		this.positionStatusStr = positionStatusStr;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	public int getDate() {
		return date;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public int getHour() {
		return hour;
	}
	public void setHour(int hour) {
		this.hour = hour;
	}
	public int getMinute() {
		return minute;
	}
	public void setMinute(int minute) {
		this.minute = minute;
	}
	public int getSecond() {
		return second;
	}
	public void setSecond(int second) {
		this.second = second;
	}
	public String getCurrentTimeStr() {
		return currentTimeStr;
	}
	public void setCurrentTimeStr(String currentTimeStr) {
		this.currentTimeStr = currentTimeStr;
	}
	public float getLatitude() {
		return latitude;
	}
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}
	public float getLongitude() {
		return longitude;
	}
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}
	
	public float getLongitudeDirection() {
		return longitudeDirection;
	}
	public int getLatitudeDirection() {
		return latitudeDirection;
	}
	public void setLatitudeDirection(int latitudeDirection) {
		this.latitudeDirection = latitudeDirection;
	}
	public String getLatitudeDirectionStr() {
		return latitudeDirectionStr;
	}
	public void setLatitudeDirectionStr(String latitudeDirectionStr) {
		this.latitudeDirectionStr = latitudeDirectionStr;
	}
	public String getLongitudeDirectionStr() {
		return longitudeDirectionStr;
	}
	public void setLongitudeDirectionStr(String longitudeDirectionStr) {
		this.longitudeDirectionStr = longitudeDirectionStr;
	}
	public void setLongitudeDirection(int longitudeDirection) {
		this.longitudeDirection = longitudeDirection;
	}
	public float getFloorSpeed() {
		return floorSpeed;
	}
	public void setFloorSpeed(float floorSpeed) {
		this.floorSpeed = floorSpeed;
	}
	public float getFloorDirection() {
		return floorDirection;
	}
	public void setFloorDirection(float floorDirection) {
		this.floorDirection = floorDirection;
	}
	public int getSumriseTime() {
		return sumriseTime;
	}
	public void setSumriseTime(int sumriseTime) {
		this.sumriseTime = sumriseTime;
	}
	public int getSumsetTime() {
		return sumsetTime;
	}
	public void setSumsetTime(int sumsetTime) {
		this.sumsetTime = sumsetTime;
	}
	public int getCheck() {
		return check;
	}
	public void setCheck(int check) {
		this.check = check;
	}


}
