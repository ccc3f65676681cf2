package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/**
 * Stand-in for OkGo, which no registry here serves: only the GET request the app makes, run on
 * okhttp3.
 */
public class OkGo
    {
        public static <T> GetRequest<T> get(String url)
            {
                return new GetRequest<>(url);
            }
    }
