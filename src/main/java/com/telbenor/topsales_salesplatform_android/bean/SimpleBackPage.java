package com.telbenor.topsales_salesplatform_android.bean;

/**
 * 由SimpleBackActivity承载的页面：标题的字符串资源和页面的Fragment
 * 例：PROVINCE(R.string.xxx, ProvinceFragment.class),
 */
public enum SimpleBackPage {

    ;

    private final int title;
    private final Class<?> clz;

    SimpleBackPage(int title, Class<?> clz) {
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }
}
