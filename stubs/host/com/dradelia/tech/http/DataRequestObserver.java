// Stand-in for the host app's data request callback: called on the main thread once per send.
package com.dradelia.tech.http;

import android.support.annotation.Nullable;

public interface DataRequestObserver<T> {

    /** code 100 means success; any other code is a failure with a readable message. */
    void onRequestCompleted(int code, String message, @Nullable T data);
}
