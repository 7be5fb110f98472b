/*
 * Shared constants for the base layer: storage keys, names of manifest metadata entries, analytics
 * event names, server and page paths, error and limit codes, local file names, and day counts for
 * start-up logging. Nothing here runs logic; each value matters only as an exact name, path or
 * code, so editing a string changes what it matches or is saved under. Almost every field is
 * static final, and int or String values of that kind are compile-time constants copied into each
 * class that uses them, so a change needs those classes rebuilt. The three non-final fields are
 * read live and can be reassigned at runtime.
 */
package com.velnedor.sdk.base;

/**
 * The class is public and not final with an implicit public constructor, but every member is
 * static, so an instance carries no state.
 */
public class MIDBaseConstant {
    /**
     * The default style is 0, the same number the metadata named by
     * BASESDK_META_DATA_ShowAutoLoginStyle describes as its default.
     */
    public static final int LOGINLOADING_STYLE_DEFAULT = 0; // 默认登录动画
    public static final int LOGINLOADING_STYLE_GLOBAl = 1; // 海外登录动画

    /**
     * Holds 29 characters at indexes 0 to 28. The final modifier fixes only the array reference,
     * so any code can overwrite an element, and the change is seen by every reader.
     */
    public static final char[] KeyItem = {'a', 'c', 'e', 'g', 'i', 'k', 'm', 'o', 'q', 's', 'u',
            'w', 'y', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '#', '^', '&', '$', '@'};

    /**
     * Not final, so this can be reassigned at runtime. SDKVERSIN is final with the same text and
     * is copied into callers at compile time, so the two can hold different values if this one is
     * changed.
     */
    public static String SDKVER = "3.2.9";
    public static String GWSDKVER = "10050.001";

    /**
     * Not final like SDKVER, so a new value set at runtime is seen by every later read; it starts
     * at 3000.
     */
    public static int AccountLogin_Auth_Wait_time = 3000;
    /**
     * Activity results come back with this number, so it must differ from every other request code
     * the same activity uses, or the results cannot be told apart.
     */
    public static final int REQUEST_CODE_FILE_CHOOSER = 100000111;
    /**
     * The same number as the HTTP 401 status, kept as an int for numeric comparison.
     */
    public static final int NET_SESSION_INVALID = 401;

    // 游戏角色上报类型
    public static final int GAME_ROLE_TYPE_LOGIN = 1;
    /**
     * Login is 1, register 2 and logout 3; the types differ only by number, so the values must
     * stay distinct.
     */
    public static final int GAME_ROLE_TYPE_REGISTER = 2;
    public static final int GAME_ROLE_TYPE_LOGOUT = 3;

    public static final String SDKVERSIN = "3.2.9";
    /**
     * The Java field can be renamed freely, but editing the string means values saved earlier
     * under the old text are no longer found. The same holds for every storage key in this group.
     */
    public static final String SP_KEY_CDNPATHLIST = "sp_cdnPathlList_Key";
    public static final String BASESDK_SP_localInit_agreement_isagree = "midbase_sp_localInitagreement_agreen";//进入游戏是否同意隐私协议
    public static final String MIDLogTag = "MIDBaseSDKLog";
    // <editor-fold defaultstate="collapsed" desc="SP 常用">
    public static final String SDK_SP_KEY_OAID = "midbase_sp_oaid_Key";
    public static final String BASESDK_SP_saveOaid = "MIDBASESAVEOAID";
    public static final String SDK_SP_KEY_AJUSTADID = "midbase_sp_adjustadid_id_Key";
    public static final String SDK_SP_KEY_APPSFLYERID = "midbase_sp_appsflyer_id_Key";
    public static final String SDK_SP_KEY_APPSFLYER_DEEPLINKDATA = "midbase_sp_appsflyer_deeplinkobj_Key";
    public static final String SDK_SP_KEY_MarketingPurposes = "midbase_sp_marketingPurposes_Key";
    public static final String SDK_SP_KEY_PersonalizedDiscounts = "midbase_sp_personalizedDiscounts_Key";
    /**
     * These agreement keys have no midbase_ prefix, unlike most keys here, so a search by that
     * prefix will not find them.
     */
    public static final String SDK_SP_KEY_AGREEMWNT_Status = "sp_agreement_status_Key";
    public static final String SDK_SP_KEY_AGREEMWNT_VERSION = "sp_agreement_version_Key";
    public static final String SDK_SP_KEY_AGREEMWNT_Data = "sp_agreement_data_Key";  // 类型 Map，需要json存储
    public static final String SDK_SP_KEY_LOGINNOTICE_VERSION = "sp_loginNotice_version_Key";

    public static final String SDK_SP_KEY_STATISURL = "midbase_sp_statisUrl";
    public static final String SDK_SP_KEY_INITURL = "midbase_sp_initUrl";
    public static final String SDK_SP_KEY_ImplicitLogon = "midbase_sp_ImplicitLogon";

    public static final String SDK_SP_KEY_SDKPLATFORMID = "midbase_sp_SDKPlatFormID";
    public static final String Base_SPKEY_Phone_MAC = "midbase_phone_mac";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="MetaData 元数据，来自清单文件">
    public static final String BASESDK_META_DATA_IS_RepeatAgreementCallBack = "midbase_isRepeatAgreementCallBack";//是否判断重复发送协议回调（false false）只能弹窗隐私协议一次，（true false）只能弹窗隐私协议一次，且不判断重复发送回调，("any string")表示可以多次弹窗隐私协议，且不判断重复发送回调
    /**
     * Each metadata string must match the name of the manifest entry exactly, case included, or
     * the lookup finds nothing.
     */
    public static final String BASESDK_META_DATA_OPENGLVERSION = "midbase_OpenGlVER"; //渲染器版本
    public static final String BASESDK_META_DATA_CLOSEACCOUNTUI = "midbase_CloseAccountUI"; //是否关闭sdk的账号UI
    public static final String BASESDK_META_DATA_NOLoginUI = "midbase_nologinui"; //是否禁用sdk登录界面
    public static final String BASESDK_META_DATA_CLOSELOADINGVIEW = "midbase_CloseLoading"; //是否关闭等待loading界面
    public static final String BASESDK_META_DATA_CLOSETOKENLOGINLOADINGVIEW = "midbase_CloseTokenLoginLoading"; //是否关闭静默登录等待loading界面
    public static final String BASESDK_META_DATA_ISAutoLoginUpgrade = "midbase_isguestupgrade"; //游客自动转正
    public static final String BASESDK_META_DATA_ShowAutoLoginLoading = "midbase_showloginloading"; //是否显示自动登录等待loading界面
    /**
     * The values 0 and 1 that this entry selects between are LOGINLOADING_STYLE_DEFAULT and
     * LOGINLOADING_STYLE_GLOBAl.
     */
    public static final String BASESDK_META_DATA_ShowAutoLoginStyle = "midbase_showloginloadingstyle"; //显示自动登录loading界面的样式，默认0
    public static final String BASESDK_META_DATA_Default_Locals_language = "midbase_Default_Locals_language"; //默认区域，比如韩国的Locals = new Locale("ko", "KR"),country就是"ko", "KR", language "ko"
    public static final String BASESDK_META_DATA_Default_Locals_country = "midbase_Default_Locals_country"; //默认区域，比如韩国的Locals = new Locale("ko", "KR"),country就是"ko", "KR", language "ko"
    public static final String BASESDK_META_DATA_SEND_ANALYTICS_CUSTOMAOS = "midbase_send_analytics"; //需要发送自定义埋点，比如 appsflyer 、 adjust ,默认全部
    /**
     * This name and SDK_Channel_Extend_PrivacyData use prefixes other than midbase_, so they must
     * be kept exact as written.
     */
    public static final String Base_LoadChannelsSdkid = "MIDBaseSDK_loadchannels_sdkid";
    public static final String SDK_Channel_Extend_PrivacyData = "MID_Extend_PrivacyData";

    public static final String BASESDK_META_DATA_localInit_agreement = "midbase_localInit_agreement";//协议是否直接在本地处理

    /**
     * Unlike most metadata names, this one and BASESDK_OVERSEA_METADATA start with MIDBase, so a
     * prefix search for midbase_ misses them.
     */
    public static final String BASESDK_CLEARSPDATA_METADATA = "MIDBaseClearData"; // 重置游戏时，清空部分sp数据

    public static final String BASESDK_OVERSEA_METADATA = "MIDBaseIsOversea";

    public static final String BASESDK_OVERSEA_SHOW_TapJoyAd_FunName = "MIDBaseToTapJoyAd";

    /**
     * Each login name here has a matching entry in the BIND group with the same field suffix. Only
     * one suffix also has an AUTHORIZE entry.
     */
    public static final String BASESDK_OVERSEA_OTHER_LOGIN_AppleSign = "appleLogin";
    public static final String BASESDK_OVERSEA_OTHER_LOGIN_TwitterSign = "TwitterLogin";
    public static final String BASESDK_OVERSEA_OTHER_LOGIN_FACEBOOK = "FBLogin";
    public static final String BASESDK_OVERSEA_OTHER_LOGIN_NAVERLOGIN = "NaverLogin";
    public static final String BASESDK_OVERSEA_OTHER_LOGIN_GOOGLE = "GoogleLogin";
    public static final String BASESDK_OVERSEA_OTHER_LOGIN_HUAWEI = "HuaweiLogin";
    public static final String BASESDK_OVERSEA_OTHER_LOGIN_VKID = "VKLogin";

    public static final String BASESDK_OVERSEA_OTHER_BIND_AppleSign = "appleBind";

    public static final String BASESDK_OVERSEA_OTHER_BIND_TwitterSign = "TwitterBind";
    public static final String BASESDK_OVERSEA_OTHER_BIND_FACEBOOK = "FBBind";
    public static final String BASESDK_OVERSEA_OTHER_BIND_NAVERLOGIN = "NaverBind";
    public static final String BASESDK_OVERSEA_OTHER_BIND_GOOGLE = "GoogleBind";
    public static final String BASESDK_OVERSEA_OTHER_BIND_HUAWEI = "HuaweiBind";
    public static final String BASESDK_OVERSEA_OTHER_BIND_VKID = "VKBind";


    /**
     * This is the only authorize constant, and it shares its field suffix with one LOGIN and one
     * BIND name.
     */
    public static final String BASESDK_OVERSEA_OTHER_AUTHORIZE_APPLE = "appleAuthorize";

    // 本地存储的key，即上面MetaData对应的，获取后也需要保存到 sp,(不用管)
    public static final String BASESDK_SP_localInit_bytes_HumeChannelID = "midbase_sp_bytes_HumeChannelID";
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Analytics 自定义统计事件">
    public static final String SDKCustom_Analytics_initStart = "sdkcustom_initStart";
    /**
     * Each flow has a Start event and then outcome events, all sharing the sdkcustom_ prefix.
     * Payment has Fail, Cancel and Unknown outcomes but no success event.
     */
    public static final String SDKCustom_Analytics_initSuccess = "sdkcustom_initSuccess";
    public static final String SDKCustom_Analytics_initFail = "sdkcustom_initFail";

    public static final String SDKCustom_Analytics_LoginStart = "sdkcustom_LoginStart";
    public static final String SDKCustom_Analytics_LoginSuccess = "sdkcustom_LoginSuccess";
    public static final String SDKCustom_Analytics_LoginFail = "sdkcustom_LoginFail";
    public static final String SDKCustom_Analytics_LoginCancel = "sdkcustom_LoginCancel";

    public static final String SDKCustom_Analytics_ChangeLoginStart = "sdkcustom_ChangeLoginStart";
    public static final String SDKCustom_Analytics_ChangeLoginSuccess = "sdkcustom_ChangeLoginSuccess";
    public static final String SDKCustom_Analytics_ChangeLoginFail = "sdkcustom_ChangeLoginFail";

    public static final String SDKCustom_Analytics_BindAccountStart = "sdkcustom_BindAccountStart";
    public static final String SDKCustom_Analytics_BindAccountEnd = "sdkcustom_BindAccountEnd";

    public static final String SDKCustom_Analytics_PaymentStart = "sdkcustom_PaymentStart";
    public static final String SDKCustom_Analytics_PaymentFail = "sdkcustom_PaymentFail";
    public static final String SDKCustom_Analytics_PaymentCancel = "sdkcustom_PaymentCancel";
    public static final String SDKCustom_Analytics_PaymentUnknown = "sdkcustom_PaymentUnknown";
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="切换登录方式">
    public static final String BASESDK_THIRD_LOGIN_QQ = "QQ";
    /**
     * These three login names are capitalised words, while the two below use lower camel case.
     * Matching is exact text, so the case must be kept.
     */
    public static final String BASESDK_THIRD_LOGIN_WECHAT = "Wechat";
    public static final String BASESDK_THIRD_LOGIN_WEIBO = "Weibo";

    public static final String BASESDK_OVERSEA_LOGIN_ACELogin = "aceLogin";
    public static final String BASESDK_OVERSEA_LOGIN_QUICKLogin = "quickLogin";

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="第三方登录账户类型">
    public static final String userPlatformIdAppleSign = "0493";
    /**
     * These IDs are strings with leading zeros. Turning one into a number drops the zero, so
     * "0231" becomes 231, and text comparison with the stored form then fails.
     */
    public static final String userPlatformIdTwitter = "0507";
    public static final String userPlatformIdWEIBO = "0332";
    public static final String userPlatformIdFacebook = "0231";
    public static final String userPlatformIdQQ = "0331";
    public static final String userPlatformIdWECHAT = "0509";
    public static final String userPlatformIdNAVERLOGIN = "1010";
    public static final String userPlatformIdGoogle = "0494";
    public static final String userPlatformIdHuawei = "0244";
    public static final String userPlatformIdVKID = "1009";
    // </editor-fold>


    public static final String GAME_NOTICE_TYPE_ACTIVITY_KEY = "activity";
    /**
     * The two keys tell activity notices from login notices, and each is a plain lowercase word.
     */
    public static final String GAME_NOTICE_TYPE_LOGIN_KEY = "login";
    public static final String BASESDK_GSC_NOTICE_URL = "/api/v2/sdk/user/notice/status";//GSC公告，海外需要明文，国内需要加密
    public static final String BASESDK_GSC_NOTICE_GETACTIVITY_URL = "暂时不用";//GSC 游戏公告地址
    public static final String SDKGAME_GSC_NOTICE_URL = "/api/v2/sdk/user/notice/noencypt/info";//GSC 非加密公告，海外需要明文，国内需要加密


    public static final String PHONE_INFO_DEVICETYPE = "p_info_devicetype";
    public static final String PHONE_INFO_IMEI = "p_info_imei";
    public static final String PHONE_INFO_ISEMULATOR = "p_info_isemulator";
    public static final String PHONE_INFO_APKMD5 = "p_info_apkmd5";
    /**
     * This value is the bare "p_info_" prefix that every other PHONE_INFO key starts with, so a
     * prefix test against it matches every key in the group, not one entry.
     */
    public static final String PHONE_INFO_BASESIGN = "p_info_";
    public static final String PHONE_INFO_APKSIGNKEY = "p_info_apksignkey";
    public static final String PHONE_INFO_SIMTYPE = "p_info_simtype";
    public static final String PHONE_INFO_MAC = "p_info_mac";
    public static final String PHONE_INFO_SERIAL = "p_info_serial";
    public static final String PHONE_INFO_OAID = "p_info_oaid";
    public static final String PHONE_INFO_GOOGLEADID = "p_info_adid";
    public static final String PHONE_INFO_PHONEINFOJSON = "p_info_phoneinfojson";
    public static final String PHONE_INFO_BRAND = "p_info_brand";
    public static final String PHONE_INFO_MODEL = "p_info_model";
    public static final String PHONE_INFO_SCREENSIZE = "p_info_screensize";
    public static final String PHONE_INFO_ANDROID_VER = "p_info_androidversion";
    public static final String PHONE_INFO_PHONENUM = "p_info_phonenum";
    public static final String PHONE_INFO_ANDROIDID = "p_info_androidid";
    public static final String PHONE_INFO_CPUABILIST = "p_info_cpuabilist";
    public static final String PHONE_INFO_CPUABI = "p_info_cpuabi";
    public static final String PHONE_INFO_CPUINFO = "p_info_cpuinfo";

    public static final String PHONE_INFO_UDID = "p_info_udid";
    public static final String PHONE_INFO_UA = "p_info_ua";
    public static final String PHONE_INFO_FIRMWAREOS = "p_info_firmwareos";

    /**
     * The header keys use mixed case, for example "p_info_DeviceTablet", unlike the lowercase keys
     * above, so the case must be kept when reading or writing them.
     */
    public static final String PHONE_INFO_HEADER_EXCODE = "p_info_excode";

    public static final String PHONE_INFO_HEADER_ISDEVICETABLET = "p_info_DeviceTablet";
    public static final String PHONE_INFO_HEADER_ISFOLDABLESCREEN = "p_info_foldableScreen";
    public static final String PHONE_INFO_HEADER_INSTALLTIME = "p_info_InstallTime";


    // <editor-fold defaultstate="collapsed" desc="数据目录文件名">
    public static final String SD_Path = "/DCIM/data/midsd/";
    /**
     * Only file names are held here, with no directory. SD_Path starts and ends with a slash, so
     * SD_Path + SDKCFGNAME gives "/DCIM/data/midsd/sdkgameinfo.cfg" with no extra separator.
     */
    public static final String SDKFLOATVIEWNAME = "floatingbar.cfg";
    public static final String SDKPROPCFG = "prop.cfg";
    public static final String SDKCFGNAME = "sdkgameinfo.cfg";
    /**
     * Unlike the other three names, this one has no .cfg extension, so it must be used exactly as
     * written.
     */
    public static final String File_ImplicitLogon_newver = "RandomDeviceId";
    // </editor-fold>

    public static final int SEND_CONTINUITY_STARTAPP_LOG_2 = 2;
    /**
     * Each day count matches the number at the end of one login_day_ key. For example,
     * SEND_CONTINUITY_STARTAPP_LOG_7 is 7 and pairs with "login_day_7".
     */
    public static final int SEND_CONTINUITY_STARTAPP_LOG_3 = 3;
    public static final int SEND_CONTINUITY_STARTAPP_LOG_7 = 7;
    public static final int SEND_CONTINUITY_STARTAPP_LOG_15 = 15;
    // 用户连续启动2，3，7，15日志上传
    public static final String SDKBASE_CONTINUITY_STARTAPP_LOG_2_LOGKEY = "login_day_2";
    public static final String SDKBASE_CONTINUITY_STARTAPP_LOG_3_LOGKEY = "login_day_3";
    public static final String SDKBASE_CONTINUITY_STARTAPP_LOG_7_LOGKEY = "login_day_7";
    public static final String SDKBASE_CONTINUITY_STARTAPP_LOG_15_LOGKEY = "login_day_15";
    // 用户当前连续游戏的日期
    public static final String SDKBASE_HK_SP_CONTINUITYSTARTAPP_DAY_KEY = "midbase_hk_continuity_startAppDay_Key";
    // 用户当前是否属于第2，3，7，15天，并且日志上传过
    public static final String SDKBASE_HK_SP_CONTINUITYSTARTAPP_LOG_DAY_KEY = "midbase_hk_continuitystartApp_LogDay_Key";
    // 用户当前游戏开始游戏时间
    public static final String SDKBASE_HK_SP_STARTAPP_TIME_KEY = "midbase_hk_startAppKey";

    // <editor-fold defaultstate="collapsed" desc="HeaderView">
    public static final String ErrorCode_AccountHeaderFail_ShowCancel = "50122001";
    /**
     * Error codes are strings, so compare them with equals. A code read from a response is a
     * different String object from these literals, and == would be false even when the digits
     * match.
     */
    public static final String ErrorCode_AccountHeaderFail_HideCancel = "50122002";
    public static final String ErrorCode_AccountHeaderFail_Logout = "50122003";// 有注销按钮
    public static final String ErrorCode_AccountHeaderFail_ExitGame = "50122004";//有关闭按钮
    public static final String ErrorCode_AccountHeaderFail_CountDown_Logout = "50122005";// 倒计时点否，点是注销按钮
    public static final String ErrorCode_AccountHeaderFail_CountDown_ExitGame = "50122006";//  倒计时点否，点是关闭按钮

    // </editor-fold>

    public static final String ErrorCode_LoginFail_AccountLimit = "50121001";
    /**
     * These codes are not consecutive: 50121006 and 50121009 to 50121011 have no constant. Do not
     * derive one code from another by arithmetic.
     */
    public static final String ErrorCode_LoginFail_DevicesLimit = "50121002";
    public static final String ErrorCode_LoginFail_IPLimit = "50121003";
    public static final String ErrorCode_LoginFail_AccessTokenAbsent = "50121004";
    public static final String ErrorCode_LoginFail_AccessTokenInvalid = "50121005";
    public static final String ErrorCode_LoginFail_Minority = "50121007";
    public static final String ErrorCode_LoginFail_PwdInvalid = "50121008";
    public static final String ErrorCode_LoginFail_EmailInvalid = "50121012";


    public static final String SDK_FORUM_REDIRECT_URL = "/api/v2/sdk/user/bbs/redirect";

    // 限制相关
    public static final String LIMIT_INITFail_WEB = "20";
    /**
     * Limit codes are two-digit strings: the init failures are 20 to 22 and the login failures
     * below are 10 to 13. Their text must match exactly, so "021" would not equal "21".
     */
    public static final String LIMIT_INITFail_NAITVE = "21";
    public static final String LIMIT_INITFail_WEB20 = "22";

    public static final String LIMIT_LoginFail_Activation = "10";
    public static final String LIMIT_LoginFail_IDAuthentication = "11";
    public static final String LIMIT_LoginFail_BindAccount = "12";
    public static final String LIMIT_LoginFail_PromptBindAccount = "13";

    // url 跳转相关，name值，用于区别
    public final static String urlCloseAnchor = "event=close";
    /**
     * The close, open-URL and agreement anchors are complete "event=" pairs. urlOpenBrowserAnchor
     * ends with "=" and is followed by a value, so it must be matched as a prefix and the rest
     * read as that value.
     */
    public final static String urlOpenUrlAnchor = "event=openurl";
    public final static String urlOpenBrowserAnchor = "event_open_browser="; // 参数
    public final static String urlagreementAnchor = "event=agreement"; // 参数

    /**
     * The paths in this group start with a slash, except the push path, which is empty.
     */
    public static final String UCENTER_UPGRADE_URL = "/api/v2/sdk/user/check/upgrade";//版本升级
    public static final String UCENTER_PRIVACY_Url = "/ucenter/privacy";     //隐私协议升级
    public static final String UCENTER_PUSH_URL = "";  //消息推送
    public static final String UCENTER_HEARTBEAT_URL = "/api/v2/sdk/user/heartbeat"; //心跳上传接口

    public static final String PayUpgradeUrl = "/ucenter/bind/2";   //支付绑定升级
    public static final String PayRedmineUpgradeUrl = "/ucenter/bind/3";  //游戏获取到充值异常订单退款绑定升级功能
    public static final String AccountUpgradeUrl = "/login/upgrade_tip";    //账号升级
    public static final String IdentityAuthUrl = "/login/identity_authentication";
    public static final String AccountSwittchLoginUrl = "/login/login_switch";
    public static final String AccountPromptUrl = "/login/login_prompt";
    public static final String AccountPromptBindUrl = "/ucenter/bind";    //游客进入游戏提示绑定
    /**
     * The bind pages share /ucenter/bind and differ by a trailing number: 0 here, and 2 and 3 for
     * the two pay bind paths. The guest prompt uses the bare path.
     */
    public static final String AccountBindUrl = "/ucenter/bind/0";    //账号绑定
    public static final String AccountLoginUrl = "/login/login_first";  //游戏登陆接口(登录界面)
    //cdk 提示登录
    public static final String cdkPromptUrl = "/login/prompt_cdkey";
    public static final String AccountQuestionUrl = "/question/index";
    public static final String AccountDel = "/ucenter/account_log_off";

    public static final String PcenterIndexUrl = "/pcenter/index";
    /**
     * UcenterMennu and AccountIndex are separate constants with the same text, so editing one
     * leaves the other unchanged.
     */
    public static final String UcenterMennu = "/ucenter/menu";
    public static final String AccountIndex = "/ucenter/menu";

    public static final String bWechatDeepLink = "/api/v2/sdk/order/weixin/deeplink";    //微信支付跳转
    /**
     * The order paths mix two forms: create, callback and deeplink live under /api/v2/sdk/order/,
     * while search and main use paths that end in ".do".
     */
    public static final String bCreateOrder = "/api/v2/sdk/order/create";    //创建订单
    public static final String bSearchOrders = "/search/searchOrders.do";  //查询订单
    public static final String bReportResults = "/api/v2/sdk/order/callback";  //上报结果
    public static final String bUrl = "/gameClient/main.do";

    public static final String PRIVACY_PERSONAL_INFOLIST = "/ucenter/personal_infolist";
    public static final String PRIVACY_THIRD_INFOLIST = "/ucenter/third_infolist";

    public static final String MIDGAME_GSC_QUESTION_URL = "/api/v2/sdk/order/survey/get/link"; // 游戏问卷调查

    //兑换码
    public static final String bGiftExchange = "/api/v2/sdk/order/code/exchange";

    /**
     * Like the storage keys, this name is matched by its exact text, so editing it leaves earlier
     * data under the old name.
     */
    public static final String AppsFlyer_conversionData = "AppsFlyerConversionData";//存储AppsFlyer的conversionData

    public static final String SDK_STATISTICS_SDK_LOGDEVICEID = "mid_sdk_logdeviceid";

    public static final String BASESDK_OVERSEA_OPEN_NaverCafeHome_FunName = "MIDBaseOpenNaverCafeHome";

    /**
     * The server-select path starts with /launcher/ and is the only page path here outside
     * /login/, /ucenter/, /pcenter/ and /question/.
     */
    public static final String AccountSelectServer = "/launcher/index";//游戏选服界面


    /**
     * 体验期结束
     **/
    public final static String experienceOverUrl = "/ucenter/experience_over";

}
