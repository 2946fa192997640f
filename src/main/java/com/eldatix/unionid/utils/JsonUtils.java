/*
 * Converts objects to JSON text and back with Gson, and reads single named fields from JSON object
 * text with org.json. Errors are mostly absorbed: the catch blocks print or drop the exception and
 * return null or 0, so callers must check results. The shared static gson serves toJson and the
 * Type and Class overloads, while the TypeToken overload builds its own default Gson on each call.
 */
package com.eldatix.unionid.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class JsonUtils {

	public static Gson gson = new Gson();
	public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss SSS";

	/**
	 * <p>将对象转换成json格式</p>
	 */

	public static String toJson(Object object) {

		// A null object yields the JSON text null rather than a null String.
		if (object == null) {
			return gson.toJson(JsonNull.INSTANCE);
		}

		String gsonString = null;
		try {
			gsonString = gson.toJson(object);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return gsonString;
	}

	/**
	 *  <p>将json格式转换成对象，并准确指定类型</p>
	 */

	public static Object fromJson(String gsonString, Type type) {

		// Only JsonSyntaxException is caught here, so other runtime exceptions still reach the
		// caller.
		Object t = null;
		try {
			t = gson.fromJson(gsonString, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 *
	 * 将json格式转换成对象
	 */

	public static <T> Object fromJson(String gsonString, Class<T> cls) {
		T t = null;
		try {
			// Casting the Class to Type routes this to the same Gson method as the overload above;
			// the result comes back as Object, so callers cast it, as UnionIdPrefsUtil.getObject
			// does.
			t = gson.fromJson(gsonString, (Type) cls);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return t;
	}

	public static <T> T fromJson(String json, final TypeToken<T> type) {
		return fromJson(json, type, null);
	}

	/**
	 *
	 * @param json 要解析的字符串
	 * @param type 要返回的对象
	 * @param dateFormat 未使用
	 * @param <T> 任何类型的对象
	 * @return T 的对象
	 */
	public static <T> T fromJson(String json, final TypeToken<T> type, String dateFormat) {
		// Null or empty text returns null without parsing; past this point any exception, not only
		// syntax errors, is swallowed and null returned.
		if (TextUtils.isEmpty(json))
			return null;

		GsonBuilder gsonBuilder = new GsonBuilder();
		TextUtils.isEmpty(dateFormat);
		// A fresh default Gson per call, so nothing set on the shared static gson applies here.
		Gson gson = gsonBuilder.create();

		try {
			return gson.fromJson(json, type.getType());
		} catch (Exception e) {
			return null;
		}

	}

	/**
	 * 获取 "list" 字段的值
	 */
	public static String getListValue(String jsonString) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);
			// org.json's getString turns a non-string value, such as a nested array, into its text
			// form; bad JSON or a missing key ends in the null below.
			return jsonObj.getString("list");

		} catch (Exception e) {
			e.printStackTrace();

		}
		return null;
	}

	/**
	 * 解析单个字段的值
	 */
	public static String getValue(String jsonString, String valueType) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);

			return jsonObj.getString(valueType);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	public static int getIntValue(String jsonString, String valueType) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);

			// Bad text or a missing key returns 0, which cannot be told apart from a stored 0.
			return jsonObj.getInt(valueType);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;

	}

	/**
	 * A boxed Double lets failure show as null, unlike getIntValue's 0; unboxing the result
	 * without a null check throws NullPointerException.
	 */
	public static Double getDoubleValue(String jsonString, String valueType) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(jsonString);

			return jsonObj.getDouble(valueType);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

}
