package com.ap.astronomy.base.retrofit;

/**
 * The server's reply envelope: code 1 is success, any other code a failure described by info.
 */
public class HttpResult<T> {
    public int code;
    public String info;
    public T data;
}
