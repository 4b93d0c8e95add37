/*
 * Paging flags and the current page number returned with a list response.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.io.Serializable;

/**
 * 分页信息（随列表一起缓存，所以可序列化）
 */
public class PageBean implements Serializable {

    public boolean hasNextPage;//是否有下一页
    public boolean isLastPage;//是否是最后一页
    public int pageNum;//当前页码
}
