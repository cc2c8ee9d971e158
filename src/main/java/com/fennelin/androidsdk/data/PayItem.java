/*
 * Holds one transaction's name, price and time as display strings, which are joined into one
 * history row.
 */
package com.fennelin.androidsdk.data;

/**
 * 一条交易记录
 */
public class PayItem {
	public String name;
	public String price;
	public String time;

	public PayItem(String name, String price, String time) {
		this.name = name;
		this.price = price;
		this.time = time;
	}
}
