/*
 * Envelope for a team's performance over one period, with the team total, gap, leader and
 * per-member figures.
 */
package com.telbenor.topsales_salesplatform_android.bean;

import java.util.List;

public class GroupAchievement {

    public String code;
    public String descri;
    public Pager page;
    public GroupAchievementInfo data;

    public class GroupAchievementInfo {

        public boolean currentMonth;
        public String date;
        public int fkTeam;
        public String gradient;
        public boolean isFirstMonth;
        public boolean isLastMonth;
        public String leader;
        public double performance;
        /**
         * performanceGap is a boxed Double and can be null, while performance is a primitive that
         * defaults to 0.0.
         */
        public Double performanceGap;
        public List<MemberAchievement> teamMemberPerformance;
    }
    /**
     * Sits beside, not inside, GroupAchievementInfo; both are inner classes of GroupAchievement.
     */
    public class MemberAchievement{

        public String cellphone;
        public int fkTeamMember;
        public double memberPerformance;
        public String name;
        public int productOrderNum;
    }
}
