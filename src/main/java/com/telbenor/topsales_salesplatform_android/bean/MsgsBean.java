/*
 * Holder for a message's metadata: agent, visitor and a msgId, with most other fields left as
 * Object.
 */
package com.telbenor.topsales_salesplatform_android.bean;

public class MsgsBean {

    public AgentBean agent;
    public Object agentUsername;
    public Object callcenter;
    public Object ctrlArgs;
    public Object ctrlType;
    public Object event;
    public Object metadata;
    public String msgId;
    public Object originType;
    public Object queueId;
    public Object queueName;
    public Object service_session;
    public VisitorBean visitor;

    /**
     * Agent avatar and nickname.
     */
    public static class AgentBean {

        public String avatar;
        public String userNickname;
    }

    /**
     * Visitor profile with contact fields; mp, openid, sex, source, tags and weixin stay untyped.
     */
    public static class VisitorBean {

        public String callback_user;
        public String companyName;
        public String description;
        public String email;
        public Object mp;
        public Object openid;
        public String phone;
        public String qq;
        public Object sex;
        public Object source;
        public Object tags;
        public String trueName;
        public String userNickname;
        public Object weixin;
    }
}
