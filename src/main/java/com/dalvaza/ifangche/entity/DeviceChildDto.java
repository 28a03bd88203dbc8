/*
 * Describes one device by its code, type and address, together with its list of relay entries and
 * four Integer counts; every member is a plain getter or setter that stores values as given.
 */
package com.dalvaza.ifangche.entity;

import java.util.List;

public class DeviceChildDto {
	
	/*
	 * 设备代码
	 */
	private String iotDeviceCode;
	/*
	 * 设备类型
	 */
	private String iotDeviceType;
	
	/*
	 * 设备地址
	 */
	private String iotDeviceAddr;
	/*
	 * 继电器 列表
	 */
	private List<DeviceChildJdqDto> jdqList;
	
	/**
	 * doNum, diNum, aiNum and aoNum are Integer rather than int, so each reads as null until set,
	 * and nothing here ties them to the size of jdqList.
	 */
	private Integer doNum;
	
	private Integer diNum;
	
	private Integer aiNum;
	
	private Integer aoNum;
	
	  public String getIotDeviceCode() {
		  
			return iotDeviceCode;
	  }
	  public void setIotDeviceCode(String iotDeviceCode) {
			this.iotDeviceCode = iotDeviceCode;
	 }
	

	 public String getIotDeviceType() {
			return iotDeviceType;
	 }
	 public void setIotDeviceType(String iotDeviceType) {
			this.iotDeviceType = iotDeviceType;
	 }
	  
	 public String getIotDeviceAddr() {
			return iotDeviceAddr;
	  }
	  
	 public void setIotDeviceAddr(String iotDeviceAddr) {
			this.iotDeviceAddr = iotDeviceAddr;
	  }

	public List<DeviceChildJdqDto> getJdqList() {
		return jdqList;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list are also
	 * seen through getJdqList.
	 */
	public void setJdqList(List<DeviceChildJdqDto> jdqList) {
		this.jdqList = jdqList;
	}
	public Integer getDoNum() {
		return doNum;
	}
	public void setDoNum(Integer doNum) {
		this.doNum = doNum;
	}
	public Integer getDiNum() {
		return diNum;
	}
	public void setDiNum(Integer diNum) {
		this.diNum = diNum;
	}
	public Integer getAiNum() {
		return aiNum;
	}
	public void setAiNum(Integer aiNum) {
		this.aiNum = aiNum;
	}
	public Integer getAoNum() {
		return aoNum;
	}
	public void setAoNum(Integer aoNum) {
		this.aoNum = aoNum;
	}
	  
}
