package com.alnevel.library.bridge.view;

import com.android.library.db.GsonHelper;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON through the app's one Gson instance ({@link GsonHelper}). Text that cannot be parsed
 * gives null, as does null or empty text.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> cls) {
        // The cast selects the Type overload. Without it, this method would call itself.
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, Type type) {
        try {
            return GsonHelper.getGson().fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return GsonHelper.getGson().toJson(object);
    }
}
