/*
 * Builds grouped views of the stored download tasks, and each call reads the full task list afresh
 * from MyDownloadTaskHelper. groupTasksBySeries splits every task by series id. groupTasksBySeason
 * keeps one series, buckets its tasks by season number and sorts each bucket. It then flattens the
 * buckets into header-plus-episode sections for a sectioned list.
 */
package com.lorvorio.comicvid.presenter;

import android.content.Context;
import android.util.Pair;

import com.lorvorio.comicvid.Common.Presenter;
import com.lorvorio.comicvid.bean.MySection;
import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;
import com.lorvorio.comicvid.view.BasicView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 下载列表presenter: groups the stored download tasks for the library pages.
 */
public class DownloadPresenter extends Presenter<BasicView> {

    public DownloadPresenter(Context context, BasicView view) {
        super(context, view);
    }

    /**
     * One list of tasks per series, in the order each series was first downloaded.
     */
    public List<List<MyDownloadTask>> groupTasksBySeries() {
        // LinkedHashMap keeps the groups in the order each series id first appears in getAllTasks.
        // For example, tasks A1, B1, A2 give [[A1, A2], [B1]].
        Map<String, List<MyDownloadTask>> bySeries = new LinkedHashMap<>();
        for (MyDownloadTask task : MyDownloadTaskHelper.getAllTasks()) {
            List<MyDownloadTask> tasks = bySeries.get(task.getSeriesId());
            // A null list means this is the first task seen for the series, so a new bucket is
            // created and registered before the add below.
            if (tasks == null) {
                tasks = new ArrayList<>();
                bySeries.put(task.getSeriesId(), tasks);
            }
            tasks.add(task);
        }
        // The outer list is new but the inner lists are the ones built above. No tasks gives an
        // empty list.
        return new ArrayList<>(bySeries.values());
    }

    /**
     * The series' tasks by season number (episodes in order), and the same as list sections: a
     * header per season followed by its episodes.
     */
    public Pair<Map<Integer, List<MyDownloadTask>>, List<MySection>> groupTasksBySeason(String seriesId) {
        // TreeMap orders seasons by number ascending, so the headers come out as Season 1, Season
        // 2 whatever order the tasks were stored in.
        Map<Integer, List<MyDownloadTask>> bySeason = new TreeMap<>();
        for (MyDownloadTask task : MyDownloadTaskHelper.getAllTasks()) {
            // Other series are skipped. A series with no tasks gives an empty map and no sections.
            if (!seriesId.equals(task.getSeriesId())) {
                continue;
            }
            List<MyDownloadTask> tasks = bySeason.get(task.getSeasonNumber());
            if (tasks == null) {
                tasks = new ArrayList<>();
                bySeason.put(task.getSeasonNumber(), tasks);
            }
            tasks.add(task);
        }
        List<MySection> sections = new ArrayList<>();
        for (Map.Entry<Integer, List<MyDownloadTask>> entry : bySeason.entrySet()) {
            // Sorts in place by MyDownloadTask's compareTo. Because the map holds these same
            // lists, the returned map is sorted too.
            Collections.sort(entry.getValue());
            // Example: season 2 holds e1 and season 1 holds e2, e1. The sections are then [Season
            // 1, e1, e2, Season 2, e1].
            sections.add(new MySection(true, "Season " + entry.getKey(), false));
            for (MyDownloadTask task : entry.getValue()) {
                sections.add(new MySection(task));
            }
        }
        return new Pair<>(bySeason, sections);
    }
}
