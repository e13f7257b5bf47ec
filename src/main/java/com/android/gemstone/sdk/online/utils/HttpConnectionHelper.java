/*
 * Blocking helpers over HttpURLConnection, so callers run them off the UI thread. POST sends the
 * parameters as a URL-encoded key=value&… body. GET appends them after "?". Both apply the
 * optional headers and return a ConnectResult. The body is read only for HTTP 200. A
 * MalformedURLException or IOException gives code -1 with a null result. The short overloads pass
 * no headers and the UTF-8 charset.
 */
package com.android.gemstone.sdk.online.utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * <b>Http连接帮助类</b>
 * <p>
 * Http连接帮助类
 * </p>
 */
public final class HttpConnectionHelper {

    /**
     * <b>服务器连接结果</b>
     * <p>
     * 服务器连接结果
     * </p>
     */
    public static class ConnectResult {

        /**
         * responseCode is the HTTP status, or -1 when the request failed before a status was read;
         * result is filled only for status 200.
         */
        public int getResponseCode() {
            return responseCode;
        }

        public String getResult() {
            return result;
        }

        /**
         * 应答status
         */

        private int responseCode;

        /**
         * 查询结果
         */
        private String result;


        public ConnectResult(int responseCode, String result) {
            this.responseCode = responseCode;
            this.result = result;
        }
    }

    /**
     * <b>以HttpPost形式连接服务器</b>
     * <p>
     * 以HttpPost形式连接服务器
     * </p>
     *
     * @param url    地址
     * @param params 参数
     * @return 应答结果
     */
    public static ConnectResult post(String url, Map<String, Object> params, Map<String, String> header, String charset) {
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        try {
            URL serverURL = new URL(url);
            connection = (HttpURLConnection) serverURL.openConnection();
            // Headers are set before getOutputStream connects, because HttpURLConnection does not
            // accept new request properties once connected. Content-Type is sent only if the
            // header map supplies it.
            if (header != null && header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Gives null when params is null or empty, which leads to an empty body below.
            String requestParams = RequestParamsBuilder.buildRequestParams(params, charset);
            GemLog.v(HttpConnectionHelper.class, String.format("request is %s ? %s", url, requestParams));
            // Turning on output makes HttpURLConnection send the request as POST instead of its
            // default GET.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            outputStream = new DataOutputStream(connection.getOutputStream());
            // 无参数时发送空请求体
            if (requestParams != null) {
                // writeBytes keeps only the low 8 bits of each char. Encoded values lose nothing,
                // because URLEncoder emits only ASCII.
                outputStream.writeBytes(requestParams);
            }
            outputStream.flush();
            // Sends the request and blocks until the status line arrives.
            int responseCode = connection.getResponseCode();
            // Only exactly 200 has its body read; any other status, 201 and 204 included, returns
            // its code with a null result.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                String response = StreamParser.parseStringFromInputStream(inputStream);
                GemLog.v(HttpConnectionHelper.class, "response \n " + response);
                return new ConnectResult(responseCode, response);
            } else {
                return new ConnectResult(responseCode, null);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This also runs after the returns above, so the connection is dropped only after the
            // response body has been read into a String.
            if (connection != null) {
                connection.disconnect();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when one of the caught exceptions occurred.
        return new ConnectResult(-1, null);
    }

    /**
     * <b>以HttpPost形式连接服务器</b>
     * <p>
     * 以HttpPost形式连接服务器
     * </p>
     *
     * @param url
     * @param params
     * @return
     */
    public static ConnectResult post(String url, Map<String, Object> params) {
        // Sends the POST with no extra headers and the UTF-8 charset.
        return post(url, params, null, "UTF-8");
    }

    /**
     * <b>以HttpPost形式连接服务器</b>
     * <p>
     * 以HttpPost形式连接服务器
     * </p>
     *
     * @param url
     * @param params
     * @param header
     * @return
     */
    public static ConnectResult post(String url, Map<String, Object> params, Map<String, String> header) {
        // Same as the full form, with the UTF-8 charset.
        return post(url, params, header, "UTF-8");
    }

    /**
     * <b>以HttpGet形式连接服务器</b>
     * <p>
     * 以HttpGet形式连接服务器
     * </p>
     *
     * @param url     地址
     * @param params  数据
     * @param header  头
     * @param charset 字符编码
     * @return 应答结果
     */
    public static ConnectResult get(String url, Map<String, Object> params, Map<String, String> header, String charset) {
        // The query is built before the connection opens; when params is null or empty, the URL is
        // used unchanged with no "?".
        StringBuilder urlBuilder = new StringBuilder(url);
        HttpURLConnection connection = null;
        String builderParams = RequestParamsBuilder.buildRequestParams(params, charset);
        GemLog.v(HttpConnectionHelper.class, String.format("request is %s ? %s", url, builderParams));
        if (builderParams != null && builderParams.length() > 0) {
            urlBuilder.append("?");
            urlBuilder.append(builderParams);
        }
        try {
            URL serverURL = new URL(urlBuilder.toString());
            connection = (HttpURLConnection) serverURL.openConnection();
            if (header != null && header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // No output is requested, so this opens the connection as a plain GET and blocks until
            // the status arrives.
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                String response = StreamParser.parseStringFromInputStream(inputStream);
                GemLog.v(HttpConnectionHelper.class, "response \n " + response);
                return new ConnectResult(responseCode, response);
            } else {
                // A status other than 200 keeps its code but carries no body.
                return new ConnectResult(responseCode, null);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only after a caught MalformedURLException or IOException.
        return new ConnectResult(-1, null);
    }

    /**
     * <b>以HttpGet形式连接服务器</b>
     * <p>
     * 以HttpGet形式连接服务器
     * </p>
     *
     * @param url    地址
     * @param params 参数
     * @return 应答结果
     */
    public static ConnectResult get(String url, Map<String, Object> params) {
        // Sends the GET with no extra headers and the UTF-8 charset.
        return get(url, params, null, "UTF-8");
    }

    /**
     * <b>以HttpGet形式连接服务器</b>
     * <p>
     * 以HttpGet形式连接服务器
     * </p>
     *
     * @param url    地址
     * @param params 参数
     * @param header 头部形信息
     * @return 应答结果
     */
    public static ConnectResult get(String url, Map<String, Object> params, Map<String, String> header) {
        // Sends the GET with the given headers and the UTF-8 charset.
        return get(url, params, header, "UTF-8");
    }

    /**
     * <b>以HttpGet形式连接服务器</b>
     * <p>
     * 以HttpGet形式连接服务器
     * </p>
     *
     * @param url 地址
     * @return 应答结果
     */
    public static ConnectResult get(String url) {
        // Sends the URL as given, with no parameters or extra headers.
        return get(url, null, null, "UTF-8");
    }


    /**
     * <b>请求参数处理类</b>
     * <p>
     * 请求参数处理类
     * </p>
     */
    private static class RequestParamsBuilder {

        /**
         * <b>构造请求参数</b>
         * <p>
         * 构造请求参数
         * </p>
         *
         * @param params  参数
         * @param charset 字符类型
         * @return 字符串参数
         */
        private static String buildRequestParams(Map<String, Object> params, String charset) {
            // Joins the entries in the map's own iteration order. Keys are appended unchanged and
            // values are URL-encoded. For example, {a=1, b="x y"} with UTF-8 gives "a=1&b=x+y",
            // and a null value gives "key=".
            if (params != null && params.size() > 0) {
                StringBuilder paramsBuilder = new StringBuilder("");
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    paramsBuilder.append(entry.getKey());
                    paramsBuilder.append("=");
                    try {
                        Object value = entry.getValue();
                        paramsBuilder.append(URLEncoder.encode(value != null ? value.toString() : "", charset));
                    } catch (UnsupportedEncodingException e) {
                        // An unsupported charset name leaves the pair as "key=" with no value, and
                        // the loop carries on.
                        e.printStackTrace();
                    }
                    paramsBuilder.append("&");
                }
                // Removes the trailing "&" that the loop adds after the last pair.
                paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
                return paramsBuilder.toString();
            }
            // null, not "", tells both callers that there are no parameters.
            return null;
        }

    }

}
