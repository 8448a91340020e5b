// Stand-in for the EchoSN serial-number SDK, com.echo.sn (a set-top box's own library, not served by any registry): only the members this app calls.
package com.echo.sn;

import android.content.Context;

/**
 * Reads the serial number that an Echo set-top box carries in its firmware. This machine is no
 * such box, so there is no serial to read: getSerialNumber fails, as the SDK does off its box,
 * and callers use their own device id instead.
 */
public class EchoSN {
    public EchoSN(Context context) {
    }

    public String getSerialNumber() {
        throw new IllegalStateException("not an Echo set-top box: no serial number to read");
    }
}
