package com.sellenex.car.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * A parking space of the user's, with the car parked there and the days left.
 */
public class ParkBean {
    public String parking_car_id;
    public String owner_name;
    public String plate_number;
    public String expires_time;
    public String day;

    public static List<ParkBean> arrayParkBeanFromData(String str) {
        return new Gson().fromJson(str, new TypeToken<List<ParkBean>>() {
        }.getType());
    }
}
