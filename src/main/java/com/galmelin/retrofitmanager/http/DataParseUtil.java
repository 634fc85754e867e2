/*
 * Turns JSON response text into objects with Gson: a single entity, the error message bean, or a
 * list of entities. Every method catches JsonSyntaxException, prints it and returns null instead
 * of throwing, so callers must check for null.
 */
package com.galmelin.retrofitmanager.http;

import com.galmelin.retrofitmanager.bean.ErrorMsgBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataParseUtil {

    /** 不能在外部实例化这个类 */
    private DataParseUtil() {
        // Throwing here makes any instantiation fail, even one made through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 转换成实体类
     * @param clazz 返回类型Class
     */
    public static <T> T parseObject(String responseString, Class<T> clazz) {
        try {
            return new Gson().fromJson(responseString, clazz);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * 转换成错误信息实体类
     */
    public static <T> ErrorMsgBean parseObject(String responseString) {
        try {
            // Always decodes into ErrorMsgBean, whatever the caller expects.
            return new Gson().fromJson(responseString, ErrorMsgBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 转换成数组ArrayList
     * @param cls 需要解析的对象类型
     */
    public static <T>ArrayList<T> parseToArrayList(String responseString, Class<T> cls) {
        // Parses the text first as a list of generic JsonObject so that each element can be
        // converted on its own below.
        Type type = new TypeToken<ArrayList<JsonObject>>(){}.getType();
        ArrayList<JsonObject> jsonObjects;
        try {
            jsonObjects = new Gson().fromJson(responseString, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
        // Gson returns null for empty input, so that case also yields null rather than an empty
        // list.
        if (jsonObjects == null) {
            return null;
        }

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            try {
                // An element that fails to convert is printed and skipped, so the result can be
                // shorter than the JSON array; for example, three elements with one bad one give a
                // list of two.
                arrayList.add(new Gson().fromJson(jsonObject, cls));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }

    /** 转换成List
     * @param cls 需要解析的对象类型
     */
    public static <T> List<T> parseToList(String responseString, Class<T[]> cls) {
        Gson gson = new Gson();
        try {
            T[] ts = gson.fromJson(responseString, cls);
            // Arrays.asList wraps the parsed array in a fixed-size list, so callers cannot add or
            // remove items.
            return ts == null ? null : Arrays.asList(ts);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }


}
