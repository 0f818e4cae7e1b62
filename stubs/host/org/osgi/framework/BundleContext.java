// Stand-in for the host app's plug-in context: what the loader hands a plug-in at start (its APK context and bundle).
package org.osgi.framework;

import android.content.Context;

public interface BundleContext {

    Context getAPKContext();

    Bundle getBundle();
}
