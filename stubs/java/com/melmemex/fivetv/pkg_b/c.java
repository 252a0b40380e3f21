// Stand-in for the host IPTV app's database: its playlists and EPG sources.
package com.melmemex.fivetv.pkg_b;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melmemex.fivetv.pkg_c.i;

public class c extends SQLiteOpenHelper {
    public c(Context context) {
        super(context, "host.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE playlist (_id INTEGER PRIMARY KEY, num_pref INTEGER, url TEXT, format TEXT, name TEXT, vod INTEGER, checked INTEGER, active INTEGER)");
        db.execSQL("CREATE TABLE epg (_id INTEGER PRIMARY KEY, b TEXT, c INTEGER, url TEXT, f INTEGER, g INTEGER, h INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // stores an EPG source, returns its row id
    public long a(i epg) {
        ContentValues cv = new ContentValues();
        cv.put("b", epg.b);
        cv.put("c", epg.c);
        cv.put("url", epg.e);
        cv.put("f", epg.f);
        cv.put("g", epg.g);
        cv.put("h", epg.h);
        return getWritableDatabase().insert("epg", null, cv);
    }
}
