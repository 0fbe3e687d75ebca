/*
 * Small helpers over org.json: presence checks for a key, and a reflective parser that turns JSON
 * array text into an array of JsonParsable objects.
 */
package com.game.sdk.util;

import com.game.sdk.domain.JsonParsable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Array;

public class JsonUtil {

	/**
	 * 字段不存在或为null
	 */
	public static boolean isFieldMissing(JSONObject obj, String key) {
		return !obj.has(key) || obj.isNull(key);
	}

	/**
	 * 字段不存在、为null或为空串
	 */
	public static boolean isEmpty(JSONObject obj, String key) {
		// A field holding "" counts as empty, as does one that is absent or JSON null.
		return isFieldMissing(obj, key) || "".equals(obj.optString(key));
	}

	/**
	 * 把json数组解析成cls类型的数组，每个元素由parse填充
	 */
	@SuppressWarnings("unchecked")
	public static <T extends JsonParsable> T[] parseArray(Class<T> cls, String json)
			throws JSONException {
		JSONArray array = new JSONArray(json);
		// Array.newInstance creates a real cls-typed array, so the unchecked cast holds; an empty
		// JSON array yields a zero-length array.
		T[] result = (T[]) Array.newInstance(cls, array.length());
		for (int i = 0; i < array.length(); i++) {
			try {
				// cls needs an accessible no-argument constructor, and reflection failures become
				// IllegalArgumentException. An element that is not an object fails with
				// JSONException from getJSONObject.
				result[i] = cls.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
			result[i].parse(array.getJSONObject(i));
		}
		return result;
	}
}
