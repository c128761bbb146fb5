/*
 * Lazily builds one greenDAO DaoSession per process behind double-checked locking, and returns
 * that same session to every caller.
 */
package com.solvivo.lib_apidata.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solvivo.lib_apidata.R;
import com.solvivo.lib_apidata.entities.DaoMaster;
import com.solvivo.lib_apidata.entities.DaoSession;

public class DBHelper {
    //Volatile保证了两种语义：一是当一个线程修改volatile变量时，另外一个线程会立马看到这个修改；二是重排序时，保证后续的读操作始终发生在写操作之后
    private volatile static DaoSession daoSession;
    public static DaoSession getDaoSession(Context app){
        if(daoSession==null){
            synchronized (DaoSession.class){
                if(daoSession==null){
                    // An app_name of X names the file X-db, so changing that string opens a
                    // different, empty database.
                    String dbname=app.getResources().getString(R.string.app_name)+"-db";
                    MySQLiteOpenHelper mySQLiteOpenHelper=new MySQLiteOpenHelper(app,dbname);
                    SQLiteDatabase sqLiteDatabase = mySQLiteOpenHelper.getWritableDatabase();
                    // Calls onUpgrade directly with fixed numbers, so the migration runs each time
                    // the session is first built, not only when the version changes.
                    mySQLiteOpenHelper.onUpgrade(sqLiteDatabase, 1107, 1108);
                    DaoMaster daoMaster = new DaoMaster(sqLiteDatabase);
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }
}
