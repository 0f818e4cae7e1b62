// Stand-in for the host app's uri bus: registered handlers are asked in turn to open a uri.
package com.sydator.tech.service;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public abstract class UiBusService {
    private static final List<UiBusService> services = new ArrayList<>();

    public UiBusService() {
    }

    public void register() {
        if (!services.contains(this)) {
            services.add(this);
        }
    }

    public void unregister() {
        services.remove(this);
    }

    /** True when this handler took the uri; false means "not mine". */
    protected abstract boolean openUri(@NonNull Uri uri, @Nullable Bundle extra);

    /** Asks the registered handlers in order until one takes the uri. */
    public static boolean dispatch(@NonNull Uri uri, @Nullable Bundle extra) {
        for (UiBusService service : new ArrayList<>(services)) {
            if (service.openUri(uri, extra)) {
                return true;
            }
        }
        return false;
    }
}
