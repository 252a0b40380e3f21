// Stand-in for the host IPTV app's main activity: makes the calls that the modded host makes at its start.
package com.melmemex.fivetv;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.F0x1d;
import com.mod;

public class MainActivity extends Activity {
    public static MainActivity b_3;
    public static SharedPreferences c;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b_3 = this;
        c = PreferenceManager.getDefaultSharedPreferences(this);
        a.b_3 = new com.melmemex.fivetv.pkg_b.c(this);
        F0x1d.init(this);
        F0x1d.sendHello(android.R.drawable.ic_dialog_info, "Открыть", "https://example.com/");
        mod.modmenu(this);
        InfaHelper.checkInitialLoginDialog(c, this);
    }

    // asks for the storage read permission that a local EPG file needs
    public void f() {
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
    }
}
