/*
 * Wraps the download-task DAO of the application's shared session in static calls, so every method
 * works on whatever session MyApplication holds.
 */
package com.lorvorio.comicvid.greendao;

import com.lorvorio.comicvid.MyApplication;

import java.util.List;

/**
 * Reads and writes the download records in the app database; a record is found by its video URL.
 */
public class MyDownloadTaskHelper {

    private static MyDownloadTaskDao getDao() {
        return MyApplication.getDaoSession().getMyDownloadTaskDao();
    }

    public static MyDownloadTask getTaskByUrl(String url) {
        // A null URL returns null without running a query.
        if (url == null) {
            return null;
        }
        // limit(1) keeps one row when several share a URL; the database decides which.
        List<MyDownloadTask> tasks = getDao().queryBuilder()
                .where(MyDownloadTaskDao.Properties.Url.eq(url))
                .limit(1)
                .list();
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    public static MyDownloadTask findByUrl(String url) {
        return getTaskByUrl(url);
    }

    /**
     * Tasks not yet completed: queued, stopped or downloading.
     */
    public static List<MyDownloadTask> getPendingTasks() {
        // Relies on the state constants being ordered so that every state below STATE_COMPLETED is
        // unfinished.
        return getDao().queryBuilder()
                .where(MyDownloadTaskDao.Properties.State.lt(MyDownloadTask.STATE_COMPLETED))
                .list();
    }

    public static List<MyDownloadTask> getAllTasks() {
        return getDao().loadAll();
    }

    public static void saveTask(MyDownloadTask task) {
        // Replaces a row with the same key, so saving an existing task overwrites it instead of
        // failing.
        getDao().insertOrReplace(task);
    }

    public static void updateTask(MyDownloadTask task) {
        getDao().update(task);
    }

    public static void deleteTask(MyDownloadTask task) {
        getDao().delete(task);
    }

    public static void deleteAllTasks() {
        getDao().deleteAll();
    }
}
