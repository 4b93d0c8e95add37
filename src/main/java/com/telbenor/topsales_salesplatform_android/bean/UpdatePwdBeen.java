/*
 * Holds the result of a password-change request; data is Object because the sample reply carries
 * null there.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class UpdatePwdBeen {
	
	/**
	 * {"code":"1","descri":"修改密码成功","data":null,"page":null}
	 * */
	
	public String code ;
	public String descri ;
	public Object data;
	public Pager page ;

}
