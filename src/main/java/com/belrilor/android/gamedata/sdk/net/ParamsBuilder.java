package com.belrilor.android.gamedata.sdk.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds form-encoded request parameters; a null value is sent empty.
 */
public class ParamsBuilder {

    /**
     * "a=1&b=x+y", or "" for no parameters.
     */
    public static String buildPostRequestParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
            }
        }
        return builder.toString();
    }

    /**
     * The same parameters as a query string to append to a URL: "?a=1&b=x+y", or "".
     */
    public static String buildGetRequestParams(Map<String, String> params) {
        String query = buildPostRequestParams(params);
        return query.isEmpty() ? "" : "?" + query;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
