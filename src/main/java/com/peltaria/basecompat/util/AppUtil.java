/*
 * Static helpers that read facts about the installed package and the device: version, debuggable
 * flag, app label, a push registration id, a JSON device identity and the current network class.
 * Package lookups go through Globals.getApplication and swallow failures, returning null or false.
 * Guide-page state is a string flag in ConfigUtil whose key embeds the version code, so each new
 * version code starts with the flag unset. getNetWorkTypeName turns the integer from
 * getNetWorkType into a short label, and is3GNetwork splits mobile links into 3G and 2G.
 */
package com.peltaria.basecompat.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.message.UmengRegistrar;

import org.json.JSONObject;

/**
 * 设备相关工具类
 */
public class AppUtil {
    /**
     * Network classes returned by getNetWorkType; 0 also covers a connected network whose type
     * name is neither WIFI nor MOBILE.
     */
    public static final int NETWORKTYPE_INVALID = 0;
    public static final int NETWORKTYPE_WAP = 1;
    public static final int NETWORKTYPE_2G = 2;
    public static final int NETWORKTYPE_3G = 3;
    public static final int NETWORKTYPE_WIFI = 4;
    protected static final String PREFS_DEVICE_ID = "gank_device_id";

    public static String getOSVersion() {
        return "" + Build.VERSION.RELEASE;
    }
    /**
     * Returns null if the package lookup throws; appending an empty string turns a null
     * versionName into the text null.
     */
    public static String getVersionName() {
        String versionName = null;
        try {
            versionName = Globals.getApplication().getPackageManager().getPackageInfo(
                    Globals.getApplication().getPackageName(), 0).versionName + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }
    /**
     * versionCode is an int, so the result is its decimal text, or null when the lookup throws.
     */
    public static String getVersionCode() {
        String versionCode = null;
        try {
            versionCode = Globals.getApplication().getPackageManager().getPackageInfo(
                    Globals.getApplication().getPackageName(), 0).versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isGuidePageShown(){
        // The key is show_guide_page followed by the version code, for example show_guide_page12
        // for code 12; a missing key reads as false.
        return TextUtils.equals("true", ConfigUtil.get("show_guide_page" + getVersionCode(), "false"));
    }

    public static void setGuidePageShown(){
        ConfigUtil.save("show_guide_page" + getVersionCode(), "true");
    }

    /**
     * Writes false rather than removing the key; isGuidePageShown reads both cases the same way.
     */
    public static void cleanGuidePageFlag(){
        ConfigUtil.save("show_guide_page" + getVersionCode(), "false");
    }

    /**
     * Tests FLAG_DEBUGGABLE in this package's application flags; false if the lookup throws.
     */
    public static boolean isDebugAble(){
        boolean isdebug = false;
        try {
            PackageInfo packageInfo = Globals.getApplication().getPackageManager().getPackageInfo(
                    Globals.getApplication().getPackageName(), 0);
            if (packageInfo != null) {
                isdebug = ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isdebug;
    }

    /**
     * Label as resolved by PackageManager for this package; null if the lookup throws.
     */
    public static String getAppName() {
        String appName = null;
        try {
            PackageManager packageManager = Globals.getApplication().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(Globals.getApplication().getPackageName(), 0);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Returns the push registration id for the application context, not a hardware identifier.
     */
    public static String getUDID() {
        return UmengRegistrar.getRegistrationId(Globals.getApplication());
    }

    /**
     * Builds a JSON string with mac and device_id. device_id falls back from the telephony device
     * id to the Wi-Fi MAC and then to Settings.Secure.ANDROID_ID, each tried only when the
     * previous one is null or empty. Any exception, such as a missing phone-state permission,
     * makes the method return null.
     */
    public static String getDeviceInfo(Context context) {
        try {
            JSONObject json = new JSONObject();
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String device_id = tm.getDeviceId();
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            String mac = wifi.getConnectionInfo().getMacAddress();
            // mac is stored as read, before the fallbacks, so it can differ from device_id.
            json.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            json.put("device_id", device_id);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    /**
     * Returns NETWORKTYPE_INVALID when there is no active connected network. On MOBILE, a
     * non-empty default proxy host classifies the link as WAP before any radio check; otherwise
     * is3GNetwork chooses 3G or 2G.
     */
    public static int getNetWorkType(Context context) {
        int mNetWorkType = NETWORKTYPE_INVALID;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            String type = networkInfo.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                mNetWorkType = NETWORKTYPE_WIFI;
            } else if (type.equalsIgnoreCase("MOBILE")) {
                String proxyHost = Proxy.getDefaultHost();
                if (TextUtils.isEmpty(proxyHost)) {
                    mNetWorkType = (is3GNetwork(context)) ? NETWORKTYPE_3G
                            : NETWORKTYPE_2G;
                } else {
                    mNetWorkType = NETWORKTYPE_WAP;
                }
            }
        } else {
            mNetWorkType = NETWORKTYPE_INVALID;
        }
        return mNetWorkType;
    }

    /**
     * Any code not listed, including NETWORKTYPE_INVALID, keeps the label noNetWork.
     */
    public static String getNetWorkTypeName() {
        String netType = "noNetWork";
        int netWorkType = getNetWorkType(Globals.getApplication());
        switch (netWorkType) {
            case NETWORKTYPE_WAP:
                netType = "wap";
                break;
            case NETWORKTYPE_2G:
                netType = "2G";
                break;
            case NETWORKTYPE_3G:
                netType = "3G";
                break;
            case NETWORKTYPE_WIFI:
                netType = "wifi";
                break;
        }
        return netType;

    }

    // 判断是不是3G网络
    private static boolean is3GNetwork(Context context) {
        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // UMTS, the EVDO types, the HSPA family, LTE and EHRPD give true; GPRS, EDGE, 1xRTT, IDEN
        // and any unlisted type give false. As a result, an LTE link is labelled 3G by
        // getNetWorkType.
        switch (telephony.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return false;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return false;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return true;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return true;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return false;

            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return true;

            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return true;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return true;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;

            default:
                return false;
        }
    }
}
