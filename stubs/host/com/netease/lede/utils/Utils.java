// Stand-in for the host app's stream helper: closes a stream, ignoring null and close errors.
package com.netease.lede.utils;

import java.io.Closeable;
import java.io.IOException;

public class Utils {

    public static void safeClose(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
