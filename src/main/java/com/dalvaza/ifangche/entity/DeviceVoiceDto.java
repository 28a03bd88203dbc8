/*
 * Links a voice command code to a relay usage code and a relay value, all held as strings, with
 * plain accessors and no validation.
 */
package com.dalvaza.ifangche.entity;

public class DeviceVoiceDto {
	
	
	
	/*
	 * 指令编号
	 */
	private String voiceCode;
	
	/*
	 * 继电器用途
	 */
	private String yongTuCode;
	/*
	 * 继电器编号
	 */
	private String jdqValue;

	public String getVoiceCode() {
		return voiceCode;
	}

	public void setVoiceCode(String voiceCode) {
		this.voiceCode = voiceCode;
	}

	public String getYongTuCode() {
		return yongTuCode;
	}

	public void setYongTuCode(String yongTuCode) {
		this.yongTuCode = yongTuCode;
	}

	public String getJdqValue() {
		return jdqValue;
	}

	public void setJdqValue(String jdqValue) {
		this.jdqValue = jdqValue;
	}
}
