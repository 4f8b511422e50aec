// Replacement for Firebase Realtime Database (no server can be had here): an in-process tree of
// JSON values, addressed by slash-separated paths.
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final JsonObject root = new JsonObject();

    /**
     * This is one shared in-process tree with no FirebaseApp or server behind it, whereas the real
     * getInstance needs an initialized default FirebaseApp and syncs with a remote database.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    synchronized JsonElement get(String path) {
        JsonElement node = root;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (!node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(name);
            if (node == null) {
                return null;
            }
        }
        return node.deepCopy();
    }

    synchronized void set(String path, JsonElement value) {
        JsonObject node = root;
        String last = null;
        for (String name : path.split("/")) {
            if (name.isEmpty()) {
                continue;
            }
            if (last != null) {
                JsonElement next = node.get(last);
                if (next == null || !next.isJsonObject()) {
                    next = new JsonObject();
                    node.add(last, next);
                }
                node = next.getAsJsonObject();
            }
            last = name;
        }
        node.add(last, value);
    }
}
