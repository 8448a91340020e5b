/*
 * Returns a device identifier from EchoSN's serial number. If that call throws or the EchoSN class
 * is missing at runtime, it falls back to the first id from DeviceHelper.
 */
package com.calroria.revox.utils;

import android.content.Context;

import com.echo.sn.EchoSN;
import com.player.framework.helper.DeviceHelper;

public class DeviceUtils {
  public static String getDeviceId(Context context) {
    try {
      return new EchoSN(context).getSerialNumber();
    }catch (Exception | NoClassDefFoundError e){
      return DeviceHelper.getDeviceIds().get(0);
    }
  }
}
