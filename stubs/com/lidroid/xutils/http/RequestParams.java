// Stand-in for xUtils 2 HTTP: the named text values of a request, sent in the query string (GET) or as a form body (POST).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<Param> bodyParams = new ArrayList<>();

    /** A null value is sent as an empty one. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new Param(name, value));
    }

    /** The parameters as application/x-www-form-urlencoded text in UTF-8, e.g. "a=1&b=x+y". */
    public String toUrlEncoded() {
        StringBuilder builder = new StringBuilder();
        try {
            for (Param param : bodyParams) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(URLEncoder.encode(param.name, "UTF-8"));
                builder.append('=');
                builder.append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }

    private static class Param {
        final String name;
        final String value;

        Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
