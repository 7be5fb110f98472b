/*
 * Holds one user's login record and fills it from a login response. The two parse methods,
 * praseToBaseInfo_Server and praseToBaseInfo_Web, take a JSON response, unwrap its "data" object
 * if there is one, and copy fields into this object. Where the response leaves a value missing,
 * empty or the text "null", they reuse the value from the record MIDUserInfoDatabase holds for the
 * same userId. The return JSON is kept as text and the bind-channel array is transient, so
 * deepclone can copy the object through Java serialization. setUserOtherLoginType works out the
 * third-party login type from the platform id and relies on that id being set first.
 */
package com.velnedor.sdk.base.bean;

import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.utils.MIDSDKUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MIDUserInfo implements Serializable {

    public static final int USER_Flag_IS_MIDSDKUser = 0;//当前登录状态为游戏sdk的
    public static final int USER_Flag_IS_OTHERUSER = 1;//当前登录状态为切换其他平台用户

    public static final int USER_LOGIN_LIMIT_UNLIMITED = 0;//正常登陆
    public static final int USER_LOGIN_LIMIT_LIMITED   = 1;//被限制登陆

    public static final int USER_LOGIN_AUTOM  = 0;//自动登陆
    public static final int USER_LOGIN_MANUAL = 1;//手动登陆

    /**
     * Values for userType, read and written through getUserType and setUserType; neither parse
     * method sets this field.
     */
    public static final int USER_TYPE_Member  = 0;//实名用户
    public static final int USER_TYPE_Tourist = 1;//匿名用户
    public static final int USER_TYPE_OtherUser = 2;//第三方用户
    /**
     * Codes stored in userLoginOtherType. setUserOtherLoginType assigns each of them from the
     * platform id except USER_OTHERLOGIN_TYPE_MIDSDK, which it never sets.
     */
    public static final int USER_OTHERLOGIN_TYPE_MIDSDK = 0;//无第三方登陆标识
    public static final int USER_OTHERLOGIN_TYPE_QQ = 1;//qq登陆
    public static final int USER_OTHERLOGIN_TYPE_WECHAT = 2;//微信登陆
    public static final int USER_OTHERLOGIN_TYPE_GOOGLE = 3;//谷歌登陆
    public static final int USER_OTHERLOGIN_TYPE_FACEBOOK = 4;//FB登陆
    public static final int USER_OTHERLOGIN_TYPE_AppleSign = 5;//苹果登陆
    public static final int USER_OTHERLOGIN_TYPE_TwitterSign = 6;//推特登陆
    public static final int USER_OTHERLOGIN_TYPE_WEIBO = 7;//微博登陆
    public static final int USER_OTHERLOGIN_TYPE_HUAWEI = 8;//华为登陆
    public static final int USER_OTHERLOGIN_TYPE_VKID = 9;//VK登陆
    public static final int USER_OTHERLOGIN_TYPE_NAVERLOGIN = 10;//Naver登陆
    public static final String ImplicitLogin_RandomDeviceId = "RandomDeviceId";


    private String  userID;
    private String  userID_V1;
    private String  userID_V2;
    private int     userIsPayedUser;//是否是付费会员 isPayedUser 0:否，1:是
    private String  userName;
    private String  userPwd;
    private String  userToken;//用户凭证
    private String  userNick;
    private String  userEmail;
    private String  userPhone;
    private String  userHeadUrl;
    private int     userType;
    private String  userLoginType;
    private String  userThirdType;
    private int     userLoginFlag;
    /**
     * Only praseToBaseInfo_Server changes this from the default 0. It sets 1 when limit.isLimit is
     * "12" and 2 when it is "13".
     */
    private int     userBindPhoneisNeed = 0; // 0不需要绑定手机，1需要绑定手机，2短期绑定
    private String  userLoginTime;
    /**
     * Set to true only by praseToBaseInfo_Server, when limit.isLimit is "10". Nothing in this
     * class sets it back to false.
     */
    private boolean isActivate;
    /**
     * Filled from the response's "deviceId" by praseToBaseInfo_Web only.
     */
    private String  userRandomDeviceId;
    private String  originalUserType;
    /**
     * Starts as "2". praseToBaseInfo_Server changes it to "0" when limit.isLimit is "11".
     */
    private String  userIdentity = "2";// 游戏登陆是否有提示绑定
    private String  userIdentityIdNum;// 实名认证身份证号
    private String  userIdentityRealName;// 实名认证姓名
    private int     userIsMIDSDKUser = 0; //判断账号类型 0: 我方SDK账号，1第三方平台账号
    private String  userOtherID;// 登陆成功后的第三方id
    private String  userOtherToken;// 登陆成功后的第三方凭证
    /**
     * Holds one of the USER_OTHERLOGIN_TYPE_* codes. It is copied from the stored record or worked
     * out by setUserOtherLoginType, and the response is never read for it.
     */
    private int     userLoginOtherType; // 第三方登陆标识
    private String  userLoginToken; //登陆接口返回的 Accesstoken
    private String  userPlatformID; //渠道id
    private String  userAge;
    private String  userisAdult;
    private String  identityId;
    private String  userDeviceType;
    private String  sdkExtParam;
    private String  viewName;
    private String  viewType;
    private String  firstLoginStatus;
    private String  isSpeedyUser;
    /**
     * Stays 0 until a response carries "firstLoginTimestamp".
     */
    private long    firstLoginTime;
    /**
     * Both parse methods always leave this non-null, at least an empty array. JSONArray is not
     * serializable, so deepclone copies it through its text.
     */
    private transient JSONArray userBindPlatformId;

    private String speedyLoginforceBindUIShowSwitch;
    private String hasUserPassword;



    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserID_V1() {
        return userID_V1;
    }

    public void setUserID_V1(String userID_V1) {
        this.userID_V1 = userID_V1;
    }

    public String getUserID_V2() { return userID_V2; }

    public int getUserIsPayedUser() {
        return userIsPayedUser;
    }

    public void setUserIsPayedUser(int userIsPayedUser) {
        this.userIsPayedUser = userIsPayedUser;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    public void setUserHeadUrl(String userHeadUrl) {
        this.userHeadUrl = userHeadUrl;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(String userLoginType) {
        this.userLoginType = userLoginType;
    }

    public int getUserLoginFlag() {
        return userLoginFlag;
    }

    public void setUserLoginFlag(int userLoginFlag) {
        this.userLoginFlag = userLoginFlag;
    }

    public int getUserBindPhoneisNeed() {
        return userBindPhoneisNeed;
    }

    public void setUserBindPhoneisNeed(int userBindPhoneisNeed) {
        this.userBindPhoneisNeed = userBindPhoneisNeed;
    }

    public String getUserLoginTime() {
        return userLoginTime;
    }

    public void setUserLoginTime(String userLoginTime) {
        this.userLoginTime = userLoginTime;
    }

    public boolean IsActivate() {
        return isActivate;
    }

    public void setIsActivate(boolean activate) {
        this.isActivate = activate;
    }

    public String getUserRandomDeviceId() {
        return userRandomDeviceId;
    }

    public void setUserRandomDeviceId(String userRandomDeviceId) {
        this.userRandomDeviceId = userRandomDeviceId;
    }

    public String getOriginalUserType() {
        return originalUserType;
    }

    public void setOriginalUserType(String originalUserType) {
        this.originalUserType = originalUserType;
    }

    public String getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(String userIdentity) {
        this.userIdentity = userIdentity;
    }

    public void setUserIdentityIdNum(String userIdentityIdNum) {
        this.userIdentityIdNum = userIdentityIdNum;
    }

    public String getUserIdentityIdNum() {
        return userIdentityIdNum;
    }

    public void setUserIdentityRealName(String userIdentityRealName) {
        this.userIdentityRealName = userIdentityRealName;
    }

    public String getUserIdentityRealName() {
        return userIdentityRealName;
    }

    public int getUserIsMIDSDKUser() {
        return userIsMIDSDKUser;
    }

    public void setUserIsMIDSDKUser(int userIsMIDSDKUser) {
        this.userIsMIDSDKUser = userIsMIDSDKUser;
    }

    public String getUserOtherID() {
        return userOtherID;
    }

    public void setUserOtherID(String userOtherID) {
        this.userOtherID = userOtherID;
    }

    public String getUserOtherToken() {
        return userOtherToken;
    }

    public void setUserOtherToken(String userOtherToken) {
        this.userOtherToken = userOtherToken;
    }

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserisAdult() {
        return userisAdult;
    }

    public void setUserisAdult(String userisAdult) {
        this.userisAdult = userisAdult;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getSdkExtParam() {
        return sdkExtParam;
    }

    public void setSdkExtParam(String sdkExtParam) {
        this.sdkExtParam = sdkExtParam;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getFirstLoginStatus() {
        return firstLoginStatus;
    }

    public void setFirstLoginStatus(String firstLoginStatus) {
        this.firstLoginStatus = firstLoginStatus;
    }

    public String getIsSpeedyUser() {
        return isSpeedyUser;
    }

    public void setIsSpeedyUser(String isSpeedyUser) {
        this.isSpeedyUser = isSpeedyUser;
    }

    public void setFirstLoginTime(long firstLoginTime){this.firstLoginTime = firstLoginTime;}

    public long getFirstLoginTime() {
        return firstLoginTime;
    }


    /**
     * Kept as JSON text so that serialization and deepclone carry it with the other fields.
     * getUserReturnJson parses it again on every call.
     */
    private String userReturnJson;

    public JSONObject getUserReturnJson() {
        // Each call returns a new JSONObject. Editing the result does not change the stored text
        // until it is passed back to setUserReturnJson.
        if (MIDSDKUtils.isEmpty(userReturnJson)){
            return new JSONObject();
        }
        try {
            return new JSONObject(userReturnJson);
        } catch (JSONException e) {
            // Returns null when the stored text is not valid JSON, so callers must check for null.
            // The JSONObject setter always stores valid text, so only the String setter or a
            // deserialized value can lead here.
            e.printStackTrace();
            return null;
        }
    }

    public void setUserReturnJson(JSONObject userReturnJson) {

        if (userReturnJson != null) {
            // Only the JSON text is kept, so later changes to the passed-in object do not reach
            // this record.
            this.userReturnJson = userReturnJson.toString();
        }else {
            this.userReturnJson = new JSONObject().toString();
        }

    }

    @Deprecated
    public void setUserReturnJson(String userReturnJson) {
        // A value that is not empty is stored as given without being parsed. Invalid text only
        // shows up later, when getUserReturnJson returns null.
        if (MIDSDKUtils.isEmpty(userReturnJson)){
            this.userReturnJson = new JSONObject().toString();
        }else {
            this.userReturnJson = userReturnJson;
        }
    }

    public String getUserDeviceType() {
        return userDeviceType;
    }

    public void setUserDeviceType(String userDeviceType) {
        this.userDeviceType = userDeviceType;
    }

    /**
     * Parses a server login response. A missing errorCode, a missing userId, or a limit object
     * without isLimit or limitDesc throws JSONException. Setters that ran before the throw stay
     * applied, so the record can be left partly updated. Keys that are absent leave most fields as
     * they were. The third-party type and third-party name come only from the stored record.
     */
    public void praseToBaseInfo_Server(JSONObject data) throws JSONException {
        // errorCode is required; throws if missing
        data.getString("errorCode");
        if (data.has("data")) {
            // Past this line every key is looked up inside "data". A response without a "data"
            // wrapper is read at the top level.
            data = data.getJSONObject("data");
        }

        if (data.has("limit")) {
            JSONObject limit      = data.getJSONObject("limit");
            String     isLimit    = limit.getString("isLimit"); //用户是否受限
            limit.getString("limitDesc"); //受限描述
            // Only the values "10" through "13" change anything, and each changes a single field.
            // Any other isLimit value, or no "limit" key at all, leaves isActivate, userIdentity
            // and userBindPhoneisNeed unchanged.
            if ("10".equals(isLimit)) {
                setIsActivate(true);
            } else if ("11".equals(isLimit)) {
                setUserIdentity("0");
            } else if ("12".equals(isLimit)) {
                setUserBindPhoneisNeed(1);
            } else if ("13".equals(isLimit)) {
                setUserBindPhoneisNeed(2);
            }
        }

        setUserID(MIDSDKUtils.getJsonString(data, "userId"));
        setUserID_V1(MIDSDKUtils.getJsonString(data, "userIdV1"));
        //付费标志位，0:否，1:是
        if (data.has("isPayedUser")) {
            // org.json's getInt throws JSONException when the value cannot be read as a number. A
            // missing key resets the flag to 0 instead of keeping the old value.
            setUserIsPayedUser(data.getInt("isPayedUser"));
        }else {
            setUserIsPayedUser(0);
        }
        setUserPlatformID(MIDSDKUtils.getJsonString(data, "userPlatformId"));
        setUserName(MIDSDKUtils.getJsonString(data, "userName"));
        setUserNick(MIDSDKUtils.getJsonString(data, "nickName"));
        setUserPhone(MIDSDKUtils.getJsonString(data, "phone"));
        setUserEmail(MIDSDKUtils.getJsonString(data, "email"));
        setUserLoginType(MIDSDKUtils.getJsonString(data, "loginType")); //用户登录类型
        setOriginalUserType(MIDSDKUtils.getJsonString(data, "originalUserType"));//原始用户类型

        // The earlier record is looked up by the same userId. Each fallback below checks for null,
        // because no record may exist for a user who has not logged in before.
        MIDUserInfo lastUserInfo = MIDUserInfoDatabase.getUserInfo_id(MIDBaseDataCollector.getInstance().getmActivity(), data.getString("userId"));//获取上次登陆的 用户信息

        if (data.has("loginTime")) {
            setUserLoginTime(data.getString("loginTime"));
        } else {
            // Without a server loginTime, the current device time is stored using the pattern
            // yyyy-MM-dd HH:mm:ss in the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            setUserLoginTime(simpleDateFormat.format(new Date()));
        }

        // If returnJson is absent or JSON null, the stored text is not touched. An empty value
        // takes the earlier record's JSON. A value that is not empty must be a JSON object, or
        // getJSONObject throws.
        if (data.has("returnJson") && !data.isNull("returnJson")) {
            if (!MIDSDKUtils.isEmpty(data.getString("returnJson"))){
                setUserReturnJson(data.getJSONObject("returnJson"));
            }else if (lastUserInfo != null && lastUserInfo.getUserReturnJson() != null){
                setUserReturnJson(lastUserInfo.getUserReturnJson());
            }

        }
        // An empty or missing password keeps the stored record's password. With no stored record,
        // the current value stays.
        if (data.has("password") && (!MIDSDKUtils.isEmpty(data.getString("password")))) {
            setUserPwd(data.getString("password"));
        } else if (lastUserInfo != null){
            setUserPwd(lastUserInfo.getUserPwd());
        }
        if (data.has("loginForceBindUIShowSwitch")) {
            setSpeedyLoginforceBindUIShowSwitch(data.getString("loginForceBindUIShowSwitch"));
        } else {
            // A missing switch resets to "0" rather than keeping the earlier value.
            setSpeedyLoginforceBindUIShowSwitch("0"); //速度登陆 需要绑定 游客 弹窗开关
        }
        if (data.has("accessToken")) {
            String token = data.getString("accessToken");
            // The text "null" is handled like an empty token, because org.json's getString gives
            // that text for a JSON null. With no stored record, the current token stays.
            if (MIDSDKUtils.isEmpty(token) || "null".equals(token)){
                if (lastUserInfo != null){
                    setUserLoginToken(lastUserInfo.getUserLoginToken());// 登录态凭证
                }
            }else {
                setUserLoginToken(data.getString("accessToken"));// 登录态凭证

            }
        } else {
            if (lastUserInfo != null){
                setUserLoginToken(lastUserInfo.getUserLoginToken());// 登录态凭证
            }
        }

        // The server path never reads these two from the response. Without a stored record, they
        // keep whatever this object already held.
        if (lastUserInfo != null){
            setUserLoginOtherType(lastUserInfo.getUserLoginOtherType()); // 第三方登陆标识
            setUserThirdType(lastUserInfo.getUserThirdType());
        }

        if (data.has("bindChannelIds")){

            if (!data.isNull("bindChannelIds")){
                // A JSON null maps to an empty array, so getJSONArray is never called on a null
                // and the field is never left null.
                setUserBindPlatformId(data.getJSONArray("bindChannelIds"));
            }else {
                setUserBindPlatformId(new JSONArray());
            }

        }else {
            setUserBindPlatformId(new JSONArray());
        }

        if (data.has("deviceType")) {
            String deviceType = data.getString("deviceType");
            // Device type falls back in this order: the response, then the stored record, then
            // "0000". "0000" is used only when a stored record exists but its device type is
            // empty. With no stored record, an empty or missing value leaves the field as it was.
            if (MIDSDKUtils.isEmpty(deviceType) || "null".equals(deviceType)){
                if (lastUserInfo != null){
                    if (!MIDSDKUtils.isEmpty(lastUserInfo.getUserDeviceType())){
                        setUserDeviceType(lastUserInfo.getUserDeviceType());
                    }else {
                        setUserDeviceType("0000");
                    }

                }
            }else {
                setUserDeviceType(data.getString("deviceType"));
            }

        } else {
            if (lastUserInfo != null){
                if (!MIDSDKUtils.isEmpty(lastUserInfo.getUserDeviceType())){
                    setUserDeviceType(lastUserInfo.getUserDeviceType());
                }else {
                    setUserDeviceType("0000");
                }
            }
        }

        if (data.has("sdkExtParam")){
            String sdkExtParam = data.getString("sdkExtParam");
            // The same fallback rule as accessToken: empty or "null" keeps the stored record's
            // value. Unlike deviceType, there is no default.
            if (MIDSDKUtils.isEmpty(sdkExtParam) || "null".equals(sdkExtParam) ){
                if (lastUserInfo != null){
                    setSdkExtParam(lastUserInfo.getSdkExtParam());
                }
            }else {
                setSdkExtParam(data.getString("sdkExtParam"));
            }
        } else {
            if (lastUserInfo != null){
                setSdkExtParam(lastUserInfo.getSdkExtParam());
            }
        }

        if (data.has("viewType")) {
            String viewType = data.getString("viewType");
            // Same fallback as sdkExtParam: the stored viewType is used, and nothing is set when
            // there is no stored record.
            if (MIDSDKUtils.isEmpty(viewType) || "null".equals(viewType)){

                if (lastUserInfo != null){
                    setViewType(lastUserInfo.getViewType());
                }
            }else {
                setViewType(data.getString("viewType"));
            }

        } else {
            if (lastUserInfo != null){
                setViewType(lastUserInfo.getViewType());
            }
        }

        // These three are always overwritten from the response, with no fallback to the stored
        // record.
        setFirstLoginStatus(MIDSDKUtils.getJsonString(data, "firstLoginStatus"));

        setIsSpeedyUser(MIDSDKUtils.getJsonString(data, "isSpeedyUser"));
        setHasUserPassword(MIDSDKUtils.getJsonString(data, "hasUserPassword"));
        // identityAuth must be a JSON object, or getJSONObject throws. When it is missing or null,
        // the earlier id number and real name stay.
        if (data.has("identityAuth") && !data.isNull("identityAuth")) {
            JSONObject identityAuthJson = data.getJSONObject("identityAuth");
            setUserIdentityIdNum(MIDSDKUtils.getJsonString(identityAuthJson, "idNum"));
            setUserIdentityRealName(MIDSDKUtils.getJsonString(identityAuthJson, "realName"));
        }

        if (data.has("firstLoginTimestamp")) {
            // getLong throws if the value is not numeric. A missing key keeps the current
            // firstLoginTime.
            setFirstLoginTime(data.getLong("firstLoginTimestamp"));
        }
    }


    /**
     * Parses a web login response. Unlike the server path, it does not require errorCode and has
     * no limit block. It also reads bindTokenId, bindEmail, deviceId and thirdType. Without a
     * stored record, it works out the third-party fields from userPlatformID. A missing userId
     * throws JSONException after the earlier setters have already run.
     */
    public void praseToBaseInfo_Web(JSONObject data) throws JSONException {
        if (data.has("data")) {
            data = data.getJSONObject("data");
        }

        setUserID(MIDSDKUtils.getJsonString(data, "userId"));
        setUserID_V1(MIDSDKUtils.getJsonString(data, "userIdV1"));
        //付费标志位，0:否，1:是
        if (data.has("isPayedUser")) {
            setUserIsPayedUser(data.getInt("isPayedUser"));
        }else {
            setUserIsPayedUser(0);
        }
        setUserPlatformID(MIDSDKUtils.getJsonString(data, "userPlatformId"));
        setUserName(MIDSDKUtils.getJsonString(data, "userName"));
        setUserNick(MIDSDKUtils.getJsonString(data, "nickName"));
        setUserPhone(MIDSDKUtils.getJsonString(data, "phone"));
        setUserLoginType(MIDSDKUtils.getJsonString(data, "loginType")); //用户登录类型
        setOriginalUserType(MIDSDKUtils.getJsonString(data, "originalUserType"));//原始用户类型
        // The web path is the only place userToken is filled from a response.
        setUserToken(MIDSDKUtils.getJsonString(data, "bindTokenId"));//用户令牌


        if (data.has("bindEmail")) {
            setUserEmail(MIDSDKUtils.getJsonString(data, "bindEmail"));
        }
        // When both keys are present, "email" wins because it is applied last. With neither key,
        // the earlier email stays.
        if (data.has("email")) {
            setUserEmail(MIDSDKUtils.getJsonString(data, "email"));
        }

        MIDUserInfo lastUserInfo = MIDUserInfoDatabase.getUserInfo_id(MIDBaseDataCollector.getInstance().getmActivity(), data.getString("userId"));

        // Always overwritten, even when the response has no deviceId.
        setUserRandomDeviceId(MIDSDKUtils.getJsonString(data, "deviceId"));

        if (data.has("loginTime")) {
            setUserLoginTime(data.getString("loginTime"));
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            setUserLoginTime(simpleDateFormat.format(new Date()));
        }

        // 有新密码时更新，否则沿用上次保存的密码
        if (data.has("password") && (!MIDSDKUtils.isEmpty(data.getString("password")))) {
            setUserPwd(data.getString("password"));
        } else if (lastUserInfo != null){
            setUserPwd(lastUserInfo.getUserPwd());
        }
        if (data.has("loginForceBindUIShowSwitch")) {
            setSpeedyLoginforceBindUIShowSwitch(data.getString("loginForceBindUIShowSwitch"));
        } else {
            setSpeedyLoginforceBindUIShowSwitch("0"); //速度登陆 需要绑定 游客 弹窗开关
        }
        // thirdType comes from the response first, then from the stored record. Without either, it
        // is worked out from the platform id set above.
        if (data.has("thirdType")) {
            setUserThirdType(data.getString("thirdType"));
        } else {
            if (lastUserInfo != null){
                setUserThirdType(lastUserInfo.getUserThirdType());
            }else {
                // This depends on setUserPlatformID having run earlier in this method. Moving that
                // call below here would derive from a stale or null id.
                setUserOtherLoginType();
            }
        }

        if (data.has("accessToken")) {
            String token = data.getString("accessToken");
            if (MIDSDKUtils.isEmpty(token) || "null".equals(token)){
                if (lastUserInfo != null){
                    setUserLoginToken(lastUserInfo.getUserLoginToken());// 登录态凭证
                }
            }else {
                setUserLoginToken(data.getString("accessToken"));// 登录态凭证

            }
        } else {
            if (lastUserInfo != null){
                setUserLoginToken(lastUserInfo.getUserLoginToken());// 登录态凭证
            }
        }

        if (lastUserInfo != null){
            setUserLoginOtherType(lastUserInfo.getUserLoginOtherType()); // 第三方登陆标识
        }else {
            // Without a stored record this runs again. When the platform id matches a known id, it
            // also replaces any thirdType read from the response. When it matches none,
            // userLoginOtherType keeps its current value.
            setUserOtherLoginType();
        }
        if (data.has("bindChannelIds")){

            if (!data.isNull("bindChannelIds")){
                setUserBindPlatformId(data.getJSONArray("bindChannelIds"));
            }else {
                setUserBindPlatformId(new JSONArray());
            }

        }else {
            setUserBindPlatformId(new JSONArray());
        }

        // Same device-type fallback as in praseToBaseInfo_Server. "0000" is used only when the
        // stored record has an empty value.
        if (data.has("deviceType")) {
            String deviceType = data.getString("deviceType");
            if (MIDSDKUtils.isEmpty(deviceType) || "null".equals(deviceType)){
                if (lastUserInfo != null){
                    if (!MIDSDKUtils.isEmpty(lastUserInfo.getUserDeviceType())){
                        setUserDeviceType(lastUserInfo.getUserDeviceType());
                    }else {
                        setUserDeviceType("0000");
                    }

                }
            }else {
                setUserDeviceType(data.getString("deviceType"));
            }

        } else {
            if (lastUserInfo != null){
                if (!MIDSDKUtils.isEmpty(lastUserInfo.getUserDeviceType())){
                    setUserDeviceType(lastUserInfo.getUserDeviceType());
                }else {
                    setUserDeviceType("0000");
                }
            }
        }

        if (data.has("sdkExtParam")){
            String sdkExtParam = data.getString("sdkExtParam");
            if (MIDSDKUtils.isEmpty(sdkExtParam) || "null".equals(sdkExtParam) ){
                if (lastUserInfo != null){
                    setSdkExtParam(lastUserInfo.getSdkExtParam());
                }
            }else {
                setSdkExtParam(data.getString("sdkExtParam"));
            }
        } else {
            if (lastUserInfo != null){
                setSdkExtParam(lastUserInfo.getSdkExtParam());
            }
        }

        if (data.has("viewType")) {
            String viewType = data.getString("viewType");
            if (MIDSDKUtils.isEmpty(viewType) || "null".equals(viewType)){

                if (lastUserInfo != null){
                    setViewType(lastUserInfo.getViewType());
                }
            }else {
                setViewType(data.getString("viewType"));
            }

        } else {
            if (lastUserInfo != null){
                setViewType(lastUserInfo.getViewType());
            }
        }

        setFirstLoginStatus(MIDSDKUtils.getJsonString(data, "firstLoginStatus"));

        setIsSpeedyUser(MIDSDKUtils.getJsonString(data, "isSpeedyUser"));
        setHasUserPassword(MIDSDKUtils.getJsonString(data, "hasUserPassword"));

        if (data.has("identityAuth") && !data.isNull("identityAuth")) {
            JSONObject identityAuthJson = data.getJSONObject("identityAuth");
            setUserIdentityIdNum(MIDSDKUtils.getJsonString(identityAuthJson, "idNum"));
            setUserIdentityRealName(MIDSDKUtils.getJsonString(identityAuthJson, "realName"));
        }

        // firstLoginTimestamp must be numeric for getLong. Absent, the current firstLoginTime
        // stays.
        if (data.has("firstLoginTimestamp")) {
            setFirstLoginTime(data.getLong("firstLoginTimestamp"));
        }
    }



    /**
     * Returns 1 only when isSpeedyUser is exactly "1". A null or any other text gives 0.
     */
    public int isTour(){
        if ("1".equals(getIsSpeedyUser())){
            return 1;
        }else {
            return 0;
        }
    }


    @Override
    public String toString() {
        // super.toString() adds the class name and identity hash. userBindPlatformId,
        // userReturnJson, firstLoginTime, speedyLoginforceBindUIShowSwitch and hasUserPassword are
        // not included.
        return "MIDUserInfo = " + super.toString() + "  {  " +
                "userID : " + userID +
                " userIDV1 : " + userID_V1 +
                " userIDV2 : " + userID_V2 +
                " isPayedUser : " + userIsPayedUser +
                " userName : " + userName +
                " userPwd : " + userPwd +
                " userToken : " + userToken +
                " userNick : " + userNick +
                " userEmail : " + userEmail +
                " userPhone : " + userPhone +
                " userHeadUrl : " + userHeadUrl +
                " userType : " + userType +
                " userLoginType : " + userLoginType  +
                " userThirdType : " + userThirdType  +
                " userLoginFlag : " + userLoginFlag +
                " userBindPhoneisNeed : " + userBindPhoneisNeed +
                " userLoginTime : " + userLoginTime +
                " userRandomDeviceId : " + userRandomDeviceId +
                " originalUserType : " + originalUserType +
                " userIdentity : " + userIdentity +
                " userIdentityIdNum : " + userIdentityIdNum +
                " userIdentityRealName : " + userIdentityRealName +
                " UserIsMIDSDKUser : " + userIsMIDSDKUser +
                " UserOtherID : " + userOtherID +
                " userOtherToken : " + userOtherToken +
                " userLoginOtherType : " + userLoginOtherType +
                " userLoginToken : " + userLoginToken +
                " userPlatformID : " + userPlatformID +
                " userAge : " + userAge +
                " userisAdult : " + userisAdult +
                " identityId : " + identityId +
                " userDeviceType : " + userDeviceType +
                " sdkExtParam : " + sdkExtParam +
                " viewName : " + viewName +
                " viewType : " + viewType +
                " firstLoginStatus : " + firstLoginStatus +
                " isSpeedyUser : " + isSpeedyUser +
                "}";
    }

    public String getSpeedyLoginforceBindUIShowSwitch() {
        return speedyLoginforceBindUIShowSwitch;
    }

    public void setSpeedyLoginforceBindUIShowSwitch(String speedyLoginforceBindUIShowSwitch) {
        this.speedyLoginforceBindUIShowSwitch = speedyLoginforceBindUIShowSwitch;
    }

    public int getUserLoginOtherType() {
        return userLoginOtherType;
    }

    public void setUserLoginOtherType(int userLoginOtherType) {
        this.userLoginOtherType = userLoginOtherType;
    }

    public String getUserThirdType() {
        return userThirdType;
    }

    public void setUserThirdType(String userThirdType) {
        this.userThirdType = userThirdType;
    }

    public String getUserLoginToken() {
        return userLoginToken;
    }

    public void setUserLoginToken(String userLoginToken) {
        this.userLoginToken = userLoginToken;
    }

    public String getUserPlatformID() {
        return userPlatformID;
    }

    public void setUserPlatformID(String userPlatformID) {
        this.userPlatformID = userPlatformID;
    }


    /**
     * Round-trips this object through Java serialization, so every field type must be
     * serializable; the transient userBindPlatformId is copied after. Returns null when writing or
     * reading fails, so callers must check for null.
     */
    public MIDUserInfo deepclone(){
        // Stays null if any step below throws, and that null is what the caller gets.
        MIDUserInfo result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteArrayOutputStream);
            out.writeObject(this);

            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteArrayInputStream);

            // The copy's userBindPlatformId comes back null because the field is transient, so the
            // next step fills it.
            result = (MIDUserInfo) in.readObject();
            // Copying through the array's text gives the clone its own JSONArray. If this object's
            // array is null, the clone's stays null.
            if (userBindPlatformId != null) {
                result.setUserBindPlatformId(new JSONArray(userBindPlatformId.toString()));
            }
        } catch (IOException | ClassNotFoundException | JSONException e) {
            e.printStackTrace();
        }

        return result;


    }


    public JSONArray getUserBindPlatformId() {
        return userBindPlatformId;
    }

    public void setUserBindPlatformId(JSONArray userBindPlatformId) {
        this.userBindPlatformId = userBindPlatformId;
    }

    public String getHasUserPassword() {
        return hasUserPassword;
    }

    public void setHasUserPassword(String hasUserPassword) {
        this.hasUserPassword = hasUserPassword;
    }

    /**
     * Compares userPlatformID by exact text. For example, "0231" sets type 4
     * (USER_OTHERLOGIN_TYPE_FACEBOOK) and "FBLogin", while "231" without the leading zero matches
     * nothing. With no match or an empty id, both fields are left unchanged.
     */
    public void setUserOtherLoginType(){
        // The isEmpty test comes first so that equals is never called on a null platform id.
        if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0494")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_GOOGLE);
            setUserThirdType("GoogleLogin");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0231")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_FACEBOOK);
            setUserThirdType("FBLogin");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0493")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_AppleSign);
            setUserThirdType("appleLogin");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0507")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_TwitterSign);
            setUserThirdType("TwitterLogin");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0244")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_HUAWEI);
            setUserThirdType("HuaweiLogin");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0331")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_QQ);
            setUserThirdType("QQ");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0332")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_WEIBO);
            setUserThirdType("Weibo");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("0509")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_WECHAT);
            setUserThirdType("Wechat");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("1009")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_VKID);
            setUserThirdType("VKLogin");
        }else if (!MIDSDKUtils.isEmpty(getUserPlatformID()) && getUserPlatformID().equals("1010")){
            setUserLoginOtherType(MIDUserInfo.USER_OTHERLOGIN_TYPE_NAVERLOGIN);
            setUserThirdType("NaverLogin");
        }
    }

    /**
     * Returns "" when sdkExtParam is missing, is not valid JSON or has no string-readable value
     * under the name.
     */
    public String getSdkExtParamInfo(String name){
        // Only null is caught here. An empty or non-JSON sdkExtParam reaches the parser and fails,
        // and the catch then returns "".
        if (getSdkExtParam() == null) {
            return "";
        }
        try {
            JSONObject sdkExtParamJson = new JSONObject(getSdkExtParam());
            // For example, sdkExtParam {"a":"b"} with name "a" returns "b". A missing name makes
            // getString throw, which also ends in "".
            return sdkExtParamJson.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
