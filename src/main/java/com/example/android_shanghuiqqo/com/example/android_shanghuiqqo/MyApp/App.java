/*
 * Keeps process-wide shared state for the app: onCreate publishes the instance through the static
 * app field and creates one shared AsyncHttpClient and an empty list, while sid and ba are plain
 * settable values.
 */
package com.example.android_shanghuiqqo.com.example.android_shanghuiqqo.MyApp;

import android.app.Application;

import com.example.android_shanghuiqqo.Dome.ChangGuanXinXi;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    public static App app;

    public int getBa() {
        return ba;
    }

    public void setBa(int ba) {
        this.ba = ba;
    }

    private int ba;

    public List<ChangGuanXinXi> getList() {
        return list;
    }

    /**
     * Appends one item instead of replacing the list; called before onCreate it throws
     * NullPointerException.
     */
    public void setList(ChangGuanXinXi list) {
        this.list.add(list);
    }

    private List<ChangGuanXinXi> list;



    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    private String sid;

    public AsyncHttpClient getAsync() {
        return Async;
    }

    private AsyncHttpClient Async;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this runs, getApp() returns null.
        app = this;
        Async = new AsyncHttpClient();
        list = new ArrayList<ChangGuanXinXi>();
    }
}
