package com.netease.lede.http.request.response;

import java.util.List;
import java.util.Map;

/**
 * Contract for posting request events to the thread that delivers results.
 */
@Deprecated
public interface ResponseHandler {
	/**
	 * Values are -1, -2 and -3. -1 is the status sent when the call fails without a response.
	 */
	int ERR_NORMAL = -1;
	int ERR_CANCEL = ERR_NORMAL - 1;
	int ERR_PARSE = ERR_NORMAL - 2;

	/**
	 * Send message about start of request
	 */
	void sendStartMessage();

	/**
	 * Send message about a finished request
	 */
	void sendFinishMessage();

	/**
	 * Send message about request successed
	 * with the successed headers
	 * with the successed body data
	 * @param statusCode httpcode
	 * @param headers
	 * @param response
	 */
	void sendSuccessMessage(int statusCode, Map<String, List<String>> headers, byte[] response);


	/**
	 * Send message about request failed
	 * with the failed headers
	 * with the failed exception
	 * @param statusCode
	 * @param headers
	 * @param e
	 */
	void sendFailureMessage(int statusCode, Map<String, List<String>> headers, Throwable e);

	/**
	 * Send message about current request progress
	 * with the request sended length
	 * with the reqeust total length
	 * @param bytesWritten
	 * @param totalSize
	 */
	void sendProgressMessage(int bytesWritten, int totalSize);

	/**
	 * In AsyncHttpResponseHandler this only flags the handler and calls onCancel. It does not stop
	 * the network call.
	 */
	void sendCancelMessage();
}
