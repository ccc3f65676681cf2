package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's GET request (OkGo is not served here).
 */
public class GetRequest<T> extends Request<T, GetRequest<T>>
    {
        public GetRequest(String url)
            {
                super(url);
            }
    }
