/*
 * Two-level area tree: a list of provinces, each keyed by a long with a display value and a list
 * of cities.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.io.Serializable;
import java.util.List;

public class AreaBean implements Serializable {

    public String code;
    public String descri;
    public Pager page;
    public List<Province> data;

    public class Province {

        public long key;
        public String value;
        public List<City> subList;

    }

    public class City implements Serializable {

        public long key;
        /**
         * City's subList is typed Object, so any nested value type can land in it.
         */
        public Object subList;
        public String value;

    }
}
