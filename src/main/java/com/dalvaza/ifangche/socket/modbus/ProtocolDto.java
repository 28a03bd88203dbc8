/*
 * Carries the result of ModbusDecoder.decodeModbusData: the raw hex reply, a status code, device
 * address, function code and the fields parsed for that function code. Fields the decoder did not
 * reach for a given frame stay null.
 */
package com.dalvaza.ifangche.socket.modbus;

import java.util.List;

public class ProtocolDto {
    // 设备地址
    private Integer deviceCode;
    // 功能码
    private Integer funcCode;
    // 继电器地址
    private Integer jdqAddress;
    // 继电器值
    private Object jdqValue;
    
    // 继电器值的数组
    private List<String> valueList;
    // 接收的状态码
    private Integer rspStatus;
    // 接收的消息体
    private String rspMsgBody;
    
    private String yongTuCode;

    public Integer getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(Integer deviceCode) {
        this.deviceCode = deviceCode;
    }

    public Integer getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(Integer funcCode) {
        this.funcCode = funcCode;
    }

    public Integer getJdqAddress() {
        return jdqAddress;
    }

    public void setJdqAddress(Integer jdqAddress) {
        this.jdqAddress = jdqAddress;
    }

    /**
     * Check funcCode before casting: the decoder stores a Boolean for single-coil replies and an
     * Integer percentage for single-register replies.
     */
    public Object getJdqValue() {
        return jdqValue;
    }

    public void setJdqValue(Object jdqValue) {
        this.jdqValue = jdqValue;
    }

    /**
     * One 0/1 string per bit for coil and input reads, or one four-digit hex string per register
     * for register reads.
     */
    public List<String> getValueList() {
        return valueList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

    public Integer getRspStatus() {
        return rspStatus;
    }

    public void setRspStatus(Integer rspStatus) {
        this.rspStatus = rspStatus;
    }

    public String getRspMsgBody() {
        return rspMsgBody;
    }

    public void setRspMsgBody(String rspMsgBody) {
        this.rspMsgBody = rspMsgBody;
    }

	public String getYongTuCode() {
		return yongTuCode;
	}

	public void setYongTuCode(String yongTuCode) {
		this.yongTuCode = yongTuCode;
	}
}
