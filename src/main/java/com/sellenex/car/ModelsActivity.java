/*
 * Shows a searchable list of car models fetched from the server; tapping a row returns that model
 * to the caller as the "models" extra with RESULT_OK. initList keeps every model from the latest
 * successful reply, while modelsList is the filtered subset the adapter draws. Both the search box
 * watcher and the reply handler rebuild modelsList from initList by substring match against the
 * search text. get_Car sends the request, and mHandler receives the reply under code -2401.
 */
package com.sellenex.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.terence.net.download.DownFileDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelsActivity extends AppCompatActivity {
    ListView listView;
    /**
     * Holds the full unfiltered set; the handler replaces the whole list on each successful reply
     * and the filter always reads from it.
     */
    List initList=new ArrayList();
    /**
     * The same instance is handed to the adapter, so it is only changed in place with
     * clear/addAll; reassigning it would leave the adapter drawing the old list.
     */
    List modelsList=new ArrayList();
    ModelsAdapter modelsAdapter;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_models);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView= (ListView) findViewById(R.id.listview);
        modelsAdapter = new ModelsAdapter(this,modelsList);
        listView.setAdapter(modelsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes the filtered modelsList, so the returned value matches the row
                // tapped even while a search is active.
                intent.putExtra("models",(String) modelsList.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // The request starts before the watcher is attached; when the reply arrives the handler
        // filters by whatever text the box then holds.
        get_Car();
        ((EditText)findViewById(R.id.find)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query restores the full list instead of matching every entry through
                // contains.
                if ("".equals(s.toString()))
                {
                    modelsList.clear();
                    modelsList.addAll(initList);
                    modelsAdapter.notifyDataSetChanged();
                }else {
                    List list = new ArrayList();
                    for (Object object : initList
                         ) {
                        String str = (String) object;
                        // Case-sensitive substring match, e.g. query "3" keeps "X3" and "330" but
                        // drops "X5".
                        if (str.contains(s.toString()))
                        {
                            list.add(str);
                        }
                    }
                    modelsList.clear();
                    modelsList.addAll(list);
                    modelsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    private class ModelsAdapter extends BaseAdapter {
        Context context ;
        List modelsList;
        ModelsAdapter(Context context,List  modelsList)
        {
            this.context=context;
            this.modelsList=modelsList;
        }
        @Override
        public int getCount() {
            return modelsList.size();
        }

        @Override
        public String getItem(int position) {
            return (String) modelsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new TextView is built for every row and convertView is ignored, so rows are never
            // recycled.
            TextView textView = new TextView(context);
            textView.setTextSize(20);
            textView.setPadding(0,10,0,10);
            textView.setText(getItem(position));
            return textView;
        }
    }
    public void get_Car() {
        // With no network nothing is sent and no message arrives, so the list stays empty.
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            Encrypt.setMap(map, "ml_api", "parkingconfig", "get_Carmodels");
            map.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
            map.put("session_key", SharedPreUtils.getString("session_key", "", ModelsActivity.this));
            // -2401 is the code the handler's only case reads the reply under.
            Futil.xutils("https://api.example/", map, mHandler, -2401);
        }
    }
    /**
     * The callback returns false, so the Handler's own handleMessage also runs after it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2401:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // optString gives "" for a missing state, which matches neither branch and
                    // leaves the list unchanged.
                    String string = jsonObject.optString("state");
                    if (string.equals("1")) {
                        String str = null;
                        try {
                            str = jsonObject.getString("return_data");

                            Gson gson  = new Gson();
                            // return_data is parsed as a JSON object and only its values are kept,
                            // in the order Gson's map yields them; the keys are dropped.
                            Collection collection = gson.fromJson(str, Map.class).values();
                            initList= new ArrayList(collection);
                            List list = new ArrayList();
                            String find = ((EditText) findViewById(R.id.find)).getText().toString();
                            for (Object object : collection) {
                                if (((String) object).contains(find)) list.add(object);
                            }
                            // Adds to whatever modelsList already holds without clearing it first.
                            modelsList.addAll(list);
                            modelsAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (string.equals("0")) {
                    }
            }
            return false;
        }


    });
}
