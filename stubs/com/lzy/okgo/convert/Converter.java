package com.lzy.okgo.convert;

import okhttp3.Response;

/**
 * Stand-in for OkGo's converter (OkGo is not served here): turns a response into T on the worker
 * thread.
 */
public interface Converter<T>
    {
        T convertResponse(Response response) throws Throwable;
    }
