/*
 * onCreate loads every image path once. The grid adapter then draws each cell from paths and marks
 * it by whether it is in chosen, which the taps edit. Each change redraws the grid and updates the
 * count on 完成. The order of chosen is the order of the returned items, and each item has only
 * sourcePath set.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellenex.bean.bean.ImageItem;
import com.sellenex.helinhui.R;
import com.sellenex.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The post composer's album: a grid of the images on the device (MediaStore, newest first). A tap
 * chooses an image or lets it go again (a green frame marks the chosen ones), at most
 * "can_add_image_size" of them. 完成 returns RESULT_OK with the chosen ones, in the order they were
 * chosen, as "image_list" (a List of ImageItem); 返回 and back return RESULT_CANCELED.
 */
public class ImageBucketChooseActivity extends Activity {

    /**
     * Every image path found, in query order; filled once in onCreate and not changed after.
     */
    private final List<String> paths = new ArrayList<>();
    /**
     * Chosen paths in tap order; it also decides which cells get the green frame.
     */
    private final ArrayList<String> chosen = new ArrayList<>();
    private int max;
    private TextView done;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra there is in practice no limit; a value of 0 turns every new tap into
        // the limit toast.
        max = getIntent().getIntExtra("can_add_image_size", Integer.MAX_VALUE);
        setContentView(R.layout.activity_image_bucket_choose);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        done = (TextView) findViewById(R.id.bucket_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only sourcePath is filled on each item; with nothing chosen it still returns
                // RESULT_OK, with an empty list.
                ArrayList<ImageItem> items = new ArrayList<>();
                for (String path : chosen) {
                    ImageItem item = new ImageItem();
                    item.sourcePath = path;
                    items.add(item);
                }
                setResult(RESULT_OK, new Intent().putExtra("image_list", items));
                finish();
            }
        });

        loadPaths();
        GridView grid = (GridView) findViewById(R.id.bucket_grid);
        // Cells are a third of the screen width tall: a 1080 px wide screen gives 360 px cells
        // with 18 px padding.
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object getItem(int position) {
                return paths.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the view the grid recycles; only a new view gets its scale type, padding
                // and size.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(ImageBucketChooseActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setPadding(cell / 20, cell / 20, cell / 20, cell / 20);
                    image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                }
                // Set on every bind because a recycled view keeps the frame of the cell it showed
                // before; the padding lets this background show around the picture as a frame.
                image.setBackgroundResource(chosen.contains(paths.get(position)) ? R.color.bill_green : android.R.color.transparent);
                // Glide loads from the file, and loading into a reused view replaces that view's
                // earlier request.
                Glide.with(ImageBucketChooseActivity.this).load(new File(paths.get(position))).into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setEmptyView(findViewById(R.id.bucket_empty)); // no images: the empty line instead of the grid
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // A tap on a chosen image always frees it, even at the limit; only adding is
                // capped.
                if (chosen.contains(path)) {
                    chosen.remove(path);
                } else if (chosen.size() >= max) {
                    ToastUtil.show("最多选择" + max + "张图片");
                    return;
                } else {
                    chosen.add(path);
                }
                // Three chosen shows 完成(3); none shows plain 完成.
                done.setText(chosen.isEmpty() ? "完成" : "完成(" + chosen.size() + ")");
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void loadPaths() {
        Cursor cursor;
        try {
            // Reads only the DATA column, newest first by DATE_ADDED.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            // paths stays empty, so the grid shows its empty view.
            return; // no permission to read the images: the empty line says so
        }
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Rows without a path are skipped, so the adapter never gets a null path.
            if (cursor.getString(0) != null) {
                paths.add(cursor.getString(0));
            }
        }
        // Closed once every path has been copied out.
        cursor.close();
    }
}
