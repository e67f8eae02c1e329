/*
 * Drives the home screen by loading the collection layout with each collection's series, the genre
 * list, an unread notification count and a continue-watching list. The last two come from Firebase
 * Realtime Database listeners keyed by the session token, which is read once at construction.
 * Without a token, those methods return at once. loadCollections fans out one series request per
 * plain collection or per preferred genre, then zips the responses back in layout order. Only
 * after that succeeds does it attach the continue-watching listener. detachView removes the
 * notification listener before the base class detaches.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.ContinueWatchBean;
import com.lorvorio.comicvid.bean.GenreBean;
import com.lorvorio.comicvid.bean.GenreListResp;
import com.lorvorio.comicvid.bean.NotificationBean;
import com.lorvorio.comicvid.bean.PreferredGenreResp;
import com.lorvorio.comicvid.bean.V3CollectionLayoutBean;
import com.lorvorio.comicvid.bean.V3SeriesListResp;
import com.lorvorio.comicvid.http.DefaultObserver;
import com.lorvorio.comicvid.repository.CollectionRepository;
import com.lorvorio.comicvid.repository.GenreRepository;
import com.lorvorio.comicvid.utils.Logger;
import com.lorvorio.comicvid.utils.PrefsUtils;
import com.lorvorio.comicvid.view.HomeView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 主页presenter
 */
public class HomePresenter extends Presenter<HomeView> {
    /**
     * Read from preferences only in the constructor, so a token saved later is not seen by this
     * instance.
     */
    private String sessionToken;

    private GenreRepository genreRepository = new GenreRepository();

    private DatabaseReference continueWatchRef;
    private DatabaseReference notificationRef;
    /**
     * Held so the same listener object can be removed on the next load or in detachView.
     */
    private ValueEventListener notificationListener;
    private CollectionRepository collectionRepository = new CollectionRepository();

    public HomePresenter(Context context, HomeView view) {
        super(context, view);
        // The empty-string default makes the token checks below return early instead of building
        // child paths from null.
        sessionToken = (String) PrefsUtils.getValue("session_token", "");
        FirebaseDatabase database = FirebaseDatabase.getInstance("https://your-project-id.firebaseio.com/");
        continueWatchRef = database.getReference("continue_watch");
        notificationRef = database.getReference("notification");
    }

    /**
     * 加载最新动态未读条数
     */
    public void loadUnreadNotifications() {
        // Without a token there is no per-user node to listen on.
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        // addValueEventListener keeps firing on every change, so the listener of an earlier call
        // is removed first; detachView removes the last one.
        if (notificationListener != null) {
            notificationRef.child(sessionToken).removeEventListener(notificationListener);
        }
        notificationListener = notificationRef.child(sessionToken)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Skips a snapshot delivered after context or view has been cleared.
                        if (context == null || view == null) {
                            return;
                        }
                        int totalUnReads = 0;
                        Iterable<DataSnapshot> snapshots = dataSnapshot.getChildren();
                        List<NotificationBean> contents = new ArrayList<>();
                        for (DataSnapshot snapshot : snapshots) {
                            NotificationBean bean = snapshot.getValue(NotificationBean.class);
                            // Counts a child only when it deserialised and is neither read nor
                            // deleted; for example, three children with one read and one deleted
                            // give a total of 1.
                            if (bean != null && !bean.getHaveRead() && !bean.isHaveDelete()) {
                                totalUnReads++;
                            }
                            contents.add(bean);
                        }
                        // Each change reports the full recount, not a delta.
                        view.showTotal(totalUnReads);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Logger.logDebug(databaseError.getMessage());
                    }
                });
    }

    /**
     * Calls removeContinueWatchListener and then registers the shared continueWatchListener on
     * this user's node, ordered by its created child.
     */
    public void addContinueWatchListener() {
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        removeContinueWatchListener();
        continueWatchRef.child(sessionToken).orderByChild("created").addValueEventListener(continueWatchListener);
    }

    /**
     * Turns loading on and builds one series request per layout entry or preferred genre. It zips
     * them so the view gets a single list that pairs each response with its layout entry.
     */
    public void loadCollections() {
        view.showLoading(true);
        subscribe(
                collectionRepository.getCollections().flatMap(new Function<V3CollectionLayoutBean, ObservableSource<List<V3SeriesListResp>>>() {
                    @Override
                    public ObservableSource<List<V3SeriesListResp>> apply(V3CollectionLayoutBean collectionLayoutBean) throws Exception {
                        List<Observable<V3SeriesListResp>> observables = new ArrayList<>();
                        List<V3CollectionLayoutBean.V3CollectionDetailBean> sourceBeans = new ArrayList<>();
                        // 用collectionBeans取得的observables和collection自身的bean的顺序一致，用于下面zip之后回传给view component
                        List<V3CollectionLayoutBean.V3CollectionDetailBean> collectionBeans = collectionLayoutBean.getResults();
                        // For results [A with no genre, B whose genre lists X and Y] and preferred
                        // genres [Y], sourceBeans becomes [A, Y]. The matching requests are
                        // filtered by A's content id and by the genre name Y.
                        for (int i = 0; i < collectionBeans.size(); i++) {
                            V3CollectionLayoutBean.V3CollectionDetailBean item = collectionBeans.get(i);
                            String collectionId = item.getContentId();
                            V3CollectionLayoutBean.V3CollectionDetailBean.GenreBean genreBean = item.getGenre();
                            // A collection without a genre is fetched by its content id alone.
                            if (genreBean == null) {
                                sourceBeans.add(item);
                                observables.add(
                                        collectionRepository.getSeriesByFilter(collectionId, null)
                                );
                            } else {
                                // Preferences are read again for every genre collection; when none
                                // are saved, the empty list means no genre requests are added.
                                PreferredGenreResp preferredGenreResp = PrefsUtils.getObject("preferred_genres");
                                List<GenreBean> preferredGenres = preferredGenreResp != null ? preferredGenreResp.getResults() : new ArrayList<>();
                                List<V3CollectionLayoutBean.V3CollectionDetailBean> genres = genreBean.getResults();
                                for (int j = 0; j < genres.size(); j++) {
                                    V3CollectionLayoutBean.V3CollectionDetailBean bean = genres.get(j);
                                    String genreName = bean.getName();
                                    // One request is added per matching preferred entry, so a name
                                    // listed twice in the preferences yields two requests and two
                                    // lists.
                                    for (int k = 0; k < preferredGenres.size(); k++) {
                                        if (preferredGenres.get(k).getName().equals(genreName)) {
                                            sourceBeans.add(bean);
                                            observables.add(collectionRepository.getSeriesByFilter(null, genreName));
                                        }
                                    }
                                }
                            }
                        }
                        // Zip waits for every request and emits once, and any failing request
                        // fails the whole load. With an empty list, zip completes without
                        // emitting, so showSeriesLists is not called.
                        return Observable.zip(observables, new Function<Object[], List<V3SeriesListResp>>() {
                            @Override
                            public List<V3SeriesListResp> apply(Object[] objects) throws Exception {
                                List<V3SeriesListResp> result = new ArrayList<>();
                                for (int i = 0; i < objects.length; i++) {
                                    V3SeriesListResp v3SeriesListResp = (V3SeriesListResp) objects[i];
                                    // Stores the matching layout entry on each response;
                                    // objects[i] came from observables.get(i).
                                    v3SeriesListResp.setV3CollectionDetailBean(sourceBeans.get(i));
                                    result.add(v3SeriesListResp);
                                }
                                return result;
                            }
                        });
                    }
                })
                , new DefaultObserver<List<V3SeriesListResp>>() {

                    @Override
                    public void onSuccess(List<V3SeriesListResp> seriesListRespList) {
                        view.showSeriesLists(seriesListRespList);
                        // The continue-watching listener is attached only after the series lists
                        // are shown, and not by this path if the load fails.
                        addContinueWatchListener();
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        view.showLoading(false);
                    }
                }
        );
    }

    public void loadGenres() {
        subscribe(genreRepository.getGenres(null, null), new DefaultObserver<GenreListResp>() {
            @Override
            public void onSuccess(GenreListResp genreListResp) {
                view.showGenres(genreListResp);
            }
        });
    }

    /**
     * Removes the same listener instance that addContinueWatchListener registers, so the removal
     * can match it.
     */
    public void removeContinueWatchListener() {
        if (TextUtils.isEmpty(sessionToken)) {
            return;
        }
        continueWatchRef.child(sessionToken).removeEventListener(continueWatchListener);
    }

    @Override
    public void detachView() {
        // Removes the listener from the same token path used when registering, then clears the
        // field so it is not removed twice.
        if (notificationListener != null) {
            notificationRef.child(sessionToken).removeEventListener(notificationListener);
            notificationListener = null;
        }
        super.detachView();
    }

    /**
     * Shared by the add and remove methods so both refer to one object; it rebuilds the whole list
     * on each change.
     */
    private ValueEventListener continueWatchListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            if (view == null) {
                return;
            }
            Iterable<DataSnapshot> snapshots = dataSnapshot.getChildren();
            List<ContinueWatchBean> contents = new ArrayList<>();
            for (DataSnapshot snapshot : snapshots) {
                contents.add(snapshot.getValue(ContinueWatchBean.class));
            }
            // The query returns children in ascending created order, so reversing puts the most
            // recently created entry first.
            Collections.reverse(contents);
            view.showContinueWatch(contents);
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            Logger.logDebug(databaseError.getMessage());
        }
    };
}
