/*
 * Maps FavBean objects to rows of the FAV_BEAN table for greenDAO. Properties fixes each field's
 * column name and 0-based index, and createTable and dropTable give the DDL that DaoMaster runs
 * for the whole schema. bindValues writes a bean into statement parameters 1 to 10, and readKey
 * and both readEntity methods read columns offset+0 to offset+9 back. The CREATE column order, the
 * Property ordinals, the bind positions and the cursor offsets must stay aligned. If one shifts,
 * values land in the wrong fields without any error.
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
 * DAO for table "FAV_BEAN".
*/
public class FavBeanDao extends AbstractDao<FavBean, Long> {

    public static final String TABLENAME = "FAV_BEAN";

    /**
     * Properties of entity FavBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Bind positions are the ordinal plus 1 because SQLite parameters count from 1. For
         * example, Oc_payType has ordinal 7 and is bound at position 8. The true flag marks Id as
         * the primary key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Oc_id = new Property(1, String.class, "oc_id", false, "OC_ID");
        public final static Property Oc_name = new Property(2, String.class, "oc_name", false, "OC_NAME");
        public final static Property Oc_media_type = new Property(3, String.class, "oc_media_type", false, "OC_MEDIA_TYPE");
        public final static Property Oc_cl_id = new Property(4, String.class, "oc_cl_id", false, "OC_CL_ID");
        public final static Property Oc_slogan = new Property(5, String.class, "oc_slogan", false, "OC_SLOGAN");
        public final static Property Oc_vertical_img = new Property(6, String.class, "oc_vertical_img", false, "OC_VERTICAL_IMG");
        public final static Property Oc_payType = new Property(7, int.class, "oc_payType", false, "OC_PAY_TYPE");
        public final static Property Oc_price = new Property(8, String.class, "oc_price", false, "OC_PRICE");
        public final static Property Oc_buy_name = new Property(9, int.class, "oc_buy_name", false, "OC_BUY_NAME");
    }


    public FavBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FavBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this again on a database that already has the table does
        // not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out rising ids that are never reused after deletes. The
        // two int columns are NOT NULL because a primitive field cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"FAV_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OC_ID\" TEXT," + // 1: oc_id
                "\"OC_NAME\" TEXT," + // 2: oc_name
                "\"OC_MEDIA_TYPE\" TEXT," + // 3: oc_media_type
                "\"OC_CL_ID\" TEXT," + // 4: oc_cl_id
                "\"OC_SLOGAN\" TEXT," + // 5: oc_slogan
                "\"OC_VERTICAL_IMG\" TEXT," + // 6: oc_vertical_img
                "\"OC_PAY_TYPE\" INTEGER NOT NULL ," + // 7: oc_payType
                "\"OC_PRICE\" TEXT," + // 8: oc_price
                "\"OC_BUY_NAME\" INTEGER NOT NULL );"); // 9: oc_buy_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that was never created does not throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAV_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavBean entity) {
        // The statement is reused across entities, and a null field skips its bind. Clearing first
        // is what turns those skipped parameters into NULL instead of leaving the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String oc_id = entity.getOc_id();
        if (oc_id != null) {
            stmt.bindString(2, oc_id);
        }
 
        String oc_name = entity.getOc_name();
        if (oc_name != null) {
            stmt.bindString(3, oc_name);
        }
 
        String oc_media_type = entity.getOc_media_type();
        if (oc_media_type != null) {
            stmt.bindString(4, oc_media_type);
        }
 
        String oc_cl_id = entity.getOc_cl_id();
        if (oc_cl_id != null) {
            stmt.bindString(5, oc_cl_id);
        }
 
        String oc_slogan = entity.getOc_slogan();
        if (oc_slogan != null) {
            stmt.bindString(6, oc_slogan);
        }
 
        String oc_vertical_img = entity.getOc_vertical_img();
        if (oc_vertical_img != null) {
            stmt.bindString(7, oc_vertical_img);
        }
        // The int fields are bound without a null check, matching their NOT NULL columns.
        stmt.bindLong(8, entity.getOc_payType());
 
        String oc_price = entity.getOc_price();
        if (oc_price != null) {
            stmt.bindString(9, oc_price);
        }
        stmt.bindLong(10, entity.getOc_buy_name());
    }

    /**
     * Binds the same values into Android's SQLiteStatement. This overload must stay identical to
     * the DatabaseStatement one, position for position.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FavBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String oc_id = entity.getOc_id();
        if (oc_id != null) {
            stmt.bindString(2, oc_id);
        }
 
        String oc_name = entity.getOc_name();
        if (oc_name != null) {
            stmt.bindString(3, oc_name);
        }
 
        String oc_media_type = entity.getOc_media_type();
        if (oc_media_type != null) {
            stmt.bindString(4, oc_media_type);
        }
 
        String oc_cl_id = entity.getOc_cl_id();
        if (oc_cl_id != null) {
            stmt.bindString(5, oc_cl_id);
        }
 
        String oc_slogan = entity.getOc_slogan();
        if (oc_slogan != null) {
            stmt.bindString(6, oc_slogan);
        }
 
        String oc_vertical_img = entity.getOc_vertical_img();
        if (oc_vertical_img != null) {
            stmt.bindString(7, oc_vertical_img);
        }
        stmt.bindLong(8, entity.getOc_payType());
 
        String oc_price = entity.getOc_price();
        if (oc_price != null) {
            stmt.bindString(9, oc_price);
        }
        stmt.bindLong(10, entity.getOc_buy_name());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FavBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because getLong or getString on SQL
        // NULL would not give Java null. A NULL id would read back as 0, not null.
        FavBean entity = new FavBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // oc_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oc_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // oc_media_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // oc_cl_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oc_slogan
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // oc_vertical_img
            cursor.getInt(offset + 7), // oc_payType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // oc_price
            cursor.getInt(offset + 9) // oc_buy_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FavBean entity, int offset) {
        // Fills an existing bean in place, as greenDAO does when it refreshes an entity, and so
        // keeps the cached object and its identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOc_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOc_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOc_media_type(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOc_cl_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOc_slogan(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOc_vertical_img(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOc_payType(cursor.getInt(offset + 7));
        entity.setOc_price(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOc_buy_name(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FavBean entity, long rowId) {
        // Runs after insert with the row id SQLite generated, so the bean carries its key and a
        // later update or delete targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FavBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FavBean entity) {
        // greenDAO 3.2 asks this before save and insertOrReplace: a bean that was never inserted
        // has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update() on FavBean rows.
        return true;
    }
    
}
