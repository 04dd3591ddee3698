/*
 * greenDAO mapping between PlayHistory objects and PLAY_HISTORY rows. Each Properties entry gives
 * a field's ordinal, Java type, name, key flag and column name; that ordinal is the column's
 * position in createTable, its cursor offset in both readEntity methods and, plus one, its bind
 * index in both bindValues methods, so all of these must change together. createTable and
 * dropTable are static and run against a Database, while the instance methods are called by the
 * AbstractDao base class when it saves, loads and keys entities.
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
 * DAO for table "PLAY_HISTORY".
 * The key is PlayHistory's primitive id, which PlayHistory.gen sets before insert, so it is always
 * bound. Columns follow the order of PlayHistory's full constructor.
*/
public class PlayHistoryDao extends AbstractDao<PlayHistory, Long> {

    public static final String TABLENAME = "PLAY_HISTORY";

    /**
     * Properties of entity PlayHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is flagged as the primary key, and its column name _id differs from the field
         * name.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Oc_id = new Property(1, int.class, "oc_id", false, "OC_ID");
        public final static Property Ocs_id = new Property(2, int.class, "ocs_id", false, "OCS_ID");
        public final static Property Ur_duration = new Property(3, int.class, "ur_duration", false, "UR_DURATION");
        public final static Property Time = new Property(4, int.class, "time", false, "TIME");
        public final static Property IsEnd = new Property(5, int.class, "isEnd", false, "IS_END");
        public final static Property Updatetime = new Property(6, long.class, "updatetime", false, "UPDATETIME");
        public final static Property Oc_vertical_img = new Property(7, String.class, "oc_vertical_img", false, "OC_VERTICAL_IMG");
        public final static Property Oc_name = new Property(8, String.class, "oc_name", false, "OC_NAME");
        public final static Property Oc_media_type = new Property(9, String.class, "oc_media_type", false, "OC_MEDIA_TYPE");
        public final static Property Oc_slogan = new Property(10, String.class, "oc_slogan", false, "OC_SLOGAN");
        public final static Property Oc_section_num = new Property(11, int.class, "oc_section_num", false, "OC_SECTION_NUM");
    }


    public PlayHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public PlayHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "PLAY_HISTORY", so
        // running it on an existing table does nothing; with false SQLite raises an error if the
        // table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Integer columns are NOT NULL to match primitive fields, text columns accept NULL to
        // match String fields; _id as INTEGER PRIMARY KEY is SQLite's rowid for the row.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"OC_ID\" INTEGER NOT NULL ," + // 1: oc_id
                "\"OCS_ID\" INTEGER NOT NULL ," + // 2: ocs_id
                "\"UR_DURATION\" INTEGER NOT NULL ," + // 3: ur_duration
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"IS_END\" INTEGER NOT NULL ," + // 5: isEnd
                "\"UPDATETIME\" INTEGER NOT NULL ," + // 6: updatetime
                "\"OC_VERTICAL_IMG\" TEXT," + // 7: oc_vertical_img
                "\"OC_NAME\" TEXT," + // 8: oc_name
                "\"OC_MEDIA_TYPE\" TEXT," + // 9: oc_media_type
                "\"OC_SLOGAN\" TEXT," + // 10: oc_slogan
                "\"OC_SECTION_NUM\" INTEGER NOT NULL );"); // 11: oc_section_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistory entity) {
        // Clearing matters because null strings are skipped below: an unbound parameter is NULL,
        // whereas a reused statement would otherwise keep the previous entity's text in that slot.
        stmt.clearBindings();
        // Bind indexes are 1-based, one above the Properties ordinal: Id (0) goes to 1,
        // Oc_section_num (11) to 12.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOc_id());
        stmt.bindLong(3, entity.getOcs_id());
        stmt.bindLong(4, entity.getUr_duration());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getIsEnd());
        stmt.bindLong(7, entity.getUpdatetime());
 
        // A null string is left unbound and so stored as NULL.
        String oc_vertical_img = entity.getOc_vertical_img();
        if (oc_vertical_img != null) {
            stmt.bindString(8, oc_vertical_img);
        }
 
        String oc_name = entity.getOc_name();
        if (oc_name != null) {
            stmt.bindString(9, oc_name);
        }
 
        String oc_media_type = entity.getOc_media_type();
        if (oc_media_type != null) {
            stmt.bindString(10, oc_media_type);
        }
 
        String oc_slogan = entity.getOc_slogan();
        if (oc_slogan != null) {
            stmt.bindString(11, oc_slogan);
        }
        stmt.bindLong(12, entity.getOc_section_num());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        // Same binding as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // the two must stay in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getOc_id());
        stmt.bindLong(3, entity.getOcs_id());
        stmt.bindLong(4, entity.getUr_duration());
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getIsEnd());
        stmt.bindLong(7, entity.getUpdatetime());
 
        String oc_vertical_img = entity.getOc_vertical_img();
        if (oc_vertical_img != null) {
            stmt.bindString(8, oc_vertical_img);
        }
 
        String oc_name = entity.getOc_name();
        if (oc_name != null) {
            stmt.bindString(9, oc_name);
        }
 
        String oc_media_type = entity.getOc_media_type();
        if (oc_media_type != null) {
            stmt.bindString(10, oc_media_type);
        }
 
        String oc_slogan = entity.getOc_slogan();
        if (oc_slogan != null) {
            stmt.bindString(11, oc_slogan);
        }
        stmt.bindLong(12, entity.getOc_section_num());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id column is NOT NULL, so it is read without the isNull check the text columns get.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        // Arguments follow the full constructor's order; text columns go through isNull so a NULL
        // column gives a null field, while integer columns are read directly.
        PlayHistory entity = new PlayHistory( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // oc_id
            cursor.getInt(offset + 2), // ocs_id
            cursor.getInt(offset + 3), // ur_duration
            cursor.getInt(offset + 4), // time
            cursor.getInt(offset + 5), // isEnd
            cursor.getLong(offset + 6), // updatetime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // oc_vertical_img
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // oc_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oc_media_type
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // oc_slogan
            cursor.getInt(offset + 11) // oc_section_num
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        // Fills an existing instance using the same offsets as the constructing readEntity above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setOc_id(cursor.getInt(offset + 1));
        entity.setOcs_id(cursor.getInt(offset + 2));
        entity.setUr_duration(cursor.getInt(offset + 3));
        entity.setTime(cursor.getInt(offset + 4));
        entity.setIsEnd(cursor.getInt(offset + 5));
        entity.setUpdatetime(cursor.getLong(offset + 6));
        entity.setOc_vertical_img(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOc_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOc_media_type(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOc_slogan(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOc_section_num(cursor.getInt(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // The id was bound on insert and _id is the rowid, so rowId equals that id; writing it
        // back keeps entity and key in agreement.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PlayHistory entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayHistory entity) {
        // The id is a primitive long, so every entity carries one.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO update existing rows from entities.
        return true;
    }
    
}
