/*
 * Holds one response of a record-list request: a string result code and description, a list of
 * TuijianInfo records, and a Pager block saying which slice of a larger result the list is. The
 * private fields are reached through setters and getters named after the keys in the sample JSON
 * below, while page is a public field with no accessor. TuijianInfo is a static nested class, so
 * it can be created on its own; Pager is an inner class, so each instance is tied to an enclosing
 * TuijianRecordBean.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class TuijianRecordBean {

    /**
     * code :1
     * data : [{"accept":0,"complete":0,"createTime":1481884877000,"creator":null,"creatorId":11,"creatorType":0,"id":23,"mendTime":1481884877000,"mender":null,"menderId":null,"menderType":0,"productId":18,"productName":"111","remark":null,"salesId":19,"status":2,"version":1,"yn":1}]
     * descri :成功
     */

    private String code;
    /**
     * Both code and descri are kept as text; the sample gives code 1 and a success description,
     * and the class itself never checks either value.
     */
    private String descri;

	/**
	 * Stays null until setData is called, so getData can return null when a response had no data
	 * key or the list was never filled.
	 */
	private List<TuijianInfo> data;
    /**
     * Public with no getter or setter, unlike the other three fields, so it is read and written
     * directly.
     */
    public Pager page;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public void setData(List<TuijianInfo> data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getDescri() {
        return descri;
    }

    public List<TuijianInfo> getData() {
        return data;
    }

    /**
     * One record from the data array; every field has a plain setter and getter with no checks or
     * conversions.
     */
    public static class TuijianInfo {
        /**
         * accept : 0
         * complete : 0
         * createTime : 1481884877000
         * creator : null
         * creatorId : 11
         * creatorType : 0
         * id : 23
         * mendTime : 1481884877000
         * mender : null
         * menderId : null
         * menderType : 0
         * productId : 18
         * productName : 111
         * remark : null
         * salesId : 19
         * status : 2
         * version : 1
         * yn : 1
         */

        private int accept;
        private int complete;
        /**
         * Held as long because the sample value 1481884877000 is larger than the int limit
         * 2147483647; mendTime below is a long for the same reason.
         */
        private long createTime;
        /**
         * Typed Object since the sample gives null here, so callers must null-check and cast
         * whatever value is stored; the same holds for mender, menderId and remark.
         */
        private Object creator;
        private int creatorId;
        private int creatorType;
        private int id;
        private long mendTime;
        private Object mender;
        private Object menderId;
        private int menderType;
        private int productId;
        private String productName;
        private Object remark;
        private int salesId;
        private int status;
        private int version;
        private int yn;

        public void setAccept(int accept) {
            this.accept = accept;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCreator(Object creator) {
            this.creator = creator;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public void setCreatorType(int creatorType) {
            this.creatorType = creatorType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMendTime(long mendTime) {
            this.mendTime = mendTime;
        }

        public void setMender(Object mender) {
            this.mender = mender;
        }

        public void setMenderId(Object menderId) {
            this.menderId = menderId;
        }

        public void setMenderType(int menderType) {
            this.menderType = menderType;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setSalesId(int salesId) {
            this.salesId = salesId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public void setYn(int yn) {
            this.yn = yn;
        }

        public int getAccept() {
            return accept;
        }

        public int getComplete() {
            return complete;
        }

        public long getCreateTime() {
            return createTime;
        }

        public Object getCreator() {
            return creator;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public int getCreatorType() {
            return creatorType;
        }

        public int getId() {
            return id;
        }

        public long getMendTime() {
            return mendTime;
        }

        public Object getMender() {
            return mender;
        }

        public Object getMenderId() {
            return menderId;
        }

        public int getMenderType() {
            return menderType;
        }

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public Object getRemark() {
            return remark;
        }

        public int getSalesId() {
            return salesId;
        }

        public int getStatus() {
            return status;
        }

        public int getVersion() {
            return version;
        }

        public int getYn() {
            return yn;
        }
    }
    
    /**
     * Paging details sent alongside the list; all fields are public and there are no methods.
     */
    public class Pager{
    	public boolean isFirstPage;
    	public boolean isLastPage;
    	public boolean hasPreviousPage;//是否有上一页
    	public boolean hasNextPage;//是否有下一页
    	public int navigatePages;
    	/**
    	 * Holds the page numbers as boxed Integer values, so an element can be null, and unboxing
    	 * a null element throws NullPointerException.
    	 */
    	public List<Integer> navigatepageNums;//所有导航页号
    	public int prePage;//前一页
    	public int nextPage;//下一页
    	public int pages;//总页数
    	public int firstPage;//第一页
    	public int lastPage;//最后一页
    	public int pageSize;//每页大小
    	public int pageNum;//当前页码
    	public int startRow;//当前页的起始行号
    	public int endRow;//当前页的结束行号
    	public int total;
    	public int size;
    }
}
