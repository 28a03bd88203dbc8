/*
 * Modbus function codes that ModbusEncoder writes into requests and ModbusDecoder matches against
 * byte 1 of each reply. A leading zero makes a literal octal; below 8 it equals decimal.
 */
package com.dalvaza.ifangche.socket.modbus;

public class ModbusConstant {
	//功能码
	public final static Integer ReadCoil=01;// 读线圈
	public final static Integer ReadInputStatus=02;// 读状态
	public final static Integer ReadHoldingRegister=03;// 读保持寄存器
	public final static Integer ReadInputRegister=04;// 读输入寄存器
	public final static Integer SingleCoil=05;// 写单个线圈
	public final static Integer MultipleCoil=15;// 写多个线圈
	public final static Integer SingleRegister=06;//写单个保持寄存器
}
