/*
 * Collects a car's owner name, phone, brand, color, plate number and three document photos, and
 * uploads each photo as soon as it is chosen. Tapping a photo sets imageSlot and opens a bottom
 * dialog. Camera results arrive in takeSuccess and gallery results in onActivityResult, and both
 * go through setImage, which previews the picture and uploads it. Every network reply comes back
 * to mHandler keyed by msg.what, which stores uploaded paths, fills the brand/color picker, or
 * drives the submit chain bt_next, getSave_Token, submitData, finish. When started with a Car
 * extra, the form is filled from it and locked read-only.
 */
package com.sellenex.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.sellenex.bean.bean.utils.LoadPicture;
import com.sellenex.car.bean.Car;
import com.sellenex.control.Futil;
import com.sellenex.helinhui.R;
import com.sellenex.util.Encrypt;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.StatusBarCompat;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.terence.net.download.DownFileDao;
import com.yuyh.library.imgsel.ImageLoader;
import com.yuyh.library.imgsel.ImgSelActivity;
import com.yuyh.library.imgsel.ImgSelConfig;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoActivity;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.model.TakePhotoOptions;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TakePhotoActivity so camera capture results are delivered to the takeSuccess, takeFail
 * and takeCancel callbacks below.
 */
public class AddCarActivity extends TakePhotoActivity implements View.OnClickListener {

    TextView bt_next;
    private EditText carname, carphone;
    private ImageView positive, opposite, other;
    private Dialog selectDialog;
    /**
     * Which document photo is being replaced: -1 before any photo view is tapped, then 0, 1 or 2
     * for positive, opposite and other, matching fileBack1, fileBack2 and fileBack3; upload
     * replies are filed by this value.
     */
    private int imageSlot = -1;
    private InputView mInPut;
    private TextView lockTypeButton, carcard, carcolor;
    OptionsPickerView pvOptions;
    private PopupKeyboard mPopupKeyboard;
    private TakePhoto mTakePhoto;
    private ImgSelConfig mConfig;
    private MyDialog dialog;
    private CompressConfig mCompressConfig;
    File file1, file2, file3;
    private File mFile;
    private CropOptions mCropOptions;
    /**
     * Server-side paths of the three uploaded photos; null means not yet uploaded or upload
     * rejected, and onClick refuses to submit while any of them is null.
     */
    String fileBack1, fileBack2, fileBack3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        StatusBarCompat.compat(this);

        dialog = DialogUtils.GetDialog(this);


        mTakePhoto = getTakePhoto();

        // Gallery picker setup: a single image, no crop, no camera tile, thumbnails loaded with
        // Glide; used by the album item of the photo dialog with request code 101.
        mConfig = new ImgSelConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Context context, String path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        })
                // 记住已选图片
                .rememberSelected(true)
                // 状态条颜色
                .statusBarColor(getResources().getColor(R.color.meilin))
                // 返回图标ResId
                .backResId(R.drawable.ios1x09)
                // 标题
                .title("图片")
                // 标题文字颜色
                .titleColor(Color.WHITE)
                // TitleBar背景色
                .titleBgColor(getResources().getColor(R.color.meilin))
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(1, 1, 200, 200)
                .needCrop(false)
                // 第一个是否显示相机
                .needCamera(false)
                // 最大选择图片数量
                .maxNum(1)
                .multiSelect(false)
                //按钮文字颜色
                .btnTextColor(Color.WHITE)
                .build();
        initDialog();

        // Camera images are compressed with a size limit of 250000 and a pixel limit of 800 while
        // the raw capture is kept; paizhao applies this config before each capture.
        mCompressConfig = new CompressConfig.Builder().setMaxSize(250000).setMaxPixel(800).enableReserveRaw(true).create();

        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        // Asks TakePhoto to correct the orientation of captured images.
        builder.setCorrectImage(true);
        mCropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        mTakePhoto.setTakePhotoOptions(builder.create());

        carcard = (TextView) findViewById(R.id.carcard);
        carcolor = (TextView) findViewById(R.id.carcolor);

        carname = (EditText) findViewById(R.id.carname);
        carphone = (EditText) findViewById(R.id.carphone);

        // Brand comes from ModelsActivity, not from the picker; its "models" result is written
        // back in onActivityResult under request code 201.
        carcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(AddCarActivity.this, ModelsActivity.class);
                startActivityForResult(i, 201);

            }
        });
        carcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index must be set to 1 before get_Car, because both the request method and the
                // picker's title and target field read it.
                index = 1;
                get_Car();
            }
        });
        View title = findViewById(R.id.title);
        // Shifts the title bar's content down by the status bar height so it is not drawn under
        // the status bar.
        title.setPadding(0, StatusBarCompat.getStatusBarHeight(this), 0, 0);

        mInPut = (InputView) findViewById(R.id.input_view);
        lockTypeButton = (TextView) findViewById(R.id.chage_car_lan);
        bt_next = (TextView) findViewById(R.id.bt_next);

        bt_next.setOnClickListener(this);


        // Plate entry uses the popup plate keyboard attached to mInPut instead of the system
        // keyboard; its OK key is hidden, and the change listener below closes it.
        mPopupKeyboard = new PopupKeyboard(this);

        // 附加到InPutView
        mPopupKeyboard.attach(mInPut, this);
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);
        mPopupKeyboard.getController()
                .setDebugEnabled(false)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(lockTypeButton) {
                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        // Keeps the plate type label in step with the keyboard: green "新能源车牌" for
                        // new-energy plates, black "普通车牌" otherwise.
                        super.onNumberTypeChanged(isNewEnergyType);
                        if (isNewEnergyType) {

                            lockTypeButton.setText("新能源车牌");
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.holo_green_light));
                        } else {
                            lockTypeButton.setText("普通车牌");
                            lockTypeButton.setTextColor(getResources().getColor(android.R.color.black));
                        }


                    }


                });
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // The keyboard closes both when the plate is cleared and when all its characters
                // are entered, so the hidden OK key is not needed to close it.
                if ("".equals(mInPut.getNumber()))
                    mPopupKeyboard.dismiss(AddCarActivity.this);
                if (isCompleted)
                    mPopupKeyboard.dismiss(AddCarActivity.this);

            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {

            }
        });
        // 键盘显示效果
        mPopupKeyboard.getKeyboardView().setShowBubble(false);

        positive = (ImageView) findViewById(R.id.artificial_positive);
        opposite = (ImageView) findViewById(R.id.artificial_opposite);
        other = (ImageView) findViewById(R.id.artificial_other);
        positive.setOnClickListener(this);
        opposite.setOnClickListener(this);
        other.setOnClickListener(this);

        // A Car extra switches the screen into view-only mode through updata; without one the form
        // starts empty.
        Car car = (Car) getIntent().getSerializableExtra("car");
        if (car != null)
            updata(car);

    }

    /**
     * Toggles the system soft keyboard only while the input method manager reports it active.
     */
    private void closeKeyboard() {
        // 切换软键盘显示状态
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fills the form from an existing car, then disables every input and hides bt_next so the
     * screen only displays the record. Stored photo paths are relative: the server base address is
     * prefixed before loading them, and the raw paths are kept in fileBack1, fileBack2 and
     * fileBack3.
     */
    private void updata(Car car) {

        carname.setText(car.owner_name);
        carphone.setText(car.contact);
        carcard.setText(car.models);
        carcolor.setText(car.color);
        mInPut.updateNumber(car.plate_number);

        // The label follows plate length: a 7-character plate shows "普通车牌" and an 8-character one
        // "新能源车牌"; other lengths leave the label unchanged.
        if (car.plate_number.length() == 7)
            lockTypeButton.setText("普通车牌");
        if (car.plate_number.length() == 8)
            lockTypeButton.setText("新能源车牌");

        fileBack1 = car.xs_img;
        fileBack2 = car.js_img;
        fileBack3 = car.bx_img;
        LoadPicture.GlideCache(this, "http://api.carapp.example/" + car.xs_img, positive);
        LoadPicture.GlideCache(this, "http://api.carapp.example/" + car.js_img, opposite);
        LoadPicture.GlideCache(this, "http://api.carapp.example/" + car.bx_img, other);

        getIntent().getIntExtra("examine", -1);
        carname.setEnabled(false);
        carphone.setEnabled(false);
        carcard.setClickable(false);
        carcolor.setClickable(false);
        lockTypeButton.setClickable(false);
        mInPut.deleteClick();
        positive.setClickable(false);
        opposite.setClickable(false);
        other.setClickable(false);

        bt_next.setVisibility(View.GONE);

    }

    /**
     * Builds the bottom-anchored photo source dialog, which closes on back or on an outside touch.
     * The slot to fill was already stored in imageSlot by onClick before the dialog is shown.
     */
    private void initDialog() {
        selectDialog = new Dialog(this, R.style.pn_dialog);

        selectDialog.setContentView(R.layout.dialog_no);
        selectDialog.setCanceledOnTouchOutside(true);
        selectDialog.setCancelable(true);
        Window dialogWindow = selectDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        // The first item captures with the camera, the second opens the gallery with request 101,
        // and the third only closes the dialog; each item dismisses the dialog after acting.
        TextView item1 = (TextView) selectDialog.findViewById(R.id.tv_nei_bottem1);
        item1.setText("拍照");
        selectDialog.findViewById(R.id.tv_nei_bottem1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paizhao();
                selectDialog.dismiss();
            }
        });
        TextView item2 = (TextView) selectDialog.findViewById(R.id.tv_nei_bottem2);
        item2.setText("从手机相册选择");
        selectDialog.findViewById(R.id.tv_nei_bottem2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgSelActivity.startActivity(AddCarActivity.this, mConfig, 101);
                selectDialog.dismiss();
            }
        });

        selectDialog.findViewById(R.id.tv_nei_bottem3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.dismiss();
            }
        });
    }

    /**
     * Picker mode: 0 for car brand, 1 for car color. It selects both the API method in get_Car and
     * the field that setCarmodel writes to.
     */
    int index = 0;
    /**
     * Single receiver for all network replies. msg.obj is the parsed JSON reply and msg.what is
     * the code passed with the request: -2401 picker options, -10000 save token, -40 photo upload,
     * -31 car binding. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -2401://获取品牌车型或颜色
                    JSONObject root2 = (JSONObject) msg.obj;
                    String state2 = root2.optString("state", "");
                    if (state2.equals("1")) {
                        try {
                            String s = root2.getString("return_data");

                            // The values of the return_data object become the picker options and
                            // its keys are dropped; for example {"a":"Red","b":"Blue"} becomes
                            // ["Red","Blue"] in the map's iteration order.
                            Map map = new Gson().fromJson(s, Map.class);
                            Collection c = map.values();
                            ArrayList list = new ArrayList(c);
                            setCarmodel(list);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (state2.equals("0")) {

                    }
                    break;

                case -10000://绑定车辆
                    JSONObject root = (JSONObject) msg.obj;
                    String state = root.optString("state", "");
                    try {
                        // State 1 carries a save_token, which must accompany the bind request.
                        if (state.equals("1")) {
                            JSONObject data =  root.getJSONObject("return_data");
                            String save_token = data.getString("save_token");
                            submitData(save_token);
                        } else if (state.equals("4")) {
                            // State 4 requests a fresh token, whose reply comes back here under
                            // -10000 again; any other state shows return_data as the error text.
                            getSave_Token(mHandler);
                        } else {
                            ToastUtil.show(root.optString("return_data"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case -40:
                    JSONObject root5 = (JSONObject) msg.obj;
                    try {
                        if (root5.getString("state").equals("1")) {
                            JSONObject data = root5.getJSONObject("return_data");
                            String save_fileurl = data.getString("save_fileurl");
                            // The path is filed under the slot that is current when the reply
                            // arrives, then the progress dialog opened in setImage is closed.
                            switch (imageSlot) {
                                case 0:
                                    fileBack1 = save_fileurl;

                                    break;
                                case 1:
                                    fileBack2 = save_fileurl;

                                    break;
                                case 2:
                                    fileBack3 = save_fileurl;
                                    break;
                            }
                            dialog.dismiss();
                        } else {
                            // On a rejected upload, the slot's path is cleared and its view is
                            // reset to the placeholder, so onClick blocks submission until the
                            // photo is chosen again.
                            switch (imageSlot) {
                                case 0:
                                    fileBack1 = null;
                                    Glide.with(AddCarActivity.this).load(R.drawable.ios1x_021).into(positive);
                                    break;
                                case 1:
                                    fileBack2 = null;
                                    Glide.with(AddCarActivity.this).load(R.drawable.ios1x_021).into(opposite);
                                    break;
                                case 2:
                                    fileBack3 = null;
                                    Glide.with(AddCarActivity.this).load(R.drawable.ios1x_021).into(other);
                                    break;
                            }
                            dialog.dismiss();
                            ToastUtil.show("请重新选择图片");
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case -31:
                    JSONObject root6 = (JSONObject) msg.obj;
                    String state6 = root6.optString("state", "");
                    try {
                        if (state6.equals("1")) {
                            String info = root6.getString("return_data");

                            // Success is recognised only when the returned text contains
                            // "bind_id", and then the screen closes; other replies neither close
                            // the screen nor show anything.
                            if (info.contains("bind_id")) {
                                ToastUtil.show("申请成功");
                                finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
            return false;
        }
    });

    /**
     * Ignores the call while a picker is still showing, so repeated replies do not stack pickers;
     * otherwise it builds a new single-column picker over the list. The listener reads index when
     * an option is chosen and writes list.get(options1) into the brand or color field.
     */
    private void setCarmodel(List list) {
        //选项选择器

        if (pvOptions != null && pvOptions.isShowing()) {
            return;
        } else {
            pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (index == 0)
                        carcard.setText("" + list.get(options1));
                    if (index == 1)
                        carcolor.setText("" + list.get(options1));
                }
            })

                    .setTitleText(index == 0 ? "车辆品牌" : "车辆颜色")
                    .build();
            pvOptions.setPicker(list);
            pvOptions.show();
        }
    }


    /**
     * Requests the option list for the current index, sending the stored member id and session
     * key; replies arrive as -2401. Without a network connection, nothing is sent and nothing is
     * shown.
     */
    public void get_Car() {

        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<>();
            if (index == 0)
                Encrypt.setMap(map, "ml_api", "parkingconfig", "get_Carmodels");
            if (index == 1)
                Encrypt.setMap(map, "ml_api", "parkingconfig", "get_Carcolor");
            map.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
            map.put("session_key", SharedPreUtils.getString("session_key", "", this));
            Futil.xutils("https://api.carapp.example/", map, mHandler, -2401);
        }
    }

    /**
     * Each capture goes to a new file from getFile with compression enabled; TakePhoto then calls
     * takeSuccess with the compressed result.
     */
    private void paizhao() {
        mFile = getFile();
        mTakePhoto.onEnableCompress(mCompressConfig, true);
        Uri uri = Uri.fromFile(mFile);
        mTakePhoto.onPickFromCapture(uri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: only the first path of the "result" list is used, and it is dropped when
        // no photo slot has been chosen.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {

            if (data != null) {
                ArrayList<String> pathList = data.getStringArrayListExtra("result");
                if (pathList != null && pathList.size() > 0) {
                    String imagePath = pathList.get(0);
                    if (imageSlot == -1) return;
                    setImage(imagePath);
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 201) {
            if (data != null) {
                String models = data.getStringExtra("models");
                carcard.setText(models);
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // The compressed copy, not the raw capture, is previewed and uploaded.
        String imagePath = result.getImage().getCompressPath();
        if (imageSlot == -1) return;
        setImage(imagePath);

    }

    /**
     * Shows the local image at once in the view for imageSlot, then opens the progress dialog and
     * starts the upload. The -40 reply in mHandler closes the dialog and records or clears the
     * server path.
     */
    private void setImage(String imagePath) {
        switch (imageSlot) {
            case 0:
                Glide.with(this).load(imagePath).into(positive);
                break;
            case 1:
                Glide.with(this).load(imagePath).into(opposite);
                break;
            case 2:
                Glide.with(this).load(imagePath).into(other);
                break;
        }
        dialog.show();
        xutils1(imagePath);
    }

    /**
     * Uploads one image file with server-side options: folder "avatar", compression to 500 by 500,
     * and a 60 by 60 icon; the reply arrives as -40.
     */
    public void xutils1(String img) {
        HashMap<String, String> map = new HashMap<>();
        map.put("save_folder", "avatar");
        map.put("is_img", "Y");
        map.put("is_compress", "Y");
        map.put("width", "500");
        map.put("height", "500");
        map.put("is_ico", "Y");
        map.put("ico_width", "60");
        map.put("ico_height", "60");
        Encrypt.setMap(map, "ml_api", "upload", "upload_one");
        Futil.xutilFiles("https://api.carapp.example/", img, map, mHandler, -40);

    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    /**
     * Returns a new empty .jpg under the carapp folder of external storage, named by the current
     * time in milliseconds so each capture gets its own file. A failed create is only logged, and
     * the file is still returned.
     */
    public File getFile() {
        File file;
        File path = new File(Environment.getExternalStorageDirectory() + "/carapp/");
        if (!path.exists()) {
            path.mkdirs();
        }
        file = new File(path.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sends the bind request with the token from the -10000 reply, the form values under car[...]
     * keys, and the three server photo paths from the uploads; the reply arrives as -31.
     */
    private void submitData(String save_token) {
        HashMap<String, String> map = new HashMap<>();
        Encrypt.setMap(map, "ml_api", "parking", "bind_Car");
        map.put("user_id", SharedPreUtils.getString("member_id", DownFileDao.mContext));
        map.put("session_key", SharedPreUtils.getString("session_key", "", this));
        map.put("save_token", save_token);
        map.put("car[plate_number]", mInPut.getNumber());
        map.put("car[owner_name]", carname.getText().toString());
        map.put("car[contact]", carphone.getText().toString());
        map.put("car[models]", carcard.getText().toString());
        map.put("car[color]", carcolor.getText().toString());
        map.put("car[xs_img]", fileBack1);
        map.put("car[js_img]", fileBack2);
        map.put("car[bx_img]", fileBack3);

        Futil.xutils("https://api.carapp.example/", map, mHandler, -31);
    }

    /**
     * Asks for a save token for the stored member id, or an empty id if none is stored; the reply
     * goes to the given handler under -10000.
     */
    public void getSave_Token(Handler mHandler) {
        Encrypt.GetSaveToken(SharedPreUtils.getString("member_id", "", this), mHandler, -10000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                String ownerName = carname.getText().toString();
                String phone = carphone.getText().toString();
                String brand = carcard.getText().toString();
                String color = carcolor.getText().toString();
                String plate = mInPut.getNumber();

                // Checks the fields in order: name, phone, brand, color, plate, then photos. The
                // loop body runs once: a failed check sets count to that field's code and breaks,
                // and if all pass, boo1 stays true. For example, a filled name with an empty phone
                // gives count 2 and the "车主电话不能为空" toast.
                boolean boo1 = true;
                int count = 1;
                for (int i = 0; i < count; i++) {
                    if (TextUtils.isEmpty(ownerName)) {
                        count = 1;
                        boo1 = false;
                        break;
                    } else if (TextUtils.isEmpty(phone)) {
                        count = 2;
                        boo1 = false;
                        break;
                    } else if (TextUtils.isEmpty(brand)) {
                        count = 3;
                        boo1 = false;
                        break;
                    } else if (TextUtils.isEmpty(color)) {
                        count = 4;
                        boo1 = false;
                        break;
                    } else if (TextUtils.isEmpty(plate)) {
                        count = 5;
                        boo1 = false;
                        break;
                    } else {
                        boo1 = true;
                        // All three photo paths must be present before the form counts as
                        // complete.
                        if (fileBack1 == null | fileBack2 == null | fileBack3 == null) {
                            count = 6;
                            boo1 = false;
                            break;
                        }

                    }

                }
                // Only a fully valid form starts the token-then-bind chain.
                if (boo1) {
                    getSave_Token(mHandler);
                } else {
                    switch (count) {
                        case 1:
                            ToastUtil.show("车主姓名不能为空");

                            break;
                        case 2:
                            ToastUtil.show("车主电话不能为空");

                            break;
                        case 3:
                            ToastUtil.show("车辆品牌不能为空");

                            break;
                        case 4:
                            ToastUtil.show("车辆颜色不能为空");

                            break;
                        case 5:
                            ToastUtil.show("车牌不能为空");

                            break;
                        case 6:
                            ToastUtil.show("驾驶证、行驶证、保险单必须上传图片");

                            break;

                    }
                }


                break;
            case R.id.artificial_positive:
                // imageSlot is set before the dialog opens, so the chosen photo and its upload
                // reply are filed under this view.
                imageSlot = 0;
                selectDialog.show();

                break;
            case R.id.artificial_opposite:
                imageSlot = 1;
                selectDialog.show();
                break;
            case R.id.artificial_other:
                imageSlot = 2;
                selectDialog.show();
                break;

        }

    }

    /******
     * 退出
     ***/
    public void onfinsh(View view) {

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
