// Stand-in for the host app's self-observing data request: the reply comes back to the request's own onRequestCompleted.
package com.dradelia.tech.http;

import android.support.annotation.Nullable;

public abstract class SimpleDataRequest<T> extends DataRequest<T> implements DataRequestObserver<T> {

    public SimpleDataRequest() {
        setObserver(this);
    }

    @Override
    public abstract void onRequestCompleted(int code, String message, @Nullable T data);
}
