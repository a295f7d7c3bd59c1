package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "YIQI".
*/
public class YiqiDao extends AbstractDao<Yiqi, Long> {

    public static final String TABLENAME = "YIQI";

    /**
     * Properties of entity Yiqi.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Createtime = new Property(1, Long.class, "createtime", false, "CREATETIME");
        public final static Property Theme = new Property(2, String.class, "theme", false, "THEME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property MaxMember = new Property(4, Integer.class, "maxMember", false, "MAX_MEMBER");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property ImageHD = new Property(6, String.class, "imageHD", false, "IMAGE_HD");
        public final static Property YiqiTime = new Property(7, Long.class, "yiqiTime", false, "YIQI_TIME");
        public final static Property YiqiPlace = new Property(8, String.class, "yiqiPlace", false, "YIQI_PLACE");
        public final static Property SignTime = new Property(9, Long.class, "signTime", false, "SIGN_TIME");
        public final static Property IsRequireTel = new Property(10, Integer.class, "isRequireTel", false, "IS_REQUIRE_TEL");
        public final static Property Approve = new Property(11, Integer.class, "approve", false, "APPROVE");
        public final static Property Spend = new Property(12, Double.class, "spend", false, "SPEND");
        public final static Property UnApproveReason = new Property(13, String.class, "unApproveReason", false, "UN_APPROVE_REASON");
        public final static Property Tag = new Property(14, Integer.class, "tag", false, "TAG");
        public final static Property Status = new Property(15, Integer.class, "status", false, "STATUS");
        public final static Property PersonId = new Property(16, Long.class, "personId", false, "PERSON_ID");
        public final static Property Member = new Property(17, String.class, "member", false, "MEMBER");
    };

    private DaoSession daoSession;

    public YiqiDao(DaoConfig config) {
        super(config);
    }

    public YiqiDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"YIQI\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CREATETIME\" INTEGER," + // 1: createtime
                "\"THEME\" TEXT," + // 2: theme
                "\"CONTENT\" TEXT," + // 3: content
                "\"MAX_MEMBER\" INTEGER," + // 4: maxMember
                "\"IMAGE\" TEXT," + // 5: image
                "\"IMAGE_HD\" TEXT," + // 6: imageHD
                "\"YIQI_TIME\" INTEGER," + // 7: yiqiTime
                "\"YIQI_PLACE\" TEXT," + // 8: yiqiPlace
                "\"SIGN_TIME\" INTEGER," + // 9: signTime
                "\"IS_REQUIRE_TEL\" INTEGER," + // 10: isRequireTel
                "\"APPROVE\" INTEGER," + // 11: approve
                "\"SPEND\" REAL," + // 12: spend
                "\"UN_APPROVE_REASON\" TEXT," + // 13: unApproveReason
                "\"TAG\" INTEGER," + // 14: tag
                "\"STATUS\" INTEGER," + // 15: status
                "\"PERSON_ID\" INTEGER," + // 16: personId
                "\"MEMBER\" TEXT);"); // 17: member
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"YIQI\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Yiqi entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(2, createtime);
        }

        String theme = entity.getTheme();
        if (theme != null) {
            stmt.bindString(3, theme);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        Integer maxMember = entity.getMaxMember();
        if (maxMember != null) {
            stmt.bindLong(5, maxMember);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String imageHD = entity.getImageHD();
        if (imageHD != null) {
            stmt.bindString(7, imageHD);
        }

        Long yiqiTime = entity.getYiqiTime();
        if (yiqiTime != null) {
            stmt.bindLong(8, yiqiTime);
        }

        String yiqiPlace = entity.getYiqiPlace();
        if (yiqiPlace != null) {
            stmt.bindString(9, yiqiPlace);
        }

        Long signTime = entity.getSignTime();
        if (signTime != null) {
            stmt.bindLong(10, signTime);
        }

        Integer isRequireTel = entity.getIsRequireTel();
        if (isRequireTel != null) {
            stmt.bindLong(11, isRequireTel);
        }

        Integer approve = entity.getApprove();
        if (approve != null) {
            stmt.bindLong(12, approve);
        }

        Double spend = entity.getSpend();
        if (spend != null) {
            stmt.bindDouble(13, spend);
        }

        String unApproveReason = entity.getUnApproveReason();
        if (unApproveReason != null) {
            stmt.bindString(14, unApproveReason);
        }

        Integer tag = entity.getTag();
        if (tag != null) {
            stmt.bindLong(15, tag);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(16, status);
        }

        Long personId = entity.getPersonId();
        if (personId != null) {
            stmt.bindLong(17, personId);
        }

        String member = entity.getMember();
        if (member != null) {
            stmt.bindString(18, member);
        }
    }

    @Override
    protected void attachEntity(Yiqi entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Yiqi readEntity(Cursor cursor, int offset) {
        Yiqi entity = new Yiqi( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // createtime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // theme
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // maxMember
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageHD
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // yiqiTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // yiqiPlace
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // signTime
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // isRequireTel
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // approve
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // spend
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // unApproveReason
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // tag
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // status
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // personId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // member
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Yiqi entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreatetime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTheme(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaxMember(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageHD(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setYiqiTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setYiqiPlace(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSignTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setIsRequireTel(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setApprove(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSpend(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setUnApproveReason(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTag(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setPersonId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setMember(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }

    @Override
    protected Long updateKeyAfterInsert(Yiqi entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Yiqi entity) {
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
