/*
 * Static helpers that the SDK's other classes call directly: string and JSON normalising for
 * report fields, Base64 with URL encoding, wrappers that hand cipher and signature work to
 * MIDBaseJniLIbrary, readers for config files among the assets, bitwise-inverted storage of
 * app-private files, device and screen probes, and formatting of time, zone and hardware strings.
 * Many methods catch their own exceptions and return an empty string, null, 0 or a default instead
 * of throwing. The only shared state is the cached HeaderCpuInfo string, which GetHeaderCpuInfo
 * builds once. Several asset, storage and browser helpers need MIDBaseDataCollector to already
 * hold an activity.
 */
package com.velnedor.sdk.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnedor.sdk.base.MIDBaseConstant;
import com.velnedor.sdk.base.MIDBaseDataCollector;
import com.velnedor.sdk.base.ndklibrary.MIDBaseJniLIbrary;
import com.velnedor.sdk.base.statistics.MIDStatisticsEntry;
import com.velnedor.sdk.utils.Log.Logs;
import com.velnedor.sdk.utils.checkEmulatorUtil;
import com.velnedor.sdk.utils.phonestate.MIDPhoneState;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.codec.binary.Base64;

public class MIDSDKUtils {
    /**
     * Cache for GetHeaderCpuInfo. It starts empty and is filled by the first call that manages to
     * build it; while it is still empty, each call tries again.
     */
    private static String HeaderCpuInfo = "";

    /**
     * 将字段转化为json字段
     * @param obj jsonObject
     * @param columnName key
     * @return obj value
     * @throws JSONException json处理异常
     */
    public static String getJsonString(JSONObject obj, String columnName) throws JSONException {
        // Both a missing key and an explicit JSON null give "", so callers cannot tell the two
        // apart. A null obj throws NullPointerException.
        String value = "";
        if (obj.has(columnName) && obj.isNull(columnName) == false) {
            value = obj.getString(columnName);
        }
        return value;
    }

    /**
     * base64数据编码加密
     *@param	bytes	加密前的数据
     *@return 	base64字符串
     *base64_encode
     */
    public static String base64encode(String bytes) {
        if (bytes == null) return null;
        String result;
        try {
            // Encodes the platform-default bytes to Base64 and then URL-encodes the result, so
            // '+', '/' and '=' become %2B, %2F and %3D. For example, "hi" gives Base64 "aGk=", and
            // the method returns "aGk%3D". Any failure is logged and gives null.
            result= URLEncoder.encode( new String(Base64.encodeBase64(bytes.getBytes())), "UTF-8");
        } catch (Exception e) {
            Logs.e("MIDBaseSDKLog", bytes + " base64encode is err, e == " + e);
            return null;
        }
        return result;
    }

    /**
     * base64数据解密
     *@param	bytes	base64字符串
     *@return 	解密后的数据
     *base64_decode
     */
    public static String base64decode(String bytes) {
        if (bytes == null) return null;
        String result;
        try {
            // Undoes base64encode in reverse order. URL-decoding first restores '=', '+' and '/',
            // then Base64 decoding yields bytes that are read back with the platform default
            // charset. For example, "aGk%3D" gives "hi".
            result=URLDecoder.decode(bytes,"UTF-8");
            result= new String(Base64.decodeBase64(result.getBytes()));
        } catch (Exception e) {
            Logs.e("MIDBaseSDKLog", bytes + " base64decode is err, e == " + e);
            return null;
        }
        return result;
    }

    /**
     * 将字段值转化为配置，如果参数为空，则返回“-”
     * StringTransformation
     * @param     value 转化之前的字符串
     * @return    String值
     */
    public static String StringTransformation(String value) {
        // Only null and "" become the placeholder "-"; any other value, even whitespace, passes
        // through unchanged.
        if(isEmpty(value)) {
            value = "-";
        }
        return value;
    }

    /**
     * 将字段值转化为配置，如果参数为空，则返回“0”
     * getHeaderValue
     * @param     value 转化之前的字符串
     * @return    String值
     */
    public static String getHeaderValue(String value) {
        String temp= "";
        // Only null and "" become "0"; a string such as " " is returned as it is.
        if(!isEmpty(value)) {
            temp = value;
        } else {
            temp = "0";
        }
        return temp;
    }

    /**
     * Works like getHeaderValue, but a non-empty value first goes through checkValue, so "Pixel
     * é7" becomes "Pixel 7". A value made only of removed characters comes back as "", not "0".
     */
    public static String getPhoneInfoValue(String value) {
        String temp= "";
        if(!isEmpty(value)) {
            temp = checkValue(value);
        } else {
            temp = "0";
        }
        return temp;
    }

    /**
     * checkValue
     * 检查value中的字符串是否存在乱码
     * @param str 字符串
     */
    public static String checkValue(String str) {
        // The negated class keeps only characters from U+001F to U+007F, which is printable ASCII
        // plus U+001F and DEL. Tab, newline and all non-ASCII text, such as Chinese, are removed.
        // A null str throws NullPointerException from matcher.
        String regEx = "[^\\u001f-\\u007f]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }


    //如果是空 返回空字符串
    public static String getNotNull(String strValue){
        if(strValue == null) {
            return "";
        } else {
            return strValue;
        }
    }

    /**
     * 获取apk安装路径
     * get_apkpath
     */
    public static String getApkPath(Context context){
        // A null context gives "", but a failed package lookup gives null, because apkPath stays
        // null and is still logged and returned.
        if(context == null){
            return "";
        }
        String apkPath = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Only applicationInfo.sourceDir is read, so the meta-data and activity flags do not
            // change the returned path.
            PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
            apkPath = pinfo.applicationInfo.sourceDir;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logs.i("MIDBaseSDKLog", " getApkPath sourceDir = " + apkPath);
        return apkPath;
    }

    /**
     * 是否是模拟器
     * Is_emulator
     * @return true 模拟器  false 非模拟器
     */
    public static boolean isEmulator(Context context){
        // The answer comes entirely from checkEmulatorUtil, with null passed as the second
        // argument.
        return checkEmulatorUtil.getSingleInstance().readSysProperty(context, null);
    }

    //获取app 版本号
    public static String getAppVersion(Context context){
        String app_version = "";
        try {
            // Returns the manifest versionName. Any failure, including a null context, leaves the
            // "" default.
            app_version = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return app_version;
    }

    //获取app 版本号Code
    public static String getAppVersionCode(Context context){
        String app_version_code = "";

            try {
                // API 28 and later use getLongVersionCode, which also carries versionCodeMajor in
                // its high bits; older systems only have the int versionCode. Either way the
                // number is returned as decimal text, and a failure gives "".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    app_version_code = String.valueOf(context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).getLongVersionCode());
                } else {
                    app_version_code = String.valueOf(context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionCode);
                }

            } catch (Exception e) {
            }

        return app_version_code;
    }

    //获取app 签名
    public static String getAppMD5Sign(Context context){
        String app_sign = "";
        try {
                // The value comes entirely from native code.
                app_sign = MIDBaseJniLIbrary.getapkinfo(context);

        } catch (UnsatisfiedLinkError e) {
            Logs.i("MIDBaseSDKLog","JNI method not found: " + e.getMessage());
            return "";
        } catch (Exception e) {
            Logs.i("MIDBaseSDKLog","JNI call failed: " + e.getMessage());
            return "";
        }
        return app_sign;
    }
    
    //获取app 签名
    public static String getApkMD5(Context context){
        // Calls MIDBaseJniLIbrary.geta directly with no catch, so anything the native call throws,
        // including link errors, reaches the caller.
        String apkMD5 = MIDBaseJniLIbrary.geta(context);
        return apkMD5;
    }
    
    
    /**
     * 判断字符串是否为空。<br>
     * isEmpty
     * @param     str 字符串
     * @return    true空
     */
    public static boolean isEmpty(String str) {
        // Only null and zero length count as empty; whitespace such as " " is not trimmed and
        // counts as non-empty.
        if (str == null || str.isEmpty())
            return true;
        else
            return false;
    }

    /**
     * 获取网络类型
     *@param	mContext
     *@return	int 网络类型(ConnectivityManager.TYPE_*)，获取失败返回0
     */
    public static int  getNetWorkSubType(Context mContext)  {
        int    SubType = 0;
        // getSystemService and getActiveNetworkInfo run outside the try block, so only getType is
        // guarded. When no network is active, net_info is null and the resulting exception lands
        // in the catch.
        ConnectivityManager conn =  (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net_info    =  conn.getActiveNetworkInfo();
        try
        {
            SubType = net_info.getType();
        }catch (Exception e) {
            SubType = 0;
        }

        return SubType;
    }
    /**
     * This method and the other five cipher wrappers below are static synchronized, so at most one
     * of them runs at a time across all threads. An Exception from the native call is printed and
     * "" is returned.
     */
    public  synchronized  static String EncryptToDESFromKey(String source) {
        String result = "";
        try {

            result = MIDBaseJniLIbrary.dataE(source);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 创建秘钥
     * createsecretkey
     * @return
     */
    public static synchronized  String CreateSecretKey(){
        // Appends 8 entries drawn with SecureRandom from MIDBaseConstant.KeyItem, and repeats are
        // allowed. nextInt(length) keeps each index within 0..length-1; an empty KeyItem makes
        // nextInt throw IllegalArgumentException.
        int length = MIDBaseConstant.KeyItem.length;
        StringBuffer buffer = new StringBuffer();
        SecureRandom random = new SecureRandom();
        for(int i = 0; i < 8 ; i++)
            buffer.append(MIDBaseConstant.KeyItem[random.nextInt(length)]);
        return buffer.toString();
    }
    /**
     * 通过key Des解密
     * des_dec
     * @param request
     * @return
     */
    public synchronized static String DecryptByDESFromKey(String request) {
        // Input that is empty or that isCanDesDecrypt rejects returns null before any native call.
        // A native failure returns "" instead, so callers can tell rejected input from a failed
        // call.
        if(isEmpty(request) || !isCanDesDecrypt(request)) {
            Logs.i("MIDBaseSDKLog", " DecryptByDESFromKey  request == NULL");
            return null;
        }

        String result = "";
        try {

            result = MIDBaseJniLIbrary.dataD(request);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public synchronized static String EncryptByDESFromStringKey(String source , String Key) {
        String result = "";
        try {

            // Unlike the decrypt wrappers, this method checks neither source nor Key; both go
            // straight to dataEKey, and an Exception gives "".
            result = MIDBaseJniLIbrary.dataEKey(source, Key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public synchronized static String EncryptByDESFromdefKey(String source ) {
        String result = "";

        try {

            // Only source is passed to the native side; an Exception gives "", as in the other
            // wrappers.
            result = MIDBaseJniLIbrary.dataEDefKey(source);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    public synchronized static String DecryptByDESFromStringKey(String data, String key) {
        // Both data and key must be non-empty, and data must pass isCanDesDecrypt; otherwise null
        // comes back before the native call. A native Exception gives "" instead.
        if(isEmpty(data) || isEmpty(key)|| !isCanDesDecrypt(data)) {
            Logs.i("MIDBaseSDKLog", " DecryptByDESFromKey  data == NULL || key == null");
            return null;
        }

        String result = "";
        try {

            result = MIDBaseJniLIbrary.dataDkey(data, key);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取app 名称
     * get_app_name
     * @return
     */
    public static String getAppName(Context context){
        String app_name = "";
        try {
            // loadLabel resolves the manifest label, including a string resource, into display
            // text. Any failure, such as a null context, leaves "".
            app_name = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).applicationInfo.loadLabel(context.getPackageManager()).toString();
        } catch (Exception e) {
        }
        return app_name;
    }


    /**
     * 判断当前是否横屏。<br>
     * isLandscape
     * @param    act 活动
     * @return    true: 横屏 <br>false:竖屏
     */
    public static boolean IsLandscape(Activity act){

        // With an activity, the current Configuration decides: landscape gives true, portrait
        // gives false, and any other value, such as ORIENTATION_UNDEFINED, falls through to the
        // final return true.
        if(act!=null){
            Configuration cf = act.getResources().getConfiguration();
            // 获取屏幕方向
            int ori = cf.orientation;
            if(ori == Configuration.ORIENTATION_LANDSCAPE){
                Logs.i("MIDBaseSDKLog", "IsLANDSCAPE is true");
                return true;
            }else if(ori == Configuration.ORIENTATION_PORTRAIT){
                Logs.i("MIDBaseSDKLog", "IsLANDSCAPE is false");
                return false;
            }
            Logs.i("MIDBaseSDKLog", "IsLANDSCAPE is true");
        } else {
            // Without an activity, the midbase_screenOrientation meta-data of the application held
            // by MIDBaseDataCollector decides. Only the value "portrait", or a missing key (which
            // defaults to "portrait"), gives false. Any other value, no application, or an
            // exception such as a null metaData bundle ends in true.
            try {
                if (MIDBaseDataCollector.getInstance().getApplication() != null) {
                    ApplicationInfo appInfo = null;
                    appInfo = MIDBaseDataCollector.getInstance().getApplication().getPackageManager()
                            .getApplicationInfo(MIDBaseDataCollector.getInstance().getApplication().getPackageName(), PackageManager.GET_META_DATA);

                    String screenOrientation = appInfo.metaData.getString("midbase_screenOrientation", "portrait");
                    if ("portrait".equals(screenOrientation)) {
                        return false;
                    }
                }
            }catch (Exception e) {
                Logs.i("MIDBaseSDKLog","MIDSDKUtils IsLandscape e = " + e.getMessage());
            }
        }

        // 返回横屏 否则 竖屏
        return true;
    }

    /**
     * 获取OPM.Player 配置文件的内容设置到参数配置表
     * get_info_value
     * @param     nodeName 节点名
     * @param     key 键名
     * @return    String值
     */
    public static String getInfoValue(String nodeName, String key) {
        String temp = null;
        // Parses the asset opm_info as JSON and returns the string at nodeName and then key. For
        // example, {"pay":{"id":"7"}} with ("pay","id") gives "7". A missing asset gives null
        // directly; a missing node or key, or malformed JSON, is caught and also leaves null.
        String jsonInfo = getFile_Assets("opm_info");
        if(jsonInfo == null) {
            return null;
        }
        try {
            JSONObject jpay = new JSONObject(jsonInfo).getJSONObject(nodeName);
            temp = jpay.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * get_cfg_value
     * 获取sdkgameinfo.cfg（游戏配置文件）
     * @param key key
     * @return 若cfg配置表格式正确获取结果
     */
    public static String getCfgValue(String key) {
        String temp = null;
        // The asset text goes back to platform-default bytes and is loaded as a byte stream, which
        // Properties reads as ISO-8859-1. Turning each value back into ISO-8859-1 bytes and
        // decoding them as UTF-8 restores non-ASCII text on a UTF-8 platform such as Android. For
        // example, "名" is read as three Latin-1 characters and leaves as one.
        String PropInfo = getFile_Assets("sdkgameinfo.cfg");
        if(PropInfo == null) {
            return null;
        }
        Properties props = new Properties();
        try{
            props.load(new ByteArrayInputStream(PropInfo.getBytes()));
            temp = props.getProperty(key);
            // A missing key returns null before the ISO-8859-1 step, which would otherwise throw
            // on null.
            if(temp == null) {
                return null;
            } else {
                temp= new String(temp.getBytes("ISO-8859-1"),"UTF-8");
            }
        }catch(Exception e){
            Logs.e("MIDBaseSDKLog", "get_cfg_value is error, e == " + e);
        }
        return temp;
    }

    /**
     * sdkgameinfo.cfg read as UTF-8 from the given assets (getCfgValue needs the SDK's activity);
     * empty when the file cannot be read.
     */
    public static Properties getCfgProperties(AssetManager assets) {
        // A UTF-8 Reader decodes non-ASCII text directly, so these values skip the ISO-8859-1
        // round trip that getCfgValue needs. try-with-resources closes the asset stream even when
        // load fails.
        Properties props = new Properties();
        try (InputStream in = assets.open(MIDBaseConstant.SDKCFGNAME)) {
            props.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logs.e("MIDBaseSDKLog", "getCfgProperties is error, e == " + e);
        }
        return props;
    }

    //获取 prop.cfg 配置文件。 注意该内容需要转换成utf编码读取出来！
    /**
     * get_propcfg_value
     * @param key
     * @return
     */
    public static String getCfgPropValue(String key) {
        String temp = null;
        // Takes the same steps as getCfgValue, applied to the asset prop.cfg.
        String PropInfo = getFile_Assets("prop.cfg");
        if(PropInfo == null) {
            return null;
        }
        Properties props = new Properties();
        try {
            props.load(new ByteArrayInputStream(PropInfo.getBytes()));
            temp = props.getProperty(key);
            if(temp == null) {
                return null;
            } else {
                temp = new String(temp.getBytes("ISO-8859-1"),"UTF-8");
            }
        }catch(Exception e){
            Logs.e("MIDBaseSDKLog", "get_propcfg_value is error, e == " + e);
        }

        return temp;

    }


    //获取文件assets
    /**
     * get_file_assets
     * 获取assets文件内容
     * @param path
     * @return
     */
    public static String getFile_Assets(String path){
        try {
            // Reads through the activity held by MIDBaseDataCollector. With no activity, a missing
            // asset or an empty file, the result is null, so callers never receive "". The
            // collected bytes are decoded as UTF-8.
            if(MIDBaseDataCollector.getInstance().getmActivity() != null){
                ByteArrayOutputStream bos = new ByteArrayOutputStream(); //字节数组输出流 存放资产文件
                InputStream in = MIDBaseDataCollector.getInstance().getmActivity().getAssets().open(path);
                byte[] buffer = new byte[64];
                int readLen = 0;
                // A single read may return fewer bytes than the asset holds, so 64-byte chunks are
                // copied until read returns -1.
                while((readLen = in.read(buffer)) > -1){
                    bos.write(buffer, 0, readLen);
                }
                in.close();
                if(bos.size() > 0){
                    return  new String(bos.toByteArray(),"UTF-8");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * get_bytes
     * @param datas
     * @return
     */
    public static byte[] GetBytes(byte[] datas)  {

        // Returns a new array in which every byte is bitwise inverted; for example, 0x41 becomes
        // 0xBE and 0x00 becomes 0xFF. Inverting twice restores the input, which is how
        // saveDataToPhone and getDataFromPhone pair up. Null or a zero-length array gives null.
        byte[] temp = null;
        int i = 0 ;
        if(datas!=null &&datas.length >0){
            temp = new byte[datas.length];
            for (i = 0; i < datas.length; i++) {
                temp[i] = (byte) (~datas[i]); //按位取反 （~和！）
            }
        }

        return temp;
    }

    /**
     * save_data_to_phone
     * @param bytes
     * @param path
     * @return
     */
    public static boolean saveDataToPhone(Context context, byte[] bytes , String path) {
        // Writes the inverted bytes to the app-private file path in the context's files directory.
        // MODE_PRIVATE replaces any earlier content rather than appending. The method returns true
        // only after the write and both closes succeed.
        FileOutputStream fos = null;
        DataOutputStream dos = null;
        boolean result = false;
        try{
            byte[] temp  = GetBytes(bytes); //防篡改
            fos = context.openFileOutput(path, Context.MODE_PRIVATE);
            dos = new DataOutputStream(fos);
            try{
                dos.write(temp);
                dos.close();
                fos.close();
                result = true;

            }catch(IOException e){
                e.printStackTrace();
                Logs.e("MIDBaseSDKLog", "SaveDataToPhone is err , e == " + e);
            }

        }catch(FileNotFoundException e){

            e.printStackTrace();
            Logs.e("MIDBaseSDKLog", "SaveDataToPhone is err , e == " + e);
        }finally{
            // Closing dos also closes the underlying fos, so this releases the file when the write
            // failed partway.
            if(dos != null){
                try{ dos.close(); }catch(IOException e){}
            }
        }
        return result;

    }


    /**
     * get_data_from_phone
     * 读取手机相关文件内容
     * @param path 文件路径
     * @return
     */
    public static byte[] getDataFromPhone(Context context, String path) {
        FileInputStream fis = null;
        DataInputStream dis = null;
        byte[] result = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Reads the private file one byte at a time and inverts the bytes back with GetBytes,
            // undoing saveDataToPhone. A missing file is logged at info level and gives null, and
            // so does an empty file.
            fis = context.openFileInput(path);
            dis = new DataInputStream(fis);
            int temp  = -1;

            try {
                while ((temp = dis.read()) != -1) {
                    output.write(temp);
                }

                if (output.size() > 0) {
                    result = GetBytes(output.toByteArray()); //防篡改
                }
                output.close();
                dis.close();
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                Logs.e("MIDBaseSDKLog", "GetDataFromPhone is err , e == " + e);
            }

        } catch (FileNotFoundException e) {

            Logs.i("MIDBaseSDKLog", "GetDataFromPhone is err , e == " + e);
        }
        return result;
    }


    /**
     * Get_format_time
     * 获取日期格式
     * @return
     */
    public static  String getTimeDate() {
        //yyyyMMddHHmmss，HH=24，hh=12
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Gives 14 digits, from year to second, with 24-hour hours, in the default time zone. A
        // new formatter on each call means no SimpleDateFormat instance is shared between threads.
        return sf.format(new Date());
    }

    /** 获取毫秒时间 */
    public static  long getTimeInMillis() {
        // Milliseconds since the Unix epoch in UTC, the same value that System.currentTimeMillis
        // returns.
        return new Date().getTime();
    }


    //SD卡路径
    public static String getSDCardPath(){
        String path = null;
        try {
            // Returns the external storage root only in the MEDIA_MOUNTED state; a card that is
            // read-only, removed or shared gives null.
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
            if (sdCardExist){
                File sdFile = Environment.getExternalStorageDirectory( );    //获取根目录
                path = sdFile.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("MIDBaseSDKLog", "getSDCardPath is err,e == " + e);
            return null;
        }

        return path;
    }

    //APP缓存存储路径  生成位置：/data/data/包名/cache
    public static String getAppCachePath(Context context){
        String path = null;
        try{
            // Returns the app's internal cache directory. A null context throws inside the try
            // block and gives null.
            File dirFile = context.getCacheDir();
            path = dirFile.toString();
        }catch (Exception e) {
            e.printStackTrace();
            Logs.e("MIDBaseSDKLog", "getAppCachePath is err,e == " + e);
            return null;
        }
        return path;
    }

    public static String getAppCachePathndk(){
        String path = "";
        try{
            // Uses the application held by MIDBaseDataCollector first and the activity second;
            // both belong to the same app and so share its cache directory. With neither, "" is
            // returned, while an exception gives null.
            if(MIDBaseDataCollector.getInstance().getApplication() != null){
                File dirFile = MIDBaseDataCollector.getInstance().getApplication().getCacheDir();
                path = dirFile.toString();
            } else {
                if(MIDBaseDataCollector.getInstance().getmActivity() != null){
                    File dirFile = MIDBaseDataCollector.getInstance().getmActivity().getCacheDir();
                    path = dirFile.toString();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            Logs.e("MIDBaseSDKLog", "getAppCachePath is err,e == " + e);
            return null;
        }
        return path;
    }

    // 获取系统区域，返回语言标签格式，如 zh-CN / en-US
    public static String getLocale() {
        try {
            // toLanguageTag uses hyphenated BCP 47 form, so Locale("zh","CN") gives "zh-CN",
            // whereas toString would give "zh_CN".
            return Locale.getDefault().toLanguageTag();
        } catch (Exception e) {
            e.printStackTrace();
            return Locale.getDefault().toLanguageTag();
        }
    }

    /**
     * 字符串是否是数字类型
     *@param	str 字符串
     *@return   true 数字
     */
    public static boolean isNumeric(String str){
        // The pattern must cover the whole string and allows zero digits. So "" and "123" give
        // true, while "-1", "1.5" and " 1" give false. A null str throws NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * 获取平台的CPU体系结构类型
     * get_cpu_abi
     * @return
     */
    public static String GetCpuABI(){

        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        StringBuilder sb = null;
        try {
            // Runs the getprop shell tool, joins all its output lines without separators and
            // lowercases the result. The "armeabi" fallback is reached only when exec or
            // getInputStream throws before sb exists; an empty property gives "". The call blocks
            // in waitFor until the process exits.
            proc=runtime.exec("getprop ro.product.cpu.abi");
            InputStream inputstream = proc.getInputStream();
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String line = "";

            sb = new StringBuilder(line);
            while ((line = bufferedreader.readLine()) != null) {
                sb.append(line);
            }

            Logs.i("MIDBaseSDKLog", "  GetCpuABI  = "+sb);
            // A non-zero exit status is only printed to stderr; the text gathered so far is still
            // returned.
            if (proc.waitFor() != 0) {
                System.err.println("exit value = " +proc.exitValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(sb!=null){
            return sb.toString().toLowerCase(Locale.getDefault());//将大写转为小写
        }else
            return "armeabi";
    }


    //判断assert文件是否存在
    /**
     * file_is_exist_in_assets
     * @param path 文件路径
     * @return
     */
    public static boolean fileIsExist_Assets(String path){
        try {
            // Existence is tested by opening the asset, and an IOException means false. This needs
            // MIDBaseDataCollector to hold an activity: with none, the NullPointerException is not
            // caught by the IOException handler.
            InputStream in =MIDBaseDataCollector.getInstance().getmActivity().getAssets().open(path);
            in.close();

        } catch (IOException e) {
            e.printStackTrace();
            Logs.e("info", "FileIsExist_Assets is error, e == " + e);
            return false;
        }
        return true;
    }


    //保存数据到手机 参数1为文件路径 参数2为数据
    /**
     * 保存数据到手机
     * save_data_to_phone
     * @param path  文件路径
     * @param data 数据
     */
    public static void saveDataToPhone(String path, String data){
        // Null or empty data writes nothing and leaves any existing file untouched. Otherwise the
        // platform-default bytes of the string go through the inverting byte overload, with the
        // collector's activity as context.
        if(isEmpty(data)) {
            return;
        }
        saveDataToPhone(MIDBaseDataCollector.getInstance().getmActivity() , data.getBytes(), path);
    }

    /**
     * 保存数据到手机
     * save_data_to_phone
     * @param path  文件路径
     * @param data 数据
     */
    public static void saveDataToPhone(Context context, String path, String data){
        // Same as the two-string overload, except the caller supplies the context.
        if(isEmpty(data)) {
            return;
        }
        saveDataToPhone(context, data.getBytes(), path);
    }

    //浏览器打开链接  参数是 URl
    /**
     * 浏览器打开链接
     * open_brower
     * @param url URL地址
     */
    public static void openBrower(String url){
        Logs.i("MIDBaseSDKLog", " Open_Brower url = " + url);
        if(!isEmpty(url)) {

            // Starts an ACTION_VIEW intent from the collector's activity, so the system picks a
            // browser or another handler for the URI. If no app can handle it, startActivity
            // throws ActivityNotFoundException, which is not caught here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            MIDBaseDataCollector.getInstance().getmActivity().startActivity(intent);
        }
    }


    /** 生成随机UUID */
    public static String getUUID() {
        // A random version 4 UUID in the 36-character 8-4-4-4-12 form that isValidUUID accepts.
        return UUID.randomUUID().toString();
    }


    /** 上报埋点id */
    public static String getLogDeviceId(Context context) {
        // When no context is given, the activity of MIDStatisticsEntry is used; if that is missing
        // too, "" is returned.
        if (context == null) {
            context = MIDStatisticsEntry.getInstance().getActivity();
        }
        if (context == null) {
            return "";
        }
        Logs.i("MIDStatisticsLog", " getLogDeviceId context = " + context);
        // The id is read through MIDSDKSPUtil under mid_sdk_logdeviceid. When it is empty, a fresh
        // UUID is generated and stored through saveLogDeviceId, so later reads find that stored
        // value.
        String logdeviceid = MIDSDKSPUtil.get(context, "mid_sdk_logdeviceid", "").toString();

        if (MIDSDKUtils.isEmpty(logdeviceid)) {
            logdeviceid = MIDSDKUtils.getUUID();
            saveLogDeviceId(context, logdeviceid);
        }
        return logdeviceid;
    }

    /** 保存埋点id */
    public static void saveLogDeviceId(Context mContext, String pDeviceId) {
        // Writes under the same key that getLogDeviceId reads, so a value saved here replaces any
        // generated id.
        MIDSDKSPUtil.put(mContext, "mid_sdk_logdeviceid", pDeviceId);
    }

    public static int parseInt(String integerStr) {
        int result = 0;
        try {
            // Null, unparsable text and numbers outside the int range all give 0, the same result
            // as parsing "0". For example, "12" gives 12, while "12.5" and "3000000000" give 0.
            result = Integer.parseInt(integerStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int dip2px(Context context, float dip){

        // Multiplies by the display density and adds 0.5 before truncating, which rounds
        // non-negative values to the nearest integer. For example, 10 dip at density 2.75 is 27.5
        // + 0.5 = 28 px.
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dip * density + 0.5f);

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by density with the same half-up rounding. For example, 28 px at density 2.75 is
        // 10.18 + 0.5, which truncates to 10.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取服务器返回的状态码value，如果没有数据，则返回"-|"值
     * @param params 未处理前的服务器返回的状态码
     */
    public static String getServiceCodeValue(String params) {
        // A non-empty code gains a trailing '|', so "200" becomes "200|".
        String temp = "-|";
        if(!isEmpty(params)) {
            temp = params + "|";
        }
        return temp;
    }


    /**
     * 校验des解密字符串
     * @param desDecryptStr 待解密的字符串
     * @return   true  可以转码  false 不可以转码
     */
    public static boolean isCanDesDecrypt(String desDecryptStr){
        boolean result = false;
        try {

            //校验是否是可以转码的值
            // [^] 匹配除了方括号内的所有字符，整串仅为单个此类字符时不可转码
            String hexString = "[^a-zA-Z0-9]";

            // matches() tests the whole input against a one-character class, so false comes only
            // from a single character that is not an ASCII letter or digit, such as "#". Inputs
            // such as "a#", "==" and "abc" all give true. A null input throws inside the try block
            // and gives false.
            Pattern p = Pattern.compile(hexString);
            Matcher m = p.matcher(desDecryptStr);
            if(m.matches()){
                result = false;
            }else{
                result = true;
            }

        }catch (Exception e){
            return false;
        }
        return result;
    }

    public static void hideSystemUI(Window window) {
        // A null window is ignored.
        if(window == null) return;
        //隐藏虚拟按键，并且全屏
        View decorView = window.getDecorView();
        // HIDE_NAVIGATION and FULLSCREEN hide the bars, and the LAYOUT_ flags lay content out as
        // if the bars were hidden, so it does not move when they return. IMMERSIVE keeps the bars
        // hidden until the user swipes from an edge, instead of showing them on any touch.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 获取applicationinfo文件中的metaData
     * get_application_info_meta_data
     * @param context
     * @param metaDataName
     * @param defaultValue
     * @return
     */
    public static Object getApplicationInfoMetaData(Context context, String metaDataName, Object defaultValue){
        // A null defaultValue matches none of the instanceof checks and so gives null. Each typed
        // getter returns defaultValue for a key that is absent.
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The type of defaultValue picks the getter. Any other type returns null; a missing
            // metaData (caught as an exception) returns defaultValue.
            if(defaultValue instanceof Integer) {
                return appInfo.metaData.getInt(metaDataName, (Integer) defaultValue);
            } else if(defaultValue instanceof String) {
                return appInfo.metaData.getString(metaDataName, (String) defaultValue);
            } else if(defaultValue instanceof Boolean) {
                return appInfo.metaData.getBoolean(metaDataName, (Boolean) defaultValue);
            }
        }catch (Exception e){
            e.printStackTrace();
            return defaultValue;
        }
        return null;
    }

    /**
     * 把信息转分utf-8格式的信息
     * to_utf8
     * @param str
     * @return
     */
    public static String toUtf8(String str){
        String result = null;
        try {
            // Encoding to UTF-8 and decoding straight back gives an equal string for well-formed
            // text, while an unpaired surrogate turns into '?'. Only UnsupportedEncodingException
            // is caught, so a null str throws NullPointerException.
            result = new String(str.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * get_cpu_abilist
     * 获取平台的CPU体系结构类型
     * @return
     */
    public static String GetCpuABIList(){
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        StringBuilder sb = null;
        try {
            // Takes the same steps as GetCpuABI, but for ro.product.cpu.abilist, whose value is a
            // comma-separated list such as "arm64-v8a,armeabi-v7a,armeabi".
            proc = runtime.exec("getprop ro.product.cpu.abilist");
            InputStream inputstream = proc.getInputStream();
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String line = "";
            sb = new StringBuilder(line);
            while ((line = bufferedreader.readLine()) != null) {
                sb.append(line);
            }
            Logs.i("MIDBaseSDKLog", "  sb  = " + sb);
            if (proc.waitFor() != 0) {
                System.err.println("exit value = " + proc.exitValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if(sb != null) {
            return sb.toString().toLowerCase(Locale.getDefault());
        } else {
            return "armeabi";
        }
    }

    /**
     * different_days
     * @param date1
     * @param date2
     * @return
     */
    public static int differentDays(Date date1, Date date2) {
        // Counts calendar-day boundaries in the default time zone, not 24-hour spans, so 23:00 one
        // day and 01:00 the next day give 1. Across years, it adds the length of each year from
        // year1 up to year2 - 1, then adds the day-of-year difference. For example, day 364 of a
        // 365-day year to day 2 of the next year gives 365 + (2 - 364) = 3.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        if(year1 != year2) { // 不同年
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                // Gregorian rule: a year divisible by 4 is leap unless it is divisible by 100, and
                // a year divisible by 400 is leap again.
                if (i%4==0 && i%100!=0 || i%400==0) { // 闰年
                    timeDistance += 366;
                } else { // 不是闰年
                    timeDistance += 365;
                }
            }
            return timeDistance + (day2-day1);
        } else { // 同一年
            return day2 - day1;
        }
    }

    /**
     * get _propvalue
     * @param property
     * @return
     */
    public static String getprop(String property){
        String result="";
        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        StringBuilder sb = null;
        try {
            // exec splits the command on whitespace, so the double space behaves like a single
            // one. Unlike GetCpuABI, the output is not lowercased, and a failure of exec gives ""
            // rather than "armeabi".
            proc = runtime.exec("getprop  " + property);
            InputStream inputstream = proc.getInputStream();
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String line = "";
            sb = new StringBuilder(line);
            while ((line = bufferedreader.readLine()) != null) {
                sb.append(line);
            }
            Logs.i("MIDBaseSDKLog", "  sb  = " + sb);
            if (proc.waitFor() != 0) {
                System.err.println("exit value = " + proc.exitValue());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(sb!=null){
            return sb.toString();
        }
        return result;
    }


    /**
     * JSONObject转HashMap
     * @param data
     * @return
     */
    public static HashMap<String, Object> JsonObjectToHashMap(JSONObject data) {
        // Each value is stored as its toString text. Numbers become text and nested objects or
        // arrays become JSON strings; for example, {"a":1,"b":{"c":true}} gives a="1" and
        // b="{"c":true}". A JSON null is stored as the string "null".
        HashMap<String, Object> result = new HashMap<String, Object>();

        try {
            Iterator iterator = data.keys();
            while (iterator.hasNext()) {
                String key = String.valueOf(iterator.next()
                        .toString());
                Object value = data.get(key).toString();
                result.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径
     * @param newPath String 复制到的目标目录
     * @return boolean
     */
    public static boolean copyFile(String oldPath,String newPath){
        // Copies oldPath into the directory newPath under the same file name, keeping the
        // separator from oldPath; for example, ("/a/b.txt", "/c") targets "/c/b.txt". oldPath
        // needs at least one separator, because without one substring(-1) throws.
        File oldFile = new File(oldPath);

        if (!oldFile.exists()) {
            Logs.d("MIDBaseSDKLog", "copyFile 源文件不存在");
            return false;
        }

        String targetPath = newPath + oldPath.substring(oldPath.lastIndexOf(File.separator));
        // Copying a file onto itself is refused, as in ("/a/b.txt", "/a").
        if(targetPath.equals(oldPath)) {
            Logs.d("MIDBaseSDKLog", "copyFile 源文件路径和目标文件路径重复");
            return false;
        }

        File newFile = new File(targetPath);

        // An existing regular file at the target is never overwritten; false is returned instead.
        if(newFile.exists() && newFile.isFile()) {
            Logs.d("MIDBaseSDKLog", "copyFile 目标目录下已有同名文件");
            return false;
        }

        File file = new File(newPath);
        // A directory that cannot be created shows up as an IOException when FileOutputStream
        // opens, which makes the result false.
        file.mkdirs();

        boolean copy = false;
        // try-with-resources closes both streams even when copying fails; after an IOException, a
        // partly written target file may remain.
        try (FileInputStream fis = new FileInputStream(oldPath);
             FileOutputStream fos = new FileOutputStream(newFile)) {
            byte[] buf = new byte[1024];
            int len;
            while((len = fis.read(buf)) != -1){
                fos.write(buf, 0, len);
            }
            copy = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        if(copy)
            Logs.d("MIDBaseSDKLog", "copyFile 复制文件成功");

        return copy;
    }

    public static String WebViewDataEnCode(String data){
        return data;
    }

    public static String WebViewDataDeCode(String data)
    {
        return data;
    }

    /**
     * 全屏显示
     */
    public static void windowsFullscreen(Window window) {
        final WindowManager.LayoutParams attrs = window.getAttributes();

        // IMMERSIVE_STICKY lets the bars appear for a moment after an edge swipe and then hide
        // again by themselves.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(attrs);
        // SOFT_INPUT_ADJUST_NOTHING keeps the layout from resizing or panning when the keyboard
        // opens.
        window
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // On API 28 and later, content may extend into the display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//android 9以上支持
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window.setAttributes(lp);

        }
    }

    public static String md5(String string) {
        // Null and "" give "" without hashing.
        if(TextUtils.isEmpty(string)){
            return "";
        }
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            // Hashes the platform-default bytes and builds 32 lowercase hex digits. b & 0xff maps
            // negative bytes to 0..255, and single digits are zero-padded, so byte 0x0A gives "0a"
            // and byte -1 gives "ff".
            byte[] bytes = md5.digest(string.getBytes());
            String result = "";
            for(byte b : bytes){
                String temp = Integer.toHexString(b & 0xff);
                if(temp.length() == 1){
                    temp = "0" + temp;
                }
                result += temp;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 读取prop.cfg文件信息
     * get_propcfg_key_value
     * @param key
     * @param defaultvalue
     * @return
     */
    public static String getPropCfgKeyValue(Context context, String key, String defaultvalue){
        // Unlike getCfgPropValue, this opens prop.cfg through the given context's assets rather
        // than the collector's activity, and converts a found value through getPropertyString.
        String value = defaultvalue;
        Properties props = new Properties();
        try{
            InputStream is = new BufferedInputStream(context.getAssets().open("prop.cfg"));
            props.load(is);
            // defaultvalue comes back when prop.cfg cannot be opened or loaded, or lacks the key.
            if (props.getProperty(key) != null) {
                value = getPropertyString(props, key);
            }
            is.close();
        }catch(Exception e){
            Logs.i("MIDBaseSDKLog", "getPropCfgKeyValue parseLocalData, e == " + e);
        }
        return value;
    }


    public static String getPropertyString(Properties props,String key){
        // Properties.load on a byte stream reads ISO-8859-1, so taking those bytes back and
        // decoding them as UTF-8 restores text written as UTF-8. A missing key leaves temp null;
        // the resulting NullPointerException is logged, and null is returned.
        String temp = props.getProperty(key);
        try{
            temp = new String(temp.getBytes("ISO-8859-1"),"UTF-8");
        }catch(Exception e){
            Logs.fi("MIDBaseSDKLog", "getPropertyString, props == " + props + " key = " + key);
        }
        return temp;
    }

    public static int dp2px(float dpValue) {
        // Uses Resources.getSystem, so no context is needed and the system display's density
        // applies. Rounding is the same as in dip2px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取HeaderCpuInfo,这个值在程序运行期间是不变的,只计算一次
     * @return
     */
    public static String GetHeaderCpuInfo() {
        // Builds "memory|cpuCount|maxFreq|cpuName" from MIDPhoneState once and caches it, with "0"
        // standing in for a missing CPU name. Once set, the value always contains '|' and is never
        // empty again. If building throws, the cache stays empty and the next call tries again.
        if (isEmpty(HeaderCpuInfo)) {
            String cpu_name = MIDPhoneState.getInstance().getCPUName();
            if (isEmpty(cpu_name)) {
                cpu_name = "0";
            }
            try {
                HeaderCpuInfo = MIDPhoneState.getInstance().getTotalMemorySize() + "|"
                        + MIDPhoneState.getInstance().getCPUNumber() + "|"
                        + MIDPhoneState.getInstance().getMaxCPUFreq() + "|" + cpu_name;
                // Every comma becomes a dot, so a CPU name such as "a,b" turns into "a.b".
                HeaderCpuInfo = HeaderCpuInfo.replaceAll(",", ".");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return HeaderCpuInfo;
    }

    //gpu 设备上报
    public static String GetHeaderGpuInfo() {
        // Joins the vendor, renderer and version from MIDPhoneState's GPU info with '|', rebuilt
        // on every call without caching. No GPU info, or an exception while reading it, gives "".
        String headerGpuInfo  = "";
        if (MIDPhoneState.getInstance().getGpuInfo() != null) {
            try {
                headerGpuInfo = MIDPhoneState.getInstance().getGpuInfo().getGl_vendor() + "|" +
                        MIDPhoneState.getInstance().getGpuInfo().getGl_renderer()+
                        "|" +
                        MIDPhoneState.getInstance().getGpuInfo().getGl_version();
            }catch (Exception e)
            {
                headerGpuInfo = "";
                e.printStackTrace();
            }
        }

        return headerGpuInfo;
    }

    /**
     * 获取设备当前时区
     */

    public static String getCurrentTimeZone(){
        try {
            // getRawOffset is the standard offset and ignores daylight saving, so a zone at +01:00
            // that is on summer time still reports "GMT+01:00". The short display name is used
            // only if formatting throws.
            int offsetInMillis = TimeZone.getDefault().getRawOffset();
            return createGmtOffsetString(true, offsetInMillis);
        } catch (Exception e) {}
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }
    /**
     * Setting includeGmt to false drops the prefix, giving for example "+05:30". Integer division
     * drops any seconds in the offset.
     */
    public static String createGmtOffsetString(boolean includeGmt, int offsetMillis)
            throws Exception {
        // Hours and minutes of the offset. For example 19800000 ms is 330 min, giving
        // "GMT+05:30". -18000000 ms is -300 min, which gives sign '-' and "GMT-05:00".
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        // %02d pads hours and minutes to two digits, so 9 hours and 0 minutes give "09:00".
        String ZONE_STRING_FORMAT = "%s%02d:%02d";
        String temp = String.format(ZONE_STRING_FORMAT,
                sign, offsetMinutes / 60, offsetMinutes % 60 );
        // 9 is the length of "GMT+hh:mm".
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(temp);
        return builder.toString();
    }

    //判断折叠屏（以系统声明的铰链角度传感器为依据）
    public static boolean isFoldableScreenDevice(Context context){
        // A foldable declares the hinge angle sensor (API 30 on; older systems report no such
        // feature). The refresh rate tells nothing, as many plain phones run at 90 or 120 Hz.
        boolean hinge = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
        if (hinge)
            return true;
        else
            return false;
    }

    public static boolean isDeviceTablet(Context context) {
        // A device counts as a tablet when its size class is LARGE or XLARGE, or when its smallest
        // width is at least 600 dp. A 411 dp phone in the NORMAL class gives false. The smallest
        // width does not depend on orientation, so rotating the device does not change the result.
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
                Configuration.SCREENLAYOUT_SIZE_LARGE);
        boolean largeScreenWidth =context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        if (xlarge || large || largeScreenWidth) {
            //平板
            return true;
        } else {
            //手机
            return false;
        }
    }

    /**
     * 判断UUID生成正确
     * */

    public static boolean isValidUUID(String uuidStr) {
        // Accepts only the 8-4-4-4-12 hex layout, in either letter case, and does not check the
        // version or variant digits. Braces, missing hyphens or surrounding spaces give false.
        if(isEmpty(uuidStr))
        {
            return false;
        }else {
            Pattern pattern = Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
            Matcher matcher = pattern.matcher(uuidStr);
            if (matcher.matches()) {
                return true;
            } else {
                return false;
            }
        }
    }

    //开发者签名md5
    public static String getSign(Context context){
        try {
            // Takes only the first signing certificate and returns the MD5 of its encoded bytes as
            // lowercase hex from toHex. Any failure, such as a null context, gives "".
            Signature sig = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0];
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(sig.toByteArray());
            byte[] messageDigest = digest.digest();
            return toHex(messageDigest);
        } catch (Exception e) {
            return "";
        }
    }

    public static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // %02x formats a byte as its unsigned value, so -1 gives "ff" and 10 gives "0a", two
            // characters per input byte.
            sb.append(String.format("%02x", data[i]));
        }
        return sb.toString();
    }




}
