/*
 * Wraps one lazily built default Gson instance and turns JSON parsing or serialisation failures
 * into null results.
 */
package com.android.library.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonHelper {
	private final static GsonBuilder gsonBuilder = new GsonBuilder();
	private static Gson gson = null;

	public static Gson getGson() {
		if (gson == null) {
			gson = gsonBuilder.create();
		}
		return gson;
	}

	@SuppressWarnings("unchecked")
	public static <T> List fromJsonList(String json, TypeToken<List<T>> typeToken) {

		List list = null;
		try {
			// Malformed input is caught below and yields null, the same result a stored null
			// gives.
			list = getGson().fromJson(json, typeToken.getType());
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	public static String toJson2(Object obj) {
		try {
			return getGson().toJson(obj);
		} catch (Exception e) {
			return null;
		}
	}
}
