/*
 * Maps Task entities to and from the TASK table for greenDAO, including a Boolean field stored as
 * an integer. createTable and dropTable manage the schema, bindValues writes an entity into a
 * compiled statement, and readKey and the two readEntity methods rebuild entities from cursor
 * rows. The primary key uses AUTOINCREMENT, so ids of deleted rows are never handed out again.
 * After an insert the new row id is written back into the entity, and attachEntity gives each
 * entity the DaoSession passed to the two-argument constructor.
 */
package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TASK".
*/
public class TaskDao extends AbstractDao<Task, Long> {

    public static final String TABLENAME = "TASK";

    /**
     * Properties of entity Task.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TranId = new Property(1, Long.class, "tranId", false, "TRAN_ID");
        public final static Property Share = new Property(2, String.class, "share", false, "SHARE");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Topic = new Property(4, String.class, "topic", false, "TOPIC");
        /**
         * Stored as INTEGER because SQLite has no boolean type; bindValues writes 1 or 0 and the
         * readers turn the number back into a Boolean.
         */
        public final static Property Send2Follower = new Property(5, Boolean.class, "send2Follower", false, "SEND2_FOLLOWER");
    };

    /**
     * Set only by the two-argument constructor; otherwise it stays null and attachEntity passes
     * null to every entity.
     */
    private DaoSession daoSession;

    public TaskDao(DaoConfig config) {
        super(config);
    }

    public TaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give each new row an id larger than any this table has ever
        // held, even after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"TASK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TRAN_ID\" INTEGER," + // 1: tranId
                "\"SHARE\" TEXT," + // 2: share
                "\"CONTENT\" TEXT," + // 3: content
                "\"TOPIC\" TEXT," + // 4: topic
                "\"SEND2_FOLLOWER\" INTEGER);"); // 5: send2Follower
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Task entity) {
        // Clearing first keeps an earlier entity's values from staying bound when this entity's
        // field is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long tranId = entity.getTranId();
        if (tranId != null) {
            stmt.bindLong(2, tranId);
        }

        String share = entity.getShare();
        if (share != null) {
            stmt.bindString(3, share);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(5, topic);
        }

        Boolean send2Follower = entity.getSend2Follower();
        if (send2Follower != null) {
            // true becomes 1 and false becomes 0, while null leaves the parameter unbound and
            // stored as NULL, so the column keeps three states.
            stmt.bindLong(6, send2Follower ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(Task entity) {
        super.attachEntity(entity);
        // Stores daoSession, possibly null (see the field), in the entity after the base-class
        // step.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Task readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 5 follow the Properties ordinals from the entity's first column. For
        // send2Follower any nonzero value reads true, so a stored 2 gives true, 0 gives false and
        // NULL gives null.
        Task entity = new Task( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // tranId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // share
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // topic
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // send2Follower
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTranId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setShare(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTopic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Same three-way Boolean mapping as the constructing readEntity, applied to an existing
        // entity.
        entity.setSend2Follower(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }

    @Override
    protected Long updateKeyAfterInsert(Task entity, long rowId) {
        // Because of AUTOINCREMENT, if rows 1 to 5 were inserted and row 5 then deleted, the next
        // insert gets rowId 6, not 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Task entity) {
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
        // Marks Task entities as mutable, which updateKeyAfterInsert and the two-argument
        // readEntity depend on.
        return true;
    }

}
