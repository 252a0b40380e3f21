// Stand-in for the host IPTV app's EPG source.
package com.melmemex.fivetv.pkg_c;

public class i {
    public long a;
    public String b;
    public int c;
    public String e;
    public int f;
    public int g;
    public int h;
}
