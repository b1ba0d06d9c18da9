/*
 * Asks Baidu's reverse-geocoding web service for the address at a coordinate pair, and parses a
 * comma-separated coordinate string into a MyLocationBean. getAddressByLatAndLong builds the
 * request URL and sends it as a Volley JSON GET through a queue that getQueue creates once per
 * process. It converts the reply with Gson and passes it to the caller's listener, choosing the
 * method by the reply's status.
 */
package com.valnotix.app.utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.valnotix.app.bean.MyLocationBean;
import com.valnotix.app.net.response.BaiduMapAdressBean;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 关于使用百度地图逆地址查询的Utils
 * 
 */

public class BaiduMapUtils {
    /**
     * Shared by every request; created lazily in getQueue and never reset.
     */
    private static RequestQueue sQueue;

    /**
     * 请求服务器逆地址查询的监听接口
     * 
     */
    public interface MyAddressListener {
        /**
         * Called when the service reply has status 0.
         */
        void onSuccess(BaiduMapAdressBean baiduAddressBean);

        /**
         * Called when the reply parses but carries a non-zero status; the bean still holds that
         * status.
         */
        void onFail(BaiduMapAdressBean baiduAddressBean);

        /**
         * Called on network or HTTP failure, when no reply body was parsed.
         */
        void onErrorResponse(VolleyError arg0);
    }

    /**
     * 请求百度地图逆地址查询
     * address生成的地址信息
     */
    public static void getAddressByLatAndLong(Context context, String latitude, String longtitude,
            final MyAddressListener listener) {
        // The location parameter is built as the longtitude argument, a comma, then latitude, with
        // JSON output requested.
        String url = null;

        // 首先将纬度，经度封装到URL中
        url = "http://api.map.baidu.com/geocoder/v2/?location=" + longtitude + "," + latitude
                + "&output=json&ak=YOUR_BAIDU_AK";

        // A null request body makes Volley send this as a GET.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG", response.toString());

                        // Gson maps the whole JSON object onto BaiduMapAdressBean, and its status
                        // field picks the listener method.
                        BaiduMapAdressBean addressBean = new Gson().fromJson(response.toString(),
                                BaiduMapAdressBean.class);
                        // 百度逆地址查询请求成功
                        if (addressBean.status == 0) {
                            listener.onSuccess(addressBean);
                        } else {
                            listener.onFail(addressBean);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        listener.onErrorResponse(error);
                    }
                });

        // All calls share one RequestQueue created on first use; callbacks
        // arrive on the main thread.
        RequestQueue mQueue = getQueue(context);
        mQueue.add(jsObjRequest);
    }

    /**
     * synchronized so two first calls from different threads still create a single queue; using
     * the application context keeps the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    /**
     * 根据字符串生成经纬度
     * String str = "25959999.99, 386899999.888";
     * @return
     */
    public static MyLocationBean getLatLngByString(String str) {
        MyLocationBean myLocationBean = null;
        // Returns null for null input or a string with no comma. Example: "25.5, 113.2" gives
        // latitude 25.5 and longitude 113.2, since parseDouble ignores the leading space; parts
        // after a second comma are ignored, and a non-number throws NumberFormatException.
        if (str != null && str.contains(",")) {
            String[] strs = str.split(",");
            double latitude = Double.parseDouble(strs[0]);
            double longitude = Double.parseDouble(strs[1]);
            myLocationBean = new MyLocationBean(latitude, longitude);
        }
        return myLocationBean;
    }
}
