// Stand-in for the host app's billing, its "pay" route: records what it was asked and answers unpaid; no plan is ever unlocked.
package com.sydator.tech.service;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.dradelia.tech.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

public class PayService extends UiBusService {
    public static final String ROUTE = "pay";
    private final List<Bundle> requests = new ArrayList<>();

    @Override
    protected boolean openUri(@NonNull Uri uri, @Nullable Bundle extra) {
        if (!ROUTE.equals(uri.getHost())) {
            return false;
        }
        requests.add(extra != null ? new Bundle(extra) : new Bundle());
        CustomToast.show("未支付");
        return true;
    }

    /** The bundles (amount, productId, matchName) asked for so far, oldest first. */
    public List<Bundle> requests() {
        return new ArrayList<>(requests);
    }
}
