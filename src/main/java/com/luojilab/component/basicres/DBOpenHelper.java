/*
 * Database open helper built on DaoMaster.OpenHelper that keeps the context it was given.
 */
package com.luojilab.component.basicres;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.luojilab.component.basiclib.dao.DaoMaster;

public class DBOpenHelper extends DaoMaster.OpenHelper {
    private Context mContext;
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.mContext = context;
    }

    /**
     * The empty body leaves existing tables unchanged when the schema version rises.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
