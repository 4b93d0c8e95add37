/*
 * Holds wallet totals, namely income, balance and usable balance, all kept as strings, with an
 * untyped description.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class WalletInfoBean {

	public String code ;
	public Object descri ;
	public DataBean data ; 
	public Object page; 
	
	public static class DataBean {
		public String totalIncome;
		public String balance;
		public String usableBalance;
	}
}
