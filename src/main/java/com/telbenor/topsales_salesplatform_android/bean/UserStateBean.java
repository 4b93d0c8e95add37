/*
 * Holds a reply telling which of two user states applies, with salesUserStatus 1 or 2 in the
 * samples.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class UserStateBean {
	//{"code":"1","descri":"卖客身份","data":{"salesUserStatus":"1","teamId":null},"page":null}
	//{"code":"1","descri":"非卖客身份","data":{"cellphone":"...","salesUserStatus":"2","teamId":null},"page":null}
	public String code;
	public String descri;
	public UserStateInfo data;
	public Pager page;
	
	public class UserStateInfo{
		public int salesUserStatus;
		/**
		 * Integer rather than int so the null teamId of both samples fits; cellphone appears only
		 * in the second sample.
		 */
		public Integer teamId;
		public String cellphone;
	}

}
