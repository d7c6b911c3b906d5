/*
 * Collects text and up to nine images for a post, and exposes them to other code through the
 * static content and images fields. Images arrive from three sources: the camera via TakePhoto
 * (takeSuccess), the album picker (request 101), and the tempFile path (request 102 to
 * startPhotoZoom1). Each source decodes a downsampled bitmap with getimage, wraps it with its file
 * in a Type, and appends it to FileTypes and listFilePath, dropping the oldest entry once nine are
 * held. GridAdapter shows these entries plus an add tile. Tapping the add tile opens the source
 * dialog, tapping an image opens BigImg2, and a long press deletes the same position from all
 * three lists.
 */
package com.sellenex.wuye;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sellenex.bean.bean.ImageItem;
import com.sellenex.bean.bean.Type;
import com.sellenex.control.Command;
import com.sellenex.helinhui.R;
import com.sellenex.util.DialogPermission;
import com.sellenex.util.LogG;
import com.sellenex.util.ToastUtil;
import com.yuyh.library.imgsel.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoFragment;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

public class writtenWordsFragment extends TakePhotoFragment {

	private View view;
	private EditText word;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	/**
	 * File paths in the same order as FileTypes, passed to BigImg2 so the viewer can page through
	 * them.
	 */
	private ArrayList<String> listFilePath = new ArrayList<>();
	private Dialog selectDialog;
	private DialogPermission dialogPermission;
	private CompressConfig mConfig;
	/**
	 * Backing list of the grid, shared by reference with GridAdapter. Changes here show up after
	 * notifyDataSetChanged.
	 */
	private List<Type> FileTypes = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached, so the views and the text listener are set up only once per
		// instance. A new instance starts with an empty grid, so the static images list is emptied.
		if (view == null) {
			view = inflater.inflate(R.layout.writtenfragment, null);
			images.clear();
			initView();
			addListener();
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		// Rebuilt each time the view is created. It is applied when a camera capture is started
		// from the grid dialog.
		mConfig = new CompressConfig.Builder().enableReserveRaw(false).create();

		return view;
	}

	private void addListener() {
		word.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// content mirrors the EditText after every edit. It is static so other code can
				// read the text without this fragment.
				content = s.toString();
			}
		});

	}

	private void initView() {

		word = (EditText) view.findViewById(R.id.word);
		noScrollgridview = (GridView) view.findViewById(R.id.noScrollgridview);
		adapter = new GridAdapter(getActivity(), FileTypes);
		noScrollgridview.setAdapter(adapter);
	}

	/**
	 * startPhotoZoom1 does nothing while this is null.
	 */
	private File tempFile;

	private File getTempCameraFile() {
		return getTempMediaFile();
	}

	public File getTempMediaFile() {
		File file = null;
		// Returns null when external storage is not mounted; the camera button checks for that and
		// shows a failure toast.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			String mediaPath = getTempMediaFileName();
			file = new File(mediaPath);
		}
		return file;
	}

	public String getTempMediaFileName() {
		// IMAGE_DIR is joined by plain concatenation, so it needs a trailing separator for the
		// file to land inside it.
		return getParentPath() + "image" + System.currentTimeMillis() + ".jpg";
	}

	private String getParentPath() {
		String path = Command.IMAGE_DIR;
		mkdirs(path);
		return path;
	}

	public boolean mkdirs(String dir) {
		File file = new File(dir);
		// Returns true only if this call created the directory; it returns false when the
		// directory already existed or creation failed. getParentPath ignores the result.
		if (!file.exists()) {
			return file.mkdirs();
		}
		return false;
	}

	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 comes from the album picker opened in the grid dialog.
		if (resultCode == Activity.RESULT_OK && requestCode == 101) {// 相册
			// The picker returns a serialized list of ImageItem. Each sourcePath is decoded and
			// added in order.
			final List<ImageItem> image = (List<ImageItem>) data.getSerializableExtra("image_list");
			if (image.size() > 0) {
				for (int i = 0; i < image.size(); i++) {
					File file = new File(image.get(i).sourcePath);

					Bitmap bitmap = getimage(image.get(i).sourcePath);
					Log.d("TAG", "" + image.get(i));
					Type type = new Type();
					type.setBm(bitmap);
					type.setFile(file);
					// Keeps at most nine entries. For example, with nine held and three picked,
					// each pick drops index 0, leaving the last nine.
					if (FileTypes.size() > 8) {
						FileTypes.remove(0);
						listFilePath.remove(0);
					}
					FileTypes.add(type);
					listFilePath.add(image.get(i).sourcePath);
				}

				adapter.notifyDataSetChanged();

				// Every grid entry is recompressed, not only the new ones, and images is rebuilt from
				// them. Entry i is written to IMAGE_DIR/i.jpg, overwriting the earlier file of that name.
				images.clear();
				for (int i = 0; i < FileTypes.size(); i++) {
					File file = cQuality(FileTypes.get(i).getBm(), "" + i);
					if (images == null) {
						images = new ArrayList<>();
					}
					if (images.size() > 8) {
						images.remove(0);
					}
					images.add(file);
				}
			}
			return;
		} else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
			// Request 102 builds an entry from tempFile instead of from intent data.
			LogG.V("===========3333333===========");
			startPhotoZoom1();
			return;
		}
		// Other results go to TakePhotoFragment, whose capture results come back through
		// takeSuccess or takeFail.
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// The first decode only fills in outWidth and outHeight, so the full image is never loaded
		// just to measure it.
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		float ww = 720f;// 设置宽度为720
		float hh = 1280f;// 设置高度为1280

		final int h = newOpts.outHeight;
		final int w = newOpts.outWidth;
		int hs = 1;
		// Example: 2000x4000 gives 4000/1280 = 3, which the decoder rounds down to a power of two,
		// 2. Square images are bounded by the width, like landscape ones.
		if (w >= h && w > ww) {
			hs = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			hs = (int) (newOpts.outHeight / hh);
		}
		if (hs <= 0)
			hs = 1;
		newOpts.inSampleSize = hs > 0 ? hs : 1;
		newOpts.inJustDecodeBounds = false;
		// The second pass decodes with the sample size. BitmapFactory returns null if the file
		// cannot be decoded.
		return BitmapFactory.decodeFile(srcPath, newOpts);
	}

	/**
	 * Quality drops by 15 from 100 (100, 85, 70, ...) until the JPEG is at most 500 KB by integer
	 * KB or quality reaches 10. The file is IMAGE_DIR/Path.jpg.
	 */
	public static File cQuality(Bitmap bitmap, String Path) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

		int quality = 100;
		// Integer KB means up to 500 KB plus 1023 bytes passes. Quality goes 100, 85, 70, 55, 40,
		// 25, 10, so at most six recompressions are made.
		while (baos.size() / 1024 > 500 && quality > 10) { // 循环判断如果压缩后的数据是否大于500kb,大于继续压缩
			quality -= 15;// 每次都减少15
			baos.reset();// 重置baos即清空baos
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		File dir = new File(Command.IMAGE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(dir, Path + ".jpg");

		// try-with-resources closes the stream. A write failure is only printed and the file is
		// still returned, possibly missing or partial.
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(baos.toByteArray());
			Log.v("TAG==", "" + baos.size());
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);

		// The compressed path is taken, shaped by mConfig as set when the capture started.
		String filePath = result.getImage().getCompressPath();

		Bitmap bitmap = getimage(filePath);
		Type type = new Type();
		type.setBm(bitmap);
		type.setFile(new File(filePath));
		// Unlike the album path, images gets the captured file directly rather than a recompressed
		// copy.
		if (images == null) {
			images = new ArrayList<>();
		}
		if (images.size() > 8) {
			images.remove(0);
		}
		if (FileTypes.size() > 8) {
			FileTypes.remove(0);
			listFilePath.remove(0);
		}
		images.add(new File(filePath));
		FileTypes.add(type);
		listFilePath.add(filePath);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);
		ToastUtil.show(msg);
	}

	private void startPhotoZoom1() {
		if (tempFile == null) {
			return;
		}
		if (TextUtils.isEmpty(tempFile.toString())) {
			Log.v("TAG", "+++111111111===");
			return;
		}
		Log.v("TAG", tempFile.toString() + "+++===");
		Bitmap bitmap = getimage(tempFile.toString());
		// Naming by millis keeps this file apart from the index-named files that the album path
		// writes.
		File file = cQuality(bitmap, System.currentTimeMillis() + "");
		Type type = new Type();
		type.setBm(bitmap);
		type.setFile(file);
		if (images == null) {
			images = new ArrayList<>();
		}

		if (images.size() > 8) {
			images.remove(0);

		}
		if (FileTypes.size() > 8) {
			FileTypes.remove(0);
			listFilePath.remove(0);
		}
		images.add(file);
		FileTypes.add(type);
		listFilePath.add(file.getAbsolutePath());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Static list filled by all three image sources and emptied when a new root view is created.
	 * Deletion removes by grid position.
	 */
	public static List<File> images = new ArrayList<>();

	public static String content;
	/**
	 * Loads an image path into an ImageView with Glide.
	 */
	private ImageLoader mLoader = new ImageLoader() {
		@Override
		public void displayImage(Context context, String path, ImageView imageView) {
			Glide.with(context).load(path).into(imageView);
		}
	};

	/**
	 * Shows one tile per entry, then an add tile while fewer than nine are held.
	 */
	public class GridAdapter extends BaseAdapter {
		List<Type> FileTypes;
		private LayoutInflater inflater; // 视图容器

		public GridAdapter(Context context, List<Type> FileTypes) {
			inflater = LayoutInflater.from(context);
			this.FileTypes = FileTypes;
		}

		@Override
		public int getCount() {

			// For example, three entries give four tiles, with position 3 as the add tile. Nine
			// entries give nine tiles and no add tile.
			return FileTypes.size() < 9 ? FileTypes.size() + 1 : 9;

		}

		@Override
		public Object getItem(int arg0) {
			return FileTypes.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.photo_item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.show = (LinearLayout) convertView.findViewById(R.id.show);
				holder.stbo = (ImageView) convertView.findViewById(R.id.stbo);
				holder.time = (TextView) convertView.findViewById(R.id.luyin_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The position equal to the entry count is the add tile.
			if (position == FileTypes.size()) {
				holder.image.setVisibility(View.VISIBLE);
				holder.show.setVisibility(View.GONE);
				holder.image.setImageResource(R.drawable.ios1x_021);
			} else {
				holder.image.setVisibility(View.VISIBLE);
				holder.show.setVisibility(View.GONE);
				holder.image.setImageBitmap(FileTypes.get(position).getBm());
			}
			// The listener is set on every bind because it captures this call's position, and
			// recycled views would otherwise keep a stale one.
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (position == FileTypes.size()) {
						// A new full-width dialog, anchored at the bottom of the screen, is built
						// on each tap of the add tile.
						selectDialog = new Dialog(getActivity(), R.style.pn_dialog);
						selectDialog.setContentView(R.layout.dialog_no);
						selectDialog.setCanceledOnTouchOutside(true);
						selectDialog.setCancelable(true);
						Window selectWindow = selectDialog.getWindow();
						WindowManager.LayoutParams lp = selectWindow.getAttributes();
						lp.width = WindowManager.LayoutParams.MATCH_PARENT;
						selectWindow.setAttributes(lp);
						selectWindow.setGravity(Gravity.BOTTOM);
						((TextView) selectDialog.findViewById(R.id.tv_nei_bottem1)).setText("拍照");
						selectDialog.findViewById(R.id.tv_nei_bottem1).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								selectDialog.dismiss();
								// With no external storage there is no file to capture into.
								File file = getTempCameraFile();
								if (file == null) {
									ToastUtil.show("拍照失败");
									return;
								}

								TakePhoto takePhoto = getTakePhoto();
								takePhoto.onEnableCompress(mConfig, true);
								// Captures into the temp file, with compression from mConfig. The
								// result arrives in takeSuccess or takeFail.
								takePhoto.onPickFromCapture(Uri.fromFile(file));

							}
						});
						((TextView) selectDialog.findViewById(R.id.tv_nei_bottem2)).setText("从手机相册选择");
						selectDialog.findViewById(R.id.tv_nei_bottem2).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(getActivity(), ImageBucketChooseActivity.class);
								// The picker is given no practical limit. The nine-entry cap is
								// applied afterwards in onActivityResult.
								intent.putExtra("can_add_image_size", Integer.MAX_VALUE);
								startActivityForResult(intent, 101);
								selectDialog.dismiss();
							}
						});

						selectDialog.findViewById(R.id.tv_nei_bottem3).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								selectDialog.dismiss();

							}
						});
						selectDialog.show();
					} else {
						Intent intent = new Intent(getActivity(), BigImg2.class);
						// The tapped position and the full path list let BigImg2 open at the
						// chosen image.
						intent.putExtra("select", position);
						intent.putStringArrayListExtra("list", listFilePath);
						startActivity(intent);
					}
				}
			});

			holder.image.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					// A long press on the add tile shows no delete prompt.
					if (position != FileTypes.size() && FileTypes.size() > 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
						builder.setMessage("亲，你确定要删除这个吗？");
						builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// The same position is removed from FileTypes, listFilePath and
								// images, so the lists stay aligned by index.
								FileTypes.remove(position);
								listFilePath.remove(position);
								adapter.notifyDataSetChanged();
								images.remove(position);

							}
						});

						builder.setNegativeButton("取消", null);
						builder.create().show();
					}
					return true;
				}
			});

			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			LinearLayout show;
			public ImageView stbo;
			TextView time;
		}
	}
}
