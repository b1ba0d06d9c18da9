// Plain stand-in for the Baidu location SDK class com.baidu.location.Address.
package com.baidu.location;

public class Address {
	/** 完整地址，没有地址时为 null */
	public final String address;

	Address(String address) {
		this.address = address;
	}
}
