package com.player.framework.view.ktoastlib;

class Util {

    /**
     * How long a toast stays for its text: two seconds, plus a reading time of 60 ms a character,
     * at most ten seconds.
     */
    static int calculateDuration(String text) {
        int length = text == null ? 0 : text.length();
        return Math.min(2000 + length * 60, 10000);
    }
}
