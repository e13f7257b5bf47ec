/*
 * Posts one parameter map to a fixed URL through XLWHttpUtils.doPost on a worker thread. It then
 * passes the returned data and message to a callback on the main thread. Three shared executors
 * are exposed for callers to pass to executeOnExecutor: one that runs tasks one at a time, a pool
 * of 7 threads, and a pool that grows on demand.
 */
package com.belrilor.android.gamedata.sdk.net;

import android.content.Context;
import android.os.AsyncTask;

import com.belrilor.android.gamedata.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XLWTaskHandler extends AsyncTask<Map<String, String>, Integer, Map<String, String>> {
    public static ExecutorService SINGLE_TASK_EXECUTOR;
    public static ExecutorService LIMITED_TASK_EXECUTOR;
    public static ExecutorService FULL_TASK_EXECUTOR;
    static {
        SINGLE_TASK_EXECUTOR = Executors.newSingleThreadExecutor();
        LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(7);
        FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();
    }
    // 初始化变量
    private Context context;
    private String url;
    private XLWRequestCallBack callback;

    public XLWTaskHandler(Context context, String url, XLWRequestCallBack callback) {
        super();
        this.context = context;
        this.url = url;
        this.callback = callback;
    }

    // 任务执行后台只是之前所做的准备
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    // 后台执行方法
    @Override
    protected Map<String, String> doInBackground(Map<String, String>... params) {
        // At least one map must be passed, because executing with none throws
        // ArrayIndexOutOfBoundsException.
        Map<String, String> postParams = params[0];
        XLWHttpUtils.ResultObject resultObject = XLWHttpUtils.doPost(context, url, postParams);
        // The HTTP status is not forwarded, so the callback can tell success apart only from the
        // message text and the data.
        String httpMessage = resultObject.getErrorMsg();
        String data = resultObject.getData();
        Map<String, String> callbackResult = new HashMap<String, String>();
        callbackResult.put("msg", httpMessage);
        // After an exception data is null, and after a non-200 code it is an empty string.
        callbackResult.put("data", data);
        LogUtils.d("222", "data:" + callbackResult.get("data"));
        return callbackResult;
    }

    // 任务执行后
    @Override
    protected void onPostExecute(Map<String, String> result) {
        super.onPostExecute(result);
        String data = result.get("data");
        String msg = result.get("msg");
        // The callback is optional; without one, the result is dropped.
        if (null != callback) {
            callback.onCallback(data, msg);
        }
    }
}
