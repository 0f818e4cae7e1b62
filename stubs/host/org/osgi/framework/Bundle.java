// Stand-in for the host app's loaded plug-in bundle: names the plug-in's package.
package org.osgi.framework;

public interface Bundle {

    String getPackageName();
}
