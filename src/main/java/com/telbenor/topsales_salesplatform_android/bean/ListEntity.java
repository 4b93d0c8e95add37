/*
 * Contract for beans that expose a list of items and a PageBean, both read through getters.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 定义列表实体类的接口
 */
public interface ListEntity<T> extends Serializable {

    public List<T> getList();

    public PageBean getPage();
}
