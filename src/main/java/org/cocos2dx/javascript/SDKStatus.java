/*
 * Status codes reported in callbacks, grouped into ad event stages, ad play results, ad status,
 * share and login status, and payment status. Values repeat across groups, for example 0 in three
 * ad groups and 1 for both STATUS_SUCCESS and PAY_SUCCESS, so a code is meaningful only together
 * with its group.
 */
package org.cocos2dx.javascript;

/**
 * Common callback status, do not modify this consts
 * 公共的回调状态 不要修改这里的定义
 */
public class SDKStatus {
    /**
     * Ad event stages are numbered in lifecycle order, from request 0 to end 3.
     */
    public static final int AD_EVENT_ST_REQUEST  = 0;
    public static final int AD_EVENT_ST_RESPONSE = 1;
    public static final int AD_EVENT_ST_PLAY     = 2;
    public static final int AD_EVENT_ST_END      = 3;

    /**
     * Ad play outcomes run from 0 to 5 and overlap the event stage values.
     */
    public static final int AD_PLAY_ST_SUC  = 0;
    public static final int AD_PLAY_ST_ERR  = 1;
    public static final int AD_PLAY_ST_SKIP = 2;
    public static final int AD_PLAY_ST_CLOSE = 3;
    public static final int AD_PLAY_ST_REWARD = 4;
    public static final int AD_PLAY_ST_CLICK = 5;

    /**
     * A separate ad status set that reuses 0 to 3 with different meanings.
     */
    public static final int AD_STATUS_AWARD  = 0;
    public static final int AD_STATUS_CLOSE  = 1;
    public static final int AD_STATUS_PLAY   = 2;
    public static final int AD_STATUS_ERROR  = 3;

    /** 分享和授权登陆状态-成功 */
    public static final int STATUS_SUCCESS = 1;
    /** 分享和授权登陆状态-失败 */
    public static final int STATUS_LOGIN_FAILED = 4;
    /** 分享和授权登陆状态-用户取消 */
    public static final int STATUS_LOGIN_USER_CANCEL = 2;
    /** 分享和授权登陆状态-用户拒绝授权 */
    public static final int STATUS_LOGIN_DENIED = 3;
    /** 分享和授权登陆状态-未安装客户端 */
    public static final int STATUS_NO_CLIENT = 6;
    /** 分享和授权登陆状态-票据获取失败 */
    public static final int STATUS_TICKET_FAILED = 7;
    /** 分享和授权登陆状态-获取qrcode失败 */
    public static final int STATUS_QR_FAILED = 8;
    /** 分享和授权登陆状态-token获取失败 */
    public static final int STATUS_ACCESS_TOKEN_FAILED = 5;
    /** 分享和授权登陆状态-app信息 */
    public static final int STATUS_APP_FAILED = 9;

    /*******************超级联运充值回调状态********************************/

    public static final int PAY_SUCCESS = 1;
    /**
     * Payment codes run from 1 to 6, skip 7 to 10, and resume at 11 and 12.
     */
    public static final int PAY_FAIL = 2;
    public static final int PAY_SUPPORT = 3;
    public static final int PAY_UNSUPPORT = 4;
    public static final int PAY_CANCEL = 5;
    public static final int PAY_WAIT = 6;
    public static final int PAY_UNKNOW = 11;
    public static final int PAY_NO_CLIENT = 12;
}
