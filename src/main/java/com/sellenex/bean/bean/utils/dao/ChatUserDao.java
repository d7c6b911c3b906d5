/*
 * Wraps OrmLite access to the chat_user table. One lazily created instance holds a DAO from the
 * shared DatabaseHelper. Lookups by chat_account or friend_id_type both go through one equality
 * query. If the DAO cannot be obtained, construction throws; later query failures are printed and
 * return an empty list, and failed writes are printed and dropped, so callers cannot tell a
 * failure from no data.
 */
package com.sellenex.bean.bean.utils.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.sellenex.bean.DatabaseHelper;
import com.sellenex.bean.bean.ChatUser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The stored chat contacts. A database error leaves the list empty and the row unwritten.
 */
public class ChatUserDao {

    private static ChatUserDao instance;
    private Dao<ChatUser, Integer> dao;

    public static ChatUserDao getInstance(Context context) {
        if (instance == null) instance = new ChatUserDao(context);
        return instance;
    }

    private ChatUserDao(Context context) {
        try {
            dao = DatabaseHelper.getHelper(context).getDao(ChatUser.class);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<ChatUser> queryByChatAccount(String chat_account) {
        return query("chat_account", chat_account);
    }

    public List<ChatUser> queryByFriendIdType(String friend_id_type) {
        return query("friend_id_type", friend_id_type);
    }

    /**
     * column is the table's column name, the same as the ChatUser field name;
     * query("friend_id_type", "ME") returns every matching row, as nothing makes values unique.
     */
    private List<ChatUser> query(String column, String value) {
        try {
            return dao.queryForEq(column, value);
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public void add(ChatUser chatUser) {
        try {
            dao.create(chatUser);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * OrmLite matches the row by its generated id, so chatUser must come from a query; a new
     * object with id 0 changes no row.
     */
    public void update(ChatUser chatUser) {
        try {
            dao.update(chatUser);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
