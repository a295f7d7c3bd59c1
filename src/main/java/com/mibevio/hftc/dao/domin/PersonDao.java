/*
 * Maps Person entities to and from the 26-column PERSON table for greenDAO, with a mix of TEXT and
 * INTEGER columns. createTable and dropTable manage the schema, bindValues writes an entity into a
 * compiled statement, and readKey and the two readEntity methods rebuild entities from cursor
 * rows. Column positions 0 to 25 must agree across the Properties ordinals, the CREATE TABLE
 * order, the cursor offsets and the bind indexes, which are each one higher. Unlike the other DAOs
 * here, it keeps no DaoSession field and does not override attachEntity, so a session passed to
 * the constructor goes only to the base class.
 */
package com.mibevio.hftc.dao.domin;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PERSON".
*/
public class PersonDao extends AbstractDao<Person, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell the quoted name out literally, so a
     * rename touches all three.
     */
    public static final String TABLENAME = "PERSON";

    /**
     * Properties of entity Person.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id. Each ordinal equals its column index and cursor offset
         * and is one less than its bind index, so HomepageZanCount at ordinal 25 binds at index
         * 26.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FunId is a String stored as TEXT, unlike the numeric Id; with TEXT affinity values
         * compare as text in queries, so "10" sorts before "9".
         */
        public final static Property FunId = new Property(1, String.class, "funId", false, "FUN_ID");
        public final static Property Sex = new Property(2, String.class, "sex", false, "SEX");
        public final static Property HeadUrl = new Property(3, String.class, "headUrl", false, "HEAD_URL");
        public final static Property LoveState = new Property(4, String.class, "loveState", false, "LOVE_STATE");
        /**
         * NameVisiable is an Integer in Java and INTEGER in SQLite; bindValues widens it with
         * bindLong and readEntity narrows it back with getInt.
         */
        public final static Property NameVisiable = new Property(5, Integer.class, "nameVisiable", false, "NAME_VISIABLE");
        public final static Property FriendState = new Property(6, Integer.class, "friendState", false, "FRIEND_STATE");
        public final static Property Follow = new Property(7, Integer.class, "follow", false, "FOLLOW");
        public final static Property NickName = new Property(8, String.class, "nickName", false, "NICK_NAME");
        public final static Property TrueName = new Property(9, String.class, "trueName", false, "TRUE_NAME");
        public final static Property RemarkName = new Property(10, String.class, "remarkName", false, "REMARK_NAME");
        public final static Property Status = new Property(11, Integer.class, "status", false, "STATUS");
        /**
         * PhoneNumber is TEXT, so leading zeros and plus signs are stored exactly as given instead
         * of being turned into a number.
         */
        public final static Property PhoneNumber = new Property(12, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property PhoneVertify = new Property(13, Integer.class, "phoneVertify", false, "PHONE_VERTIFY");
        /**
         * DepId and MajId are Long, bound with bindLong and read with getLong, unlike the Integer
         * columns read with getInt.
         */
        public final static Property DepId = new Property(14, Long.class, "depId", false, "DEP_ID");
        public final static Property MajId = new Property(15, Long.class, "majId", false, "MAJ_ID");
        public final static Property DepName = new Property(16, String.class, "depName", false, "DEP_NAME");
        public final static Property MajName = new Property(17, String.class, "majName", false, "MAJ_NAME");
        /**
         * EnrDate is a plain Integer column read with getInt; this DAO does no date conversion on
         * it.
         */
        public final static Property EnrDate = new Property(18, Integer.class, "enrDate", false, "ENR_DATE");
        public final static Property Intro = new Property(19, String.class, "intro", false, "INTRO");
        public final static Property Background = new Property(20, String.class, "background", false, "BACKGROUND");
        public final static Property Constel = new Property(21, String.class, "constel", false, "CONSTEL");
        public final static Property Hometown = new Property(22, String.class, "hometown", false, "HOMETOWN");
        public final static Property Hobby = new Property(23, String.class, "hobby", false, "HOBBY");
        public final static Property Openid = new Property(24, String.class, "openid", false, "OPENID");
        /**
         * Last ordinal, 25; adding a property means extending createTable, bindValues and both
         * readEntity methods at the next position, 26, with bind index 27.
         */
        public final static Property HomepageZanCount = new Property(25, Integer.class, "homepageZanCount", false, "HOMEPAGE_ZAN_COUNT");
    };

    public PersonDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session reaches only the base class; no field here keeps it.
     */
    public PersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, execSQL throws an SQLException if PERSON already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PERSON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FUN_ID\" TEXT," + // 1: funId
                "\"SEX\" TEXT," + // 2: sex
                "\"HEAD_URL\" TEXT," + // 3: headUrl
                "\"LOVE_STATE\" TEXT," + // 4: loveState
                "\"NAME_VISIABLE\" INTEGER," + // 5: nameVisiable
                "\"FRIEND_STATE\" INTEGER," + // 6: friendState
                "\"FOLLOW\" INTEGER," + // 7: follow
                "\"NICK_NAME\" TEXT," + // 8: nickName
                "\"TRUE_NAME\" TEXT," + // 9: trueName
                "\"REMARK_NAME\" TEXT," + // 10: remarkName
                "\"STATUS\" INTEGER," + // 11: status
                "\"PHONE_NUMBER\" TEXT," + // 12: phoneNumber
                "\"PHONE_VERTIFY\" INTEGER," + // 13: phoneVertify
                "\"DEP_ID\" INTEGER," + // 14: depId
                "\"MAJ_ID\" INTEGER," + // 15: majId
                "\"DEP_NAME\" TEXT," + // 16: depName
                "\"MAJ_NAME\" TEXT," + // 17: majName
                "\"ENR_DATE\" INTEGER," + // 18: enrDate
                "\"INTRO\" TEXT," + // 19: intro
                "\"BACKGROUND\" TEXT," + // 20: background
                "\"CONSTEL\" TEXT," + // 21: constel
                "\"HOMETOWN\" TEXT," + // 22: hometown
                "\"HOBBY\" TEXT," + // 23: hobby
                "\"OPENID\" TEXT," + // 24: openid
                "\"HOMEPAGE_ZAN_COUNT\" INTEGER);"); // 25: homepageZanCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PERSON\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Person entity) {
        // The compiled statement may be reused, so old bindings are cleared first; each null field
        // below is then left unbound and written as NULL rather than keeping an earlier entity's
        // value.
        stmt.clearBindings();

        // A null id leaves _id NULL, and SQLite, because _id is INTEGER PRIMARY KEY, assigns a
        // fresh row id that updateKeyAfterInsert copies back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Only a Java null becomes NULL; an empty string is bound as it is and reads back as an
        // empty string, not null.
        String funId = entity.getFunId();
        if (funId != null) {
            stmt.bindString(2, funId);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(3, sex);
        }

        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(4, headUrl);
        }

        String loveState = entity.getLoveState();
        if (loveState != null) {
            stmt.bindString(5, loveState);
        }

        // Integer fields are widened to long for bindLong; every int fits, so reading back with
        // getInt returns the same value.
        Integer nameVisiable = entity.getNameVisiable();
        if (nameVisiable != null) {
            stmt.bindLong(6, nameVisiable);
        }

        Integer friendState = entity.getFriendState();
        if (friendState != null) {
            stmt.bindLong(7, friendState);
        }

        Integer follow = entity.getFollow();
        if (follow != null) {
            stmt.bindLong(8, follow);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(9, nickName);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(10, trueName);
        }

        String remarkName = entity.getRemarkName();
        if (remarkName != null) {
            stmt.bindString(11, remarkName);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(12, status);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(13, phoneNumber);
        }

        Integer phoneVertify = entity.getPhoneVertify();
        if (phoneVertify != null) {
            stmt.bindLong(14, phoneVertify);
        }

        // Long fields bind directly with bindLong, with no narrowing on the way in or out.
        Long depId = entity.getDepId();
        if (depId != null) {
            stmt.bindLong(15, depId);
        }

        Long majId = entity.getMajId();
        if (majId != null) {
            stmt.bindLong(16, majId);
        }

        String depName = entity.getDepName();
        if (depName != null) {
            stmt.bindString(17, depName);
        }

        String majName = entity.getMajName();
        if (majName != null) {
            stmt.bindString(18, majName);
        }

        // Bind index 19 matches ordinal 18; the index is always ordinal plus one because
        // SQLiteStatement parameters are numbered from 1.
        Integer enrDate = entity.getEnrDate();
        if (enrDate != null) {
            stmt.bindLong(19, enrDate);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(20, intro);
        }

        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(21, background);
        }

        String constel = entity.getConstel();
        if (constel != null) {
            stmt.bindString(22, constel);
        }

        String hometown = entity.getHometown();
        if (hometown != null) {
            stmt.bindString(23, hometown);
        }

        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(24, hobby);
        }

        String openid = entity.getOpenid();
        if (openid != null) {
            stmt.bindString(25, openid);
        }

        // Index 26 is the last parameter, matching the 26 columns; binding past the statement's
        // parameter count throws.
        Integer homepageZanCount = entity.getHomepageZanCount();
        if (homepageZanCount != null) {
            stmt.bindLong(26, homepageZanCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 is _id; a NULL there gives a null key instead of whatever getLong
        // returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 25 follow the Properties ordinals, counted from offset, the index of this
        // entity's first column in the row; with offset 10, id comes from cursor column 10 and
        // homepageZanCount from column 35.
        Person entity = new Person( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // funId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // loveState
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // nameVisiable
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // friendState
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // follow
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // nickName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // trueName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarkName
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // phoneNumber
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // phoneVertify
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // depId
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // majId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // depName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // majName
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // enrDate
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // intro
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // background
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // constel
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // hometown
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // hobby
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // openid
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25) // homepageZanCount
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        // Overwrites all 26 fields of an existing entity, resetting a field to null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFunId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSex(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLoveState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNameVisiable(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setFriendState(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setFollow(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setNickName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTrueName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPhoneNumber(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPhoneVertify(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDepId(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setMajId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setDepName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMajName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setEnrDate(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setIntro(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBackground(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setConstel(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setHometown(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setHobby(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setOpenid(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setHomepageZanCount(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
     }

    @Override
    protected Long updateKeyAfterInsert(Person entity, long rowId) {
        // _id aliases SQLite's row id, so rowId is the value now in _id; the first insert into an
        // empty table with id null gives rowId 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Person entity) {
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
        // Marks Person entities as mutable, which updateKeyAfterInsert and the two-argument
        // readEntity depend on, since both write through setters.
        return true;
    }

}
