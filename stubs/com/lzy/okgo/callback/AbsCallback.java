package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo's callback base (OkGo is not served here): every step does nothing until a
 * subclass overrides it; convertResponse is left to the subclass.
 */
public abstract class AbsCallback<T> implements Converter<T>
    {
        public void onStart(Request<T, ? extends Request> request)
            {
            }

        public void onSuccess(Response<T> response)
            {
            }

        public void onError(Response<T> response)
            {
            }

        public void downloadProgress(Progress progress)
            {
            }
    }
