/*
 * Envelope for one product's detail: pricing, commission, stock counts, images, text modules,
 * buyer reviews and recent sellers, plus company and location data.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.ArrayList;
import java.util.List;

public class CommodityBean {

    public String code;
    public String descri;
    public String page;
    public CommodityInfo data;

    /**
     * Non-static inner classes nest here, so building one by hand with new needs each enclosing
     * instance.
     */
    public class CommodityInfo {
        /**
         * salesId is an Integer and may be null; the other ids are ints that default to 0.
         */
        public Integer salesId;
        public double commission;
        public String commissionDescri;
        public String descri;
        public String graphicIntroductionUrl;
        public String introduction;
        public int isOrderReceving;
        public String label;
        public int productId;
        public String productName;
        public int productStatus;
        public int salesCount;
        public int surplusCount;
        public int totalCount;
        public int commissionStatus;
        public ArrayList<String> imageList;
        public List<Modules> productModules;
        public List<UserBuy> evaluationList;
        public List<UserBuySimple> salesList;
        public int evaluation;
        public int cityId;
        public String cityName;
        public String contactInformation;
        public String formUrl;
        public String headImageUrl;
        public String salseGuide;
        /**
         * Big and small prices form two pairs, each with a preferential and a market value, all
         * doubles.
         */
        public double preferentialPriceBig;
        public double marketPriceBig;
        public double preferentialPriceSmall;
        public double marketPriceSmall;
        public boolean favorite;
        public ArrayList<String> medals;
        /**
         * provinceId is a String while cityId is an int.
         */
        public String provinceId;
        public String companyName;
        public String companyCityName;
        public String companyProvinceName;
        public int bonus;

        /**
         * Review entry; its createTime is a String.
         */
        public class UserBuy {

            public String headImageUrl;
            public String evaluation;
            public String createTime;
            public String userName;
            public String descri;
        }

        public class UserBuySimple {

            public String headImageUrl;
            public int salesUserId;
            public String userName;
        }

        /**
         * Text module with a title, content and an int moduleType.
         */
        public class Modules {

            public String content;
            public int moduleType;
            public String title;
        }
    }
}
