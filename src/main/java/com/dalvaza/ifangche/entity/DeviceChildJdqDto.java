/*
 * Describes one relay entry: its code, address and type, a usage code and name, and the address of
 * the device it belongs to, all held as strings with plain accessors.
 */
package com.dalvaza.ifangche.entity;

public class DeviceChildJdqDto {
	
	/*
	 * 继电器代码 	
	 */
	private String jdqCode;
	/*
	 * 继电器地址
	 */
	private String jdqAddress;
	/*
	 * 继电器类型
	 */
	private String jdqType;
	
	
	/*
	 * 用途编号
	 */
	private String yongTuCode;
	
	/*
	 * 用途名称
	 */
	private String yonngTuName;
	
	/*
	 * 所属设备地址
	 */
	private String parentDeviceAddr;

	public String getJdqCode() {
		return jdqCode;
	}

	public void setJdqCode(String jdqCode) {
		this.jdqCode = jdqCode;
	}

	public String getJdqAddress() {
		return jdqAddress;
	}

	public void setJdqAddress(String jdqAddress) {
		this.jdqAddress = jdqAddress;
	}

	public String getJdqType() {
		return jdqType;
	}

	public void setJdqType(String jdqType) {
		this.jdqType = jdqType;
	}

	public String getYongTuCode() {
		return yongTuCode;
	}

	public void setYongTuCode(String yongTuCode) {
		this.yongTuCode = yongTuCode;
	}

	/**
	 * The field and both accessors use the spelling yonngTuName, unlike yongTuCode, so callers
	 * must match it exactly.
	 */
	public String getYonngTuName() {
		return yonngTuName;
	}

	public void setYonngTuName(String yonngTuName) {
		this.yonngTuName = yonngTuName;
	}

	public String getParentDeviceAddr() {
		return parentDeviceAddr;
	}

	/**
	 * Stored as given; nothing here checks that it matches the iotDeviceAddr of any
	 * DeviceChildDto.
	 */
	public void setParentDeviceAddr(String parentDeviceAddr) {
		this.parentDeviceAddr = parentDeviceAddr;
	}
}
