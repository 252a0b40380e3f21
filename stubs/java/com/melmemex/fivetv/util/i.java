// Stand-in for the host IPTV app's helpers.
package com.melmemex.fivetv.util;

public class i {
    // true when the EPG address is a local file rather than an http(s) address
    public static boolean b(String address) {
        return !address.matches("(?i)https?://.*");
    }
}
