// Stand-in for the Ezviz (videogo) open SDK: turns a request object into its JSON, one key a
// @Serializable field; a field whose value is itself a @Serializable type becomes a nested object.
package com.videogo.openapi;

import com.videogo.openapi.annotation.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class ReflectionUtils {

    public static JSONObject convObjectToJSON(Object object) throws JSONException {
        JSONObject json = new JSONObject();
        for (Field field : object.getClass().getFields()) {
            Serializable s = field.getAnnotation(Serializable.class);
            if (s == null) continue;
            Object value;
            try {
                value = field.get(object);
            } catch (IllegalAccessException e) {
                throw new JSONException(e.toString());
            }
            if (value != null && value.getClass().isAnnotationPresent(Serializable.class)) value = convObjectToJSON(value);
            json.put(s.name().isEmpty() ? field.getName() : s.name(), value);
        }
        return json;
    }
}
