/*
 * Routes URIs by host to this plugin's activities. The constructor maps "match_detail" and
 * "guess_pay" to their activity classes, and openUri looks up the host and launches the matching
 * activity through FrameworkService. Launching uses AppContextHolder's package name, so
 * MyActivator must have set it first.
 */
package com.plugin.match.context;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sydator.tech.service.FrameworkService;
import com.sydator.tech.service.UiBusService;
import com.sydator.tech.utils.RouterManager;
import com.sydator.tech.utils.Tools;
import com.plugin.match.task.detail.MatchDetailActivity;
import com.plugin.match.task.guess.GuessPayActivity;

public class UiRouter extends UiBusService {
    private final RouterManager routerManager;

    public UiRouter(){
        routerManager = new RouterManager();
        routerManager.addHost("match_detail", MatchDetailActivity.class);
        routerManager.addHost("guess_pay", GuessPayActivity.class);
    }

    public static void startActivity(Class<? extends Activity> activityClz, Bundle bundle) {
        FrameworkService.startActivity(AppContextHolder.getInstance().getPackageName(), activityClz, bundle);
    }

    @Override
    protected boolean openUri(@NonNull Uri uri, Bundle extra) {
        String host = uri.getHost();
        Class activityClass = routerManager.getClassByHost(host);
        if(activityClass != null) {
            startActivity(activityClass, Tools.getQueryParams(uri.toString(), extra));
            return true;
        }
        return false;
    }
}
