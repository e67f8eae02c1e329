// Stand-in for Firebase Realtime Database's FirebaseDatabase: the device keeps one database, whatever the URL, in the app's files dir.
package com.google.firebase.database;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {

    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final Repo repo;

    private FirebaseDatabase(Repo repo) {
        this.repo = repo;
    }

    public static synchronized FirebaseDatabase getInstance(String url) {
        Context context = Repo.appContext();
        File file = context == null ? null
                : new File(new File(context.getFilesDir(), "firebase_database"), "database.json");
        // keyed by the file, so a new app data dir (a fresh install or test) starts empty
        String key = file == null ? "" : file.getAbsolutePath();
        FirebaseDatabase database = INSTANCES.get(key);
        if (database == null) {
            database = new FirebaseDatabase(new Repo(file));
            INSTANCES.put(key, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(repo, Repo.emptyPath());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
