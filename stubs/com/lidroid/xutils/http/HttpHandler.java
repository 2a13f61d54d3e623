// Stand-in for xUtils 2 HTTP: the handle that HttpUtils.send and download return for a request under way.
package com.lidroid.xutils.http;

public class HttpHandler<T> {
}
