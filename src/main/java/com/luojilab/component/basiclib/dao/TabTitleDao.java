/*
 * Maps TabTitle beans to and from the SQLite table TAB_TITLE for greenDAO. One five-column order
 * ties together the Property ordinals 0 to 4, the CREATE TABLE list, the 1-based bind indexes 1 to
 * 5 and the cursor offsets 0 to 4, so adding or moving a column means changing all four together.
 * On insert greenDAO binds the bean through bindValues and then hands the new row id to
 * updateKeyAfterInsert; on query it builds beans with readEntity.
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
 * DAO for table "TAB_TITLE".
*/
public class TabTitleDao extends AbstractDao<TabTitle, Long> {

    public static final String TABLENAME = "TAB_TITLE";

    /**
     * Properties of entity TabTitle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ViewPageId = new Property(1, int.class, "viewPageId", false, "VIEW_PAGE_ID");
        public final static Property ViewPageName = new Property(2, String.class, "viewPageName", false, "VIEW_PAGE_NAME");
        public final static Property ViewPageLogo = new Property(3, String.class, "viewPageLogo", false, "VIEW_PAGE_LOGO");
        public final static Property IsConstant = new Property(4, int.class, "isConstant", false, "IS_CONSTANT");
    }


    public TabTitleDao(DaoConfig config) {
        super(config);
    }
    
    public TabTitleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "TAB_TITLE" (...), so a
        // repeated call does nothing; with false a second call fails because the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAB_TITLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIEW_PAGE_ID\" INTEGER NOT NULL ," + // 1: viewPageId
                "\"VIEW_PAGE_NAME\" TEXT," + // 2: viewPageName
                "\"VIEW_PAGE_LOGO\" TEXT," + // 3: viewPageLogo
                "\"IS_CONSTANT\" INTEGER NOT NULL );"); // 4: isConstant
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAB_TITLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TabTitle entity) {
        // Clearing first resets every parameter to NULL, so if the statement is reused, a field
        // skipped below as null stores NULL rather than the previous bean's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so on insert SQLite assigns the next row id, which
        // updateKeyAfterInsert then copies back into the bean.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getViewPageId());
 
        String viewPageName = entity.getViewPageName();
        // Null strings are skipped rather than bound; for example a tab named "News" with no logo
        // binds "News" at index 3 and leaves index 4 as NULL, which readEntity turns back into
        // null.
        if (viewPageName != null) {
            stmt.bindString(3, viewPageName);
        }
 
        String viewPageLogo = entity.getViewPageLogo();
        if (viewPageLogo != null) {
            stmt.bindString(4, viewPageLogo);
        }
        stmt.bindLong(5, entity.getIsConstant());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
     * two must stay in step or rows written by one path read back wrong.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TabTitle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getViewPageId());
 
        String viewPageName = entity.getViewPageName();
        if (viewPageName != null) {
            stmt.bindString(3, viewPageName);
        }
 
        String viewPageLogo = entity.getViewPageLogo();
        if (viewPageLogo != null) {
            stmt.bindString(4, viewPageLogo);
        }
        stmt.bindLong(5, entity.getIsConstant());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0 the key is
        // column 0, and a NULL there gives a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TabTitle readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order; the two int columns are read without a
        // NULL check because the table declares them NOT NULL.
        TabTitle entity = new TabTitle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // viewPageId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // viewPageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // viewPageLogo
            cursor.getInt(offset + 4) // isConstant
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TabTitle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewPageId(cursor.getInt(offset + 1));
        entity.setViewPageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setViewPageLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsConstant(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TabTitle entity, long rowId) {
        // Storing the row id makes hasKey true, so later updates and deletes address this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TabTitle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TabTitle entity) {
        // A bean that was never inserted has no id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO this entity may be updated, not only inserted and read.
        return true;
    }
    
}
