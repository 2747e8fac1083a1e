// Stand-in for the Firebase Realtime Database SDK (not served by any registry reachable here).
// Serves a JSON tree read from the data file firebase-database.json on the classpath (stubs/),
// which points the app at the campaign-server stand-in on this machine.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    public static final String DATA_FILE = "/firebase-database.json";

    private static FirebaseDatabase instance;

    final Map<String, Object> tree;
    final List<DatabaseReference.Listener> listeners = new ArrayList<>();

    private FirebaseDatabase(Map<String, Object> tree) {
        this.tree = tree;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            try (InputStreamReader reader = new InputStreamReader(
                    FirebaseDatabase.class.getResourceAsStream(DATA_FILE), "UTF-8")) {
                instance = new FirebaseDatabase(toMap(new JsonParser().parse(reader).getAsJsonObject()));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read " + DATA_FILE, e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** Children in key order, whole numbers as Long, as the real database hands them out. */
    static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonNull()) {
            return null;
        }
        // A JSON array throws here, unlike the database, which hands arrays out as lists.
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double d = primitive.getAsDouble();
            return d == Math.rint(d) ? (Object) primitive.getAsLong() : (Object) d;
        }
        return primitive.getAsString();
    }

    static Map<String, Object> toMap(JsonObject object) {
        // Plain string order: the SDK puts integer-like keys first in numeric order, so "10"
        // follows "9" there.
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    Object valueAt(String path) {
        Object node = tree;
        for (String part : path.split("/")) {
            if (part.isEmpty()) {
                continue;
            }
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<String, Object>) node).get(part);
        }
        return node;
    }

    /** As over the network: a little later than the first frame of the screen that asked. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 100);
    }
}
