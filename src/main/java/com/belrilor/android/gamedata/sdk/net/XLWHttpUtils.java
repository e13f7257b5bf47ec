/*
 * Blocking HTTP helpers that return a ResultObject holding a status, a message and a body. Each
 * method first checks connectivity, then opens an HttpURLConnection with a 5-second connect
 * timeout. A 200 response is read through StreamParser.parseStream as UTF-8. Any other code gives
 * HTTP_ERROR with an empty body, while an exception gives HTTP_ERROR with the exception message
 * and a null body. Android forbids network calls on the main thread, so callers such as
 * XLWTaskHandler run these methods from background work.
 */
package com.belrilor.android.gamedata.sdk.net;

import android.content.Context;

import com.belrilor.android.gamedata.sdk.utils.LogUtils;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Http请求工具类，用于发起网络请求并获取响应内容
 *
 */

public class XLWHttpUtils {
    /**
     * 默认超时时间
     */
    private static final int CONNECT_TIME_OUT = 5 * 1000;
    /**
     * 默认请求编码类型
     */
    private static final String DEFAULT_CHAR_SET = "UTF-8";

    /**
     * 状态码　成功
     */
    private static final int HTTP_200 = 200;

    /**
     * 日志TAG
     */
    private static final String TAG = "XLWHttpUtils";
    /**
     * 请求结果
     *
     */
    public enum ResultCode {
        /**
         * Only two outcomes exist; the actual HTTP code appears only inside the message text.
         */
        HTTP_OK, HTTP_ERROR
    }

    /**
     * 请求结果参数
     *
     */
    public static class ResultObject {
        /**
         * getErrorMsg and getHttpMessge read and write this same field, on success as well as on
         * failure.
         */
        private ResultCode status;        // 请求结果
        private String data;            // 服务器返回的数据
        private String httpMessge;    // 结果说明信息

        /**
         * The arguments are ordered status, message, data, which differs from the field order
         * above.
         */
        public ResultObject(ResultCode status, String httpMessge, String data) {
            this.status = status;
            this.data = data;
            this.httpMessge = httpMessge;
        }

        public String getErrorMsg() {
            return this.httpMessge;
        }

        public void setErrorMsg(String errorMsg) {
            this.httpMessge = errorMsg;
        }

        public ResultCode getStatus() {
            return status;
        }

        public void setStatus(ResultCode status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getHttpMessge() {
            return httpMessge;
        }

        public void setHttpMessge(String httpMessge) {
            this.httpMessge = httpMessge;
        }

    }

    /**
     * 发起POST方式请求
     */
    public static ResultObject doPost(Context mContext, String urlStr, Map<String, String> params) {
    	// This GET-style URL is built only for the log line below. The request itself goes to
    	// urlStr, with the parameters in the body.
    	String url = urlStr + ParamsBuilder.buildGetRequestParams(params);
		try {
			LogUtils.v("url", URLDecoder.decode(url, DEFAULT_CHAR_SET));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        // Here the connectivity check follows the logging, whereas doGet checks connectivity
        // first.
        if (!NetworkStatusHandler.isNetWorkAvaliable(mContext)) {
            ResultObject resultObj = new ResultObject(ResultCode.HTTP_ERROR, "没有可用网络连接", "");
            LogUtils.v(TAG, "没有可用网络连接");
            return resultObj;
        }
        URL requestUrl = null;
        HttpURLConnection httpURLConnection = null;
        try {
            String paramsStr = ParamsBuilder.buildPostRequestParams(params);
            requestUrl = new URL(urlStr);
            httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
            // The 5000 ms limit covers only establishing the connection.
            httpURLConnection.setConnectTimeout(CONNECT_TIME_OUT);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setRequestProperty("Connection", "keep-alive");
            // The length is taken from the same default-charset bytes written below, so the header
            // matches the body sent.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(paramsStr.getBytes().length));
            httpURLConnection.connect();
            DataOutputStream out = new DataOutputStream(httpURLConnection.getOutputStream());
            out.write(paramsStr.getBytes());
            LogUtils.d(TAG, "params:"+paramsStr);
            out.flush();
            // The body is completed before getResponseCode, which waits for the server's reply.
            out.close(); // flush and close
            LogUtils.v(TAG, "respinseCode:" + httpURLConnection.getResponseCode());
            // Only exactly 200 counts as success, so codes such as 201 or 204 are reported as
            // HTTP_ERROR.
            if (httpURLConnection.getResponseCode() == HTTP_200) {
                return new ResultObject(ResultCode.HTTP_OK, "请求成功", StreamParser.parseStream(httpURLConnection
                        .getInputStream()));
            } else {
                LogUtils.v(TAG, "Post方式请求失败,response返回码：" + httpURLConnection.getResponseCode());
                return new ResultObject(ResultCode.HTTP_ERROR, "请求失败,http返回码:" + httpURLConnection.getResponseCode(), "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Data is null here but "" for a non-200 code, so callers must handle both.
            return new ResultObject(ResultCode.HTTP_ERROR, e.getMessage(), null);
        } finally {
            LogUtils.v(TAG, "关闭所有的连接");
            // The connection stays null if the URL could not be parsed or opened, and then there
            // is nothing to disconnect.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * 以get方式发起网络请求
     */
    public static ResultObject doGet(Context mContext, String urlStr, Map<String, String> params) {

        if (!NetworkStatusHandler.isNetWorkAvaliable(mContext)) {
            ResultObject resultObj = new ResultObject(ResultCode.HTTP_ERROR, "没有可用网络连接", "");
            LogUtils.v(TAG, "没有可用网络连接");
            return resultObj;
        }
        // The query string is appended to urlStr in the form ParamsBuilder produces it.
        String url = urlStr + ParamsBuilder.buildGetRequestParams(params);
        URL mURL = null;
        HttpURLConnection httpURLConnection = null;
        try {
            mURL = new URL(url);
            httpURLConnection = (HttpURLConnection) mURL.openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIME_OUT);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == HTTP_200) {
                return new ResultObject(ResultCode.HTTP_OK, "请求成功", StreamParser.parseStream(httpURLConnection
                        .getInputStream()));
            } else {
                LogUtils.v(TAG, "Get方式请求失败");
                ResultObject resultObj = new ResultObject(ResultCode.HTTP_ERROR, "请求失败,http返回码:" + httpURLConnection.getResponseCode(), "");
                LogUtils.v(TAG, "Post方式请求失败,response返回码：" + httpURLConnection.getResponseCode());
                return resultObj;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ResultObject(ResultCode.HTTP_ERROR, e.getMessage(), null);
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

}
