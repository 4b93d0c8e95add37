package com.telbenor.topsales_salesplatform_android.bean;

/**
 * 分页信息
 */
public class Pager {

    public boolean hasNextPage;//是否有下一页
    public boolean isLastPage;//是否是最后一页
    public int pageNum;//当前页码
}
