/*
 * Stores and reads app settings through one static SharedPreferences handle, so getInstance(ctx,
 * name) has to run before any other method, each of which dereferences that handle. putData and
 * getData pick a typed slot from the simple class name of the value or default: String, Integer,
 * Long, Float and Boolean use native slots, and anything else is kept as a Gson JSON string.
 * putListData and getListData keep a whole list as one JSON array string, while saveBean2Sp and
 * getBeanFromSp keep Java-serialized bytes as Base64 text. A key must be read back with the method
 * family and type that wrote it.
 */
package app.image.editor.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * sp存储工具类
 */

public class SharedPreferencesUtils
    {
        public static final String SHARED_NAME = "spname";
        /**
         * Assigned by the constructor and null until getInstance runs, so calling any other method
         * earlier throws NullPointerException.
         */
        private static SharedPreferences sp;
        protected static SharedPreferencesUtils mSpUtil;


        /**
         * 私有构造方法
         */
        private SharedPreferencesUtils(Context ctx, String name)
            {
                // MODE_PRIVATE keeps the file readable only by this app.
                sp = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            }


        /**
         * 这个获取 sp 对象的方法，必须在第一个获取 sp 的类里优先先调用
         */
        public static void getInstance(Context ctx, String name)
            {
                // Only the first call opens a file: getInstance(ctx, "a") then getInstance(ctx,
                // "b") leaves every method reading and writing file "a".
                if (mSpUtil == null)
                    {
                        mSpUtil = new SharedPreferencesUtils(ctx, name);
                    }

            }


        /**
         * 根据 key 存储数据
         *
         * @param key   存储的字段 key
         * @param value 存储的值
         * @return 是否设置成功
         */
        public static boolean putData(String key, Object value)
            {
                // A null value returns false before an editor is opened, leaving any stored value
                // for the key untouched.
                if (null == value)
                    {
                        return false;
                    }
                SharedPreferences.Editor editor = sp.edit();
                boolean flag = false;
                // Dispatch is by simple name, so only the five wrapper types get native slots; for
                // example a Double 1.5 has the name "Double", falls to default and is stored as
                // the JSON string "1.5".
                String simpleName = value.getClass().getSimpleName();
                try
                    {
                        switch (simpleName)
                            {
                                case "String":
                                    editor.putString(key, (String) value);
                                    flag = true;
                                    break;
                                case "Boolean":
                                    editor.putBoolean(key, (boolean) value);
                                    flag = true;
                                    break;
                                case "Integer":
                                    editor.putInt(key, (int) value);
                                    flag = true;
                                    break;
                                case "Long":
                                    editor.putLong(key, (long) value);
                                    flag = true;
                                    break;
                                case "Float":
                                    editor.putFloat(key, (float) value);
                                    flag = true;
                                    break;

                                // Other objects are written as Gson JSON, e.g. a bean whose name
                                // field is "a" becomes {"name":"a"}; read it back with getData and
                                // a default of the same class.
                                default:
                                    Gson gson = new Gson();
                                    String json = gson.toJson(value);
                                    editor.putString(key, json);
                                    flag = true;
                                    break;
                            }
                    }
                catch (Exception e)
                    {
                        // A failed conversion leaves flag false, yet the editor is still applied
                        // below.
                        e.printStackTrace();
                    }
                // apply updates the in-memory values at once and writes the file in the
                // background, so a true result means the value was queued, not that it reached
                // disk.
                editor.apply();
                return flag;
            }


        /**
         * 根据 key 获取相应的数据
         *
         * @param key     存储数据时使用的字段 key
         * @param def_val 获取不到 key 的值的时候，需要返回的数据
         * @return 返回数据的 Object 对象，然后强制转型即可
         */
        public static Object getData(String key, Object def_val)
            {
                Object obj = def_val;
                // def_val must be non-null: its class chooses the getter, and this line sits
                // outside the try, so null throws NullPointerException to the caller.
                String simpleName = def_val.getClass().getSimpleName();
                try
                    {
                        switch (simpleName)
                            {
                                case "String":
                                    // Each typed getter throws ClassCastException when the key
                                    // holds another type, e.g. an int read with a String default;
                                    // the catch below then returns null.
                                    obj = sp.getString(key, (String) def_val);
                                    break;
                                case "Integer":
                                    obj = sp.getInt(key, (int) def_val);
                                    break;
                                case "Long":
                                    obj = sp.getLong(key, (long) def_val);
                                    break;
                                case "Float":
                                    obj = sp.getFloat(key, (float) def_val);
                                    break;
                                case "Boolean":
                                    obj = sp.getBoolean(key, (boolean) def_val);
                                    break;
                                default:
                                    Gson gson = new Gson();
                                    // A missing key reads as an empty string, which skips parsing
                                    // and returns def_val itself.
                                    String json = sp.getString(key, "");
                                    if (!json.equals("") && json.length() > 0)
                                        {
                                            // Only the raw runtime class is known, so for a
                                            // generic default such as an ArrayList, Gson picks its
                                            // own element types, e.g. nested objects come back as
                                            // maps.
                                            obj = gson.fromJson(json, def_val.getClass());
                                        }
                                    break;
                            }
                    }
                catch (Exception e)
                    {
                        // Any failure, including malformed JSON, returns null rather than def_val,
                        // so callers that cast the result to a primitive must check for null
                        // first.
                        obj = null;
                        e.printStackTrace();
                    }
                return obj;
            }


        /**
         * 存储集合到sp文件
         *
         * @param key   存储的字段 key
         * @param lists 要存储的集合
         * @return 是否设置成功
         */
        public static <T> boolean putListData(String key, List<T> lists)
            {
                // lists must be non-null, since isEmpty is called on it before the try.
                boolean flags = false;
                // The element type comes from the first item only, so mixed lists fail the cast in
                // the loop; an empty list is stored as [].
                String simpleName = lists.isEmpty() ? "" : lists.get(0).getClass().getSimpleName();
                SharedPreferences.Editor editor = sp.edit();
                JsonArray jsonArray = new JsonArray();
                try
                    {
                        switch (simpleName)
                            {
                                case "String":
                                    for (int i = 0; i < lists.size(); i++)
                                        {
                                            jsonArray.add((String) lists.get(i));
                                        }
                                    flags = true;
                                    break;
                                case "Integer":
                                    for (int i = 0; i < lists.size(); i++)
                                        {
                                            // Casting T to int unboxes each Integer; a null
                                            // element throws NullPointerException here, which
                                            // leaves flags false and the key not written.
                                            jsonArray.add((int) lists.get(i));
                                        }
                                    flags = true;
                                    break;
                                case "Long":
                                    for (int i = 0; i < lists.size(); i++)
                                        {
                                            jsonArray.add((long) lists.get(i));
                                        }
                                    flags = true;
                                    break;
                                case "Float":
                                    for (int i = 0; i < lists.size(); i++)
                                        {
                                            jsonArray.add((float) lists.get(i));
                                        }
                                    flags = true;
                                    break;
                                case "Boolean":
                                    for (int i = 0; i < lists.size(); i++)
                                        {
                                            jsonArray.add((boolean) lists.get(i));
                                        }
                                    flags = true;
                                    break;
                                // Reached for any other element type and for an empty list; each
                                // element becomes a JSON tree, e.g. a bean whose name is "a" gives
                                // [{"name":"a"}].
                                default:
                                    Gson gson = new Gson();
                                    for (int i = 0; i < lists.size(); i++)
                                        {
                                            jsonArray.add(gson.toJsonTree(lists.get(i)));
                                        }
                                    flags = true;
                                    break;

                            }
                        // The whole array goes under one key as text, replacing whatever value of
                        // any type the key held.
                        editor.putString(key, jsonArray.toString());
                        flags = true;
                    }
                catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                editor.apply();
                return flags;
            }


        /**
         * 从 sp 文件获取所存储的指定的集合
         *
         * @param key 集合的 key
         * @param cls 要转型的 Class 对象
         * @return 返回存储的集合(可能为空，也可能有值)
         */
        public static <T> List<T> getListData(String key, Class<T> cls)
            {
                List<T> lists = new ArrayList<T>();
                // A missing key gives an empty string and so an empty list, never null.
                String json = sp.getString(key, "");
                if (!json.equals("") && json.length() > 0)
                    {
                        Gson gson = new Gson();
                        // Parsing is outside any try: a stored value that is not a JSON array,
                        // such as a plain string from putData, makes the parser or getAsJsonArray
                        // throw to the caller.
                        JsonArray jArray = new JsonParser().parse(json).getAsJsonArray();
                        for (JsonElement obj : jArray)
                            {
                                // Each element is converted to cls on its own, e.g. [1,2] with
                                // Integer.class gives a list holding 1 and 2.
                                lists.add(gson.fromJson(obj, cls));
                            }
                    }
                return lists;
            }


        /**
         * 将一个 bean 对象,也包括集合,存入 sp
         *
         * @param bean bean 对象,也包括集合
         * @param name 存储的字段 key
         */
        public static <T> void saveBean2Sp(T bean, String name)
            {
                // bean and its non-transient fields must be Serializable; otherwise writeObject
                // throws NotSerializableException, an IOException, and nothing is stored.
                ObjectOutputStream oos = null;
                ByteArrayOutputStream byteArray;
                try
                    {
                        byteArray = new ByteArrayOutputStream();
                        oos = new ObjectOutputStream(byteArray);
                        oos.writeObject(bean);

                        // Base64 turns the binary stream into text that a string preference can
                        // hold; DEFAULT adds line breaks, which decoding with DEFAULT in
                        // getBeanFromSp accepts.
                        String base64String = Base64.encodeToString(byteArray.toByteArray(), Base64.DEFAULT);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putString(name, base64String);
                        // commit writes synchronously on the calling thread, unlike the apply
                        // calls elsewhere in this class.
                        editor.commit();
                    }
                catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                finally
                    {
                        if (oos != null)
                            {
                                try
                                    {
                                        oos.flush();
                                        oos.close();
                                    }
                                catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                            }
                    }

            }


        /**
         * 提取保存在 sp 里面的对象,也包括集合
         *
         * @param name 存储的字段 key
         */
        @SuppressWarnings("unchecked")
        public static <T> T getBeanFromSp(String name)
            {
                T bean = null;
                // A missing key decodes to zero bytes, so the ObjectInputStream constructor hits
                // end of stream and the method returns null; text that is not valid Base64 makes
                // decode throw IllegalArgumentException, which this line, outside the try, passes
                // to the caller.
                byte[] base64Bytes = Base64.decode(sp.getString(name, ""), Base64.DEFAULT);
                ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
                ObjectInputStream ois = null;
                try
                    {
                        ois = new ObjectInputStream(bais);
                        // The cast is unchecked because of erasure; a wrong T surfaces as
                        // ClassCastException where the caller assigns the result.
                        bean = (T) ois.readObject();
                    }
                catch (IOException e1)
                    {
                        e1.printStackTrace();
                    }
                catch (ClassNotFoundException e2)
                    {
                        e2.printStackTrace();
                    }
                finally
                    {
                        if (ois != null)
                            {
                                try
                                    {
                                        ois.close();
                                    }
                                catch (IOException e)
                                    {
                                        e.printStackTrace();
                                    }
                            }
                    }
                // null means the key was missing, the bytes could not be read, or their class was
                // not found.
                return bean;
            }

        /**
         * 删除指定 key 的数据
         * @param keyName 要删除的字段 key
         */
        public static void remove(String keyName)
        {
            // The key is removed in memory now and from the file in the background.
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(keyName);
            editor.apply();
        }
    }
