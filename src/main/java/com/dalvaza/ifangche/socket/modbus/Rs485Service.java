/*
 * Builds a 12-byte control frame for an RS485 device from an Rs485Entity and returns it as a hex
 * string. jiexi joins two fixed header bytes, data0 (pattern, wind speed and on/off bits), data1
 * (temperature), seven zero bytes and a one-byte sum. data0 and data1 each start from an all-zero
 * eight-character bit template and overwrite only the fields the entity sets. main only prints
 * string experiments and one sample frame.
 */
package com.dalvaza.ifangche.socket.modbus;

import com.dalvaza.ifangche.entity.Rs485Entity;
import com.dalvaza.ifangche.socket.ParseUtil;

public class Rs485Service {

    /**
     * Replaces the first two characters with HH, prints the string and its reverse, then builds an
     * entity with on/off 1 and temperature 16 and passes it to jiexi, whose frame is discarded.
     */
    public static void main(String[] args) {
    	 StringBuilder binary = new StringBuilder("FE0426000007E40009000A000F002D000342201D9D004E42E89D790045000000000000000000000000FFF2");
    	 binary.replace(0,2,"HH");
         System.out.println(binary);
         char[] cha = binary.toString().toCharArray();  
    	 String str="";
    	 for (int i = cha.length-1; i >= 0; --i) {  
    		 str+=cha[i];
    	 }
    	 System.out.println(str);
    	 Rs485Entity rs485Entity=new Rs485Entity();
         rs485Entity.setKgStatus("1");
         rs485Entity.setTemp(16);
         System.out.println(rs485Entity.getKgStatus());
         jiexi(rs485Entity);
	}
    
    public static String jiexi(Rs485Entity rs485Entity){
    	byte strBin = ParseUtil.bitToByte("10101010");  
    	byte strHead = ParseUtil.bitToByte("00001111");  
    	byte data0 = data0(rs485Entity,"00000000");
    	byte data1 = data1(rs485Entity,"00000000");
    	byte strEnd = 0;  
    	// 校验和
    	int sum=strBin+strHead+data0+data1+strEnd+strEnd+strEnd+strEnd+strEnd+strEnd+strEnd;
    	byte sumby = (byte) sum;
    	// The receiver expects this order: two header bytes, data0, data1, seven zero bytes, then
    	// the checksum.
    	byte buffer[]=new byte[]{strBin,strHead,data0,data1,strEnd,strEnd,strEnd,strEnd,strEnd,strEnd,strEnd,sumby};
    	return ParseUtil.parseByteToHexStr(buffer);
    }
    
    /**
     * 字符串逆序
     * @param str
     * @return
     */
    public static String reverse2(String str){  
        // Reverses character by character; an empty string gives an empty string.
        char[] cha = str.toCharArray();  
        String st = "";  
           for (int i = cha.length-1; i >= 0; --i)  
               st += cha[i];  
        return st;  
    } 
    
    /**
     * Expects an eight-character template: characters 0-3 take pattern 0-4, 4-6 wind speed 0-3,
     * and 7 the on/off flag. Null, empty or unknown values leave those characters as in the
     * template.
     */
    public static byte data0(Rs485Entity rs485Entity,String str){
    	StringBuilder binary = new StringBuilder(str);
    	if(rs485Entity.getPattern()!=null && !"".equals(rs485Entity.getPattern())){
    		switch (rs485Entity.getPattern()) {
			case "0": // 26 06 20 03 0000000000000000000000000000000E000000000000000068
				binary.replace(0, 4, "0000");
				break;
			case "1": // 26 06 20 03 0000000000000000000000000000000E000000000000000068
				binary.replace(0, 4, "0001");
				break;
			case "2":
				binary.replace(0, 4, "0010");
				break;
			case "3":// 26 06 10 03 00000000000000000000000000000026000A000100210046
				binary.replace(0, 4, "0011");
				break;
			case "4":
				binary.replace(0, 4, "0100");
				break;
			default:
				break;
			}
    	}
    	if(rs485Entity.getWindSpeed()!=null && !"".equals(rs485Entity.getWindSpeed())){
    		int windVal=-1;
    		switch (rs485Entity.getWindSpeed()) {
				case "0":
					windVal=0;
					break;
				case "1":
					windVal=1;
					break;
				case "2":
					windVal=2;
					break;
				case "3":
					windVal=3;
					break;
				default:
					windVal=-1;
					break;
			}
    		switch (windVal) {
			case 0:
				binary.replace(4, 7, "000");//风速关
				break;
			case 1:
				binary.replace(4, 7, "001");//风速1档26 06 04 03 00000000000000000000000000000004000000000000000006
				break;
			case 2:
				binary.replace(4, 7, "010");//风速2档
				break;
			case 3:
				binary.replace(4, 7, "011");//风速3档
				break;
			default:
				break;
			}
    	}
    	if(rs485Entity.getKgStatus()!=null && !"".equals(rs485Entity.getKgStatus())){
    		int kgStatus =-1;
    		switch (rs485Entity.getKgStatus()) {
			case "0": // 26 06 02 03 0000000000000000000000000000000E000000000000000068
				kgStatus=0;
				break;
			case "1": // 26 06 04 03 0000000000000000000000000000000E000000000000000068
				kgStatus=1;
				break;
			default:
				kgStatus = -1;
				break;
			}
    		switch (kgStatus) {
			case 0:
				binary.replace(7, 8, "0");
				break;
			case 1:
				binary.replace(7, 8, "1");
				break;
			default:
				break;
			}
    		
    	}
    	// Reversed before conversion so that character 0 comes last: pattern 3, wind 1 and on 1
    	// build 00110011, which becomes 11001100.
    	binary = new StringBuilder(reverse2(binary.toString()));
    	byte b= ParseUtil.bitToByte(binary.toString()); 
    	// Prints the byte to standard output on every call.
    	System.out.println(b);
        return b;
    }
    
    /**
     * Writes temperatures 16 to 32 as plain 8-bit binary, e.g. 21 as 00010101, with no reversal,
     * unlike data0. Any other value leaves the template, so jiexi sends zero.
     */
    public static byte data1(Rs485Entity rs485Entity,String str){
    	StringBuilder binary = new StringBuilder(str);
		switch (rs485Entity.getTemp()) {
    		case 16: // 26 06 01 10 00000000000000000000000000000019000B000100100071
				binary.replace(0, 8, "00010000");
				break;
    		case 17: // 26 06 01 11 00000000000000000000000000000027000B000100100071
				binary.replace(0, 8, "00010001");
				break;
    		case 18: // 26 06 01 12 00000000000000000000000000000083000A000100200026
				binary.replace(0, 8, "00010010");
				break; 
    		case 19:// 26 06 01 13 00000000000000000000000000000075000B000100200053
				binary.replace(0, 8, "00010011");
				break;
			case 20:// 26 06 01 14 00000000000000000000000000000081000C000100210048
				binary.replace(0, 8, "00010100");
    			break;
			case 21:// 26 06 01 15 00000000000000000000000000000094000B000100210057
				binary.replace(0, 8, "00010101");
				break;
			case 22:
				binary.replace(0, 8, "00010110");
				break;
			case 23:// 26 06 01 17 000000000000000000000000000000AA000B00010020007C
				binary.replace(0, 8, "00010111");
				break;
			case 24:
				binary.replace(0, 8, "00011000");
				break;
			case 25:// 26 06 01 19 00000000000000000000000000000026000A0001002100BF
				binary.replace(0, 8, "00011001");
				break;
			case 26:
				binary.replace(0, 8, "00011010");
				break;
			case 27:// 26 06 01 1B 000000000000000000000000000000B6000B00010020008E
				binary.replace(0, 8, "00011011");
				break;
			case 28:// 26 06 01 1C 000000000000000000000000000000AC000A000100200090
				binary.replace(0, 8, "00011100");
				break;
			case 29:
				binary.replace(0, 8, "00011101");
				break;
			case 30:// 26 06 01 1E 000000000000000000000000000000D2000B000100200075
				binary.replace(0, 8, "00011110");
				break;
			case 31:
				binary.replace(0, 8, "00011111");
				break;
			case 32:// 26 06 26 20 0000000000000000000000000000000E000000000000000068
				binary.replace(0, 8, "00100000");
				break;
			default:
				break;
			}
    	byte b= ParseUtil.bitToByte(binary.toString()); 
    	System.out.println(b);
        return b;
    }
}
