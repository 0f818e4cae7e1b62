/*
 * Process-wide holder for the plugin's Android context, its package name and a layout inflater
 * built lazily from that context. MyActivator fills it at start, and the adapters and UiRouter
 * read from it.
 */
package com.plugin.match.context;

import android.content.Context;
import android.view.LayoutInflater;

public class AppContextHolder {

  private static AppContextHolder instance;

  public static AppContextHolder getInstance(){
    if(instance == null) {
      instance = new AppContextHolder();
    }
    return instance;
  }

  private Context context;

  private String packageName;

  private LayoutInflater inflater;

  private AppContextHolder(){

  }

  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
    // Drop the cached inflater so the next getInflater builds one from the new context.
    inflater = null;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public LayoutInflater getInflater(){
    if(inflater == null) {
      inflater = LayoutInflater.from(context);
    }
    return inflater;
  }
}
