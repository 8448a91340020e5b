package com.calroria.revox.utils;

import android.content.Context;

import com.echo.sn.EchoSN;
import com.player.framework.helper.DeviceHelper;

public class DeviceUtils {
  public static String getDeviceId(Context context) {
    try {
      EchoSN es = new EchoSN(context);
      String id = es.getSerialNumber();
      return id;
    }catch (Exception | NoClassDefFoundError e){
      // Used when EchoSN throws or its class cannot be loaded at runtime.
      return (String) DeviceHelper.getDeviceIds().get(0);
    }
  }
}
