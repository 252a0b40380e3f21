// Stand-in for the host IPTV app's class that holds its database.
package com.melmemex.fivetv;

public class a {
    public static com.melmemex.fivetv.pkg_b.c b_3;
}
