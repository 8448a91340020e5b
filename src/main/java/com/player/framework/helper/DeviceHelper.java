package com.player.framework.helper;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device's identity as the middleware knows it: its serial number and the MAC addresses of
 * its network interfaces.
 */
public class DeviceHelper {

    private static Context appContext;
    private static String language;

    /**
     * Called once by the Application; getDeviceIds reads the serial through this context.
     */
    public static void init(Context context, String lang) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        language = lang;
    }

    /**
     * The hardware serial where the system gives it, else the device's ANDROID_ID, else "".
     */
    public static String getSerial(Context context) {
        String serial = Build.SERIAL;
        if ((serial == null || serial.trim().isEmpty() || Build.UNKNOWN.equals(serial)) && context != null) {
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return serial == null ? "" : serial;
    }

    /**
     * Always three entries: the MACs ("AA:BB:CC:DD:EE:FF") of the first three interfaces that have
     * one, by interface name (eth0 before wlan0), then "na" for each missing one.
     */
    public static ArrayList<String> getMacAddresses() {
        ArrayList<String> macs = new ArrayList<>();
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            Collections.sort(interfaces, (a, b) -> a.getName().compareTo(b.getName()));
            for (NetworkInterface networkInterface : interfaces) {
                byte[] address = networkInterface.getHardwareAddress();
                if (macs.size() >= 3 || address == null || address.length == 0 || networkInterface.isLoopback())
                    continue;
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    if (mac.length() > 0)
                        mac.append(':');
                    mac.append(String.format(Locale.ENGLISH, "%02X", b));
                }
                if (!macs.contains(mac.toString()))
                    macs.add(mac.toString());
            }
        } catch (Exception e) {
            // no readable interfaces: every entry stays "na"
        }
        while (macs.size() < 3)
            macs.add("na");
        return macs;
    }

    /**
     * The serial first, then each known MAC address.
     */
    public static ArrayList<String> getDeviceIds() {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(getSerial(appContext));
        for (String mac : getMacAddresses()) {
            if (!mac.equals("na"))
                ids.add(mac);
        }
        return ids;
    }
}
