package com.sellenex.my.district;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.Community;
import com.sellenex.util.ToastUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's stored communities (one room each); a tap returns RESULT_OK with its room_id.
 */
public class CellList extends Activity {
    private final List<Community> communities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择房屋");
        List<String> rows = new ArrayList<>();
        try {
            for (Community c : new CommunitDao(this).getCalls()) {
                communities.add(c);
                rows.add(c.getCommunity_name() + "  房间 " + c.getRoom_id());
            }
        } catch (SQLException e) {
            ToastUtil.show("读取小区失败");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("room_id", communities.get(position).getRoom_id()));
                finish();
            }
        });
        setContentView(list);
    }
}
