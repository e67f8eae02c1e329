/*
 * Sets up the application. onCreate fixes the player user agent, stores the app context, registers
 * lifecycle callbacks, starts the Facebook SDK and Crashlytics, opens the greenDAO session and
 * connects Firebase. Download machinery is built lazily: getDownloadManager and getDownloadTracker
 * both go through initDownloads, which builds the download index on the shared database provider,
 * migrates legacy action files and creates a manager whose downloaders write into the shared
 * download cache. getDataSourceFactory reads through that same cache. The locale is applied at
 * attach and on configuration changes, and getResources holds the font scale at its default.
 */
package com.lorvorio.comicvid;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.FacebookSdk;
import com.google.android.exoplayer2.offline.DefaultDownloadIndex;
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory;
import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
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
    public FirebaseDatabase firebaseDatabase;
    private static AppLifecycleManager appHelper;
    /**
     * Static, set once by initDatabase during onCreate; getDaoSession returns null before that.
     */
    private static AppDaoSession daoSession;
    private File storageDir;
    private Cache downloadCache;
    private DownloadManager downloadManager;
    private com.google.android.exoplayer2.database.DatabaseProvider databaseProvider;
    private DownloadEvents downloadTracker;

    private void initExtras() {
    }

    private void initDatabase(Context context) {
        UpgradeOpenHelper helper = new UpgradeOpenHelper(context, "comicvid_v3.db", null);
        // Opens or creates the database file synchronously, on the main thread during onCreate.
        SQLiteDatabase db = helper.getWritableDatabase();
        AppDaoMaster daoMaster = new AppDaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static AppDaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Lazily created and shared by the download index and the download cache, so both keep their
     * records in one database.
     */
    private com.google.android.exoplayer2.database.DatabaseProvider getDatabaseProvider() {
        if (databaseProvider == null) {
            databaseProvider = new com.google.android.exoplayer2.database.ExoDatabaseProvider(this);
        }
        return databaseProvider;
    }

    /**
     * Synchronized and guarded by the null check so the download manager, download index and tracker
     * are built once, even when first reached from several threads.
     */
    private synchronized void initDownloads() {
        if (downloadManager == null) {
            DefaultDownloadIndex downloadIndex = new DefaultDownloadIndex(getDatabaseProvider());
            // Both legacy action files are merged into the same download index; the flag passed marks
            // entries from "tracked_actions" as tracked and those from "actions" as not.
            upgradeActionFile("actions", downloadIndex, false);
            upgradeActionFile("tracked_actions", downloadIndex, true);

            // The downloaders read through the shared download cache, so getDownloadCache must
            // be usable before the manager exists.
            CacheDataSource.Factory cacheDataSourceFactory = new CacheDataSource.Factory().setCache(getDownloadCache()).setUpstreamDataSourceFactory(getHttpDataSourceFactory());

            downloadManager =
                    new DownloadManager(this, downloadIndex, new DefaultDownloaderFactory(cacheDataSourceFactory));

            // The tracker gets the cache-backed playback factory from getDataSourceFactory as well
            // as the manager.
            downloadTracker = new DownloadEvents(this, getDataSourceFactory(), downloadManager);
        }
    }

    private void upgradeActionFile(String fileName, DefaultDownloadIndex downloadIndex, boolean addNewDownloadsAsTracked) {
        // An IOException is logged and swallowed, so a broken legacy file does not stop the
        // manager from being built.
        try {
            com.google.android.exoplayer2.offline.ActionFileUpgradeUtil.upgradeAndDelete(
                    new File(getStorageDir(), fileName),
                    null,
                    downloadIndex,
                    true,
                    addNewDownloadsAsTracked);
        } catch (IOException e) {
            com.google.android.exoplayer2.util.Log.e(TAG, "Failed to upgrade action file: " + fileName, e);
        }
    }

    private void initCrashlytics() {
        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied to the base context before anything reads resources from it.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    }

    public boolean isPreferExtensionDecoders() {
        return false;
    }

    public HttpDataSource.Factory getHttpDataSourceFactory() {
        // Builds a new factory on each call; userAgent is set in onCreate, so it is null if this
        // is called earlier.
        return new DefaultHttpDataSourceFactory(userAgent);
    }

    protected synchronized Cache getDownloadCache() {
        // ExoPlayer refuses a second SimpleCache on the same folder, so this one lazily built
        // instance is shared by the downloaders and by playback; NoOpCacheEvictor never evicts, so
        // downloads stay until they are removed.
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getStorageDir(), "downloads");

            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor(), getDatabaseProvider());
        }
        return downloadCache;
    }

    public File getStorageDir() {
        if (storageDir == null) {
            // External app storage can be unavailable and return null, and internal files storage
            // is then used instead; the result is cached after the first call.
            storageDir = getExternalFilesDir(null);
            if (storageDir == null) {
                storageDir = getFilesDir();
            }
        }
        return storageDir;
    }

    public DownloadManager getDownloadManager() {
        initDownloads();

        List<MyDownloadTask> downloadTasks = com.lorvorio.comicvid.greendao.MyDownloadTaskHelper.getPendingTasks();
        Map<String, Boolean> tasks = new HashMap<>();
        // Tasks are keyed by URL, so duplicates collapse and the last one listed wins: a queued
        // task followed by a paused one for the same URL leaves false. This runs on every
        // getDownloadManager call.
        for (MyDownloadTask task : downloadTasks) {
            tasks.put(task.getUrl(), task.getState() == MyDownloadTask.STATE_QUEUED);
        }
        for (Map.Entry<String, Boolean> entry : tasks.entrySet()) {
            // A queued task is cleared to run; the others keep their current stop reason.
            if (entry.getValue()) downloadManager.setStopReason(entry.getKey(), Download.STOP_REASON_NONE);
        }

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
        // Any scale other than exactly 1.0, say 1.3 from the system font setting, is reset by
        // updating the resources with a default Configuration, so text is laid out at the normal
        // size.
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
        // Reapplies the default font scale before the superclass handles the change.
        if (newConfig.fontScale != 1.0f)
            getResources();
        super.onConfigurationChanged(newConfig);

        // The locale is applied again after the superclass has processed the new configuration.
        LocaleUtils.applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Util.getUserAgent joins the given name with the ExoPlayer library version.
        userAgent = Util.getUserAgent(this, "ExoPlayerDemo");

        appContext = getApplicationContext();
        appHelper = new AppLifecycleManager(this);
        appHelper.registerLifecycleCallbacks(this);

        FacebookSdk.sdkInitialize(getApplicationContext());
        
        initCrashlytics();

        initExtras();
        initDatabase(appContext);
        FirebaseApp.initializeApp(this);
        firebaseAuth = FirebaseAuth.getInstance();
        // Firebase Auth sends user-facing messages, such as verification emails, in English.
        firebaseAuth.setLanguageCode("en");
        firebaseDatabase = FirebaseDatabase.getInstance("https://app-database.example/");

    }

    public com.google.android.exoplayer2.upstream.DataSource.Factory getDataSourceFactory() {
        // Each call builds a new factory; DefaultDataSourceFactory serves local URIs itself and
        // passes http(s) ones to the HTTP factory, and the cache wrapper sits over both.
        return createCacheDataSourceFactory(
                new com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(this, getHttpDataSourceFactory()), getDownloadCache());
    }

    public RenderersFactory buildRenderersFactory(boolean preferExtensionRenderer) {
        // isPreferExtensionDecoders returns false here, so the mode is always
        // EXTENSION_RENDERER_MODE_OFF; were it true, the argument would choose PREFER when true
        // and ON when false.
        int extensionRendererMode =
                isPreferExtensionDecoders()
                        ? (preferExtensionRenderer
                        ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF;
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        renderersFactory.setExtensionRendererMode(extensionRendererMode);
        return renderersFactory;
    }

    /**
     * Wraps the upstream factory with the shared download cache, so content already downloaded
     * plays from disk; FLAG_IGNORE_CACHE_ON_ERROR is passed to the cache source factory.
     */
    protected static com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory createCacheDataSourceFactory(
            com.google.android.exoplayer2.upstream.DataSource.Factory upstreamFactory, Cache cache) {
        return new com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory(cache, upstreamFactory,
                new com.google.android.exoplayer2.upstream.FileDataSourceFactory(),
                null, CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }

}
