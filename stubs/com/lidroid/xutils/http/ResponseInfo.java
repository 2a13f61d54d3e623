// Stand-in for xUtils 2 HTTP: a successful answer; result is the body text, or the written file for a download.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
