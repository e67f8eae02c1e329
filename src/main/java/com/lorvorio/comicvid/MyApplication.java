package com.lorvorio.comicvid;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.k;
import com.google.android.exoplayer2.offline.l;
import com.google.android.exoplayer2.offline.m;
import com.google.android.exoplayer2.offline.s;
import com.google.android.exoplayer2.offline.w;
import com.google.android.exoplayer2.r0;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.q;
import com.google.android.exoplayer2.upstream.cache.r;
import com.google.android.exoplayer2.upstream.t;
import com.google.android.exoplayer2.util.l0;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.f;
import com.lorvorio.comicvid.download.DownloadEvents;
import com.lorvorio.comicvid.greendao.AppDaoMaster;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.AppDaoSession;
import com.lorvorio.comicvid.greendao.UpgradeOpenHelper;
import com.lorvorio.comicvid.utils.AppLifecycleManager;
import com.lorvorio.comicvid.utils.LocaleUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyApplication extends Application {
    private String TAG = "MyApplication";

    protected String userAgent;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public FirebaseAuth firebaseAuth;
    public f firebaseDatabase;
    private static AppLifecycleManager appHelper;
    private static AppDaoSession daoSession;
    private File storageDir;
    private com.google.android.exoplayer2.upstream.cache.Cache downloadCache;
    private s downloadManager;
    private com.google.android.exoplayer2.database.a_2 databaseProvider;
    private DownloadEvents downloadTracker;

    private void initExtras() {
    }

    private void initDatabase(Context context) {
        // Opens or creates the database on the calling thread through UpgradeOpenHelper;
        // getDaoSession returns null until onCreate has run this.
        UpgradeOpenHelper helper = new UpgradeOpenHelper(context, "comicvid_v3.db", null);
        SQLiteDatabase performanceDb = helper.getWritableDatabase();
        AppDaoMaster daoMaster = new AppDaoMaster(performanceDb);
        daoSession = daoMaster.newSession();
    }

    public static AppDaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Lazily created and shared by the action file and the download cache, so both keep their
     * records in one database.
     */
    private com.google.android.exoplayer2.database.a_2 getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new com.google.android.exoplayer2.database.b_2(this);
        }
        return databaseProvider;
    }

    /**
     * Synchronized and guarded by the null check so the download manager, action file and tracker
     * are built once, even when first reached from several threads.
     */
    private synchronized void initDownloads() {
        if (downloadManager == null) {
            l actionFile = new l(getDatabaseProvider());
            // Both legacy action files are merged into the same action file; the flag passed marks
            // entries from "tracked_actions" as tracked and those from "actions" as not.
            upgradeActionFile("actions", actionFile, false);
            upgradeActionFile("tracked_actions", actionFile, true);

            // The download index reads through the shared download cache, so getDownloadCache must
            // be usable before the manager exists.
            w downloadIndex = new w(getDownloadCache(), getHttpDataSourceFactory());

            downloadManager =
                    new s(this, actionFile, new m(downloadIndex));

            downloadTracker = new DownloadEvents(this, getDataSourceFactory(), downloadManager);
        }
    }

    private void upgradeActionFile(String fileName, l actionFile, boolean addNewDownloadsAsTracked) {
        try {
            com.google.android.exoplayer2.offline.k.a(
                    new File(getStorageDir(), fileName),
                    null,
                    actionFile,
                    true,
                    addNewDownloadsAsTracked);
        } catch (IOException e) {
            com.google.android.exoplayer2.util.r.a(TAG, "Failed to upgrade action file: " + fileName, e);
        }
    }

    private void initCrashlytics() {
        io.fabric.sdk.android.c_2.a(this, new com.crashlytics.android.a_2());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    public boolean isPreferExtensionDecoders() {
        return false;
    }

    public HttpDataSource.b_2 getHttpDataSourceFactory() {
        return new t(userAgent);
    }

    /**
     * Synchronized so that only one cache object ever owns the "downloads" directory inside the
     * storage directory.
     */
    protected synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getStorageDir(), "downloads");

            downloadCache = new r(downloadContentDirectory, new q(), getDatabaseProvider());
        }
        return downloadCache;
    }

    public File getStorageDir() {
        // Prefers app-specific external storage and falls back to internal files when external
        // storage is unavailable, for example when unmounted. The choice is kept for the life of
        // the process.
        if (storageDir == null) {
            storageDir = getExternalFilesDir(null);
            if (storageDir == null) {
                storageDir = getFilesDir();
            }
        }
        return storageDir;
    }

    public s getDownloadManager() {
        initDownloads();

        // Every call resends the pending tasks to the manager, keyed by URL. The value is true
        // only for state 0, and a duplicate URL keeps the last task's value.
        List<MyDownloadTask> downloadTasks = com.lorvorio.comicvid.greendao.MyDownloadTaskHelper.getPendingTasks();
        Map<String, Boolean> tasks = new HashMap<>();
        for (MyDownloadTask task : downloadTasks) {
            tasks.put(task.getUrl(), task.getState() == 0);
        }
        downloadManager.a(tasks);

        return downloadManager;
    }

    public DownloadEvents getDownloadTracker() {
        initDownloads();
        return downloadTracker;
    }




    //////增加处理系统调整字体对app的影响
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1.0 is reset to a default configuration, so system font size
        // settings never scale the app's text.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            createConfigurationContext(configuration);
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs the font reset before the superclass sees the new configuration, then reapplies the
        // app locale because the reset drops it.
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);

        LocaleUtils.applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // userAgent must be set before any HTTP data source factory is built, since
        // getHttpDataSourceFactory reads it.
        userAgent = l0.a(this, "ExoPlayerDemo");

        // appContext is static and is the application context, so holding it cannot leak an
        // activity.
        appContext = getApplicationContext();
        appHelper = new AppLifecycleManager(this);
        appHelper.registerLifecycleCallbacks(this);

        k.d(getApplicationContext());
        
        initCrashlytics();

        initExtras();
        // Runs on the main thread during startup, so DAO access through getDaoSession is possible
        // from here on.
        initDatabase(appContext);
        firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.b("en");
        firebaseDatabase = f.b("https://app-database.example/");

    }

    public com.google.android.exoplayer2.upstream.l.a_2 getDataSourceFactory() {
        return createCacheDataSourceFactory(
                new com.google.android.exoplayer2.upstream.r(this, getHttpDataSourceFactory()), getDownloadCache());
    }

    public r0 buildRenderersFactory(boolean preferExtensionRenderer) {
        // Extension decoders are never preferred at present, so the mode is always 0. Otherwise 2
        // asks to prefer extension renderers and 1 only allows them.
        int extensionRendererMode =
                isPreferExtensionDecoders()
                        ? (preferExtensionRenderer
                        ? 2
                        : 1)
                        : 0;
        com.google.android.exoplayer2.w renderersFactory = new com.google.android.exoplayer2.w(this);
        renderersFactory.a(extensionRendererMode);
        return renderersFactory;
    }

    /**
     * Wraps the upstream factory with the shared download cache, so content already downloaded
     * plays from disk; flag value 2 is passed to the cache source factory.
     */
    protected static com.google.android.exoplayer2.upstream.cache.d_2 createCacheDataSourceFactory(
            com.google.android.exoplayer2.upstream.l.a_2 upstreamFactory, Cache cache) {
        return new com.google.android.exoplayer2.upstream.cache.d_2(cache, upstreamFactory,
                new com.google.android.exoplayer2.upstream.w(),
                null, 2, null);
    }

}
