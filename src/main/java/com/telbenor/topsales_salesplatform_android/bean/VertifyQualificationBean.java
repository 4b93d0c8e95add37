/*
 * Holds a reply to a qualification check; data.condition carries the yes-or-no result, true in the
 * sample.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class VertifyQualificationBean {
	
	/**
	 * {"code":"1","descri":"可报单","data":{"condition":"true"},"page":null}
	 * */
	
	public String code ;
	public String descri;
	public DataBean data;
	public Object page;

	 public static class DataBean {
		 public boolean condition;
	}
	
}
