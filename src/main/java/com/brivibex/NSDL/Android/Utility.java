package com.brivibex.NSDL.Android;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON helpers.
 */
public class Utility {

    /**
     * The top-level keys of a JSON object with their values as org.json returns them.
     */
    public static Map<String, Object> jsonToMap(String json) throws JSONException {
        // Throws JSONException on malformed JSON or when the top level is not an object.
        JSONObject jsonObject = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values are not converted: nested objects and arrays stay JSONObject and JSONArray,
            // and JSON null becomes JSONObject.NULL.
            map.put(key, jsonObject.get(key));
        }
        return map;
    }
}
