/*
 * Opens the version-1 SQLite database "sellenex.db" through OrmLite and creates the community and
 * chat_user tables when the file is first created. One instance is shared and is built on the
 * application context, so it holds no activity. getHelper is synchronized, so callers racing on
 * the first call still get the same instance.
 */
package com.sellenex.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.sellenex.bean.bean.ChatUser;
import com.sellenex.bean.bean.Community;

import java.sql.SQLException;

/**
 * The app's database: the user's communities and chat users.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static DatabaseHelper instance;

    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) instance = new DatabaseHelper(context.getApplicationContext());
        return instance;
    }

    private DatabaseHelper(Context context) {
        super(context, "sellenex.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Community.class);
            TableUtils.createTable(connectionSource, ChatUser.class);
        } catch (SQLException e) {
            // A failure to create a table is rethrown unchecked, so opening the database fails
            // rather than going on without that table.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
