// Stand-in for the host app's broadcast callback: called with the broadcast's extras (never null).
package com.sydator.tech.content;

import android.os.Bundle;
import android.support.annotation.NonNull;

public interface BaseBroadcastFilter {

    boolean onReceiver(@NonNull Bundle data);
}
