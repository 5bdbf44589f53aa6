/*
 * Holds the server base address and the relative endpoint paths for account, VIP and configuration
 * requests, as constants that are joined onto the base.
 */
package com.velvivan.photo.entity;

public class ApiConfig {
    public static final String baseUrl = "https://203.0.113.10/m/";
    public static final String register = "api/doRegister";//注册
    public static final String login = "api/dologin";//登录
    public static final String modifyPw = "api/updatePsw";//修改密码
    public static final String delAccount = "api/delAccount";//注销
    public static final String queryVipPriceByKey = "api/queryVipPriceByKey";//查询会员价格
    public static final String modifyVip = "api/updateVip";//修改VIP
    public static final String queryConfigByKey = "api/queryConfigByKey";//按key查询配置
}
