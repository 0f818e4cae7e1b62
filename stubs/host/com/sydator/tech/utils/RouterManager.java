// Stand-in for the host app's route table: uri host name to activity class.
package com.sydator.tech.utils;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class RouterManager {
    private final Map<String, Class<? extends Activity>> hosts = new HashMap<>();

    public RouterManager() {
    }

    public void addHost(String host, Class<? extends Activity> clz) {
        hosts.put(host, clz);
    }

    /** Null for an unknown host. */
    public Class<? extends Activity> getClassByHost(String host) {
        return hosts.get(host);
    }
}
