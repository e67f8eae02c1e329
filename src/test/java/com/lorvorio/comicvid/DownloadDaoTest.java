/*
 * Saves download rows through MyDownloadTaskHelper into the application's GreenDAO session, reads
 * one back after clearing the session cache so it comes from the table, and checks that every
 * column survives. It then checks that the pending query holds only unfinished rows, that an
 * update moves a row out of it, and that delete removes one row.
 */
package com.lorvorio.comicvid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorvorio.comicvid.greendao.MyDownloadTask;
import com.lorvorio.comicvid.greendao.MyDownloadTaskHelper;

import org.junit.Test;

/** The GreenDAO database as MyApplication opens it: download rows written and read back through the DAO. */
public class DownloadDaoTest extends AppTestBase {

    private static MyDownloadTask task(String url, int state) {
        // Every field is fixed except url and state; the leading null id leaves the key to the
        // database, which saveTask fills in.
        return new MyDownloadTask(null, "sr-moonblade", "Moonblade", null, "thumb.png", 1, 3, "13+", "ep-1",
                "Episode 1", null, null, 2, "01/05/2020", 123456789L, true, url, state, 0.5f, 42L, 86400000L);
    }

    @Test
    public void rowsRoundTripAndOnlyUnfinishedOnesArePending() {
        MyDownloadTask queued = task("http://media/ep-1.mp4", MyDownloadTask.STATE_QUEUED);
        MyDownloadTaskHelper.saveTask(queued);
        MyDownloadTaskHelper.saveTask(task("http://media/ep-2.mp4", MyDownloadTask.STATE_COMPLETED));
        assertNotNull(queued.getId());

        // Read from the table, not from the session's identity scope.
        MyApplication.getDaoSession().clear();
        MyDownloadTask read = MyDownloadTaskHelper.findByUrl("http://media/ep-1.mp4");
        // A different object with the same id shows the row was rebuilt from the table.
        assertNotSame(queued, read);
        assertEquals(queued.getId(), read.getId());
        assertEquals("sr-moonblade", read.getSeriesId());
        assertEquals("Moonblade", read.getSeriesTitle());
        assertNull(read.getSeriesDesc());
        assertEquals("thumb.png", read.getSeriesThumb());
        assertEquals(1, read.getSeasonNumber());
        assertEquals(3, read.getEpisodeCount());
        assertEquals("13+", read.getRating());
        assertEquals("ep-1", read.getEpisodeId());
        assertEquals("Episode 1", read.getEpisodeTitle());
        assertEquals(2, read.getEpisodeNumber());
        assertEquals("01/05/2020", read.getDate());
        assertEquals(123456789L, read.getFileSize());
        assertTrue(read.getWatched());
        assertEquals(0.5f, read.getProgress(), 0f);
        assertEquals(42L, read.getDownloadCompleteTime());
        assertEquals(86400000L, read.getDownloadExpiryMillisecond());
        // A null url finds nothing instead of throwing.
        assertNull(MyDownloadTaskHelper.findByUrl(null));

        // Of the two rows only the queued one counts as pending; the completed one does not.
        assertEquals(1, MyDownloadTaskHelper.getPendingTasks().size());
        read.setState(MyDownloadTask.STATE_COMPLETED);
        // updateTask writes the changed state back, which empties the pending list.
        MyDownloadTaskHelper.updateTask(read);
        assertTrue(MyDownloadTaskHelper.getPendingTasks().isEmpty());
        MyDownloadTaskHelper.deleteTask(read);
        // Deleting one of the two rows leaves exactly one.
        assertEquals(1, MyDownloadTaskHelper.getAllTasks().size());
    }
}
