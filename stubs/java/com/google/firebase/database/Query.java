// Stand-in for Firebase Realtime Database's Query: listeners on a location, optionally ordered by a child.
package com.google.firebase.database;

import java.util.List;

public class Query {

    final Repo repo;
    final List<String> path;
    final String orderByChild;

    Query(Repo repo, List<String> path, String orderByChild) {
        this.repo = repo;
        this.path = path;
        this.orderByChild = orderByChild;
    }

    public Query orderByChild(String path) {
        return new Query(repo, this.path, path);
    }

    /** Called now with the current data and again after every change, until removed. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addListener(path, orderByChild, listener, false);
        return listener;
    }

    /** Called once with the current data. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addListener(path, orderByChild, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeListener(path, orderByChild, listener);
    }
}
