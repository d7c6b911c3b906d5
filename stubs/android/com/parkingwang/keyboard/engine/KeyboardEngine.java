/*
 * Stand-in for the plate keyboard library's KeyboardEngine (com.parkingwang.keyboard.engine),
 * written from its caller AddCarActivity, not from the library. It decides which keys the
 * keyboard shows: province characters for the first character of a plate, digits and the letters
 * A-Z after it, with a delete key. No OK key exists, so setHideOKKey keeps nothing.
 */
package com.parkingwang.keyboard.engine;

public class KeyboardEngine {

    public static final String KEY_DELETE = "删除";

    private static final String[] PROVINCES = {"京津沪渝冀豫云辽", "黑湘皖鲁新苏浙赣", "鄂桂甘晋蒙陕吉闽", "贵粤青藏川宁琼"};
    private static final String[] ALPHANUMERIC = {"1234567890", "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM"};

    public void setHideOKKey(boolean hide) {
    }

    /** The key rows for typing the character at position (0 = first). */
    public String[][] keyRows(int position) {
        String[] source = position == 0 ? PROVINCES : ALPHANUMERIC;
        String[][] rows = new String[source.length][];
        for (int r = 0; r < source.length; r++) {
            boolean last = r == source.length - 1;
            String line = source[r];
            String[] keys = new String[line.length() + (last ? 1 : 0)];
            for (int i = 0; i < line.length(); i++) {
                keys[i] = String.valueOf(line.charAt(i));
            }
            if (last) {
                keys[line.length()] = KEY_DELETE;
            }
            rows[r] = keys;
        }
        return rows;
    }
}
