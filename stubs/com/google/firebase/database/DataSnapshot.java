// Stand-in for the Firebase Realtime Database SDK: a node of the stand-in's tree.
package com.google.firebase.database;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    /** Maps the node into the public fields of the class, nested objects included. */
    public <T> T getValue(Class<T> valueType) {
        Gson gson = new Gson();
        // Maps through Gson, so getters, setters and @PropertyName are ignored, unlike the SDK's
        // mapper.
        return gson.fromJson(gson.toJsonTree(value), valueType);
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
