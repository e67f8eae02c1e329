// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable copy of the data at a location, read as plain values or mapped onto the app's beans.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final DatabaseReference ref;
    private final Object node;
    private final String orderByChild;

    DataSnapshot(DatabaseReference ref, Object node, String orderByChild) {
        this.ref = ref;
        this.node = node;
        this.orderByChild = orderByChild;
    }

    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return node != null;
    }

    /** String, Boolean, Long, Double, Map or List, or null when nothing is stored here. */
    public Object getValue() {
        return Repo.toPlain(Repo.copy(node));
    }

    /** The data mapped onto the given class, or null when nothing is stored here. */
    public <T> T getValue(Class<T> valueType) {
        if (node == null) {
            return null;
        }
        // Mapped by gson over fields; Firebase maps through public fields and getters and setters,
        // and needs a no-argument constructor.
        return Repo.GSON.fromJson(Repo.toJson(node), valueType);
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, Repo.nodeAt(node, Repo.parsePath(Repo.emptyPath(), path)), null);
    }

    /** The children in the order of the query: by key, or by the given child's value then key. */
    public Iterable<DataSnapshot> getChildren() {
        if (!(node instanceof Map)) {
            return Collections.emptyList();
        }
        final Map<?, ?> map = (Map<?, ?>) node;
        List<String> keys = new ArrayList<>();
        for (Object key : map.keySet()) {
            keys.add(String.valueOf(key));
        }
        final List<String> orderPath = orderByChild == null ? null : Repo.parsePath(Repo.emptyPath(), orderByChild);
        Collections.sort(keys, (a, b) -> {
            if (orderPath != null) {
                int byValue = Repo.compareValues(Repo.nodeAt(map.get(a), orderPath), Repo.nodeAt(map.get(b), orderPath));
                if (byValue != 0) {
                    return byValue;
                }
            }
            return Repo.compareKeys(a, b);
        });
        List<DataSnapshot> children = new ArrayList<>();
        for (String key : keys) {
            children.add(new DataSnapshot(ref.child(key), map.get(key), null));
        }
        return children;
    }
}
