/*
 * Maps MyDownloadTask objects to rows of the MY_DOWNLOAD_TASK SQLite table for greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. bindValues writes
 * an entity's fields into a prepared insert or update statement, and the two readEntity methods
 * and readKey turn cursor rows back into objects. Every part relies on one fixed column order,
 * property ordinals 0 to 20, which appears in Properties, the CREATE statement, the bind indexes
 * (ordinal plus one), the cursor offsets and the entity constructor. A new or moved column must
 * therefore be changed in all of them together.
 */
package com.lorvorio.comicvid.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MyDownloadTaskDao extends AbstractDao<MyDownloadTask, Long> {

    /**
     * createTable and dropTable write the table name as a quoted literal rather than using this
     * constant, so renaming the table means editing those strings too.
     */
    public static final String TABLENAME = "MY_DOWNLOAD_TASK";

    /**
     * Properties of entity MyDownloadTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, entity field name, primary-key flag and
         * column name; only Id is a primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SeriesId = new Property(1, String.class, "seriesId", false, "SERIES_ID");
        public final static Property SeriesTitle = new Property(2, String.class, "seriesTitle", false, "SERIES_TITLE");
        public final static Property SeriesDesc = new Property(3, String.class, "seriesDesc", false, "SERIES_DESC");
        public final static Property SeriesThumb = new Property(4, String.class, "seriesThumb", false, "SERIES_THUMB");
        public final static Property SeasonNumber = new Property(5, int.class, "seasonNumber", false, "SEASON_NUMBER");
        public final static Property EpisodeCount = new Property(6, int.class, "episodeCount", false, "EPISODE_COUNT");
        public final static Property Rating = new Property(7, String.class, "rating", false, "RATING");
        /**
         * Its field name keeps the capital E of the entity's EpisodeId field.
         */
        public final static Property EpisodeId = new Property(8, String.class, "EpisodeId", false, "EPISODE_ID");
        public final static Property EpisodeTitle = new Property(9, String.class, "episodeTitle", false, "EPISODE_TITLE");
        public final static Property EpisodeDesc = new Property(10, String.class, "episodeDesc", false, "EPISODE_DESC");
        public final static Property EpisodeThumb = new Property(11, String.class, "episodeThumb", false, "EPISODE_THUMB");
        public final static Property EpisodeNumber = new Property(12, int.class, "episodeNumber", false, "EPISODE_NUMBER");
        public final static Property Date = new Property(13, String.class, "date", false, "DATE");
        public final static Property FileSize = new Property(14, long.class, "fileSize", false, "FILE_SIZE");
        /**
         * A boolean held in an INTEGER column: bindValues writes 1 or 0, and readEntity treats any
         * nonzero value as true.
         */
        public final static Property Watched = new Property(15, boolean.class, "watched", false, "WATCHED");
        public final static Property Url = new Property(16, String.class, "url", false, "URL");
        public final static Property State = new Property(17, int.class, "state", false, "STATE");
        public final static Property Progress = new Property(18, float.class, "progress", false, "PROGRESS");
        public final static Property DownloadCompleteTime = new Property(19, long.class, "downloadCompleteTime", false, "DOWNLOAD_COMPLETE_TIME");
        public final static Property DownloadExpiryMillisecond = new Property(20, long.class, "downloadExpiryMillisecond", false, "DOWNLOAD_EXPIRY_MILLISECOND");
    }

    /**
     * Only passes its arguments to AbstractDao, which holds the config and session for the
     * inherited insert, load and query methods.
     */
    public MyDownloadTaskDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, repeating the call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns of primitive fields are NOT NULL, while the text columns and _id may be NULL;
        // AUTOINCREMENT on _id keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_DOWNLOAD_TASK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SERIES_ID\" TEXT," + // 1: seriesId
                "\"SERIES_TITLE\" TEXT," + // 2: seriesTitle
                "\"SERIES_DESC\" TEXT," + // 3: seriesDesc
                "\"SERIES_THUMB\" TEXT," + // 4: seriesThumb
                "\"SEASON_NUMBER\" INTEGER NOT NULL ," + // 5: seasonNumber
                "\"EPISODE_COUNT\" INTEGER NOT NULL ," + // 6: episodeCount
                "\"RATING\" TEXT," + // 7: rating
                "\"EPISODE_ID\" TEXT," + // 8: EpisodeId
                "\"EPISODE_TITLE\" TEXT," + // 9: episodeTitle
                "\"EPISODE_DESC\" TEXT," + // 10: episodeDesc
                "\"EPISODE_THUMB\" TEXT," + // 11: episodeThumb
                "\"EPISODE_NUMBER\" INTEGER NOT NULL ," + // 12: episodeNumber
                "\"DATE\" TEXT," + // 13: date
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 14: fileSize
                "\"WATCHED\" INTEGER NOT NULL ," + // 15: watched
                "\"URL\" TEXT," + // 16: url
                "\"STATE\" INTEGER NOT NULL ," + // 17: state
                "\"PROGRESS\" REAL NOT NULL ," + // 18: progress
                "\"DOWNLOAD_COMPLETE_TIME\" INTEGER NOT NULL ," + // 19: downloadCompleteTime
                "\"DOWNLOAD_EXPIRY_MILLISECOND\" INTEGER NOT NULL );"); // 20: downloadExpiryMillisecond
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_DOWNLOAD_TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MyDownloadTask entity) {
        // Statements are reused across entities, so clearing first makes every null field below
        // bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Parameter indexes are 1-based, one above the property ordinal, so id goes to 1 and
            // downloadExpiryMillisecond to 21. A null id leaves _id NULL, so SQLite assigns the
            // next row id.
            stmt.bindLong(1, id);
        }

        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(2, seriesId);
        }

        String seriesTitle = entity.getSeriesTitle();
        if (seriesTitle != null) {
            stmt.bindString(3, seriesTitle);
        }

        String seriesDesc = entity.getSeriesDesc();
        if (seriesDesc != null) {
            stmt.bindString(4, seriesDesc);
        }

        String seriesThumb = entity.getSeriesThumb();
        if (seriesThumb != null) {
            stmt.bindString(5, seriesThumb);
        }
        // Primitive fields are bound every time, matching their NOT NULL columns; the int values
        // widen to long.
        stmt.bindLong(6, entity.getSeasonNumber());
        stmt.bindLong(7, entity.getEpisodeCount());

        String rating = entity.getRating();
        if (rating != null) {
            stmt.bindString(8, rating);
        }

        String EpisodeId = entity.getEpisodeId();
        if (EpisodeId != null) {
            stmt.bindString(9, EpisodeId);
        }

        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(10, episodeTitle);
        }

        String episodeDesc = entity.getEpisodeDesc();
        if (episodeDesc != null) {
            stmt.bindString(11, episodeDesc);
        }

        String episodeThumb = entity.getEpisodeThumb();
        if (episodeThumb != null) {
            stmt.bindString(12, episodeThumb);
        }
        stmt.bindLong(13, entity.getEpisodeNumber());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(14, date);
        }
        stmt.bindLong(15, entity.getFileSize());
        // SQLite has no boolean type, so watched is stored as 1 for true and 0 for false.
        stmt.bindLong(16, entity.getWatched() ? 1L : 0L);

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
        stmt.bindLong(18, entity.getState());
        // The float progress widens to double for bindDouble; readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(19, entity.getProgress());
        stmt.bindLong(20, entity.getDownloadCompleteTime());
        // The last index, 21, matches the twenty-one columns of the CREATE statement; a skipped
        // bind here would leave that column NULL against its NOT NULL constraint.
        stmt.bindLong(21, entity.getDownloadExpiryMillisecond());
    }

    /**
     * Does the same binding as the DatabaseStatement version above, for the raw Android
     * SQLiteStatement; the two must stay identical in order and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyDownloadTask entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String seriesId = entity.getSeriesId();
        if (seriesId != null) {
            stmt.bindString(2, seriesId);
        }

        String seriesTitle = entity.getSeriesTitle();
        if (seriesTitle != null) {
            stmt.bindString(3, seriesTitle);
        }

        String seriesDesc = entity.getSeriesDesc();
        if (seriesDesc != null) {
            stmt.bindString(4, seriesDesc);
        }

        String seriesThumb = entity.getSeriesThumb();
        if (seriesThumb != null) {
            stmt.bindString(5, seriesThumb);
        }
        stmt.bindLong(6, entity.getSeasonNumber());
        stmt.bindLong(7, entity.getEpisodeCount());

        String rating = entity.getRating();
        if (rating != null) {
            stmt.bindString(8, rating);
        }

        String EpisodeId = entity.getEpisodeId();
        if (EpisodeId != null) {
            stmt.bindString(9, EpisodeId);
        }

        String episodeTitle = entity.getEpisodeTitle();
        if (episodeTitle != null) {
            stmt.bindString(10, episodeTitle);
        }

        String episodeDesc = entity.getEpisodeDesc();
        if (episodeDesc != null) {
            stmt.bindString(11, episodeDesc);
        }

        String episodeThumb = entity.getEpisodeThumb();
        if (episodeThumb != null) {
            stmt.bindString(12, episodeThumb);
        }
        stmt.bindLong(13, entity.getEpisodeNumber());

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(14, date);
        }
        stmt.bindLong(15, entity.getFileSize());
        stmt.bindLong(16, entity.getWatched() ? 1L : 0L);

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(17, url);
        }
        stmt.bindLong(18, entity.getState());
        stmt.bindDouble(19, entity.getProgress());
        stmt.bindLong(20, entity.getDownloadCompleteTime());
        stmt.bindLong(21, entity.getDownloadExpiryMillisecond());
    }

    @Override
    public boolean hasKey(MyDownloadTask entity) {
        // True only when id is set, so a task made with the no-argument constructor returns false
        // until it is inserted.
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the id sits at offset
        // + 0; a NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MyDownloadTask readEntity(Cursor cursor, int offset) {
        // Builds a new task through the 21-argument constructor, reading columns in the
        // constructor's parameter order. The id and text columns are checked with isNull first so
        // that NULL becomes null. Primitive columns are read directly, because their NOT NULL
        // constraint guarantees a value.
        MyDownloadTask entity = new MyDownloadTask( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seriesId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seriesTitle
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // seriesDesc
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seriesThumb
                cursor.getInt(offset + 5), // seasonNumber
                cursor.getInt(offset + 6), // episodeCount
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rating
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // EpisodeId
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // episodeTitle
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // episodeDesc
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // episodeThumb
                cursor.getInt(offset + 12), // episodeNumber
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // date
                cursor.getLong(offset + 14), // fileSize
                cursor.getShort(offset + 15) != 0, // watched
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // url
                cursor.getInt(offset + 17), // state
                cursor.getFloat(offset + 18), // progress
                cursor.getLong(offset + 19), // downloadCompleteTime
                cursor.getLong(offset + 20) // downloadExpiryMillisecond
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MyDownloadTask entity, int offset) {
        // Refills an existing task in place, using the same column offsets as the
        // constructor-based readEntity, so the two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeriesId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeriesTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSeriesDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeriesThumb(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSeasonNumber(cursor.getInt(offset + 5));
        entity.setEpisodeCount(cursor.getInt(offset + 6));
        entity.setRating(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEpisodeId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEpisodeTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEpisodeDesc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEpisodeThumb(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setEpisodeNumber(cursor.getInt(offset + 12));
        entity.setDate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFileSize(cursor.getLong(offset + 14));
        // Any nonzero WATCHED value reads as true, matching the 1 or 0 written by bindValues.
        entity.setWatched(cursor.getShort(offset + 15) != 0);
        entity.setUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setState(cursor.getInt(offset + 17));
        entity.setProgress(cursor.getFloat(offset + 18));
        entity.setDownloadCompleteTime(cursor.getLong(offset + 19));
        entity.setDownloadExpiryMillisecond(cursor.getLong(offset + 20));
    }

    @Override
    protected final Long updateKeyAfterInsert(MyDownloadTask entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so a task inserted with a null id
        // carries its key afterwards. For example, the first insert into an empty table gives
        // rowId 1 and id 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MyDownloadTask entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }

    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be modified after
        // creation, such as having the key set after insert.
        return true;
    }

}
