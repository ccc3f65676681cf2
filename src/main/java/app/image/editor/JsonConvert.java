/*
 * Both constructors fill the same Type field, so a plain Class and a generic Type, such as a
 * TypeToken's List<Item>, are parsed by the same Convert.fromJson call.
 */
package app.image.editor;

import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads a response body as JSON into T through Convert, then closes the response.
 */
public class JsonConvert<T> implements Converter<T>
    {
        private Type type;


        public JsonConvert(Type type)
            {
                this.type = type;
            }


        public JsonConvert(Class<T> clazz)
            {
                this.type = clazz;
            }


        @Override
        public T convertResponse(Response response) throws Throwable
            {
                ResponseBody body = response.body();
                try
                    {
                        // A missing body gives null instead of an exception. If Convert.fromJson
                        // throws, the exception still reaches the caller, but only after the
                        // finally block has closed the response.
                        return body == null ? null : Convert.<T>fromJson(body.charStream(), type);
                    }
                finally
                    {
                        response.close();
                    }
            }
    }
