/*
 * Records one video, shows its thumbnail, and lets the user play or delete it. Tapping the video
 * image does one of two things: if no recording is held, it checks camera and microphone
 * permissions and opens RecorderVideoActivity for a result; otherwise it hands the file to a video
 * viewer. onActivityResult stores the returned path in the static videoFile. It then calls
 * getBitmap, which writes a JPEG thumbnail into Command.IMAGE_DIR and keeps its path in the static
 * video_path. Delete removes the file and clears videoFile, so the next tap records again.
 */
package com.sellenex.wuye;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sellenex.control.Command;
import com.sellenex.helinhui.R;
import com.sellenex.record.audio.RecorderVideoActivity;
import com.sellenex.util.DialogPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class videoFragment extends Fragment implements View.OnClickListener {

	private View view;
	private ImageView ivVideo, ivDelete, ivPlay;
	private Context mContext;
	private DialogPermission dialogPermission;
	private String cameraPrompt;
	private String recordPrompt;
	private List<String> strings;
	/**
	 * Static, so it outlives this fragment instance. Null means nothing is recorded, and onClick
	 * chooses between recording and playing on that.
	 */
	public static File videoFile;
	/**
	 * Matched in onActivityResult to recognise the reply from RecorderVideoActivity.
	 */
	private static final int VIDEO_CAPTURE = 501;
	/**
	 * Absolute path of the thumbnail JPEG, set by getBitmap each time a recording is accepted.
	 */
	public static String video_path;
	private AlertDialog mAlertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached, so initView runs once per instance and later calls reuse the
		// same widgets.
		if (view == null) {
			view = inflater.inflate(R.layout.video_fragment, null);
			mContext = getContext();
			initView();
		}
		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;
	}

	private void initView() {
		ivVideo = (ImageView) view.findViewById(R.id.iv_video);
		ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
		// The delete icon stays hidden until onActivityResult accepts a recording.
		ivDelete.setVisibility(View.INVISIBLE);
		ivVideo.setOnClickListener(this);
		ivDelete.setOnClickListener(this);
		ivPlay = (ImageView) view.findViewById(R.id.iv_play);
	}

	/**
	 * 动态权限
	 */
	private void requestCameraPermission() {
		// onClick sets cameraPrompt and recordPrompt just before this call. The list is cleared so
		// names from an earlier tap are not repeated in the title.
		if (strings == null) {
			strings = new ArrayList<>();
		}
		strings.clear();
		if (cameraPrompt.equals("需要相机")) {
			strings.add("相机");
		}
		if (recordPrompt.equals("需要录音")) {
			strings.add("麦克风");
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < strings.size(); i++) {

			// "和" is appended only after the first of two names. Missing both permissions gives
			// "相机和麦克风"; missing one gives that name alone.
			if (strings.size() > 1 && i == 0) {
				builder.append(strings.get(i)).append("和");
			} else {
				builder.append(strings.get(i));
			}
		}
		String title = builder.toString();
		// The dialog is built once and reused; each call sets a fresh title before showing it.
		if (dialogPermission == null) {
			dialogPermission = new DialogPermission(mContext);
			dialogPermission.setTitle(title + "权限被禁止！是否去开启");
			dialogPermission.showDialog2();
		} else {
			dialogPermission.setTitle(title + "权限被禁止！是否去开启");
			dialogPermission.showDialog2();
		}

	}

	/**
	 * 启动应用的设置
	 */
	private void getAppDetailSettingIntent() {

		Intent intent = new Intent();
		// The activity is started from a Context rather than an Activity, hence the new-task flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// From API 9 the app's details screen is opened with a package: URI. On older versions the
		// settings class is named directly and the package is passed as an extra.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));

		} else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
		}

		mContext.startActivity(intent);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 0) {
			int grantResult = grantResults[0];
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_video:
			// Both prompts are reset on every tap so a permission granted since the last tap no
			// longer appears in the dialog title.
			cameraPrompt = "";
			recordPrompt = "";
			if (videoFile == null) {
				// 检查相机权限
				boolean needCamera = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
				// 检查录音权限
				boolean needRecord = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED;
				if (needCamera || needRecord) {// 需要某项权限
					if (needCamera) {
						cameraPrompt = "需要相机";
					}
					if (needRecord) {
						recordPrompt = "需要录音";
					}
					requestCameraPermission();
				} else {// 已经有权限
					Log.i("saoyidao", "onClick granted");
					// The recorder's reply comes back to onActivityResult under VIDEO_CAPTURE.
					startActivityForResult(new Intent(getActivity(), RecorderVideoActivity.class), VIDEO_CAPTURE);
				}

			} else {

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(videoFile), "video/*");
				getActivity().startActivity(intent);
			}
			break;
		case R.id.iv_delete:
			// Restores the empty state: placeholder icon, with the play and delete icons hidden.
			ivPlay.setVisibility(View.INVISIBLE);
			ivDelete.setVisibility(View.INVISIBLE);
			ivVideo.setImageResource(R.drawable.icon_n_108);

			// The file is removed from storage and videoFile is cleared, so the next tap on the
			// video image records again.
			if (videoFile.exists()) {
				videoFile.delete();
			}
			videoFile = null;
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 425 with data is accepted. The recorded path arrives in the "file"
		// extra.
		if (requestCode == VIDEO_CAPTURE && resultCode == 425 && data != null) {
			String path = data.getStringExtra("file");
			videoFile = new File(path);

			// getBitmap also writes the thumbnail to disk and sets video_path as a side effect.
			Bitmap bitmap = getBitmap(path);
			ivVideo.setImageBitmap(bitmap);
			ivPlay.setVisibility(View.VISIBLE);
			ivDelete.setVisibility(View.VISIBLE);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public Bitmap getBitmap(String path) {

		// The API level comes from getAndroidSDKVersion. Below FROYO (8) no thumbnail is made and
		// null is returned.
		if (getAndroidSDKVersion() >= Build.VERSION_CODES.FROYO) {// 当安卓版本号大于8时
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
			File urlDir = new File(Command.IMAGE_DIR);
			File urlFile = new File(urlDir, System.currentTimeMillis() + ".jpg");
			try {
				// The thumbnail is saved at JPEG quality 50. The name is the current millis, so
				// each recording writes a new file. No bitmap means the extraction failed.
				if (bitmap != null) {
					FileOutputStream out = new FileOutputStream(urlFile);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// This runs in finally, so video_path points at urlFile even when no thumbnail
				// was written.
				video_path = urlFile.getAbsolutePath();
			}
			return bitmap;
		} else { // 否则不能使用此方法
			return null;
		}

	}

	/**
	 * 获取当前Android API 等级
	 * 
	 * @return int
	 */
	public int getAndroidSDKVersion() {
		// Build.VERSION.SDK is the API level as a string. A parse failure yields -1, which
		// getBitmap treats as too old for thumbnails.
		int version = 0;
		try {
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			System.out.println(e.toString());
			version = -1;
		}
		return version;
	}
}
