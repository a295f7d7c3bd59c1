/*
 * Maps BlogMessage entities to and from the BLOG_MESSAGE SQLite table for greenDAO. The static
 * createTable and dropTable methods manage the schema, bindValues copies an entity into a compiled
 * statement for writing, and readKey and the two readEntity methods rebuild keys and entities from
 * cursor rows. Every column position is fixed in three places that must agree: the Properties
 * ordinals, the column order in CREATE TABLE, and the cursor offsets and bind indexes. After an
 * insert the row id SQLite assigned is written back into the entity, and attachEntity hands each
 * entity the DaoSession given to the two-argument constructor.
 */
package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BLOG_MESSAGE".
*/
public class BlogMessageDao extends AbstractDao<BlogMessage, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell the quoted name out literally, so
     * renaming the table means changing all three.
     */
    public static final String TABLENAME = "BLOG_MESSAGE";

    /**
     * Properties of entity BlogMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id. Each Property's ordinal equals its column index in
         * createTable and its cursor offset from the entity's first column, and is one less than
         * its 1-based bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgType = new Property(1, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgState = new Property(2, Integer.class, "msgState", false, "MSG_STATE");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property NewContent = new Property(4, String.class, "newContent", false, "NEW_CONTENT");
        public final static Property OldContent = new Property(5, String.class, "oldContent", false, "OLD_CONTENT");
        public final static Property MsgPersonId = new Property(6, Long.class, "msgPersonId", false, "MSG_PERSON_ID");
        public final static Property RootMBlogId = new Property(7, Long.class, "rootMBlogId", false, "ROOT_MBLOG_ID");
        public final static Property NewMBlogId = new Property(8, Long.class, "newMBlogId", false, "NEW_MBLOG_ID");
    };

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then passes null to every entity.
     */
    private DaoSession daoSession;

    public BlogMessageDao(DaoConfig config) {
        super(config);
    }

    public BlogMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws an SQLException if BLOG_MESSAGE already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MSG_TYPE\" INTEGER," + // 1: msgType
                "\"MSG_STATE\" INTEGER," + // 2: msgState
                "\"TIME\" INTEGER," + // 3: time
                "\"NEW_CONTENT\" TEXT," + // 4: newContent
                "\"OLD_CONTENT\" TEXT," + // 5: oldContent
                "\"MSG_PERSON_ID\" INTEGER," + // 6: msgPersonId
                "\"ROOT_MBLOG_ID\" INTEGER," + // 7: rootMBlogId
                "\"NEW_MBLOG_ID\" INTEGER);"); // 8: newMBlogId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlogMessage entity) {
        // The compiled statement can be reused for many entities, so old bindings are cleared
        // first; a null field is then left unbound and written as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        // When id is null, _id is left NULL, and because _id is INTEGER PRIMARY KEY SQLite picks a
        // new row id, which updateKeyAfterInsert copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Integer fields are widened to long for bindLong and read back with getInt, so every int
        // value round-trips unchanged.
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(2, msgType);
        }

        Integer msgState = entity.getMsgState();
        if (msgState != null) {
            stmt.bindLong(3, msgState);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(4, time);
        }

        String newContent = entity.getNewContent();
        if (newContent != null) {
            stmt.bindString(5, newContent);
        }

        String oldContent = entity.getOldContent();
        if (oldContent != null) {
            stmt.bindString(6, oldContent);
        }

        Long msgPersonId = entity.getMsgPersonId();
        if (msgPersonId != null) {
            stmt.bindLong(7, msgPersonId);
        }

        Long rootMBlogId = entity.getRootMBlogId();
        if (rootMBlogId != null) {
            stmt.bindLong(8, rootMBlogId);
        }

        Long newMBlogId = entity.getNewMBlogId();
        if (newMBlogId != null) {
            stmt.bindLong(9, newMBlogId);
        }
    }

    @Override
    protected void attachEntity(BlogMessage entity) {
        super.attachEntity(entity);
        // Runs after the base-class step and stores daoSession, possibly null (see the field), in
        // the entity.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there gives a null key instead of whatever getLong
        // returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlogMessage readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 8 follow the Properties ordinals, counted from offset, the index of this
        // entity's first column in the row; with offset 3, id comes from cursor column 3 and
        // newMBlogId from column 11.
        BlogMessage entity = new BlogMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // msgType
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // msgState
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // time
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // newContent
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oldContent
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // msgPersonId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // rootMBlogId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // newMBlogId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlogMessage entity, int offset) {
        // Overwrites all nine fields of an existing entity, setting a field back to null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMsgState(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setNewContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOldContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgPersonId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRootMBlogId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setNewMBlogId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }

    @Override
    protected Long updateKeyAfterInsert(BlogMessage entity, long rowId) {
        // _id aliases SQLite's row id, so rowId is exactly the value now stored in _id; inserting
        // the first row of an empty table with id null gives rowId 1, which becomes the entity's
        // id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlogMessage entity) {
        // A null entity gives a null key instead of a NullPointerException, as does an entity
        // whose id is still null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Marks entities as mutable, which updateKeyAfterInsert and the two-argument readEntity
        // depend on, since both change the entity through setters.
        return true;
    }

}
