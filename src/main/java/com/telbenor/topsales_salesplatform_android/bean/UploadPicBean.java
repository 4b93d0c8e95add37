/*
 * Holds the reply to an image upload: a result code and description, plus a PicBean with the
 * stored image's id, file name and two URLs.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class UploadPicBean {
	
	/*{"code":"1","descri":"新增图片成功","data":{"fileName":"0041_1c2152cf-78e4-45c3-bde4-aca26886ff2a_s.jpg",
	 * "oid":41,"url":"...","smallUrl":"...",
	 * "status":null,"createTime":null,"creatorId":null,"creator":null,"updateTime":null,
	 * "creatId":null,"creat":null},"page":null}*/
	
	public String code ;
	public String descri ;
	public PicBean data;
	public Pager page ;
	
	//图片bean
	public static class PicBean{
		/**
		 * Only these four of the sample's data keys have fields; status, creator and the time keys
		 * have none here.
		 */
		public int oid ;
		public String fileName ;
		public String url ;
		public String smallUrl ;
	}

}
