package com.sellenex.car.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * A car bound to the user's account. is_examine: 1 in review, 2 approved, 3 refused (see remarks).
 */
public class Car implements Serializable {
    public String bind_id;
    public String owner_name;
    public String contact;
    public String models;
    public String color;
    public String plate_number;
    public String xs_img;
    public String js_img;
    public String bx_img;
    public String remarks;
    public int is_examine;

    public static List<Car> arrayCarFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<Car>>() {
        }.getType());
    }
}
