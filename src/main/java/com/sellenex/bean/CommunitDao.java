/*
 * Returns every stored Community row through the shared DatabaseHelper. One instance is kept and
 * is created lazily from the first context passed in.
 */
package com.sellenex.bean;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.sellenex.bean.bean.Community;

import java.sql.SQLException;
import java.util.List;

/**
 * The stored communities of the logged-in user.
 */
public class CommunitDao {

    private static CommunitDao instance;
    private final Context context;

    public static CommunitDao getInstance(Context context) {
        if (instance == null) instance = new CommunitDao(context);
        return instance;
    }

    public CommunitDao(Context context) {
        this.context = context;
    }

    /**
     * Looks up the DAO on each call; a SQLException from the lookup or the query reaches the
     * caller.
     */
    public List<Community> getCalls() throws SQLException {
        Dao<Community, Integer> dao = DatabaseHelper.getHelper(context).getDao(Community.class);
        return dao.queryForAll();
    }
}
