// Stand-in for Firebase Realtime Database's DatabaseReference: a location in the on-device tree, with writes that complete on the main thread.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path, null);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(repo, Repo.parsePath(path, pathString));
    }

    /** The last part of the path, or null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the data here; null removes it. Beans are stored by their fields. */
    public Task<Void> setValue(Object value) {
        repo.set(path, value);
        // The task is already complete here; Firebase completes it only after the server accepts
        // the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    /** Writes each (relative) path of the map, all in one change. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        repo.update(path, update);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, final CompletionListener listener) {
        repo.update(path, update);
        if (listener != null) {
            repo.postToMain(() -> listener.onComplete(null, this));
        }
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
