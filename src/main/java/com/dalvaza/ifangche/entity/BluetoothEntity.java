/*
 * Holds one Bluetooth device's id, name, address and device object, and two entities count as
 * equal when their addresses match.
 */
package com.dalvaza.ifangche.entity;

import android.bluetooth.BluetoothDevice;

public class BluetoothEntity {
	/**蓝牙id**/
	public int mBluetoothId;
	/**蓝牙名称 alias**/
	public String mBluetoothName;
	/**蓝牙地址 ArrayAddress**/
	public String mBluetoothAddress;
	/**蓝牙对象**/
	public BluetoothDevice mBluetoothDevice;
	
	@Override  
    public boolean equals(Object obj) {  
		BluetoothEntity entity = (BluetoothEntity) obj;  
        // Id, name and device object are ignored, so two entries with the same address but
        // different names compare equal.
        return (this.mBluetoothAddress.equals(entity.mBluetoothAddress));  
    }  
	  
    @Override  
    public int hashCode() {  
        // Only the address is used, which keeps equal entities at equal hashes; the result is 31*h
        // + h, which is 32 times the address hash, so a hash of 3 gives 96.
        int result = mBluetoothAddress.hashCode();  
        result = 31 * result + mBluetoothAddress.hashCode();  
        return result;  
    }
}
