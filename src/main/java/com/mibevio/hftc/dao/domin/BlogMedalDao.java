/*
 * Maps BlogMedal entities to the BLOG_MEDAL table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity into a statement, and readKey and the
 * two readEntity methods read one back. The eight columns keep one order across Properties, the
 * CREATE statement, bind indexes 1 to 8 and cursor offsets 0 to 7. A null id leaves the key to
 * SQLite, and updateKeyAfterInsert writes the new row id back.
 */
package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BLOG_MEDAL".
*/
public class BlogMedalDao extends AbstractDao<BlogMedal, Long> {

    public static final String TABLENAME = "BLOG_MEDAL";

    /**
     * Properties of entity BlogMedal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Status = new Property(1, Integer.class, "status", false, "STATUS");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Theme = new Property(3, String.class, "theme", false, "THEME");
        public final static Property Intro = new Property(4, String.class, "intro", false, "INTRO");
        public final static Property PicUrl = new Property(5, String.class, "picUrl", false, "PIC_URL");
        /**
         * Long properties go into INTEGER columns and come back through getLong.
         */
        public final static Property RewardTime = new Property(6, Long.class, "rewardTime", false, "REWARD_TIME");
        /**
         * Last property: ordinal 7, bound at index 8 and read at offset + 7.
         */
        public final static Property RewardXuhao = new Property(7, Long.class, "rewardXuhao", false, "REWARD_XUHAO");
    };

    public BlogMedalDao(DaoConfig config) {
        super(config);
    }

    /**
     * daoSession goes only to AbstractDao. This class keeps no field for it and does not override
     * attachEntity, so it gives no session to entities itself.
     */
    public BlogMedalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true yields CREATE TABLE IF NOT EXISTS, so calling this again on an existing
        // database does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared NOT NULL, so any field of a stored medal may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BLOG_MEDAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS\" INTEGER," + // 1: status
                "\"TYPE\" INTEGER," + // 2: type
                "\"THEME\" TEXT," + // 3: theme
                "\"INTRO\" TEXT," + // 4: intro
                "\"PIC_URL\" TEXT," + // 5: picUrl
                "\"REWARD_TIME\" INTEGER," + // 6: rewardTime
                "\"REWARD_XUHAO\" INTEGER);"); // 7: rewardXuhao
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS, so dropping a table that is absent does not
        // fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BLOG_MEDAL\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BlogMedal entity) {
        // Clearing first makes a null field that is skipped below bind as SQL NULL, not as a value
        // left from an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(2, status);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The bind index is the column position plus one: type sits at position 2 and binds at
            // 3.
            stmt.bindLong(3, type);
        }

        String theme = entity.getTheme();
        if (theme != null) {
            stmt.bindString(4, theme);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }

        String picUrl = entity.getPicUrl();
        if (picUrl != null) {
            stmt.bindString(6, picUrl);
        }

        Long rewardTime = entity.getRewardTime();
        if (rewardTime != null) {
            stmt.bindLong(7, rewardTime);
        }

        Long rewardXuhao = entity.getRewardXuhao();
        if (rewardXuhao != null) {
            // A null rewardXuhao leaves index 8 unbound, so it is stored as NULL.
            stmt.bindLong(8, rewardXuhao);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column: with offset 4, _id is read
        // from column 4, and rewardXuhao from column 11.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlogMedal readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 7, and each is guarded by isNull so a NULL column
        // gives a null field.
        BlogMedal entity = new BlogMedal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // status
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // theme
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // intro
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picUrl
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // rewardTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // rewardXuhao
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BlogMedal entity, int offset) {
        // Refills an existing medal in place with the same mapping as the constructing readEntity,
        // so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTheme(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRewardTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRewardXuhao(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }

    @Override
    protected Long updateKeyAfterInsert(BlogMedal entity, long rowId) {
        // The row id of an INTEGER PRIMARY KEY table is the _id value, so the entity now carries
        // its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BlogMedal entity) {
        // A null entity, or one whose id is unset, gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // true lets stored medal rows be updated, not only inserted or deleted.
        return true;
    }

}
