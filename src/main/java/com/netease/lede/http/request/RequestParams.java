/*
 * Collects the URL, method, headers, fields, files and gzip flag that AbstractRequest.request()
 * reads to build one request. Each map is created on its first add, so its getter returns null
 * until then.
 */
package com.netease.lede.http.request;

import android.util.Pair;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class RequestParams {
	/**
	 * AbstractRequest only tests for MEHTOD_GET; any other value is sent as a POST.
	 */
	public static final int MEHTOD_GET = 0x0000;
	public static final int MEHTOD_POST = 0x0001;
	
	private String url;
	private Map<String, String> params;
	private Map<String, Pair<String, File>> fileParams;
	private Map<String, String> headers;
	/**
	 * Twenty seconds in milliseconds; with no setter, getTimeoutMS returns this value.
	 */
	private long timeoutMS = 20 * 1000;
	private int method = MEHTOD_GET;
    private boolean acceptGzip = true;
	
	public boolean isAccceptGzip() {
		return acceptGzip;
	}

	public void setAccceptGzip(boolean accceptGzip) {
		this.acceptGzip = accceptGzip;
	}

	public void setUrl(String url){
		this.url = url;
	}
	
	public String getUrl(){
		return this.url;
	}
	
	public Map<String, String> getParams() {
		return params;
	}

	public Map<String, String> getHeaders(){
		return this.headers;
	}

	public Map<String, Pair<String, File>> getFileParams(){ return this.fileParams;}

	/**
	 * fileType is parsed as a media type when the request is built, e.g. "image/png"; a repeated
	 * key replaces the earlier file.
	 */
	public void addFileParam(String key, String fileType, File file){
		if(fileParams == null){
			fileParams = new HashMap<String, Pair<String, File>>();
		}
		fileParams.put(key, new Pair<String, File>(fileType, file));
	}

	/**
	 * Returns the removed pair's toString() text, not the file, or null when the key or the map is
	 * absent.
	 */
	public String removeFileParam(String key){
		String remove = null;
		if(fileParams != null){
			Pair<String, File> removed = fileParams.remove(key);
			if(removed != null){
				remove = removed.toString();
			}
		}

		return remove;
	}
	
	/**
	 * A repeated key overwrites the earlier value; null or empty values are kept here but skipped
	 * when the request is built.
	 */
	public void addParam(String key, String value){
		if(params == null){
			params = new HashMap<String, String>();
		}
		params.put(key, value);
	}
	
	public String removeParam(String key){
		String remove = null;
		if(params != null){
			remove = params.remove(key);
		}
		
		return remove;
	}
	
	public void addHeader(String key, String value){
		if(headers == null){
			headers = new HashMap<String, String>();
		}
		headers.put(key, value);
	}

	public String removeHeader(String key){
		String remove = null;
		if(headers != null){
			remove = headers.remove(key);
		}
		
		return remove;
	}
	
	public int getMethod() {
		return method;
	}

	public void setMethod(int method) {
		this.method = method;
	}

	public long getTimeoutMS() {
		return timeoutMS;
	}

}
