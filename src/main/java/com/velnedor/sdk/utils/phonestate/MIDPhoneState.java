/*
 * Gathers device facts for an SDK: storage and RAM sizes, screen size, build properties, CPU
 * details read from /proc and /sys, telephony and network state, and device identifiers. Most
 * getters are independent and read system state on each call. Exceptions are mostly caught and
 * turned into "", -1, "N/A" or a fixed default string. Shared state is a lazily created singleton,
 * two cached CPU strings, a GPU info holder filled from outside, and the Android id kept in
 * preferences through MIDPhoneSPUtil, which clearPhoneSpData resets. getDeviceUdid builds on
 * getAndroidId and hashes either that id or the build serial into a UUID.
 */
package com.velnedor.sdk.utils.phonestate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.velnedor.sdk.utils.Log.Logs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The constructor is public, so the instance from getInstance is not the only one possible; the
 * cached CPU strings and the GPU holder belong to each instance, not to the class.
 */
public class MIDPhoneState{

    /**
     * Returned by the two external storage size methods when external storage is not mounted.
     */
    private final int ERROR = -1;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile MIDPhoneState self = null;
    /**
     * Preference key under which getAndroidId caches the id; clearPhoneSpData empties it.
     */
    private static final String sp_android_id = "mid_sd_android_id";
    /**
     * Preference key that clearPhoneSpData empties; no getter here reads or writes it otherwise.
     */
    private  static final String sp_android_mac = "mid_sd_android_mac";

    /**
     * "#0" rounds to a whole number, while the pattern below keeps at most one decimal digit.
     */
    private DecimalFormat fileIntegerFormat = new DecimalFormat("#0");
    private DecimalFormat fileDecimalFormat = new DecimalFormat("#0.#");
    public MIDPhoneState(){
    }
    public static MIDPhoneState getInstance(){
        // The first check skips locking once the instance exists, and the second check inside the
        // lock stops two racing threads from both creating one.
        if(self == null){
            synchronized (MIDPhoneState.class){
                if(self == null){
                    self = new MIDPhoneState();
                }
            }
        }
        return self;
    }
    /**
     * Free bytes on the data partition are available blocks times block size; for example 1000
     * blocks of 4096 bytes give 4,096,000.
     */
    public long getAvailableInternalMemorySize(){
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }
    public long getTotalInternalMemorySize(){
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSizeLong();
        long blockCount = statFs.getBlockCountLong();
        return blockCount * blockSize;
    }

    /**
     * True only for the exact MEDIA_MOUNTED state; read-only mounts and every other state count as
     * unavailable.
     */
    public boolean externalMemoryAvailable(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
    /**
     * Free external bytes are computed the same way as for internal storage, or ERROR when the
     * storage is not mounted.
     */
    public long getAvailableExternalMemorySize(){
        if(externalMemoryAvailable()){
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            return availableBlocks * blockSize;
        }else{
            return ERROR;
        }
    }
    /**
     * The local named availableBlocks holds the total block count here, so the result is the full
     * capacity.
     */
    public long getTotalExternalMemorySize(){
        if(externalMemoryAvailable()){
            File path = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(path.getPath());
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getBlockCount();
            return availableBlocks * blockSize;
        }else{
            return ERROR;
        }
    }
    /**
     * Builds "free/total" with whole-number units; for example 3 GiB free of 32 GiB total gives
     * "3G/32G".
     */
    public  String getSDCardMemory(){
        return formatFileSize(getAvailableExternalMemorySize(), true) + "/" + formatFileSize(getTotalExternalMemorySize(), true);
    }
    /**
     * The unit is picked by thresholds: bytes below 1024, K below 1 MiB, M below 1 GiB, G above
     * that. Zero is not greater than 0, so it falls into the K branch as "0K". With the decimal
     * format, 1536 bytes gives 1.5 and "1.5K"; the integer format rounds half to even, giving
     * "2K".
     */
    private String formatFileSize(long size, boolean integer){
        DecimalFormat format = integer ? this.fileIntegerFormat : this.fileDecimalFormat;
        if(size < 1024L && size > 0L) {
            return format.format((double)size) + "B";
        } else if(size < 1048576L) {
            return format.format(size / 1024.0D) + "K";
        } else if(size < 1073741824L) {
            return format.format(size / 1048576.0D) + "M";
        } else {
            return format.format(size / 1.073741824E9D) + "G";
        }
    }
    /**
     * Takes the second whitespace-separated field of the first /proc/meminfo line, a kB count, and
     * divides it twice by 1024 to get GB. For example "MemTotal: 3906252 kB" gives 3906252 /
     * 1048576 ≈ 3.725, shown as "3.73GB". Any exception yields "".
     */
    public String getTotalMemorySize(){
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] fields;
        Float totalMemorySize = 0.0f;
        DecimalFormat decimalFormat = new DecimalFormat("#.00'GB'");
        try {
            FileReader fileReader = new FileReader(memInfoPath);
            BufferedReader bufferedReader = new BufferedReader(fileReader, 8192);
            firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            fields = firstLine.split("\\s+");

            bufferedReader.close();
            if (firstLine == null)return "";
            totalMemorySize = Float.parseFloat(fields[1]);//后面的数值为Kb数，这里转化成Gb

            return decimalFormat.format(totalMemorySize/1024/1024);
        } catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

    /**
     * availMem is the free RAM in bytes that the system reports.
     */
    public long getAvailableMemory(Context context){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * The size is the default display's pixel width and height joined by "*", for example
     * "1080*2340".
     */
    public String getdisplay(Activity act){
        DisplayMetrics dm =new DisplayMetrics();
        //取得窗口属性
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth=dm.widthPixels;
        //窗口高度
        int screenHeight=dm.heightPixels;
        return screenWidth+"*"+screenHeight;
    }
    /**
     * The device id is queried only when the phone-state permission check passes. A denied
     * permission, a null id or any exception all yield "".
     */
    @SuppressLint("MissingPermission")
    public String getIM(Context context){
        String device_udid="";
        try {
            boolean phone_state = checkREAD_PHONEPermission(context);
            if(phone_state){
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                device_udid=tm.getDeviceId();
                if (device_udid != null)return device_udid;

            }
        }catch(Exception ex){}
        return "";
    }

    public String getPhoneBrand(){
        return Build.BRAND;
    }
    public String getPhoneModel(){
        return Build.MODEL;
    }

    /**
     * A null Build.SERIAL is mapped to "" so callers never receive null.
     */
    public String getSerial(){
        try {
            String serialno = "";
            if (Build.SERIAL == null)return "";
            serialno = Build.SERIAL;
            return serialno;
        }catch(Exception e){
            return "";
        }
    }
    public String getMobile(Context context) {
        String phoneString="";
        return phoneString;
    }

     /**
      * Falls back to 1 if the runtime query throws.
      */
     public  int getCPUNumber() {
        try {
            return Runtime.getRuntime().availableProcessors();
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }
    }
    /**
     * Holds the last successfully parsed value, which is returned when reading /proc/cpuinfo
     * fails; it starts as "".
     */
    private String cpuProcessor = "";
    /**
     * Splits the first /proc/cpuinfo line at the first colon followed by whitespace, into at most
     * two parts, and returns the part after it. For example "Processor\t: AArch64 Processor rev 4"
     * gives "AArch64 Processor rev 4". Only file errors are caught; a line without such a colon,
     * or an empty file, throws out of this method.
     */
    public  String getCPUProcessor() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            for (int i = 0; i < array.length; i++) {
            }
            cpuProcessor = array[1];
            return cpuProcessor;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuProcessor;
    }
    private  String cpuHardware = "";
    /**
     *
     * 方法描述： 获取CPU名称
     *
     * @return String
     *
     */
    public  String getCPUName() {
        // Scans for the first line that contains "hardware" in any case. The substring starts 11
        // characters after that word begins, which covers "Hardware" plus three separator
        // characters. For example "Hardware\t: Qualcomm" gives "Qualcomm". When no line matches,
        // Build.HARDWARE is used instead.
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr, 8192)) {
            String line = "";
            String hardware = "";
            while ((line = br.readLine()) != null) {
                if (line.toLowerCase().indexOf("hardware") != -1) {
                    hardware = line.substring(line.toLowerCase().indexOf("hardware") + 11);
                    break;
                }
            }
            cpuHardware = hardware;
            if (TextUtils.isEmpty(hardware)) {
                cpuHardware = Build.HARDWARE;
            }
            return cpuHardware;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuHardware;
    }
    public String getCPUHardware2(){
        return Build.HARDWARE;
    }
    /**
     * Reads only core 0's maximum frequency. Parse errors are swallowed by the catch-all, so the
     * result stays "".
     */
    public  String getMaxCPUFreq() {
        String result = "";
        Float tempCpuFreq = 0.0f;
        DecimalFormat tempDecimalFormat = new DecimalFormat("#.00'GHz'");
        FileReader reader = null;
        BufferedReader buffReader = null;
        try {
            reader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            buffReader = new BufferedReader(reader);
            String line;
            if ((line = buffReader.readLine()) != null){
                tempCpuFreq = Float.parseFloat(line.trim());
                // The frequency file holds kHz, divided by one million for GHz, e.g. 2000000
                // becomes "2.00GHz". If the first line is missing or does not parse, the result
                // stays "".
                result = tempDecimalFormat.format(tempCpuFreq/1000/1000);
                return result;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
        } finally {
            // Each reader is closed in its own try block, so a failure closing one still lets the
            // other be closed.
            try {
                if(reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if(buffReader != null) {
                    buffReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Returns core 0's current frequency as the raw trimmed kHz text, with no unit conversion. The
     * result is "N/A" when the file is missing or unreadable.
     */
    public String getCurCPUFreq() {
        String result = "N/A";
        try (FileReader fr = new FileReader(
                    "/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            result = text.trim();
            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Gives the same "width*height" pixel string as getdisplay.
     */
    public String getScreenSize(Activity act){
        String screeSize="";
        DisplayMetrics dm =new DisplayMetrics();
        //取得窗口属性
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth=dm.widthPixels;
        //窗口高度
        int screenHeight=dm.heightPixels;

        screeSize=screenWidth+"*"+screenHeight;
        return screeSize;
    }

    public String getAndroidVersion(){

        // API level as a decimal string; checkREAD_PHONEPermission parses it back to an int.
        int Androidval = android.os.Build.VERSION.SDK_INT;
        return Androidval+"";
    }

    public String getFirmwareOS(){
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     *
     * 方法描述：获取手机版本号
     * @return String
     *
     */
    public   String getDeviceRelease() {
        try{
            return Build.VERSION.RELEASE;
        }catch (Exception ex){
            return "";
        }
    }

    /**
     *
     * 方法描述：获取手机制造商
     * @return String
     *
     */
    public  String getPhoneManufacturer()
    {
        try{
            return Build.MANUFACTURER;
        }catch (Exception ex){
            return "";
        }
    }

    /**
     * Returns "2" when the phone type is 0 (PHONE_TYPE_NONE) and "1" for any other radio type. It
     * returns "0" when there is no telephony service or the query throws.
     */
    public   String getDeviceType(Context context) {
        String devicetype="0";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null){
            try {
                int phoneType = tm.getPhoneType();
                if (phoneType == 0) {
                    return "2";
                } else{
                    return "1";
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        devicetype="0";
        return devicetype;
    }

    /**
     * Delegates to getNewMac, so the result can be null when no wlan0 address is found.
     */
    public  String getMacAddress(Context context) {
        return getNewMac(context);
    }

    public  String getPhoneUA( Context context){
        String uas="";
        return  uas;
    }

    /**
     * The first call reads Settings.Secure.ANDROID_ID and stores it in preferences. Later calls
     * return the stored value without touching settings until clearPhoneSpData empties it.
     */
    public String getAndroidId(Context context){
        String android_id = (String) MIDPhoneSPUtil.get(context,sp_android_id,"");
        Logs.i("MIDBaseSDKLog", "PhoneState getAndroidId androidid:"+android_id);
        if (TextUtils.isEmpty(android_id)){
            Logs.i("MIDBaseSDKLog", "PhoneState getAndroidId start");
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            MIDPhoneSPUtil.put(context,sp_android_id,android_id);
        }
        return android_id;
    }

    /**
     * @param ctx
     * @return MAC地址
     */
    private  String getNewMac(Context ctx) {
        Logs.i("MIDBaseSDKLog", "PhoneState getNewMac start");

        try {
            return getNewMaclt();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00:00:00:00:00";
    }

    /**
     * Walks all network interfaces and uses only the one named "wlan0", ignoring case. Each
     * address byte becomes two uppercase hex digits followed by a colon, so bytes 0x1A, 0x2B, ...
     * give "1A:2B:...". The result is null when there is no wlan0, no hardware address, or an
     * exception.
     */
    private  String getNewMaclt(){
        Logs.i("MIDBaseSDKLog", "PhoneState getNewMaclt start");

        try{
            List<NetworkInterface> all=   Collections.list(NetworkInterface.getNetworkInterfaces());
            for(NetworkInterface nif : all){
                if(!nif.getName().equalsIgnoreCase("wlan0"))continue;
                byte[] macBytes=nif.getHardwareAddress();
                if (macBytes == null){
                    return null;
                }
                StringBuilder mac = new StringBuilder();
                for(byte b : macBytes){
                    mac.append(String.format("%02X:", b));
                }
                // Removes the trailing colon left after the last byte.
                if(mac.length()>0){
                    mac.deleteCharAt(mac.length() - 1);
                }
                return mac.toString();
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the first line that a "cat" process prints for wlan0's address file. If that is null,
     * empty, or one of the two listed placeholder addresses, it reads eth0's address file instead.
     */
    private String getlinuxMacAddress() {
        String strMacAddr = null;
        Process process = null;
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    strMacAddr = line.trim();
                    Logs.i("MIDBaseSDKLog", "getMacAddress from wlan0, mac == " + strMacAddr);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.e("MIDBaseSDKLog", "getMacAddress from wlan0, Exception ex == " + e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception ec) {
                }
            }
            try {
                if (ir != null) {
                    ir.close();
                }
                if (process != null) {
                    // The input streams are closed first, then the process is waited for and
                    // destroyed, so it does not linger.
                    process.waitFor();
                    process.destroy();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // fall back to the ethernet address when wlan0 gives nothing usable
        if (strMacAddr == null || "".equals(strMacAddr) || "00:00:00:00:00:00".equals(strMacAddr) || "02:00:00:00:00:00".equals(strMacAddr)) {
            try {
                // 17 characters is the length of six two-digit hex groups joined by five colons,
                // so a trailing newline in the file is dropped.
                strMacAddr = this.loadFileAsString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
                Logs.i("MIDBaseSDKLog", "getMacAddress from eth0, mac == " + strMacAddr);
            } catch (Exception e) {
                e.printStackTrace();
                Logs.e("MIDBaseSDKLog", "getMacAddress from eth0, Exception ex == " + e);
            }
        }

        return strMacAddr;
    }
    /**
     * Reads the whole file in 1024-character chunks; I/O errors propagate to the caller.
     */
    private  String loadFileAsString(String fileName) throws java.io.IOException {
        StringBuffer sb = new StringBuffer(1000);
        BufferedReader br = new BufferedReader(new FileReader(fileName));
        char[] buf = new char[1024];
        int numRead = 0;
        while((numRead = br.read(buf)) != -1){
            sb.append(String.valueOf(buf, 0, numRead));
        }
        br.close();
        return sb.toString();
    }
    /**
     * Builds a name-based UUID from the UTF-8 bytes of the Android id, so the same id always maps
     * to the same UUID. For the one id value compared below, it hashes the build serial instead.
     * Any exception, such as a null id or serial, makes the method return "".
     */
    public  String getDeviceUdid(Context context) {
        String android_id="";
        try {

            android_id = getAndroidId(context);
            String device_udid="";
            if(!"9774d56d682e549c".equals(android_id)){
                UUID uuid = UUID.nameUUIDFromBytes(android_id.getBytes("utf8"));
                device_udid=uuid.toString();
            }else{
                boolean phone_state = checkREAD_PHONEPermission(context);
                if(phone_state){
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    tm.getDeviceId();
                }
                String SERIAL = getSERIAL();
                UUID uuid = UUID.nameUUIDFromBytes(SERIAL.getBytes("UTF-8"));
                device_udid=uuid.toString();
            }
            return device_udid;
        }catch (Exception ex){
            ex.printStackTrace();
            Logs.f("MIDBaseSDKLog", "getDeviceUdid is error, e == " + ex);
        }
        return "";
    }
    /**
     * Build.SERIAL is returned as is and may be null; the value is also logged.
     */
    public String getSERIAL() {
        String serialno = "";
        try {
            serialno = Build.SERIAL;
        }catch (Exception ex){
            Logs.e("msg","getSERIAL is error, e == " + ex);
        }
        Logs.e("MIDBaseSDKLog","serial == " + serialno);
        return serialno;
    }
    /**
     * Returns the SIM operator code from TelephonyManager, or "0" when the service is unavailable
     * or the call throws.
     */
    public String getSimType(Context context) {
        String simtype="0";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(null!=tm){
            try {
                simtype=tm.getSimOperator();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        Logs.e("MIDBaseSDKLog","simtype == " + simtype);
        return simtype;
    }
    /**
     * True only when an active network exists, is in the CONNECTED state and reports itself
     * available.
     */
    public boolean NetworkIsAvailable(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && NetworkInfo.State.CONNECTED == activeNetwork.getState() && activeNetwork.isAvailable()){
            return true;
        }
        return false;
    }



    /**
     * Below API 23 (M), permissions are granted at install time, so this returns true. From API 23
     * on, it checks READ_PHONE_STATE for the caller or this app.
     */
    private boolean checkREAD_PHONEPermission(Context context) {
        if (Integer.parseInt(getAndroidVersion()) >= android.os.Build.VERSION_CODES.M) {
            return context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }


    /**
     * Filled only by setGpuInfo from values the caller passes in. getGpuInfo creates an empty
     * holder if none has been set, so it never returns null.
     */
    private MIDPhoneGPUInfo mMIDPhoneGPUInfo;
    public void setGpuInfo(String GL_RENDERER,String GL_VENDOR,String GL_VERSION,String GL_EXTENSIONS){
        if (mMIDPhoneGPUInfo == null){
            mMIDPhoneGPUInfo = new MIDPhoneGPUInfo();
        }
        mMIDPhoneGPUInfo.setGl_renderer(GL_RENDERER);
        mMIDPhoneGPUInfo.setGl_extensions(GL_EXTENSIONS);
        mMIDPhoneGPUInfo.setGl_vendor(GL_VENDOR);
        mMIDPhoneGPUInfo.setGl_version(GL_VERSION);
    }

    public MIDPhoneGPUInfo getGpuInfo(){
        if (mMIDPhoneGPUInfo == null){
            mMIDPhoneGPUInfo = new MIDPhoneGPUInfo();
        }
        return mMIDPhoneGPUInfo;
    }


    /**
     * These two report the runtime's os.name and os.arch system properties.
     */
    public String getSystemOsName(){
        return System.getProperty("os.name");
    }

    public String getSystemOsArch(){
       return  System.getProperty("os.arch");
    }

    public String getPhoneInfo(){
        String phoneInfo = "";
        return phoneInfo;
    }


    /**
     * Writes empty strings rather than removing the keys, so the next getAndroidId call sees an
     * empty value and reads the id from settings again.
     */
    public void clearPhoneSpData(Context context){
        Log.i("MIDBaseSDKLog", "PhoneState clearPhoneSpData start");
        MIDPhoneSPUtil.put(context, sp_android_id,"");
        MIDPhoneSPUtil.put(context, sp_android_mac,"");
    }
}
