/*
 * Offers static JSON helpers built on two Gson instances. The fromJson and toJson overloads go
 * through create(), which returns a default Gson held in a lazily loaded nested class, so they
 * keep Java field names as written. The formatJson methods use getInstance() instead, a second
 * Gson built on first call that pretty-prints, writes snake_case names and uses a dedicated Date
 * adapter.
 */
package app.image.editor;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Date;

public class Convert
    {
        // 用于格式化输出的 Gson，首次使用时创建
        private static Gson gson;


        /**
         * The JVM initializes this nested class, and so its Gson, only on the first call to
         * create(), and class initialization makes that creation happen once even across threads.
         */
        private static class GsonHolder
        {
            private static Gson gson = new Gson();
        }


        private static Gson create()
            {
                return GsonHolder.gson;
            }


        public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException
            {
                return create().fromJson(json, classOfT);
            }


        public static <T> T fromJson(String json, Type typeOfT)
            {
                return create().fromJson(json, typeOfT);
            }


        public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException
            {
                return create().fromJson(reader, typeOfT);
            }


        public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException
            {
                return create().fromJson(json, classOfT);
            }


        public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException
            {
                return create().fromJson(json, typeOfT);
            }


        public static String toJson(Object src)
            {
                return create().toJson(src);
            }


        public static String toJson(Object src, Type typeOfSrc)
            {
                return create().toJson(src, typeOfSrc);
            }


        public static String formatJson(String json)
            {
                try
                    {
                        JsonParser parser = new JsonParser();
                        JsonElement el = parser.parse(json);
                        // The parsed tree is re-emitted through the pretty Gson, e.g. {"a":1}
                        // comes back split over lines with two-space indent; key names in the text
                        // stay as they are, because the naming policy applies only to object
                        // fields.
                        return getInstance().toJson(el);
                    }
                catch (Exception e)
                    {
                        // A parse failure such as malformed text returns the input unchanged, so
                        // the caller still gets printable text.
                        return json;
                    }
            }


        /**
         * Serializes and re-emits through getInstance(), so field names become snake_case, e.g.
         * userName prints as user_name.
         */
        public static String formatJson(Object src)
            {
                try
                    {
                        JsonParser parser = new JsonParser();
                        JsonElement el = parser.parse(getInstance().toJson(src));
                        return getInstance().toJson(el);
                    }
                catch (Exception e)
                    {
                        // Unlike formatJson(String), a failure here returns the exception message
                        // instead of any JSON.
                        return e.getMessage();
                    }
            }


        public static Gson getInstance()
            {
                // Built once on first call and reused afterwards by both formatJson methods.
                if (gson == null)
                    {
                        gson = new GsonBuilder().setPrettyPrinting().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                            .registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
                    }
                return gson;
            }

    }
