/*
 * Holds a user-profile query reply; DataBean carries name, company, position, nickname and head
 * image URL.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class UserInfoBean {
	/**
	 * {"code":"1","descri":"查询成功","data":{"userName":"...","companyName":null,"position":null,"userNickname":"...","headImageUrl":"..."},"page":null}
	 */
	public String code;
	public String descri;
	public DataBean data;
	public Object page;
	
	public static class DataBean {
		public String userName;
		/**
		 * companyName and position can be null, as in the sample.
		 */
		public String companyName;
		public String position;
		public String userNickname;
		public String headImageUrl;
	}
}
