/*
 * Integer action codes that label native SDK requests and callbacks, each one distinct.
 * InputTextUtil shows how they are used: it puts NATIVE_INPUT_TEXT_SHOW in the "action" field of
 * the JSON it passes to ChannelSDK.callCommonPlatformCallback. The leading digits group codes by
 * feature: 110xxx to 119xxx for statistics events, 140xxx for ads, 230xxx and 240xxx for account
 * functions, and 900xxx for initialisation requests.
 */
package org.cocos2dx.javascript;

public class SDKAction {
    /**
     * SDK初始化
     */
    public static final int SDK_INIT = 900100;

    /**
     * SDK的登录系列操作
     */

    /**
     * 登出返回
     */
    public static final int SDK_LOGIN_OUT_CB = 230100;
    
    /**
     * 登出
     */
    public static final int SDK_LOGOUT = 230101;
    /**
     * 退出
     */
    public static final int SDK_QUIT = 230102;
    /**
     * 账号中心
     */
    public static final int SDK_ACCOUNT_CENTER = 230200;
    /**
     * 微信登录
     */
    public static final int SDK_LOGIN_WECHAT = 230300;
    /**
     * qq登录
     */
    public static final int SDK_LOGIN_QQ = 230301;
    /**
     * 雷霆sdk获取渠道信息
     */
    public static final int SDK_LEITING_CHANNEL_INFO = 240100;
    /**
     * 雷霆sdk打开帮助中心
     */
    public static final int SDK_LEITING_HELPER = 240200;

    /**
     * 统计SDK相关
     */
    public static final int LOG_INSTALL = 110100;
    /**
     * Statistics events share the 11xxxx range with LOG_INSTALL; LOG_ACTIVE takes 110101, next to
     * LOG_INSTALL's 110100.
     */
    public static final int LOG_REGISTER = 110200;
    public static final int LOG_UNLOCK_HERO = 110300;
    public static final int LOG_LOGIN = 110400;
    public static final int LOG_PAY_CREATE = 110500;
    public static final int LOG_PAY_FAIL = 110600;
    public static final int LOG_PAY_SUCCESS = 110700;
    public static final int LOG_ACTIVE = 110101;
    public static final int LOG_BIND = 111400;
    public static final int LOG_VIRTUAL_BUY = 111500;
    public static final int LOG_QUEST = 111600;
    public static final int LOG_UP_LV = 111800;
    public static final int LOG_CUSTOM_EVENT = 111900;
    public static final int LOG_EVENT = 118900;
    public static final int SET_USERID = 119900;
    /**
     * 分享初始化
     */
    public static final int SHARE_SDK_INIT = 900200;
    /**
     * 社交邀请 分享 邀请
     */
    public static final int SOCIAL_SHARE = 120100;
    /**
     * Social sharing and inviting both fall in the 120xxx range.
     */
    public static final int SOCIAL_INVITED = 120200;

    /**
     * 广告初始化
     */
    public static final int AD_SDK_INIT = 900300;
    /**
     * 播放广告
     */
    public static final int AD_VEDIO = 140100;
    /**
     * st播放广告
     */
    public static final int AD_ST = 140101;

    /**
     * 地理定位
     */
    public static  final int LOCATION_REQUEST = 160100;

    /**
     * 在线客服
     */
    public static final int FEEDBACK_HELP_SHIFT = 150100;
    /***********游戏中心******************/
    public static final int Achievement_GAME_CENTER = 130100;//ios game center

    public static final int Achievement_GOOLE_PLAY = 130200;//安卓游戏排行


    /**
     * Stands alone in the 990xxx range, apart from the 900xxx initialisation codes.
     */
    public static final int SYSTEM_FULL_SCREEN = 990100;

    /**
     * Pairs with NATIVE_INPUT_TEXT_SHOW below; the init code follows the 900xxx initialisation
     * pattern.
     */
    public static final int NATIVE_INPUT_TEXT_INIT = 900400;
    /**
     * InputTextUtil sends this code with the typed text when the confirm button is pressed.
     */
    public static final int NATIVE_INPUT_TEXT_SHOW = 190100;

    public static final int LG_SDK_INIT = 900600;
    public static final int LG_ANTI_INFO = 910100;//账户实名信息
    public static final int LG_ANTI_KICKOUT = 910200;//踢人

    /**
     * Sits alone in the 220xxx range.
     */
    public static final int HTTP_GET = 220100;
}
