package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TOPIC".
*/
public class TopicDao extends AbstractDao<Topic, Long> {

    public static final String TABLENAME = "TOPIC";

    /**
     * Properties of entity Topic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, Long.class, "pid", false, "PID");
        public final static Property Hot = new Property(2, Double.class, "hot", false, "HOT");
        public final static Property Count = new Property(3, Integer.class, "count", false, "COUNT");
        public final static Property RecRank = new Property(4, Integer.class, "recRank", false, "REC_RANK");
        public final static Property Topic = new Property(5, String.class, "topic", false, "TOPIC");
        public final static Property Intro = new Property(6, String.class, "intro", false, "INTRO");
        public final static Property Tip = new Property(7, String.class, "tip", false, "TIP");
        public final static Property Icon = new Property(8, String.class, "icon", false, "ICON");
        public final static Property LastBlogPic = new Property(9, String.class, "lastBlogPic", false, "LAST_BLOG_PIC");
        public final static Property LastBlogContent = new Property(10, String.class, "lastBlogContent", false, "LAST_BLOG_CONTENT");
    };

    public TopicDao(DaoConfig config) {
        super(config);
    }

    public TopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOPIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PID\" INTEGER," + // 1: pid
                "\"HOT\" REAL," + // 2: hot
                "\"COUNT\" INTEGER," + // 3: count
                "\"REC_RANK\" INTEGER," + // 4: recRank
                "\"TOPIC\" TEXT," + // 5: topic
                "\"INTRO\" TEXT," + // 6: intro
                "\"TIP\" TEXT," + // 7: tip
                "\"ICON\" TEXT," + // 8: icon
                "\"LAST_BLOG_PIC\" TEXT," + // 9: lastBlogPic
                "\"LAST_BLOG_CONTENT\" TEXT);"); // 10: lastBlogContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOPIC\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Topic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(2, pid);
        }

        Double hot = entity.getHot();
        if (hot != null) {
            stmt.bindDouble(3, hot);
        }

        Integer count = entity.getCount();
        if (count != null) {
            stmt.bindLong(4, count);
        }

        Integer recRank = entity.getRecRank();
        if (recRank != null) {
            stmt.bindLong(5, recRank);
        }

        String topic = entity.getTopic();
        if (topic != null) {
            stmt.bindString(6, topic);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(7, intro);
        }

        String tip = entity.getTip();
        if (tip != null) {
            stmt.bindString(8, tip);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }

        String lastBlogPic = entity.getLastBlogPic();
        if (lastBlogPic != null) {
            stmt.bindString(10, lastBlogPic);
        }

        String lastBlogContent = entity.getLastBlogContent();
        if (lastBlogContent != null) {
            stmt.bindString(11, lastBlogContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Topic readEntity(Cursor cursor, int offset) {
        Topic entity = new Topic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pid
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // hot
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // recRank
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // topic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // intro
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // tip
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // icon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lastBlogPic
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // lastBlogContent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Topic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHot(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setCount(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setRecRank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setTopic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntro(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLastBlogPic(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastBlogContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }

    @Override
    protected Long updateKeyAfterInsert(Topic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Topic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

}
