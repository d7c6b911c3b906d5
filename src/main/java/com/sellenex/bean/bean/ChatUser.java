/*
 * Maps one chat contact to a row of the chat_user table through OrmLite. Every field except the
 * generated id is stored as a string column named after the field. ChatUserDao looks rows up by
 * chat_account or by friend_id_type.
 */
package com.sellenex.bean.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A chat contact; friend_id_type "ME" is the user's own row, "F" a friend, "T" a former own row.
 */
@DatabaseTable(tableName = "chat_user")
public class ChatUser {
    /**
     * The database assigns this id on insert; an update finds its row by this value, so only
     * objects read back from the table can be updated.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String chat_account;
    @DatabaseField
    private String avatar;
    /**
     * queryByFriendIdType matches this exact string, e.g. "ME" for the user's own row.
     */
    @DatabaseField
    private String friend_id_type;
    @DatabaseField
    private String is_at;
    @DatabaseField
    private String nick_name;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String true_name;
    @DatabaseField
    private String signature;

    public String getChat_account() {
        return chat_account;
    }

    public void setChat_account(String chat_account) {
        this.chat_account = chat_account;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFriend_id_type(String friend_id_type) {
        this.friend_id_type = friend_id_type;
    }

    public void setIs_at(String is_at) {
        this.is_at = is_at;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
