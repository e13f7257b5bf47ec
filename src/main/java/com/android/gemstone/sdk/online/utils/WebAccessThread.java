/*
 * Runs one HTTP GET or POST off the main thread and hands the ConnectResult to a callback on the
 * main thread. Callers construct the task, optionally set headers and listeners, and then call
 * executeSafe with a parameter map. The optional listeners fire before the request, at the start
 * of background work, and on cancel. All instances share one static thread pool, so several
 * requests can run at once.
 */
package com.android.gemstone.sdk.online.utils;

import android.os.AsyncTask;
import android.os.Build;

import com.android.gemstone.sdk.online.utils.HttpConnectionHelper.ConnectResult;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WebAccessThread extends AsyncTask<Map<String, Object>, Integer, ConnectResult> {

    private static final ExecutorService THREAD_POOL;

    private static int POOL;

    private Map<String, String> headers;

    static {
        // The pool is sized to the processor count, capped at 20: 8 cores give 8 threads, while 32
        // cores give 20.
        POOL = Runtime.getRuntime().availableProcessors();

        if (POOL >= 20) {
            POOL = 20;
        }

        THREAD_POOL = Executors.newFixedThreadPool(POOL);
    }

    private final String requestUrl;

    private final boolean isByPost;

    private final WebAccessResponse responseCallback;

    private TaskPreExecute preExecuteListener;

    private TaskCancel taskCancelListener;

    private TaskDoInBackground doInBackgroundListener;

    public WebAccessThread(String url, boolean isByPost, WebAccessResponse responseCallback) {

        this.requestUrl = url;
        this.isByPost = isByPost;
        this.responseCallback = responseCallback;
    }

    public void setCustomerHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setPreExecuteListener(TaskPreExecute preExecuteListener) {
        this.preExecuteListener = preExecuteListener;
    }

    public void setTaskCancelListener(TaskCancel taskCancelListener) {
        this.taskCancelListener = taskCancelListener;
    }

    public void setDoInBackgroundListener(TaskDoInBackground doInBackgroundListener) {
        this.doInBackgroundListener = doInBackgroundListener;
    }

    public interface TaskPreExecute {
        public void onTaskPreExecute();
    }

    public interface TaskDoInBackground {
        public void onTaskDoInBackground();
    }

    public interface TaskCancel {
        public void onTaskCancel();
    }

    public interface WebAccessResponse {
        public void onResponse(final ConnectResult result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (preExecuteListener != null)
            preExecuteListener.onTaskPreExecute();
    }

    @Override
    protected ConnectResult doInBackground(Map<String, Object>... param) {
        //如果有自定义的线程方法，优先调用
        if (doInBackgroundListener != null) {
            doInBackgroundListener.onTaskDoInBackground();
        }

        Map<String, Object> parameters = null;

        // Only the first map is used and any extra maps are ignored. With no map, null parameters
        // go to the helper.
        if (param != null && param.length > 0) {
            parameters = param[0];
        }

        if (isByPost) {
            return HttpConnectionHelper.post(requestUrl, parameters, headers);
        } else {
            return HttpConnectionHelper.get(requestUrl, parameters , headers);
        }
    }

    @Override
    protected void onPostExecute(ConnectResult result) {
        super.onPostExecute(result);

        if (responseCallback != null) {
            responseCallback.onResponse(result);
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // AsyncTask calls onCancelled instead of onPostExecute, so a cancelled task never reaches
        // responseCallback.
        if (taskCancelListener != null)
            taskCancelListener.onTaskCancel();
    }

    public AsyncTask<Map<String, Object>, Integer, ConnectResult> executeSafe(Map<String, Object>... param) {

        // From Honeycomb on, plain execute runs tasks one after another on a single thread. The
        // shared pool lets requests run in parallel instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return this.executeOnExecutor(THREAD_POOL, param);
        } else {
            return this.execute(param);
        }
    }

}
