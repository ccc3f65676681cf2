package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's response (OkGo is not served here): the converted body, or the exception
 * that ended the request.
 */
public final class Response<T>
    {
        private final T body;
        private final Throwable exception;

        public Response(T body, Throwable exception)
            {
                this.body = body;
                this.exception = exception;
            }

        public T body()
            {
                return body;
            }

        public Throwable getException()
            {
                return exception;
            }

        public String message()
            {
                return exception == null ? null : exception.getMessage();
            }
    }
