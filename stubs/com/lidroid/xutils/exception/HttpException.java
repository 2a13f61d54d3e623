// Stand-in for xUtils 2 HTTP: the error handed to RequestCallBack.onFailure (an HTTP status or an I/O failure).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    /** An answer whose status is not 2xx; the message starts with the status, e.g. "404: Not Found". */
    public HttpException(int exceptionCode, String detailMessage) {
        super(exceptionCode + ": " + detailMessage);
    }

    /** A request that got no answer (connection refused, timeout, broken stream). */
    public HttpException(Throwable cause) {
        super(cause.toString(), cause);
    }
}
