// Stand-in for the host app's activity launcher: starts a plug-in activity with the given extras.
package com.sydator.tech.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.plugin.match.context.AppContextHolder;

public class FrameworkService {

    public static void startActivity(String packageName, Class<? extends Activity> clz, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(packageName, clz.getName());
        intent.putExtras(extras);
        // Started from the application context, so it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getInstance().getContext().getApplicationContext().startActivity(intent);
    }
}
