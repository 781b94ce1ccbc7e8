/*
 * Builds request URLs for the venue and member APIs, and runs GET and POST requests through the
 * client that App holds. Each response body is parsed as a JSONObject or a JSONArray and passed to
 * a callback. The builders for the /api/mch/ paths read the session sid from App at call time, so
 * they need a sid to be set first. The short post and get overloads pass one callback and null for
 * the other. The full overloads use the object callback when it is non-null and otherwise the
 * array callback. The Onokkong variants also report an exact "[]" body through kong(0).
 */
package com.example.android_shanghuiqqo.Utit;

import com.example.android_shanghuiqqo.com.example.android_shanghuiqqo.MyApp.App;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {

    /**
     * Root of every built address; URL adds the merchant API path that the sid-bearing builders
     * extend.
     */
    public static final String BASE_URL = "http://www.courts.example";
    public static final String URL = BASE_URL + "/api/mch/";
    public static final String BASE_FASONGYANZHENGMA1 = "/api/member/reset/n/";
    public static final String CHAXUNCHANGGUANG = "admin_list?sid=";
    public static final String XIADANLISHI = "admin_court/sid/";
    public static final String GAIBIANZHUANGTAI = "court_state?sid=";
    public static final String SHANGJIAXIANGQING = "info/sid/";
    public static final String BASE_CHAKANYANZHENGMA = "/api/member/viewcode/n/";
    public static final String BASE_CHUANGJIANYONGHU = "/api/member/create";
    public static final String BASE_XIUGAIMIMA = "/api/member/updpasswd";


    /**
     * 修改状态
     */
    public static String gaibianzhuangtai(String sid, String mid, long shijian, String cid, String hour, String st) {
        System.out.println("-----改变状态URL--" + BASE_URL + "/api/mch/court_state?sid="
                + App.getApp().getSid() + "&mid=9&day=" + shijian + "&cid=" + cid + "&hour=" + hour + "&st=" + st);
        // The sid is read from App on each call, and the other values follow in the order mid,
        // day, cid, hour, st, each appended as given.
        return BASE_URL + "/api/mch/court_state?sid=" + App.getApp().getSid() + "&mid=" + mid + "&day=" + shijian + "&cid=" + cid + "&hour=" + hour + "&st=" + st;
    }

    /**
     * 下单历史
     */
    public static String xiadanlishi(String mid, long d) {
        System.out.println("--------下单历史 -" + URL + "admin_court/sid/" + App.getApp().getSid() + "/mid/" + mid + "/d/" + d);
        // Path-style URL, with d after the mid segment: mid "3" and d 100 end in /mid/3/d/100.
        return URL + "admin_court/sid/" + App.getApp().getSid() + "/mid/" + mid + "/d/" + d;
    }

    /**
     * 查看验证码
     */
    public static String base_chakanyanzhengma(String mobile, String svc) {
        System.out.println("--------查看验证码 -" + BASE_URL + "/api/member/viewcode/n/" + mobile + "/t/" + svc);
        // mobile and svc become the n and t path segments; the tests read a sent code back through
        // here with the same t the screen used when it asked for the code.
        return BASE_URL + "/api/member/viewcode/n/" + mobile + "/t/" + svc;
    }

    /**
     * 创建用户
     */
    public static String base_chuangjianyonghu() {
        System.out.println("--------创建用户-" + BASE_URL + "/api/member/create");
        // Fixed address with no query or path values, unlike the sid-bearing builders.
        return BASE_URL + "/api/member/create";
    }

    /**
     * 修改密码
     */
    public static String base_xiugaimima() {
        System.out.println("--------修改密码-" + BASE_URL + "/api/member/updpasswd");
        return BASE_URL + "/api/member/updpasswd";
    }

    /**
     * 商家详情信息
     */
    public static String base_shangjiaxiangqing(String mid) {
        System.out.println("--------商家详情信息-" + URL + "info/sid/" + App.getApp().getSid() + "/mid/" + mid);
        return URL + "info/sid/" + App.getApp().getSid() + "/mid/" + mid;
    }

    /**
     * 发送验证码1
     */

    public static String base_fasongyanzhengma1(String mobile, String time) {
        System.out.println("---------" + BASE_URL + "/api/member/reset/n/" + mobile + "/t/" + time);
        // mobile and time are placed as the n and t path segments, in that order.
        return BASE_URL + "/api/member/reset/n/" + mobile + "/t/" + time;
    }

    /**
     * 查询场馆
     */
    public static String chaxunchangguang() {
        System.out.println("------SID--" + URL + "admin_list?sid=" + App.getApp().getSid());
        // Query-string form ?sid=, unlike the path-style admin_court and info builders.
        return URL + "admin_list?sid="
                + App.getApp().getSid();
    }


    /**
     * Gets a parsed JSONArray, or onFail with a status code. That happens both when the request
     * fails and when the body is not an array, so a success status such as 200 can arrive in
     * onFail.
     */
    public interface OnAsyncCallarr {
        public void onOk(JSONArray js);

        public void onFail(int code);
    }

    /**
     * Object counterpart of OnAsyncCallarr: a body that parses as JSONObject goes to onOk, and
     * anything else, including a request failure, goes to onFail with the status.
     */
    public interface OnAsyncCallBack {
        public void onOk(JSONObject js);

        public void onFail(int code);

    }

    /**
     * Object-only form; the array callback is null, so the full post always takes its object
     * branch.
     */
    public static void post(String url, RequestParams params, final OnAsyncCallBack onasynccallback) {
        post(url, params, onasynccallback, null);
    }

    public static void post(String url, RequestParams params, final OnAsyncCallarr onasynccallarr) {
        post(url, params, null, onasynccallarr);
    }

    /**
     * Object-only GET. Through this overload an exact "[]" body reaches neither onOk nor onFail.
     */
    public static void get(String url, OnAsyncCallBack onasynccallback) {
        get(url, onasynccallback, null);
    }

    public static void get(String url, OnAsyncCallarr onAsyncCallarr) {
        get(url, null, onAsyncCallarr);
    }

    /*
     * 空的接口回调
     */
    public interface Onokkong {
        /**
         * Gets 0 when a GET body is exactly "[]". Only the four-argument get and the tag overloads
         * call it.
         */
        public void kong(int i);
    }


    /***
     * post 请求
     *
     * @param url              URL
     * @param params           参数
     * @param onAsyncCallBack  JSONObject接口返回
     * @param onasynccallarr  JSONArray
     */
    public static void post(String url, RequestParams params, final OnAsyncCallBack onAsyncCallBack, final OnAsyncCallarr onasynccallarr) {
        // Every call uses the one client that App holds, so the client's settings apply to all
        // requests.
        AsyncHttpClient client = App.getApp().getAsync();
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The bytes are decoded with the platform's default charset.
                String responseString = new String(responseBody);
                System.out.println("------responseString---" + responseString);
                // When both callbacks are given, the object one wins. When it is null the array
                // callback is called without a check, so callers must pass at least one.
                if (onAsyncCallBack != null) {
                    try {
                        // A body that is valid JSON but not an object, such as "[]", throws here
                        // and goes to onFail with the success status, such as 200.
                        onAsyncCallBack.onOk(new JSONObject(responseString));
                    } catch (JSONException e) {
                        System.out.println("--------post----JSONObject");
                        onAsyncCallBack.onFail(statusCode);
                    }
                } else {
                    try {
                        onasynccallarr.onOk(new JSONArray(responseString));
                    } catch (JSONException e) {
                        System.out.println("------------post----JSONObject");
                        onasynccallarr.onFail(statusCode);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Network and HTTP errors go to whichever callback was given, using the same null
                // test as onSuccess.
                if (onAsyncCallBack != null) {
                    onAsyncCallBack.onFail(statusCode);
                } else {
                    onasynccallarr.onFail(statusCode);
                }
            }
        });


    }


    /**
     * get 请求
     *
     * @param url              URL
     * @param onAsyncCallBack  JSONObject 返回回调
     * @param onasynccallarr 返回JSONArray
     */

    public static void get(String url, final OnAsyncCallBack onAsyncCallBack, final OnAsyncCallarr onasynccallarr) {
        // Same client as post; the URL is expected to carry all its values, since no parameters
        // are passed.
        AsyncHttpClient client = App.getApp().getAsync();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                // An exact "[]" body is only logged and reaches no callback. A spaced body such as
                // "[ ]" does not match and goes on to parsing.
                if (responseString.equals("[]")) {
                    System.out.println("------空");
                } else {
                    System.out.println("------responseString---" + responseString);
                    if (onAsyncCallBack != null) {
                        try {
                            // A non-object body goes to onFail with the success status, as in
                            // post.
                            onAsyncCallBack.onOk(new JSONObject(responseString));
                        } catch (JSONException e) {
                            System.out.println("-------------get---JSONObject");
                            onAsyncCallBack.onFail(statusCode);

                        }
                    } else {
                        try {
                            onasynccallarr.onOk(new JSONArray(responseString));
                        } catch (JSONException e) {
                            System.out.println("---------get--JSONArray");
                            onasynccallarr.onFail(statusCode);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are routed the same way as in post: the object callback if present,
                // otherwise the array callback.
                if (onAsyncCallBack != null) {
                    onAsyncCallBack.onFail(statusCode);
                } else {
                    onasynccallarr.onFail(statusCode);
                }
            }
        });
    }

    /*
     *  OnAsyncCallBack 请求方法空返回集合
     */
    public static void get(String url, final OnAsyncCallBack onAsyncCallBack, final OnAsyncCallarr onasynccallarr, final Onokkong onokkong) {
        // Same flow as the GET above, except that an empty array is reported through onokkong.
        AsyncHttpClient client = App.getApp().getAsync();
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseString = new String(responseBody);
                if (responseString.equals("[]")) {
                    // onokkong is called without a null check, so it must be given whenever the
                    // service may answer with "[]".
                    onokkong.kong(0);
                    System.out.println("-------sada+");
                } else {
                    System.out.println("------responseString---" + responseString);
                    if (onAsyncCallBack != null) {
                        try {
                            onAsyncCallBack.onOk(new JSONObject(responseString));
                        } catch (JSONException e) {
                            System.out.println("-------------get---JSONObject");
                            onAsyncCallBack.onFail(statusCode);

                        }
                    } else {
                        try {
                            // A non-empty body that is not a JSON array goes to onFail with the
                            // success status.
                            onasynccallarr.onOk(new JSONArray(responseString));
                        } catch (JSONException e) {
                            System.out.println("---------get--JSONArray");
                            onasynccallarr.onFail(statusCode);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (onAsyncCallBack != null) {
                    onAsyncCallBack.onFail(statusCode);
                } else {
                    onasynccallarr.onFail(statusCode);
                }
            }
        });
    }


    /*
     * 各类空的回调
     * 这个是有空的回调接口的
     */


    public static void get(String url, OnAsyncCallBack onasynccallback, Onokkong onokkong, String tag) {
        get(url, onasynccallback, null, onokkong);
    }

    /**
     * Array form of the empty-aware GET: "[]" goes to onokkong.kong(0), any other array goes to
     * onOk.
     */
    public static void get(String url, OnAsyncCallarr onAsyncCallarr, Onokkong onokkong, String tag) {
        get(url, null, onAsyncCallarr, onokkong);
    }

}
