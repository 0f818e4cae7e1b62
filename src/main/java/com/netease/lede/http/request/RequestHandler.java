/*
 * Wraps an OkHttp Call so callers can cancel the network request.
 */
package com.netease.lede.http.request;

import okhttp3.Call;

@Deprecated
public class RequestHandler {
	private Call call;

	public RequestHandler(Call call) {
		this.call = call;
	}
	
	public void cancel(){
		call.cancel();
	}
}
