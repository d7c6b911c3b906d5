/*
 * One customer-service chat account, filled through setters, with the same fields as
 * DingDanBean1's KefuJosnBean; KeFuBean holds a list of these accounts.
 */
package com.sellenex.bean.bean;

/**
 * A shop's customer-service chat account.
 */
public class ShangBean {
    private String avatar;
    private String chat_account;
    private String chat_pwd;
    private String nick_name;
    /**
     * Spelled ture_name, the same as in KefuJosnBean.
     */
    private String ture_name;
    private String user_id;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChat_account() {
        return chat_account;
    }

    public void setChat_account(String chat_account) {
        this.chat_account = chat_account;
    }

    public void setChat_pwd(String chat_pwd) {
        this.chat_pwd = chat_pwd;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setTure_name(String ture_name) {
        this.ture_name = ture_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
