/*
 * Receives OkHttp callbacks on a worker thread, reads the response body and forwards outcomes as
 * Messages to a Handler on the main looper, where they become onSuccess, onFailure, onProgress and
 * onCancel calls. Before onSuccess or onFailure, the owning request's doBeforeResponseHandler runs
 * with getResultResponse() and the raw message array, so setRequest must have been called first.
 * Both threads share the volatile isCanceled flag. The main thread sets it on a cancel message,
 * and the worker checks it before reading, in the read loop and before posting success.
 */
package com.netease.lede.http.request.response;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.lede.http.request.AbstractRequest;
import com.netease.lede.utils.Log;
import com.netease.lede.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

@Deprecated
public abstract class AsyncHttpResponseHandler implements ResponseHandler,okhttp3.Callback{

    // Public callbacks

    public void onProgress(int progress, int contentLength) {
    }

    /**
     * Runs on the main thread right after isCanceled is set, so later callbacks are already
     * suppressed.
     */
    public void onCancel() {
    }

    /**
     * Runs on the main thread after the request's doBeforeResponseHandler, and only while not
     * cancelled; headers map each name to all its values.
     */
    public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody);

    public abstract void onFailure(int statusCode, Map<String, List<String>> headers, Throwable error);

    URL url;


    public void setRequestURL(URL url){
    }

    public URL getURL(){
        return  url;
    }


    public AsyncHttpResponseHandler() {
        // Messages are always delivered on the main thread's looper
        handler = new ResponseMessageHandler(Looper.getMainLooper());
    }

    /**
     * Set through AbstractRequest.setAsyncHttpResponseHandler; handleMessage dereferences it for
     * success and failure, so a message arriving while it is null throws NullPointerException.
     */
    private AbstractRequest request;

    public AbstractRequest getRequest(){
        return  request;
    }

    /**
     * @param request 响应所属的请求
     */
    public void setRequest(AbstractRequest request){
        this.request = request;
    }

    /**
     * Message ids for the main-thread handler; only SUCCESS, FAILURE, PROGRESS and CANCEL have a
     * case in handleMessage, and the others pass through with no effect.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;
    protected static final int PROGRESS_MESSAGE = 4;
    protected static final int RETRY_MESSAGE = 5;
    protected static final int CANCEL_MESSAGE = 6;
    /**
     * Size of each read chunk, and the starting buffer capacity when the body length is unknown.
     */
    protected static final int BUFFER_SIZE = 4096;


    Handler handler;

    /**
     * Written on the main thread and read on the OkHttp worker thread, hence volatile; nothing in
     * this class resets it to false.
     */
    protected volatile boolean isCanceled;

    //从主队列中获取消息,并完成对应消息的实际任务
    class ResponseMessageHandler extends Handler {
        public ResponseMessageHandler(Looper looper) {
            super(looper);
        }

        /**
         * The payload is the Object array built by the matching send method: code, headers and
         * body or error for success and failure, or bytes read and total for progress.
         */
        @Override
        public void handleMessage(Message msg) {
            Object[] response;
            switch (msg.what) {
                case SUCCESS_MESSAGE:
                    response = (Object[]) msg.obj;
                    if (response == null || response.length < 3) {
                        Log.e("SUCCESS_MESSAGE didn't got enough params");
                        break;
                    }
                    // The worker may post a result just before the flag flips, so the flag is
                    // checked again when the message is handled.
                    if (!isCanceled){
                        request.doBeforeResponseHandler(getResultResponse(),response);
                        onSuccess((Integer) response[0], (Map<String, List<String>>) response[1], (byte[]) response[2]);
                    }
                    break;
                case FAILURE_MESSAGE:
                    response = (Object[]) msg.obj;
                    if (response == null || response.length < 3) {
                        Log.e("FAILURE_MESSAGE didn't got enough params");
                        break;
                    }
                    if (!isCanceled) {
                        request.doBeforeResponseHandler(getResultResponse(), response);
                        onFailure((Integer) response[0], (Map<String, List<String>>) response[1], (Throwable) response[2]);
                    }
                    break;
                case PROGRESS_MESSAGE:
                    response = (Object[]) msg.obj;
                    if (response == null || response.length < 2) {
                        Log.e("PROGRESS_MESSAGE didn't got enough params");
                        break;
                    }
                    // Only the progress callback is guarded; an exception from onSuccess,
                    // onFailure or doBeforeResponseHandler propagates out of handleMessage.
                    try {

                        if (!isCanceled) {
                            onProgress((Integer) response[0], (Integer) response[1]);
                        }
                    } catch (Throwable t) {
                        Log.e("custom onProgress contains an error", t);
                    }
                    break;
                case CANCEL_MESSAGE:

                    // The flag is set before onCancel, so any message handled after this one is
                    // dropped.
                    isCanceled = true;
                    onCancel();
                    break;


            }
        }
    }

    /**
     *
     * @return
     *   作为doBeforeResponseHandler的第一个参数传给请求
     */
    protected abstract Object getResultResponse();

    /**
     * Sends the message to the response message handler
     * @param msg the message
     */
    protected void sendMessage(Message msg) {
            handler.sendMessage(msg);
    }

    /**
     * @Descritpion 获取信息
     * @param responseMessageId  the message id
     * @param responseMessageData the message object
     * @return obtain Message
     */
    protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
        return Message.obtain(handler, responseMessageId, responseMessageData);
    }

    @Override
    public final void sendProgressMessage(int bytesWritten, int bytesTotal) {
        sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[]{Integer.valueOf(bytesWritten), Integer.valueOf(bytesTotal)}));
    }

    @Override
    public final void sendSuccessMessage(int statusCode, Map<String, List<String>> headers, byte[] response) {
        sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{Integer.valueOf(statusCode), headers, response}));
    }

    @Override
    public final void sendFailureMessage(int statusCode, Map<String, List<String>> headers, Throwable error) {
        sendMessage(obtainMessage(FAILURE_MESSAGE, new Object[]{Integer.valueOf(statusCode), headers, error}));
    }

    @Override
    public final void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    @Override
    public final void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    public final void sendRetryMessage(int retryNo) {
        sendMessage(obtainMessage(RETRY_MESSAGE, new Object[]{retryNo}));
    }

    @Override
    public final void sendCancelMessage() {
        sendMessage(obtainMessage(CANCEL_MESSAGE, null));
    }

    public static final String DEFAULT_CHARSET = "UTF-8";


    protected InputStream getResponseStream(Response response) throws IOException {
        InputStream instream = response.body().byteStream();
        String contentEncoding = response.header("Content-Encoding");
        // OkHttp decompresses on its own only when it added Accept-Encoding itself;
        // AbstractRequest adds that header, so a gzip body arrives compressed and is unwrapped
        // here, matching "gzip" in any case.
        if (contentEncoding != null) { //gzip
            if (contentEncoding.toLowerCase().equals("gzip")) {
                instream = new GZIPInputStream(instream);
            }
        }
        return instream;
    }

    /**
     * Reads the whole body into memory and posts progress after each chunk. E.g. with
     * Content-Length 10000, reads of 4096, 4096 and 1808 give 4096/10000, 8192/10000 and
     * 10000/10000; with an unknown length (-1) the total is reported as 1. Returns null for a null
     * response.
     */
    protected byte[] getResponseData(Response response) throws IOException {
        byte[] responseBody = null;
        if (response != null) {
            InputStream instream = getResponseStream(response); //获取数据流
            if (instream != null) {
                long contentLength = response.body().contentLength();
                ByteArrayOutputStream buffer = null;
                // Lengths past int range are rejected before reading; onResponse's catch turns the
                // exception into a failure message.
                if (contentLength > Integer.MAX_VALUE) {
                    throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
                }
                try {
                    int buffersize = ((contentLength <= 0) ? BUFFER_SIZE : (int) contentLength);
                    buffer = new ByteArrayOutputStream(buffersize);
                    try {
                        byte[] tmp = new byte[BUFFER_SIZE];
                        int l, count = 0;
                        // do not send messages if request has been cancelled
                        while ((l = instream.read(tmp)) != -1 && !isCanceled) {
                            count += l;
                            buffer.write(tmp, 0, l);
                            sendProgressMessage(count, (contentLength <= 0 ? 1 : (int) contentLength));
                        }
                    } finally {
                        Utils.safeClose(instream);
                    }

                    buffer.flush();
                    responseBody = buffer.toByteArray();

                } catch (OutOfMemoryError e) {
                    System.gc();
                    throw new IOException("File too large to fit into available memory");
                } finally {
                    Utils.safeClose(buffer);
                }
            }
        }
        return responseBody;
    }

    private Map<String, List<String>> toHeaderMap(Headers headers) {
        Map<String, List<String>> headerMap = new HashMap<String, List<String>>();
        for (String name : headers.names()) {
            headerMap.put(name, headers.values(name));
        }
        return headerMap;
    }

    //请求失败时以请求头回调失败
    @Override
    public void onFailure(Call call, IOException e) {
        // No response exists on this path, so the status is ERR_NORMAL (-1); there is no cancel
        // check here, and the main-thread handler drops the message if cancelled.
        Request request = call.request();
        Headers headers = request.headers();
        sendFailureMessage(ERR_NORMAL, toHeaderMap(headers), e);
    }

    /**
     * Runs on an OkHttp worker thread once a response arrives; being final, it leaves subclasses
     * only the callbacks to customise.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        // Nothing is read or sent once the handler is cancelled; the body is only closed.
        if (isCanceled){
            Utils.safeClose(response.body());
            return;
        }

        // The body of a non-2xx response is not read, only closed. The error message carries the
        // code, e.g. "httpCode=404".
        if (!response.isSuccessful()) {
            Utils.safeClose(response.body());
            sendFailureMessage(response.code(), toHeaderMap(response.headers()), new RuntimeException("httpCode=" + response.code()));
        } else {
            try{
                byte[]  data = getResponseData(response);
                //Messager最终会调用onSuccess还有onFailure,因此需要加上判断逻辑
                if (!isCanceled) {
                    sendSuccessMessage(response.code(), toHeaderMap(response.headers()), data);
                }

            }catch (Exception e){
                // Reached for read, decompression and size errors; the status passed is the
                // successful HTTP code, so onFailure can receive a 2xx code.
                sendFailureMessage(response.code(), toHeaderMap(response.headers()), e);
            }
        }



    }
}
