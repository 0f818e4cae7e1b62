/*
 * Starts and stops the plugin as a bundle. On start it registers the URI router, stores the host
 * APK context and the bundle package name in AppContextHolder, and registers OuOddsViewCreator and
 * AsiaOddsViewCreator under their TYPE_KEY values. On stop it unregisters the router and both
 * creators, but leaves the holder values in place.
 */
package com.plugin.match.context;

import com.sydator.tech.recycler_creator.ViewCreatorFactory;
import com.plugin.match.task.odds.adapter.AsiaOddsViewCreator;
import com.plugin.match.task.odds.adapter.OuOddsViewCreator;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class MyActivator implements BundleActivator {

    private final UiRouter uiRouter = new UiRouter();

    @Override
    public void onStart(BundleContext context) {
        uiRouter.register();
        AppContextHolder.getInstance().setContext(context.getAPKContext());
        // The package name stored here is what UiRouter.startActivity passes when launching
        // activities.
        AppContextHolder.getInstance().setPackageName(context.getBundle().getPackageName());
        ViewCreatorFactory.register(OuOddsViewCreator.TYPE_KEY, new OuOddsViewCreator());
        ViewCreatorFactory.register(AsiaOddsViewCreator.TYPE_KEY, new AsiaOddsViewCreator());
    }

    @Override
    public void onStop(BundleContext context) {
        uiRouter.unregister();
        ViewCreatorFactory.unregister(OuOddsViewCreator.TYPE_KEY);
        ViewCreatorFactory.unregister(AsiaOddsViewCreator.TYPE_KEY);
    }
}
