package com.sellenex.car.bean;

/**
 * A pay period: key is the number of months, value its label.
 */
public class TimeModel {
    public String key;
    public String value;

    @Override
    public String toString() {
        return value;
    }
}
