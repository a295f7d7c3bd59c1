/*
 * Maps Blog entities to the BLOG table through greenDAO's AbstractDao. createTable and dropTable
 * manage the schema, bindValues writes an entity, and readKey and the two readEntity methods read
 * one back. Eighteen columns run from _id at position 0 to SHARE at 17. Properties, the CREATE
 * statement, bind indexes 1 to 18 and cursor offsets 0 to 17 must keep that same order. A null id
 * leaves the key to SQLite, and updateKeyAfterInsert stores the new row id in the entity.
 */
package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BLOG".
*/
public class BlogDao extends AbstractDao<Blog, Long> {

    public static final String TABLENAME = "BLOG";

    /**
     * Properties of entity Blog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0, flagged as the primary key and stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Integer properties live in INTEGER columns: they are written with bindLong after
         * widening and read back with getInt.
         */
        public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
        public final static Property IsZaned = new Property(2, Integer.class, "isZaned", false, "IS_ZANED");
        public final static Property LaunchTime = new Property(3, Long.class, "launchTime", false, "LAUNCH_TIME");
        /**
         * The column name must match the CREATE statement exactly; changing it here alone would
         * point queries at a column the table does not have.
         */
        public final static Property LauchPlace = new Property(4, String.class, "lauchPlace", false, "LAUCH_PLACE");
        public final static Property BlogContent = new Property(5, String.class, "blogContent", false, "BLOG_CONTENT");
        /**
         * Each image URL list is a single TEXT value, and this DAO stores and reads the whole
         * string without splitting it.
         */
        public final static Property ImageUrlList = new Property(6, String.class, "imageUrlList", false, "IMAGE_URL_LIST");
        public final static Property ImageUrlListHD = new Property(7, String.class, "imageUrlListHD", false, "IMAGE_URL_LIST_HD");
        public final static Property BrowseCount = new Property(8, Integer.class, "browseCount", false, "BROWSE_COUNT");
        public final static Property ZanCount = new Property(9, Integer.class, "zanCount", false, "ZAN_COUNT");
        public final static Property CommentCount = new Property(10, Integer.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property TransCount = new Property(11, Integer.class, "transCount", false, "TRANS_COUNT");
        public final static Property RecRank = new Property(12, Integer.class, "recRank", false, "REC_RANK");
        public final static Property HotRank = new Property(13, Integer.class, "hotRank", false, "HOT_RANK");
        public final static Property AuthorId = new Property(14, Long.class, "authorId", false, "AUTHOR_ID");
        public final static Property MedalId = new Property(15, Long.class, "medalId", false, "MEDAL_ID");
        public final static Property TopicId = new Property(16, Long.class, "topicId", false, "TOPIC_ID");
        /**
         * Last property: ordinal 17, bound at index 18.
         */
        public final static Property Share = new Property(17, String.class, "share", false, "SHARE");
    };

    /**
     * Null when the one-argument constructor is used, and attachEntity passes it on as it is.
     */
    private DaoSession daoSession;

    public BlogDao(DaoConfig config) {
        super(config);
    }

    public BlogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so calling this again on an existing
        // database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is plain INTEGER or TEXT with no NOT NULL, so any field of a
        // stored Blog may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS\" INTEGER," + // 1: status
                "\"IS_ZANED\" INTEGER," + // 2: isZaned
                "\"LAUNCH_TIME\" INTEGER," + // 3: launchTime
                "\"LAUCH_PLACE\" TEXT," + // 4: lauchPlace
                "\"BLOG_CONTENT\" TEXT," + // 5: blogContent
                "\"IMAGE_URL_LIST\" TEXT," + // 6: imageUrlList
                "\"IMAGE_URL_LIST_HD\" TEXT," + // 7: imageUrlListHD
                "\"BROWSE_COUNT\" INTEGER," + // 8: browseCount
                "\"ZAN_COUNT\" INTEGER," + // 9: zanCount
                "\"COMMENT_COUNT\" INTEGER," + // 10: commentCount
                "\"TRANS_COUNT\" INTEGER," + // 11: transCount
                "\"REC_RANK\" INTEGER," + // 12: recRank
                "\"HOT_RANK\" INTEGER," + // 13: hotRank
                "\"AUTHOR_ID\" INTEGER," + // 14: authorId
                "\"MEDAL_ID\" INTEGER," + // 15: medalId
                "\"TOPIC_ID\" INTEGER," + // 16: topicId
                "\"SHARE\" TEXT);"); // 17: share
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, so dropping a table that is absent does not
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Blog entity) {
        // Clearing first lets a skipped null field bind as SQL NULL, rather than a value an
        // earlier entity left on the same statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            // The bind index is always the column position plus one: status sits at position 1 and
            // binds at 2.
            stmt.bindLong(2, status);
        }

        Integer isZaned = entity.getIsZaned();
        if (isZaned != null) {
            stmt.bindLong(3, isZaned);
        }

        Long launchTime = entity.getLaunchTime();
        if (launchTime != null) {
            stmt.bindLong(4, launchTime);
        }

        String lauchPlace = entity.getLauchPlace();
        if (lauchPlace != null) {
            stmt.bindString(5, lauchPlace);
        }

        String blogContent = entity.getBlogContent();
        if (blogContent != null) {
            stmt.bindString(6, blogContent);
        }

        String imageUrlList = entity.getImageUrlList();
        if (imageUrlList != null) {
            stmt.bindString(7, imageUrlList);
        }

        String imageUrlListHD = entity.getImageUrlListHD();
        if (imageUrlListHD != null) {
            stmt.bindString(8, imageUrlListHD);
        }

        Integer browseCount = entity.getBrowseCount();
        if (browseCount != null) {
            // Counts are bound only when set. A null browseCount is stored as NULL, not 0, and
            // reads back as null.
            stmt.bindLong(9, browseCount);
        }

        Integer zanCount = entity.getZanCount();
        if (zanCount != null) {
            stmt.bindLong(10, zanCount);
        }

        Integer commentCount = entity.getCommentCount();
        if (commentCount != null) {
            stmt.bindLong(11, commentCount);
        }

        Integer transCount = entity.getTransCount();
        if (transCount != null) {
            stmt.bindLong(12, transCount);
        }

        Integer recRank = entity.getRecRank();
        if (recRank != null) {
            stmt.bindLong(13, recRank);
        }

        Integer hotRank = entity.getHotRank();
        if (hotRank != null) {
            stmt.bindLong(14, hotRank);
        }

        Long authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindLong(15, authorId);
        }

        Long medalId = entity.getMedalId();
        if (medalId != null) {
            stmt.bindLong(16, medalId);
        }

        Long topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindLong(17, topicId);
        }

        String share = entity.getShare();
        if (share != null) {
            // Index 18 is the last one bound, for SHARE at position 17.
            stmt.bindString(18, share);
        }
    }

    @Override
    protected void attachEntity(Blog entity) {
        super.attachEntity(entity);
        // After the parent attaches the entity, this hands it the session that was given to the
        // constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. If a query puts 5 columns of
        // another table first, offset is 5 and the key is read from column 5.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Blog readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 17. isNull guards each one, so a NULL column gives a
        // null field instead of a number or a string.
        Blog entity = new Blog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // isZaned
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // launchTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // lauchPlace
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // blogContent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageUrlList
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imageUrlListHD
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // browseCount
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // zanCount
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // commentCount
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // transCount
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // recRank
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // hotRank
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // authorId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // medalId
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // topicId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // share
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Blog entity, int offset) {
        // Refills an existing Blog in place with the same mapping as the constructing readEntity,
        // so both must change with the column list.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setIsZaned(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLaunchTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setLauchPlace(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBlogContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageUrlList(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImageUrlListHD(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // A NULL count comes back as null, so callers can tell a missing count from 0.
        entity.setBrowseCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setZanCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCommentCount(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setTransCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setRecRank(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHotRank(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setAuthorId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMedalId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setTopicId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        // With offset 5, share is read from column 22.
        entity.setShare(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    @Override
    protected Long updateKeyAfterInsert(Blog entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, the row id SQLite returns is the _id value, so
        // the entity now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Blog entity) {
        // A null entity, or one whose id is unset, gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // true lets stored Blog rows be updated, not only inserted or deleted.
        return true;
    }

}
