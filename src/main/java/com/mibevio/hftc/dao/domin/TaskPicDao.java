package com.mibevio.hftc.dao.domin;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "TASK_PIC".
*/
public class TaskPicDao extends AbstractDao<TaskPic, Long> {

    public static final String TABLENAME = "TASK_PIC";

    /**
     * Properties of entity TaskPic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property Defination = new Property(2, Integer.class, "defination", false, "DEFINATION");
        public final static Property TaskId = new Property(3, long.class, "taskId", false, "TASK_ID");
    };

    private Query<TaskPic> task_TaskPicListQuery;

    public TaskPicDao(DaoConfig config) {
        super(config);
    }

    public TaskPicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TASK_PIC\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PATH\" TEXT," + // 1: path
                "\"DEFINATION\" INTEGER," + // 2: defination
                "\"TASK_ID\" INTEGER NOT NULL);"); // 3: taskId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TASK_PIC\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TaskPic entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }

        Integer defination = entity.getDefination();
        if (defination != null) {
            stmt.bindLong(3, defination);
        }
        stmt.bindLong(4, entity.getTaskId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TaskPic readEntity(Cursor cursor, int offset) {
        TaskPic entity = new TaskPic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // defination
            cursor.getLong(offset + 3) // taskId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TaskPic entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefination(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTaskId(cursor.getLong(offset + 3));
     }

    @Override
    protected Long updateKeyAfterInsert(TaskPic entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TaskPic entity) {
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

    /** Internal query to resolve the "taskPicList" to-many relationship of Task. */
    public List<TaskPic> _queryTask_TaskPicList(Long taskId) {
        synchronized (this) {
            if (task_TaskPicListQuery == null) {
                QueryBuilder<TaskPic> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.TaskId.eq(null));
                task_TaskPicListQuery = queryBuilder.build();
            }
        }
        Query<TaskPic> query = task_TaskPicListQuery.forCurrentThread();
        query.setParameter(0, taskId);
        return query.list();
    }

}
