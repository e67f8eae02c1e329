// Stand-in for Firebase Realtime Database's Repo: one database's tree kept on the device (a JSON file in the app's files dir), with its value listeners.
package com.google.firebase.database;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Nodes are null (absent), String, Boolean, Long, Double, or a non-empty Map of child key to node.
 * Events and completions are delivered on the main thread, as the real client does.
 */
final class Repo {

    static final Gson GSON = new Gson();
    private static final String TAG = "FirebaseDatabase";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final File file;
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final List<String> path;
        final String orderByChild;
        final ValueEventListener listener;
        final boolean once;
        Object lastValue;

        Registration(List<String> path, String orderByChild, ValueEventListener listener, boolean once) {
            this.path = path;
            this.orderByChild = orderByChild;
            this.listener = listener;
            this.once = once;
        }
    }

    Repo(File file) {
        this.file = file;
        this.root = load();
    }

    /** The application context, found without one being passed in (as the real client finds its FirebaseApp). */
    static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Segments are taken as they are, with no character check, whereas Firebase's child() throws a
     * DatabaseException for a path holding '.', '#', '$', '[' or ']'.
     */
    static List<String> parsePath(List<String> base, String path) {
        List<String> result = new ArrayList<>(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                result.add(segment);
            }
        }
        return result;
    }

    // ---- reads ----

    synchronized Object get(List<String> path) {
        return copy(nodeAt(root, path));
    }

    static Object nodeAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    // ---- writes ----

    synchronized void set(List<String> path, Object value) {
        root = setAt(root, path, 0, toTree(value));
        changed();
    }

    /** Applies every path of the map in one write. */
    synchronized void update(List<String> base, Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            root = setAt(root, parsePath(base, entry.getKey()), 0, toTree(entry.getValue()));
        }
        changed();
    }

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<>();
        Object child = setAt(map.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            map.remove(path.get(index));
        } else {
            map.put(path.get(index), child);
        }
        return map.isEmpty() ? null : map;
    }

    private void changed() {
        // The whole tree is rewritten to one local file on every change and nothing is sent to a
        // server, so data written on one device is never seen on another, unlike the real
        // database.
        save();
        for (Registration registration : new ArrayList<>(registrations)) {
            Object value = nodeAt(root, registration.path);
            if (!registration.once && !Objects.equals(value, registration.lastValue)) {
                registration.lastValue = copy(value);
                post(registration, copy(value));
            }
        }
    }

    // ---- listeners ----

    synchronized void addListener(List<String> path, String orderByChild, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, orderByChild, listener, once);
        registration.lastValue = copy(nodeAt(root, path));
        registrations.add(registration);
        post(registration, copy(registration.lastValue));
    }

    /** A plain reference removes the listener from every query at its path; a query only from itself. */
    synchronized void removeListener(List<String> path, String orderByChild, ValueEventListener listener) {
        Iterator<Registration> it = registrations.iterator();
        while (it.hasNext()) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.path.equals(path)
                    && (orderByChild == null || orderByChild.equals(registration.orderByChild))) {
                it.remove();
            }
        }
    }

    /**
     * This stub only ever calls onDataChange, whereas the real client calls onCancelled when a
     * read is refused, for example by security rules.
     */
    private void post(final Registration registration, final Object value) {
        final DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, registration.path), value,
                registration.orderByChild);
        MAIN.post(() -> {
            synchronized (Repo.this) {
                if (!registrations.contains(registration)) {
                    return;
                }
                if (registration.once) {
                    registrations.remove(registration);
                }
            }
            registration.listener.onDataChange(snapshot);
        });
    }

    void postToMain(Runnable runnable) {
        MAIN.post(runnable);
    }

    // ---- conversion between app values and nodes ----

    static Object toTree(Object value) {
        // App beans (the last case) go through Gson, which reads every non-transient field,
        // private ones too, and ignores getters and @Exclude, whereas Firebase maps public fields
        // and getters and honours @Exclude.
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        // A whole Double such as 2.0 stays a Double here, whereas Firebase hands whole numbers
        // back as Long.
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Collection || value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            if (value instanceof Collection) {
                items.addAll((Collection<?>) value);
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    items.add(Array.get(value, i));
                }
            }
            Map<String, Object> map = new HashMap<>();
            for (int i = 0; i < items.size(); i++) {
                Object child = toTree(items.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // an app bean: its fields, as gson sees them
        return fromJson(GSON.toJsonTree(value));
    }

    static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isNumber()) {
                String text = primitive.getAsString();
                if (text.contains(".") || text.contains("e") || text.contains("E")) {
                    return primitive.getAsDouble();
                }
                return primitive.getAsLong();
            }
            return primitive.getAsString();
        }
        Map<String, Object> map = new HashMap<>();
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
        } else {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }

    /** Maps whose keys are the indexes 0..n-1 (with few gaps) read back as arrays, as in Firebase. */
    static JsonElement toJson(Object node) {
        if (node == null) {
            return JsonNull.INSTANCE;
        }
        if (node instanceof Boolean) {
            return new JsonPrimitive((Boolean) node);
        }
        if (node instanceof Number) {
            return new JsonPrimitive((Number) node);
        }
        if (node instanceof String) {
            return new JsonPrimitive((String) node);
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int maxIndex = arrayMaxIndex(map);
        if (maxIndex >= 0) {
            JsonArray array = new JsonArray();
            for (int i = 0; i <= maxIndex; i++) {
                array.add(toJson(map.get(String.valueOf(i))));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            object.add(String.valueOf(entry.getKey()), toJson(entry.getValue()));
        }
        return object;
    }

    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> map = (Map<?, ?>) node;
        int maxIndex = arrayMaxIndex(map);
        if (maxIndex >= 0) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxIndex; i++) {
                list.add(toPlain(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put(String.valueOf(entry.getKey()), toPlain(entry.getValue()));
        }
        return result;
    }

    private static int arrayMaxIndex(Map<?, ?> map) {
        int max = -1;
        for (Object key : map.keySet()) {
            Integer index = asIndex(String.valueOf(key));
            if (index == null) {
                return -1;
            }
            max = Math.max(max, index);
        }
        return max < 2 * map.size() ? max : -1;
    }

    private static Integer asIndex(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) {
            return null;
        }
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) {
                return null;
            }
        }
        return Integer.parseInt(key);
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    // ---- ordering, as Firebase orders children ----

    /** Keys: 32-bit integers first, by value, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        try {
            Integer value = Integer.parseInt(key);
            return String.valueOf(value).equals(key) ? value : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Values: absent, false, true, numbers, strings, then objects (those by key). */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    // ---- the file on the device ----

    private Object load() {
        if (file == null || !file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return fromJson(JsonParser.parseReader(reader));
        } catch (Exception e) {
            Log.w(TAG, "Unreadable database file " + file, e);
            return null;
        }
    }

    private void save() {
        if (file == null) {
            return;
        }
        File tmp = new File(file.getPath() + ".tmp");
        try {
            file.getParentFile().mkdirs();
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(tmp), StandardCharsets.UTF_8)) {
                GSON.toJson(toJson(root), writer);
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed");
            }
        } catch (IOException e) {
            Log.w(TAG, "Could not save database file " + file, e);
        }
    }

    static List<String> emptyPath() {
        return Collections.emptyList();
    }
}
