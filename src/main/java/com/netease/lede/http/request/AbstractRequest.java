/*
 * Builds an OkHttp request from the RequestParams a subclass supplies and enqueues it on the
 * shared client, with the AsyncHttpResponseHandler as callback. Call setAsyncHttpResponseHandler
 * first: it links the handler back to this request so the handler can call doBeforeResponseHandler
 * before onSuccess or onFailure. GET parameters go into the query string. Other methods post a
 * form, or a multipart body when files are present. The returned RequestHandler cancels the
 * network call, while cancel() here only notifies the handler.
 */
package com.netease.lede.http.request;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.sydator.tech.http.CustomHttpClient;
import com.netease.lede.http.request.response.AsyncHttpResponseHandler;

import java.io.File;
import java.util.Iterator;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

@Deprecated
public abstract class AbstractRequest {
	private AsyncHttpResponseHandler responseHandler;
	/**
	 * Replaced on every request() call by a fresh result of initRequestParams().
	 */
	private RequestParams params;
	
	
	/**
	 * 设置响应处理器，并将当前请求关联到该处理器
	 * @param responseHandler
	 * @see AsyncHttpResponseHandler
	 */
	public void setAsyncHttpResponseHandler(AsyncHttpResponseHandler responseHandler){
		this.responseHandler=responseHandler;
		// The handler uses this back-link on the main thread to call doBeforeResponseHandler;
		// passing null throws NullPointerException here.
		this.responseHandler.setRequest(this);
	}
	
	/**
	 * 根据initRequestParams()返回的参数构建并异步发送请求
	 * @see #initRequestParams()
	 * @return 请求句柄，参数为null时返回null
	 */
	public RequestHandler request(){
		params = initRequestParams();
		// A null from initRequestParams sends nothing and returns no handle, so callers must check
		// the result.
		if (params == null) return null;

		//构建Reqeust
		okhttp3.Request.Builder reqeustBuilder = new okhttp3.Request.Builder();

		//采用gzip
		if(params.isAccceptGzip()){
			reqeustBuilder.addHeader("Accept-Encoding", "gzip");
		}

		//header
		if(params.getHeaders()!=null){
			Iterator<String> keysIterator = params.getHeaders().keySet().iterator();
			while(keysIterator.hasNext()){
				String key = keysIterator.next();
				String value = params.getHeaders().get(key);
				// Headers with null or empty values are skipped rather than sent empty.
				if(!TextUtils.isEmpty(value)){
					reqeustBuilder.addHeader(key, value);
				}
			}
		}

		//拼接url，请求
		if(params.getMethod()==RequestParams.MEHTOD_GET){

			// Builds percent-encoded "k=v&" pairs and then drops the trailing "&". For example,
			// {a=1, b=x&y} gives "a=1&b=x%26y". The order follows map iteration, and empty values are
			// left out.
			StringBuffer sb = new StringBuffer();
			if(params.getParams()!=null){
				Iterator<String> keysIterator = params.getParams().keySet().iterator();
				while(keysIterator.hasNext()){
					String key = keysIterator.next();
					String value = params.getParams().get(key);
					if(!TextUtils.isEmpty(value)){
						sb.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");
					}
				}
			}

			if(sb.length()>0){
				StringBuffer trimSb = sb.deleteCharAt(sb.length() - 1);
				if (params.getUrl().contains("?")) {
					reqeustBuilder.url(params.getUrl()+"&"+trimSb.toString());
				} else {
					reqeustBuilder.url(params.getUrl() + "?" + trimSb.toString());
				}
			} else {
				reqeustBuilder.url(params.getUrl());
			}

		} else {

			//构建post请求
			MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
			// Every method value other than MEHTOD_GET takes this branch, unknown values included.
			multipartBuilder.setType(MultipartBody.FORM);

			//文件
			if(params.getFileParams()!=null && !params.getFileParams().isEmpty()){
				//普通字段
				if(params.getParams()!=null){
					Iterator<String> keysIterator = params.getParams().keySet().iterator();
					while(keysIterator.hasNext()){
						String key = keysIterator.next();
						String value = params.getParams().get(key);
						if(!TextUtils.isEmpty(value)){
							multipartBuilder.addFormDataPart(key, value);
						}
					}
				}
				//文件
				Iterator iterator = params.getFileParams().keySet().iterator();
				while (iterator.hasNext()){
					String key = (String) iterator.next();
					Pair<String, File> valuePair = params.getFileParams().get(key);
					String fileType = valuePair.first;
					File file = valuePair.second;
					// The pair's first item is parsed as the part's media type and the second is
					// sent as the body, named with the file's own name.
					RequestBody fileRequestBody = RequestBody.create(MediaType.parse(fileType), file);
					multipartBuilder.addFormDataPart(key, file.getName(), fileRequestBody);
				}

				reqeustBuilder.url(params.getUrl()).post(multipartBuilder.build());

			} else {//字段
				//构建表单，不包含文件
				FormBody.Builder formBuilder = new FormBody.Builder();

				//普通字段
				if(params.getParams()!=null){
					Iterator<String> keysIterator = params.getParams().keySet().iterator();
					while(keysIterator.hasNext()){
						String key = keysIterator.next();
						String value = params.getParams().get(key);
						if(!TextUtils.isEmpty(value)){
							formBuilder.add(key, value);
						}
					}
				}
				// Without files the fields are sent URL-form-encoded; with no fields the body is
				// an empty form.
				reqeustBuilder.url(params.getUrl()).post(formBuilder.build());
			}
		}

		Request newRequest = reqeustBuilder.build();


		Call newCall = CustomHttpClient.getDefaultOkHttpClient().newCall(newRequest);
		// enqueue returns at once; the handler's onResponse or onFailure runs later on an OkHttp
		// worker thread.
		newCall.enqueue(responseHandler);
		
		// Cancelling this handle stops the network call, which cancel() below does not do.
		return new RequestHandler(newCall);
	}
	
	/**
	 * 初始化请求的参数
	 * @see #request()
	 * @return
	 */
	protected abstract RequestParams initRequestParams();
	
	/**
	 * 在onSuccess/onFailure之前加入的操作
	 * @param context
	 * @param params
	 */
	public abstract void doBeforeResponseHandler(Object context, Object [] params);
	
	/**
	 * 取消请求
	 */
	public void cancel(){
		if(responseHandler!=null){
			// Once the main thread handles this message, the handler's cancel flag is set, which
			// stops body reading and drops callbacks handled after it.
			responseHandler.sendCancelMessage();
		}
	}

}
