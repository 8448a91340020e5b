/*
 * Two constant checks: isNotTvPlus always yields false, and isAllowed always yields true.
 */
package com.calroria.revox.utils;

public class SecurityUtil {
  public static boolean isNotTvPlus(){
    return !"TVPlus".toLowerCase().equals("tvplus");
  }

  public static boolean isAllowed() {
    return true;
  }
}
