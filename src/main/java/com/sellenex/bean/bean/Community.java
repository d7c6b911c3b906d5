/*
 * Maps one community membership to a row of the community table through OrmLite. The class has
 * getters only, because OrmLite sets the fields directly when it reads rows, and CommunitDao
 * returns all of them.
 */
package com.sellenex.bean.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A community (and room) the user belongs to; is_real "Y" once the user is verified there.
 */
@DatabaseTable(tableName = "community")
public class Community {
    /**
     * A local row id, separate from community_id and mycommunity_id, which are stored as plain
     * strings.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String community_id;
    @DatabaseField
    private String community_name;
    @DatabaseField
    private String mycommunity_id;
    @DatabaseField
    private String city_id;
    @DatabaseField
    private String city_name;
    @DatabaseField
    private String room_id;
    @DatabaseField
    private String is_real;
    @DatabaseField
    private String verify_type;

    public String getCommunity_id() {
        return community_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public String getMycommunity_id() {
        return mycommunity_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getIs_real() {
        return is_real;
    }

    public String getVerify_type() {
        return verify_type;
    }
}
