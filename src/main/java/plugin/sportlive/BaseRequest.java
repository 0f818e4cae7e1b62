/*
 * Base for requests built on the lede AbstractRequest: a subclass sets `path` and fills
 * `paramsToSend`, then calls sendRequest. sendRequest sends nothing unless the request is enabled
 * and a response handler has been set. It then runs prepareRequest, which resolves `url` and
 * copies the params into `queryParams`, and then calls request(). initRequestParams reads `url`
 * and `queryParams`, so it builds the intended call only after prepareRequest has run.
 */
package plugin.sportlive;

import com.sydator.tech.service.AppInfoService;
import com.netease.lede.http.request.AbstractRequest;
import com.netease.lede.http.request.RequestParams;
import com.netease.lede.http.request.response.AsyncHttpResponseHandler;
import com.netease.lede.utils.Log;
import com.netease.plugin.sportlive.request.response.BaseLotteryResponse;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class BaseRequest extends AbstractRequest  {
	/**
	 * A local copy of the handler given to setAsyncHttpResponseHandler, so sendRequest can check
	 * that one was set.
	 */
	private AsyncHttpResponseHandler responseHandler;
	/**
	 * Filled by subclasses and never cleared here, so entries from an earlier call on the same
	 * object are sent again.
	 */
	protected HashMap<String, String> paramsToSend = new HashMap<String, String>();
	protected boolean enabled = true;
	/**
	 * Prefix used only when `path` holds no "://".
	 */
	protected String baseUrl = "http://api.sportdata.example/";
	protected String path;
	protected String url;
	/**
	 * Rebuilt from paramsToSend on every prepareRequest. Only initRequestParams reads it.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();
	private HashMap<String, String> headers = new HashMap<String, String>();

	public BaseRequest() {

		initDefaults();
		Log.setEnabled(true);
	}

	private void initDefaults() {

	}

	@Override
	protected RequestParams initRequestParams() {

		RequestParams requestParams = new RequestParams();

		for (Map.Entry<String, String> entry : queryParams.entrySet()) {
			requestParams.addParam(entry.getKey(), entry.getValue());
		}
		String userAgent = AppInfoService.getUserAgent();
		// The User-Agent comes from AppInfoService and is added before the entries in `headers`.
		requestParams.addHeader("User-Agent", userAgent);
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			requestParams.addHeader(entry.getKey(), entry.getValue());
		}
		// Every request built here is a POST.
		requestParams.setMethod(RequestParams.MEHTOD_POST);
		applyExtraParams(requestParams);

		requestParams.setUrl(url);
		return requestParams;
	}

	@Override
	public void doBeforeResponseHandler(Object response, Object[] params) {
		try {
			// Only a BaseLotteryResponse reaches onLotteryResponse. Any exception it throws is
			// dropped here.
			if (response instanceof BaseLotteryResponse) {
				onLotteryResponse((BaseLotteryResponse) response);
			}
		} catch (Exception e) {
		}
	}

	protected final void onLotteryResponse(BaseLotteryResponse response) {

	}

	@Override
	public void setAsyncHttpResponseHandler(AsyncHttpResponseHandler asyncHttpResponseHandler) {
		super.setAsyncHttpResponseHandler(asyncHttpResponseHandler);
		// Keeping this copy lets sendRequest check the handler without asking the base class.
		responseHandler = asyncHttpResponseHandler;
	}

	private void applyExtraParams(RequestParams requestParams) {

	}

	public void setRequestEnabled(boolean enable) {
		this.enabled = enable;
	}

	/**
	 * 合成 paramsToSend 成 params
	 */
	protected void prepareRequest(){


		// For example, the path "matchData/oddsDetail" becomes baseUrl followed by that path,
		// while a path that already holds a full URL is used unchanged.
		if(!path.contains("://")){
			url = baseUrl + path;
		}else{
			url = path;
		}

		// product and deviceId are always stripped, so they can never be sent through paramsToSend.
		paramsToSend.remove("product");
		paramsToSend.remove("deviceId");


		// queryParams is rebuilt, so keys from an earlier send on the same object do not stay.
		queryParams.clear();
		for(Map.Entry<String,String> e : paramsToSend.entrySet()){
			queryParams.put(e.getKey(), e.getValue());
		}

	}

	/**
	 * 不在此进行加签名
	 */
	protected void sendRequest(){
		// Nothing is sent while disabled or until a handler has been given through
		// setAsyncHttpResponseHandler.
		if(enabled && responseHandler!=null){
			// prepareRequest has to run first, because initRequestParams needs the `url` and
			// `queryParams` it sets.
			prepareRequest();
			request();
		}
	}
	/**
	 * Cancel the request if present.
	 */
	public static void cancelIfPresent(BaseRequest request) {
		// Cancelling with a null request does nothing.
		if (null != request) {
			request.cancel();
		}
	}
}
