// Stand-in for the Baidu geocoding search (not served by any registry): with no geographic data at hand, a
// reverse geocode answers, on the main thread, an address text built from the coordinates
// themselves, e.g. "北纬39.91500° 东经116.40400°".
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng p = option.location;
        if (destroyed || p == null) {
            return false;
        }
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(p, describe(p));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    static String describe(LatLng p) {
        return String.format(Locale.US, "%s%.5f° %s%.5f°", p.latitude >= 0 ? "北纬" : "南纬",
                Math.abs(p.latitude), p.longitude >= 0 ? "东经" : "西经", Math.abs(p.longitude));
    }
}
