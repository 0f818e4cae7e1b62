// Stand-in for the host app's plug-in loader entry point: the loader calls onStart on load and onStop on unload.
package org.osgi.framework;

public interface BundleActivator {

    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
