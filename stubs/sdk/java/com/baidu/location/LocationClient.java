// Stand-in for Baidu's location SDK (replaces the device): reports the position set in
// <stubs.dir>/location.properties (bd09ll) to the registered listeners on the main thread, right
// after start() and again every scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            BDLocation location = read();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * The context is ignored in this stub.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /**
     * A missing file or missing key throws in this stub, where the real client reports a failed
     * fix through the location's type code. The values also pass on unchanged whatever coorType
     * the option asks for.
     */
    private static BDLocation read() {
        Properties p = new Properties();
        File file = new File(System.getProperty("stubs.dir", "stubs"), "location.properties");
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            p.load(in);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return new BDLocation(Double.parseDouble(p.getProperty("latitude")),
                Double.parseDouble(p.getProperty("longitude")), Float.parseFloat(p.getProperty("radius")),
                p.getProperty("city"), p.getProperty("province"), p.getProperty("address"));
    }
}
