/*
 * Maps UserInfo beans to and from the SQLite table USER_INFO for greenDAO, twenty columns in one
 * fixed order. That order ties together the Property ordinals 0 to 19, the CREATE TABLE list, the
 * 1-based bind indexes 1 to 20 and the cursor offsets 0 to 19, so column k is bound at index k+1
 * and read at offset+k, and a new column must be added in all four places. Writes go through
 * bindValues and then updateKeyAfterInsert; reads go through readKey and readEntity.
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
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    /**
     * The CREATE and DROP statements below spell the name out instead of using this constant, so a
     * rename must change all three.
     */
    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make this the primary key; the field id maps to the column
         * _id, so key queries must use this property rather than the string id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        /**
         * long.class rather than Long.class because userId is a primitive; its column is NOT NULL
         * and readEntity reads it without a NULL check.
         */
        public final static Property UserId = new Property(2, long.class, "userId", false, "USER_ID");
        public final static Property UserName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property UserMobile = new Property(4, String.class, "userMobile", false, "USER_MOBILE");
        public final static Property UserSex = new Property(5, String.class, "userSex", false, "USER_SEX");
        public final static Property UserBirthday = new Property(6, String.class, "userBirthday", false, "USER_BIRTHDAY");
        public final static Property UserLogo = new Property(7, String.class, "userLogo", false, "USER_LOGO");
        public final static Property UserGrade = new Property(8, String.class, "userGrade", false, "USER_GRADE");
        public final static Property UserStatus = new Property(9, String.class, "userStatus", false, "USER_STATUS");
        public final static Property UserCreateTime = new Property(10, String.class, "userCreateTime", false, "USER_CREATE_TIME");
        public final static Property UserUpdateTime = new Property(11, String.class, "userUpdateTime", false, "USER_UPDATE_TIME");
        public final static Property UserLastloginTime = new Property(12, String.class, "userLastloginTime", false, "USER_LASTLOGIN_TIME");
        public final static Property UserQqKey = new Property(13, String.class, "userQqKey", false, "USER_QQ_KEY");
        public final static Property UserWxKey = new Property(14, String.class, "userWxKey", false, "USER_WX_KEY");
        public final static Property UserWbKey = new Property(15, String.class, "userWbKey", false, "USER_WB_KEY");
        public final static Property Address = new Property(16, String.class, "address", false, "ADDRESS");
        public final static Property AddressCode = new Property(17, String.class, "addressCode", false, "ADDRESS_CODE");
        public final static Property CityName = new Property(18, String.class, "cityName", false, "CITY_NAME");
        /**
         * Ordinal 19 is the last; a new property would take ordinal 20, bind index 21 and cursor
         * offset offset+20.
         */
        public final static Property ProvinceName = new Property(19, String.class, "provinceName", false, "PROVINCE_NAME");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session through to AbstractDao along with the config.
     */
    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "USER_INFO", so
        // repeating it does nothing; with false a second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only two columns are constrained: _id as INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite
        // picks a key when none is bound and never reuses a deleted row's id, and USER_ID as NOT
        // NULL to match the primitive field; the eighteen TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TOKEN\" TEXT," + // 1: token
                "\"USER_ID\" INTEGER NOT NULL ," + // 2: userId
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"USER_MOBILE\" TEXT," + // 4: userMobile
                "\"USER_SEX\" TEXT," + // 5: userSex
                "\"USER_BIRTHDAY\" TEXT," + // 6: userBirthday
                "\"USER_LOGO\" TEXT," + // 7: userLogo
                "\"USER_GRADE\" TEXT," + // 8: userGrade
                "\"USER_STATUS\" TEXT," + // 9: userStatus
                "\"USER_CREATE_TIME\" TEXT," + // 10: userCreateTime
                "\"USER_UPDATE_TIME\" TEXT," + // 11: userUpdateTime
                "\"USER_LASTLOGIN_TIME\" TEXT," + // 12: userLastloginTime
                "\"USER_QQ_KEY\" TEXT," + // 13: userQqKey
                "\"USER_WX_KEY\" TEXT," + // 14: userWxKey
                "\"USER_WB_KEY\" TEXT," + // 15: userWbKey
                "\"ADDRESS\" TEXT," + // 16: address
                "\"ADDRESS_CODE\" TEXT," + // 17: addressCode
                "\"CITY_NAME\" TEXT," + // 18: cityName
                "\"PROVINCE_NAME\" TEXT);"); // 19: provinceName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false a missing table raises an SQL error; with true the call does nothing
        // in that case. Dropping the table loses the stored profile and token.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfo entity) {
        // Resets all twenty parameters to NULL first; greenDAO can reuse a compiled statement, so
        // without this a field skipped below as null would keep the previous bean's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unset id leaves parameter 1 NULL, so an insert gets a fresh row id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String token = entity.getToken();
        // Each nullable string is bound only when present; a bean with token "abc" and no userName
        // binds "abc" at index 2 and leaves index 4 as NULL.
        if (token != null) {
            stmt.bindString(2, token);
        }
        // userId is always bound, so the NOT NULL column gets 0 even when the bean's userId was
        // never set.
        stmt.bindLong(3, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String userMobile = entity.getUserMobile();
        if (userMobile != null) {
            stmt.bindString(5, userMobile);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(6, userSex);
        }
 
        String userBirthday = entity.getUserBirthday();
        if (userBirthday != null) {
            stmt.bindString(7, userBirthday);
        }
 
        String userLogo = entity.getUserLogo();
        if (userLogo != null) {
            stmt.bindString(8, userLogo);
        }
 
        String userGrade = entity.getUserGrade();
        if (userGrade != null) {
            stmt.bindString(9, userGrade);
        }
 
        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(10, userStatus);
        }
 
        String userCreateTime = entity.getUserCreateTime();
        if (userCreateTime != null) {
            stmt.bindString(11, userCreateTime);
        }
 
        String userUpdateTime = entity.getUserUpdateTime();
        if (userUpdateTime != null) {
            stmt.bindString(12, userUpdateTime);
        }
 
        String userLastloginTime = entity.getUserLastloginTime();
        if (userLastloginTime != null) {
            stmt.bindString(13, userLastloginTime);
        }
 
        String userQqKey = entity.getUserQqKey();
        if (userQqKey != null) {
            stmt.bindString(14, userQqKey);
        }
 
        String userWxKey = entity.getUserWxKey();
        if (userWxKey != null) {
            stmt.bindString(15, userWxKey);
        }
 
        String userWbKey = entity.getUserWbKey();
        if (userWbKey != null) {
            stmt.bindString(16, userWbKey);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
 
        String addressCode = entity.getAddressCode();
        if (addressCode != null) {
            stmt.bindString(18, addressCode);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(19, cityName);
        }
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(20, provinceName);
        }
    }

    /**
     * Same twenty bindings for a plain Android SQLiteStatement; it must stay line for line in step
     * with the overload above, or rows would be written differently depending on the statement
     * type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        stmt.bindLong(3, entity.getUserId());
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
 
        String userMobile = entity.getUserMobile();
        if (userMobile != null) {
            stmt.bindString(5, userMobile);
        }
 
        String userSex = entity.getUserSex();
        if (userSex != null) {
            stmt.bindString(6, userSex);
        }
 
        String userBirthday = entity.getUserBirthday();
        if (userBirthday != null) {
            stmt.bindString(7, userBirthday);
        }
 
        String userLogo = entity.getUserLogo();
        if (userLogo != null) {
            stmt.bindString(8, userLogo);
        }
 
        String userGrade = entity.getUserGrade();
        if (userGrade != null) {
            stmt.bindString(9, userGrade);
        }
 
        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(10, userStatus);
        }
 
        String userCreateTime = entity.getUserCreateTime();
        if (userCreateTime != null) {
            stmt.bindString(11, userCreateTime);
        }
 
        String userUpdateTime = entity.getUserUpdateTime();
        if (userUpdateTime != null) {
            stmt.bindString(12, userUpdateTime);
        }
 
        String userLastloginTime = entity.getUserLastloginTime();
        if (userLastloginTime != null) {
            stmt.bindString(13, userLastloginTime);
        }
 
        String userQqKey = entity.getUserQqKey();
        if (userQqKey != null) {
            stmt.bindString(14, userQqKey);
        }
 
        String userWxKey = entity.getUserWxKey();
        if (userWxKey != null) {
            stmt.bindString(15, userWxKey);
        }
 
        String userWbKey = entity.getUserWbKey();
        if (userWbKey != null) {
            stmt.bindString(16, userWbKey);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(17, address);
        }
 
        String addressCode = entity.getAddressCode();
        if (addressCode != null) {
            stmt.bindString(18, addressCode);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(19, cityName);
        }
 
        String provinceName = entity.getProvinceName();
        if (provinceName != null) {
            stmt.bindString(20, provinceName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL _id yields a null
        // key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Reads offset+0 through offset+19 in constructor argument order; with offset 5, token
        // comes from column 6 and provinceName from column 24.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // token
            cursor.getLong(offset + 2), // userId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userMobile
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userSex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userBirthday
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userLogo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // userGrade
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userStatus
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userCreateTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // userUpdateTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // userLastloginTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // userQqKey
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // userWxKey
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // userWbKey
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // address
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // addressCode
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // cityName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // provinceName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing bean in place from the same offsets, replacing every field and
        // setting strings that are NULL in the row back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.getLong(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserBirthday(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserLogo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserGrade(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserStatus(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserCreateTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUserUpdateTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUserLastloginTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUserQqKey(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUserWxKey(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUserWbKey(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setAddress(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAddressCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCityName(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setProvinceName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; writing it into the bean lets
        // getKey and hasKey see the stored row, so later updates and deletes address this row
        // instead of adding another.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserInfo entity) {
        // A null bean and a never-inserted bean both give a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserInfo entity) {
        // A bean that was never inserted has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells greenDAO this entity may be updated, not only inserted and read.
        return true;
    }
    
}
