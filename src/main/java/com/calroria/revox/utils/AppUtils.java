/*
 * Parses text as a float and returns half of it, so "3" gives 1.5; if parsing throws, it returns
 * 0.
 */
package com.calroria.revox.utils;

public class AppUtils {
    public static float parseHalf(String text){
        float value;
        try {
            value = Float.parseFloat(text);
        }catch (Exception e){
            return 0;
        }
        return value / 2f;
    }
}
