/*
 * Maps BlogComment entities to the BLOG_COMMENT table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema, bindValues writes an entity into a statement, and the two
 * readEntity methods build or refill an entity from a cursor row. A column's position must agree
 * across Properties, the CREATE statement, the bind index (position plus one) and the cursor
 * offset, so adding or moving a column means changing all four. A null id leaves the key to
 * SQLite, and updateKeyAfterInsert copies it back.
 */
package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BLOG_COMMENT".
*/
public class BlogCommentDao extends AbstractDao<BlogComment, Long> {

    public static final String TABLENAME = "BLOG_COMMENT";

    /**
     * Properties of entity BlogComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. Its column is _id, the only lower-case column
         * name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Floor = new Property(2, Long.class, "floor", false, "FLOOR");
        public final static Property RootCommentId = new Property(3, Long.class, "rootCommentId", false, "ROOT_COMMENT_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * The only property typed as primitive long, matching the NOT NULL column; every other
         * property is boxed and may be null.
         */
        public final static Property RootMblogId = new Property(5, long.class, "rootMblogId", false, "ROOT_MBLOG_ID");
        public final static Property SubPersonId = new Property(6, Long.class, "subPersonId", false, "SUB_PERSON_ID");
        public final static Property ObjPersonId = new Property(7, Long.class, "objPersonId", false, "OBJ_PERSON_ID");
    };

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    public BlogCommentDao(DaoConfig config) {
        super(config);
    }

    public BlogCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME\" INTEGER," + // 1: time
                "\"FLOOR\" INTEGER," + // 2: floor
                "\"ROOT_COMMENT_ID\" INTEGER," + // 3: rootCommentId
                "\"CONTENT\" TEXT," + // 4: content
                "\"ROOT_MBLOG_ID\" INTEGER NOT NULL," + // 5: rootMblogId
                "\"SUB_PERSON_ID\" INTEGER," + // 6: subPersonId
                "\"OBJ_PERSON_ID\" INTEGER);"); // 7: objPersonId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlogComment entity) {
        // Clearing first makes a skipped null field bind as SQL NULL, instead of a value left on
        // the statement by an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }

        Long floor = entity.getFloor();
        if (floor != null) {
            stmt.bindLong(3, floor);
        }

        Long rootCommentId = entity.getRootCommentId();
        if (rootCommentId != null) {
            stmt.bindLong(4, rootCommentId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // Bound without a null check, matching the NOT NULL column.
        stmt.bindLong(6, entity.getRootMblogId());

        Long subPersonId = entity.getSubPersonId();
        if (subPersonId != null) {
            stmt.bindLong(7, subPersonId);
        }

        Long objPersonId = entity.getObjPersonId();
        if (objPersonId != null) {
            stmt.bindLong(8, objPersonId);
        }
    }

    @Override
    protected void attachEntity(BlogComment entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session after the parent has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 3, _id is read from
        // column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlogComment readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. Each nullable column is tested with isNull first, so a
        // NULL stays null instead of becoming a number.
        BlogComment entity = new BlogComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // time
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // floor
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // rootCommentId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.getLong(offset + 5), // rootMblogId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // subPersonId
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // objPersonId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlogComment entity, int offset) {
        // Refills an existing entity with the same mapping as the constructing readEntity, so the
        // two must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFloor(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRootCommentId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check here, matching the NOT NULL column.
        entity.setRootMblogId(cursor.getLong(offset + 5));
        entity.setSubPersonId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setObjPersonId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected Long updateKeyAfterInsert(BlogComment entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY the row id is the _id value, so the entity now
        // carries its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlogComment entity) {
        // A null entity, or one never given an id, yields a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // true lets existing rows of this entity be updated, not only inserted and deleted.
        return true;
    }

}
