/*
 * Maps UserBean objects to and from the USER_BEAN SQLite table for the greenDAO framework. Each
 * bean field has a fixed position shared by three places: the Properties ordinal, the statement
 * bind index (ordinal plus one) and the cursor column (offset plus ordinal). Saving goes through
 * one of the two bindValues overloads and reading goes through readEntity. After an insert, the
 * framework passes the row id to updateKeyAfterInsert so the bean's id is filled in. The table has
 * to exist, for instance through createTable, before any of these run.
 */
package com.luojilab.component.basiclib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
*/
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    /**
     * Must equal the name quoted in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the shared position, the Java type, the field name, whether this is the
         * primary key, and the column name; id maps to the column _id rather than ID. Example:
         * U_point has ordinal 23, so it is bound at index 24 and read from cursor column offset +
         * 23.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property U_id = new Property(4, long.class, "u_id", false, "U_ID");
        public final static Property U_name = new Property(5, String.class, "u_name", false, "U_NAME");
        public final static Property U_phone = new Property(6, String.class, "u_phone", false, "U_PHONE");
        public final static Property U_openid = new Property(7, String.class, "u_openid", false, "U_OPENID");
        public final static Property U_app_openid = new Property(8, String.class, "u_app_openid", false, "U_APP_OPENID");
        public final static Property U_xcx_openid = new Property(9, String.class, "u_xcx_openid", false, "U_XCX_OPENID");
        public final static Property U_wx_unionid = new Property(10, String.class, "u_wx_unionid", false, "U_WX_UNIONID");
        public final static Property U_wx_subscribe = new Property(11, int.class, "u_wx_subscribe", false, "U_WX_SUBSCRIBE");
        public final static Property U_realname = new Property(12, String.class, "u_realname", false, "U_REALNAME");
        public final static Property U_email = new Property(13, String.class, "u_email", false, "U_EMAIL");
        public final static Property U_type = new Property(14, int.class, "u_type", false, "U_TYPE");
        public final static Property U_sex = new Property(15, int.class, "u_sex", false, "U_SEX");
        public final static Property U_birth = new Property(16, String.class, "u_birth", false, "U_BIRTH");
        public final static Property U_profle = new Property(17, String.class, "u_profle", false, "U_PROFLE");
        public final static Property U_signature = new Property(18, String.class, "u_signature", false, "U_SIGNATURE");
        public final static Property U_create_time = new Property(19, long.class, "u_create_time", false, "U_CREATE_TIME");
        public final static Property U_logintime = new Property(20, long.class, "u_logintime", false, "U_LOGINTIME");
        public final static Property U_loginip = new Property(21, String.class, "u_loginip", false, "U_LOGINIP");
        public final static Property U_islock = new Property(22, int.class, "u_islock", false, "U_ISLOCK");
        public final static Property U_point = new Property(23, long.class, "u_point", false, "U_POINT");
        public final static Property U_party_id = new Property(24, String.class, "u_party_id", false, "U_PARTY_ID");
        public final static Property U_session_id = new Property(25, String.class, "u_session_id", false, "U_SESSION_ID");
        public final static Property U_verify_code = new Property(26, String.class, "u_verify_code", false, "U_VERIFY_CODE");
        public final static Property U_channel_code = new Property(27, String.class, "u_channel_code", false, "U_CHANNEL_CODE");
        public final static Property U_update = new Property(28, int.class, "u_update", false, "U_UPDATE");
        /**
         * The property name is the field name as written, so query builders refer to it in
         * capitals as STATUS.
         */
        public final static Property STATUS = new Property(29, int.class, "STATUS", false, "STATUS");
    }


    public UserBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the call can run on every start without failing when the table
        // already exists; without it, a second call makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the order every bind index and cursor position relies on. Primitive
        // fields become INTEGER NOT NULL and String fields become nullable TEXT. AUTOINCREMENT on
        // _id lets SQLite pick a fresh key when none is bound, and it never reuses keys of deleted
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"TOKEN\" TEXT," + // 3: token
                "\"U_ID\" INTEGER NOT NULL ," + // 4: u_id
                "\"U_NAME\" TEXT," + // 5: u_name
                "\"U_PHONE\" TEXT," + // 6: u_phone
                "\"U_OPENID\" TEXT," + // 7: u_openid
                "\"U_APP_OPENID\" TEXT," + // 8: u_app_openid
                "\"U_XCX_OPENID\" TEXT," + // 9: u_xcx_openid
                "\"U_WX_UNIONID\" TEXT," + // 10: u_wx_unionid
                "\"U_WX_SUBSCRIBE\" INTEGER NOT NULL ," + // 11: u_wx_subscribe
                "\"U_REALNAME\" TEXT," + // 12: u_realname
                "\"U_EMAIL\" TEXT," + // 13: u_email
                "\"U_TYPE\" INTEGER NOT NULL ," + // 14: u_type
                "\"U_SEX\" INTEGER NOT NULL ," + // 15: u_sex
                "\"U_BIRTH\" TEXT," + // 16: u_birth
                "\"U_PROFLE\" TEXT," + // 17: u_profle
                "\"U_SIGNATURE\" TEXT," + // 18: u_signature
                "\"U_CREATE_TIME\" INTEGER NOT NULL ," + // 19: u_create_time
                "\"U_LOGINTIME\" INTEGER NOT NULL ," + // 20: u_logintime
                "\"U_LOGINIP\" TEXT," + // 21: u_loginip
                "\"U_ISLOCK\" INTEGER NOT NULL ," + // 22: u_islock
                "\"U_POINT\" INTEGER NOT NULL ," + // 23: u_point
                "\"U_PARTY_ID\" TEXT," + // 24: u_party_id
                "\"U_SESSION_ID\" TEXT," + // 25: u_session_id
                "\"U_VERIFY_CODE\" TEXT," + // 26: u_verify_code
                "\"U_CHANNEL_CODE\" TEXT," + // 27: u_channel_code
                "\"U_UPDATE\" INTEGER NOT NULL ," + // 28: u_update
                "\"STATUS\" INTEGER NOT NULL );"); // 29: STATUS
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The ifExists flag decides whether dropping an absent table is silently accepted or
        // reported as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // The statement is reused between beans, so old values must be wiped first. Otherwise a
        // null field would keep the previous bean's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id becomes NULL, and on insert SQLite then generates the key for the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
        // Bound even when 0, since the field is primitive; a stored 0 cannot be told apart from
        // "not set" when read back.
        stmt.bindLong(3, entity.getUserId());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
        // Index 5 is ordinal 4 plus one, the same rule that places every later column.
        stmt.bindLong(5, entity.getU_id());
 
        String u_name = entity.getU_name();
        if (u_name != null) {
            stmt.bindString(6, u_name);
        }
 
        String u_phone = entity.getU_phone();
        if (u_phone != null) {
            stmt.bindString(7, u_phone);
        }
 
        String u_openid = entity.getU_openid();
        if (u_openid != null) {
            stmt.bindString(8, u_openid);
        }
 
        String u_app_openid = entity.getU_app_openid();
        if (u_app_openid != null) {
            stmt.bindString(9, u_app_openid);
        }
 
        String u_xcx_openid = entity.getU_xcx_openid();
        if (u_xcx_openid != null) {
            stmt.bindString(10, u_xcx_openid);
        }
 
        String u_wx_unionid = entity.getU_wx_unionid();
        if (u_wx_unionid != null) {
            stmt.bindString(11, u_wx_unionid);
        }
        stmt.bindLong(12, entity.getU_wx_subscribe());
 
        String u_realname = entity.getU_realname();
        if (u_realname != null) {
            stmt.bindString(13, u_realname);
        }
 
        String u_email = entity.getU_email();
        if (u_email != null) {
            stmt.bindString(14, u_email);
        }
        stmt.bindLong(15, entity.getU_type());
        stmt.bindLong(16, entity.getU_sex());
 
        String u_birth = entity.getU_birth();
        if (u_birth != null) {
            stmt.bindString(17, u_birth);
        }
 
        String u_profle = entity.getU_profle();
        if (u_profle != null) {
            stmt.bindString(18, u_profle);
        }
 
        String u_signature = entity.getU_signature();
        if (u_signature != null) {
            stmt.bindString(19, u_signature);
        }
        stmt.bindLong(20, entity.getU_create_time());
        stmt.bindLong(21, entity.getU_logintime());
 
        String u_loginip = entity.getU_loginip();
        if (u_loginip != null) {
            stmt.bindString(22, u_loginip);
        }
        stmt.bindLong(23, entity.getU_islock());
        stmt.bindLong(24, entity.getU_point());
 
        String u_party_id = entity.getU_party_id();
        if (u_party_id != null) {
            stmt.bindString(25, u_party_id);
        }
 
        String u_session_id = entity.getU_session_id();
        if (u_session_id != null) {
            stmt.bindString(26, u_session_id);
        }
 
        String u_verify_code = entity.getU_verify_code();
        if (u_verify_code != null) {
            stmt.bindString(27, u_verify_code);
        }
 
        String u_channel_code = entity.getU_channel_code();
        if (u_channel_code != null) {
            stmt.bindString(28, u_channel_code);
        }
        stmt.bindLong(29, entity.getU_update());
        // STATUS is the last column, index 30, matching the 30 columns created. A new column would
        // go after it at index 31 here, in the other overload, in both readEntity methods, in
        // Properties and in createTable.
        stmt.bindLong(30, entity.getSTATUS());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
        stmt.bindLong(3, entity.getUserId());
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
        stmt.bindLong(5, entity.getU_id());
 
        String u_name = entity.getU_name();
        if (u_name != null) {
            stmt.bindString(6, u_name);
        }
 
        String u_phone = entity.getU_phone();
        if (u_phone != null) {
            stmt.bindString(7, u_phone);
        }
 
        String u_openid = entity.getU_openid();
        if (u_openid != null) {
            stmt.bindString(8, u_openid);
        }
 
        String u_app_openid = entity.getU_app_openid();
        if (u_app_openid != null) {
            stmt.bindString(9, u_app_openid);
        }
 
        String u_xcx_openid = entity.getU_xcx_openid();
        if (u_xcx_openid != null) {
            stmt.bindString(10, u_xcx_openid);
        }
 
        String u_wx_unionid = entity.getU_wx_unionid();
        if (u_wx_unionid != null) {
            stmt.bindString(11, u_wx_unionid);
        }
        stmt.bindLong(12, entity.getU_wx_subscribe());
 
        String u_realname = entity.getU_realname();
        if (u_realname != null) {
            stmt.bindString(13, u_realname);
        }
 
        String u_email = entity.getU_email();
        if (u_email != null) {
            stmt.bindString(14, u_email);
        }
        stmt.bindLong(15, entity.getU_type());
        stmt.bindLong(16, entity.getU_sex());
 
        String u_birth = entity.getU_birth();
        if (u_birth != null) {
            stmt.bindString(17, u_birth);
        }
 
        String u_profle = entity.getU_profle();
        if (u_profle != null) {
            stmt.bindString(18, u_profle);
        }
 
        String u_signature = entity.getU_signature();
        if (u_signature != null) {
            stmt.bindString(19, u_signature);
        }
        stmt.bindLong(20, entity.getU_create_time());
        stmt.bindLong(21, entity.getU_logintime());
 
        String u_loginip = entity.getU_loginip();
        if (u_loginip != null) {
            stmt.bindString(22, u_loginip);
        }
        stmt.bindLong(23, entity.getU_islock());
        stmt.bindLong(24, entity.getU_point());
 
        String u_party_id = entity.getU_party_id();
        if (u_party_id != null) {
            stmt.bindString(25, u_party_id);
        }
 
        String u_session_id = entity.getU_session_id();
        if (u_session_id != null) {
            stmt.bindString(26, u_session_id);
        }
 
        String u_verify_code = entity.getU_verify_code();
        if (u_verify_code != null) {
            stmt.bindString(27, u_verify_code);
        }
 
        String u_channel_code = entity.getU_channel_code();
        if (u_channel_code != null) {
            stmt.bindString(28, u_channel_code);
        }
        stmt.bindLong(29, entity.getU_update());
        stmt.bindLong(30, entity.getSTATUS());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.getLong(offset + 4), // u_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // u_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // u_phone
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // u_openid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // u_app_openid
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // u_xcx_openid
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // u_wx_unionid
            cursor.getInt(offset + 11), // u_wx_subscribe
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // u_realname
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // u_email
            cursor.getInt(offset + 14), // u_type
            cursor.getInt(offset + 15), // u_sex
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // u_birth
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // u_profle
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // u_signature
            cursor.getLong(offset + 19), // u_create_time
            cursor.getLong(offset + 20), // u_logintime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // u_loginip
            cursor.getInt(offset + 22), // u_islock
            cursor.getLong(offset + 23), // u_point
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // u_party_id
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // u_session_id
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // u_verify_code
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // u_channel_code
            cursor.getInt(offset + 28), // u_update
            cursor.getInt(offset + 29) // STATUS
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // id gets the same isNull test as the nullable columns, so a NULL key leaves the bean's id
        // null rather than 0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setU_id(cursor.getLong(offset + 4));
        entity.setU_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setU_phone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setU_openid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setU_app_openid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setU_xcx_openid(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setU_wx_unionid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setU_wx_subscribe(cursor.getInt(offset + 11));
        entity.setU_realname(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setU_email(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setU_type(cursor.getInt(offset + 14));
        entity.setU_sex(cursor.getInt(offset + 15));
        entity.setU_birth(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setU_profle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setU_signature(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setU_create_time(cursor.getLong(offset + 19));
        entity.setU_logintime(cursor.getLong(offset + 20));
        entity.setU_loginip(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setU_islock(cursor.getInt(offset + 22));
        entity.setU_point(cursor.getLong(offset + 23));
        entity.setU_party_id(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setU_session_id(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setU_verify_code(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setU_channel_code(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setU_update(cursor.getInt(offset + 28));
        entity.setSTATUS(cursor.getInt(offset + 29));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserBean entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so callers must pass a non-null bean. A bean
     * whose id was set by hand counts as having a key even if no such row exists.
     */
    @Override
    public boolean hasKey(UserBean entity) {
        // greenDAO 3.2 asks this before save and insertOrReplace: a bean that was never inserted
        // has no id yet.
        return entity.getId() != null;
    }

    /**
     * Returning true lets the framework issue UPDATE statements for this table, so a bean changed
     * through its setters can be saved again under the same key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
