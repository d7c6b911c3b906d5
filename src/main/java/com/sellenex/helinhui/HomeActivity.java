/*
 * Runs the app's main screen: a five-tab bottom bar that swaps fragments in one container, plus
 * the background wiring for push, chat, location and app updates. onCreate asks for permissions,
 * prepares a storage folder, recovers tagged fragments, registers broadcast receivers and
 * EventBus, starts location, and sends a version check. Network replies come back to the shared
 * handler and are told apart by msg.what (-253 version, -10000 save token, -157 friend list).
 * onResume reconnects chat, registers the accelerometer listener, posts a sticky red-dot event and
 * syncs the local "ME" chat user, while onPause and onDestroy undo these registrations.
 */
package com.sellenex.helinhui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.modificator.waterwave_progress.WaterWaveProgress;

import com.baidu.location.LocationClient;
import com.sellenex.bean.ChageFragemtBean;
import com.sellenex.bean.CommunitDao;
import com.sellenex.bean.bean.ChatUser;
import com.sellenex.bean.bean.Community;
import com.sellenex.bean.bean.RedDotBean;
import com.sellenex.bean.bean.utils.dao.ChatUserDao;
import com.sellenex.control.Futil;
import com.sellenex.discovery.shopping.IntegralMall;
import com.sellenex.discovery.shopping.OrganicFood;
import com.sellenex.discovery.shopping.Store;
import com.sellenex.discovery.shopping.shangchengxiangqing.DetailSortActivity;
import com.sellenex.fragment.Fragment1;
import com.sellenex.fragment.Fragment2;
import com.sellenex.fragment.Fragment4;
import com.sellenex.fragment.ServiceFragment;
import com.sellenex.lly.LlyVipDetailActivity;
import com.sellenex.loginactivity.IdChangeActivity;
import com.sellenex.loginactivity.LoginActivity;
import com.sellenex.my.collection.CommodityOrder;
import com.sellenex.receiver.CreatIconReciver;
import com.sellenex.receiver.MyMessageReceiver;
import com.sellenex.service.DownAPKService;
import com.sellenex.util.DialogOneTitle;
import com.sellenex.util.Encrypt;
import com.sellenex.util.LogG;
import com.sellenex.util.SharedPreUtils;
import com.sellenex.util.Socrol;
import com.sellenex.util.StatusBarCompat;
import com.sellenex.util.ToastUtil;
import com.sellenex.view.DialogUtils;
import com.sellenex.view.MyDialog;
import com.sellenex.wuye.BillDetailActivity;
import com.sellenex.wuye.NoticeDetailActivity;
import com.sellenex.wuye.PinChebiduActivity;
import com.sellenex.wuye.PropertyBillActivity;
import com.sellenex.wuye.RepairInfoActivity1;
import com.sellenex.xutlstools.httptools.AppcationHome;
import com.sellenex.yunchart.ovactivity.FriRequestActivity;
import com.sellenex.yunchart.ovactivity.GuanZhu2Activity;
import com.sellenex.zhineng.activity.LLKActivity;
import com.terence.net.download.DownFileDao;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.notification.MessageNotificationManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

public class HomeActivity extends FragmentActivity implements View.OnClickListener, MyMessageReceiver.OnMessage,
        IUnReadMessageObserver,
        Socrol {
    /**
     * Shared reply handler. Request helpers pass it in with a what code, and this method branches
     * on that code. It is created with the looper of the thread that constructs the activity, so
     * its branches can touch views directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // -253 is the reply to updata1. The prompt appears only when state is "1" and the
            // server's version string differs from the installed versionName. Any difference
            // counts, not just a newer one: installed "2.1" against server "2.0" still prompts.
            if (msg.what == -253) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {

                    if (jsonObject.getString("state").equals("1")) {
                        JSONObject return_data = jsonObject.getJSONObject("return_data");

                        String versionName = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionName;


                        if (!versionName.equals(return_data.getString("version"))) {

                            String version = return_data.getString("version");
                            String content = return_data.getString("url");
                            // Both values go into preferences before upDate runs, because upDate
                            // reads is_force and update_content back from there instead of taking
                            // them as arguments.
                            SharedPreUtils.putString("is_force", return_data.getString("is_up"), context);
                            SharedPreUtils.putString("update_content", return_data.getString("content"), context);
                            // If the download service is already running, no new dialog is built.
                            // The existing dialog, which may already show download progress, is
                            // shown again.
                            if (!Futil.isServiceRunning()) {

                                upDate(mDialogexit, version, content);

                            } else {
                                if (null != mDialogexit) {
                                    mDialogexit.show();
                                }
                            }


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            }
            // This is a separate if rather than an else-if, so the chain starting here is tested
            // for every message, including -253, which matches none of its branches. -10000 is the
            // reply to getSave_Token: the token is stored, the friend list is requested with it at
            // once, and then an optional upgrade_info block is checked.
            if (msg.what == -10000) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {

                    if (jsonObject.getString("state").equals("1")) {
                        JSONObject return_data = jsonObject.getJSONObject("return_data");
                        String save_token = return_data.getString("save_token");
                        SharedPreUtils.putString("save_token", save_token, HomeActivity.this);
                        getFriendList(save_token);
                        JSONObject jsupdata = jsonObject.optJSONObject("upgrade_info");
                        if (null != jsupdata) {
                            String title = jsupdata.getString("info");
                            String content = jsupdata.getString("url");
                            SharedPreUtils.putString("is_force", jsupdata.getString("is_force"), context);
                            SharedPreUtils.putString("update_content", jsupdata.getString("update_content"), context);
                            if (!Futil.isServiceRunning()) {

                                // "yihou" holds the version name saved when the user pressed the
                                // later button in upDate. While it equals the installed version
                                // the prompt is skipped, so dismissing it mutes the prompt until
                                // the app version changes.
                                if (!SharedPreUtils.getString("yihou", "0", context).equals(getVersion())) {
                                    upDate(mDialogexit, title, content);
                                }


                            } else {
                                if (null != mDialogexit) {
                                    mDialogexit.show();
                                }
                            }
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (msg.what == 100) {


                // 100 comes from ShakeListener on a strong shake. isShack blocks further triggers
                // until message 101 arrives 1.4 s later. LLKActivity opens only when the canJin
                // preference is true.
                isShack = true;
                if(SharedPreUtils.getBoolean("canJin",false,context)) {
                    Intent intent = new Intent(context,LLKActivity.class);
                    intent.putExtra("homeCan",true);
                    startActivity(intent);
                }
            } else if (msg.what == 101) {

                // Clears the shake debounce so the next strong shake can trigger again.
                isShack = false;
            } else if (msg.what == 999) {

                int a1 = msg.arg1;
                int a2 = msg.arg2;
                // arg1 and arg2 are treated as progress and total. The float cast avoids integer
                // division: 30 of 120 gives 0.25 and then 25. When arg2 is 0 the float division
                // gives Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0,
                // rather than throwing.
                int i = (int) (((float) a1 / a2) * 100);//设置进度条
                if (null != mProgress) {

                    mProgress.setProgress(i);
                }

            } else if (msg.what == 998) {

                // 998 closes the update dialog.
                if (mDialogexit.isShowing() && mDialogexit != null) {
                    mDialogexit.dismiss();
                }
            } else if (msg.what == -157) {

                // -157 is the reply to getFriendList. Each array entry is upserted into the local
                // chat-user table by chat_account: the first matching row is updated, otherwise a
                // new row is added. Both paths mark the row as friend type "F".
                JSONObject jsonObject = (JSONObject) msg.obj;

                Log.d("this is jsonstr", jsonObject.toString());

                try {
                    String state = jsonObject.getString("state");
                    if (!TextUtils.isEmpty(state) && state.equals("1")) {
                        JSONArray jsonArray = jsonObject.optJSONArray("return_data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            String chat_account = object.optString("chat_account");
                            // Only index 0 of the query result is updated. Any further rows with
                            // the same account are left as they are.
                            List<ChatUser> chatUserList = mChatUserDao.queryByChatAccount(chat_account);
                            if (chatUserList != null && chatUserList.size() > 0) {
                                ChatUser chatUser = chatUserList.get(0);
                                chatUser.setAvatar(object.optString("avatar"));
                                chatUser.setChat_account(object.optString("chat_account"));
                                chatUser.setFriend_id_type("F");
                                chatUser.setIs_at(object.optString("is_at"));
                                chatUser.setNick_name(object.optString("nick_name"));
                                chatUser.setSex(object.optString("sex"));
                                chatUser.setTrue_name(object.optString("true_name"));
                                chatUser.setSignature(object.optString("signature"));
                                mChatUserDao.update(chatUser);
                            } else {
                                ChatUser chatUser = new ChatUser();
                                chatUser.setAvatar(object.optString("avatar"));
                                chatUser.setChat_account(object.optString("chat_account"));
                                chatUser.setFriend_id_type("F");
                                chatUser.setIs_at(object.optString("is_at"));
                                chatUser.setNick_name(object.optString("nick_name"));
                                chatUser.setSex(object.optString("sex"));
                                chatUser.setTrue_name(object.optString("true_name"));
                                chatUser.setSignature(object.optString("signature"));
                                mChatUserDao.add(chatUser);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            super.handleMessage(msg);
        }
    };
    private static final String TAG = "testrc";
    private TextView textView1, textView2, textView3, textView4, textView5, mXinXi;
    private FragmentManager fm;
    private Fragment1 fragment1;
    private Fragment2 fragment2;
    private Fragment4 fragment4;
    private ServiceFragment mFragment5;
    private ImageView imageView1, imageView2, imageView4, imageView5;
    private FragmentTransaction ft;

    /**
     * False while the activity is resumed and true after onPause. The notification manager reads
     * it through the PanDuan callback set in onCreate.
     */
    private boolean mIsshow = false;
    /**
     * Static, so other classes can check foreground state without an instance. onResume sets it
     * and onPause clears it.
     */
    public static boolean isForeground = false;
    private BaiduMapReceiver receiver;
    private LocationClient client;
    private WaterWaveProgress mProgress;
    private View mViewById;
    private CommunitDao Cdao;
    private TextView mTv_exit;
    private TextView mTv_queding;
    private LinearLayout mNeiRong;
    private ImageView mPoint;
    /**
     * Static flag. DeathFragment sets it whenever fragment1 exists, and selecting tab 1 clears it.
     */
    public static boolean isSave;
    /**
     * Extras of the push message currently shown in a dialog. The dialog's confirm callback reads
     * this field later instead of a captured copy.
     */
    private JSONObject obj = null;
    private ShakeListener mShakeListener;
    private SensorManager mSensorManager;
    /**
     * mPx and mPy are the accumulated pixel offsets of the lock icon, clamped to ±6 dp
     * horizontally and ±4 dp vertically in ShakeListener.
     */
    private float mPx;
    private float mPy;
    private View mSuo;
    /**
     * Rotation in degrees applied to imageView2, accumulated by onSocrol.
     */
    private int mA;
    /**
     * Shake debounce flag, set and cleared only by handler messages 100 and 101.
     */
    private boolean isShack = false;
    private ChatUserDao mChatUserDao;
    AppcationHome Myapp;
    private Context context;
    private Dialog mDialogexit;
    private MyDialog mMyDialog;

    @Override
    protected void onNewIntent(Intent intent) {
        // When this activity is already running and receives a new intent, its data URI is checked
        // for a push reconnect, in the same way onCreate checks the launch intent.
        super.onNewIntent(intent);
        //当已经启动home页面后 有启动home页面的消息时，进行reconnect
        isPushMessage(intent);

    }

    /**
     * Uses the launcher install-shortcut broadcast to place a home-screen shortcut that opens
     * LLKActivity with homeCan set. "duplicate" false asks the launcher not to add a second copy.
     */
    public void createSystemSwitcherShortCut(Context context) {
       Intent  installShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.drawable.kuaijie);
        installShortcutIntent.putExtra("duplicate", false); // 是否允许重复创建

        Intent shortcutIntent = new Intent(context, LLKActivity.class);
        shortcutIntent.putExtra("homeCan",true);
        // The launcher starts this intent from outside any activity task, so the activity needs a
        // new task.
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,  context.getString(R.string.switch_widget)); // 获取快捷键的标题
        installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes); // 快捷键图标
        installShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent); // 快捷键Intent

        context.sendBroadcast(installShortcutIntent);  // 发送广播添加
    }

    /**
     * Registers this activity as the unread-count observer for five conversation types.
     * onCountChanged then receives the count, and onDestroy removes the observer.
     */
    protected void initData() {
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.SYSTEM, Conversation.ConversationType.PUBLIC_SERVICE, Conversation.ConversationType.APP_PUBLIC_SERVICE};
        RongIM.getInstance().addUnReadMessageCountChangedObserver(this, conversationTypes);
    }

    @Override
    protected void onStart() {


        super.onStart();
    }

    /**
     * Shows the progress dialog and connects with the stored chat token. Each of the three
     * callbacks dismisses the dialog, so every outcome closes it.
     */
    private void reconnect(String chat_pwd) {
        mMyDialog.show();
        RongIM.connect(chat_pwd, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i(TAG, "---onSuccess--" + s);
                mMyDialog.dismiss();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "---onError--" + errorCode);
                mMyDialog.dismiss();
            }

            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "---onTokenIncorrect--");
                mMyDialog.dismiss();
            }
        });

    }

    /**
     * Push launches carry a data URI with scheme "rong" and an isFromPush query parameter. When it
     * is "true", the client connects at once; any other value reconnects only if the client is
     * DISCONNECTED. Intents without data only log.
     */
    private void isPushMessage(Intent intent) {
        if (intent != null && intent.getData() != null) {
            if (intent.getData().getScheme().equals("rong")
                    && intent.getData().getQueryParameter("isFromPush") != null) {
                Log.d(TAG, "isPushMessage: true");
                //收到了推送消息
                if (intent.getData().getQueryParameter("isFromPush").equals("true")) {

                    String chat_pwd = SharedPreUtils.getString("chat_pwd", HomeActivity.this);
                    // A stored value of "default" is treated as having no chat token, so the user
                    // is sent to login instead of connecting.
                    if (chat_pwd.equals("default")) {
                        startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                    } else {
                        reconnect(chat_pwd);
                    }
                    Log.d(TAG, "isPushMessage: 上");
                } else {
                    //断开连接时重新连接
                    if (
                            RongIM.getInstance().getCurrentConnectionStatus().
                                    equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)
                            ) {
                        Log.d(TAG, "isPushMessage: 下");
                        String chat_pwd = SharedPreUtils.getString("chat_pwd", HomeActivity.this);
                        if (chat_pwd.equals("default")) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                        } else {
                            reconnect(chat_pwd);
                        }
                    }

                }

            } else {


                Log.d(TAG, "isPushMessage: false");
                if (RongIM.getInstance().getCurrentConnectionStatus().
                        equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED)
                        ) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 300);


                }

            }
        } else {

            Log.d(TAG, "isPushMessage: null");
        }


    }

    //添加快捷方式
    private boolean addShortCutCompact(Context context) {
        // 是否支持 requestPinShortcut
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            // Returns false only when the launcher cannot pin shortcuts, and true otherwise,
            // whether or not a request was sent. An "isadd" preference of true skips the request
            // entirely.
            if (SharedPreUtils.getBoolean("isadd", context)) {

                return true;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    try {
                        // On API 25 and later, any shortcut this app has already pinned ends the
                        // method without a new request. An IllegalStateException from the shortcut
                        // manager is also treated as done.
                        Iterator<ShortcutInfo> iterator = shortcutManager.getPinnedShortcuts().iterator();
                        //已有固定的快捷方式时不再添加
                        if (iterator.hasNext()) {
                            iterator.next().getId().equals("open_the_door");
                            return true;
                        }
                    } catch (IllegalStateException e) {
                        return true;
                    }

                }

                // Shortcut intents must carry an action, so ACTION_VIEW is set before the intent
                // goes to the builder.
                Intent intent = new Intent(context, LLKActivity.class);
                intent.setAction(Intent.ACTION_VIEW);
                ShortcutInfoCompat shortcutInfo = new ShortcutInfoCompat.Builder(context, "open_the_door")
                        .setIcon(IconCompat.createWithResource(HomeActivity.this, R.drawable.kuaijie))
                        .setShortLabel("一键开门")
                        .setIntent(intent)
                        .build();

                // When the launcher confirms the pin, this PendingIntent broadcasts to
                // CreatIconReciver through its IntentSender.
                Intent intent1 = new Intent(context, CreatIconReciver.class);
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT);
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, shortcutCallbackIntent.getIntentSender());
                return true;
            }
        } else return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. setContentView comes before any findViewById. init() assigns the bar
        // views before selFragment recolors them. EventBus registers after init() because sticky
        // events are delivered during register and onMessageEvent uses mPoint.
        super.onCreate(savedInstanceState);
        // Runtime permissions apply from API 23. If any of the four is missing, all four are
        // requested together with request code 100, and setup continues without waiting for the
        // answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(HomeActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED

                    && ActivityCompat.checkSelfPermission(HomeActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED

                    && ActivityCompat.checkSelfPermission(HomeActivity.this,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED

                    && ActivityCompat.checkSelfPermission(HomeActivity.this,
                    Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                ActivityCompat.requestPermissions(HomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE},
                        100);
            }
        }
        mA = 0;

        // Static registration, so MyMessageReceiver calls back into this activity's Receiver
        // methods.
        MyMessageReceiver.setOnMessage(this);
        this.mMyDialog = DialogUtils.GetDialog(this);
        this.setContentView(R.layout.home_activity);
        StatusBarCompat.compat(this);
        context = this;
        // Static reference to this activity. MessageReceiver uses it as the context for push
        // dialogs.
        instance = this;
        mSuo = findViewById(R.id.imageView3);
        initSensor();
        Cdao = CommunitDao.getInstance(context);
        mChatUserDao = ChatUserDao.getInstance(context);
        initData();

        // Creates the app folder on external storage; mkdir creates only the last path level. The
        // empty .nomedia file inside it tells the media scanner to skip the folder.
        File file = new File(Environment.getExternalStorageDirectory() + "/helinhui/");
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(Environment.getExternalStorageDirectory() + "/helinhui/.nomedia");
        if (!file2.exists()) {
            try {
                file2.createNewFile();
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        fm = this.getSupportFragmentManager();
        // After the activity is recreated, the fragment manager has already restored fragments
        // under these tags. Taking them back here stops selFragment from adding duplicates.
        fragment1 = (Fragment1) fm.findFragmentByTag("f1");
        fragment2 = (Fragment2) fm.findFragmentByTag("f2");
        fragment4 = (Fragment4) fm.findFragmentByTag("f4");
        mFragment5 = (ServiceFragment) fm.findFragmentByTag("f5");
        Myapp = AppcationHome.getInstance();
        JPushInterface.init(getApplicationContext());//集成推送
        registerMessageReceiver();
        // Starts the version check; its reply comes back to the handler as -253.
        updata1();

        AppcationHome.getInstance().addFragmentActivity(this);
        init();
        setListener();
        initLocation();
        selFragment(R.id.linearlayout1);
        // The candown preference is reset to "N" on every creation of this screen.
        SharedPreUtils.putString("candown", "N", context);
        EventBus.getDefault().register(this);

        // The notification manager asks isShow and gets mIsshow, which is true only while this
        // activity is paused.
        MessageNotificationManager.getInstance().setPanDuan(new MessageNotificationManager.PanDuan() {
            @Override
            public boolean isShow() {
                return mIsshow;
            }
        });

        isPushMessage(getIntent());

    }

    private void initSensor() {
        // Only prepares the sensor manager and listener. onResume registers the listener and
        // onPause unregisters it, so the lock icon moves only while the screen is in the
        // foreground.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mShakeListener = new ShakeListener();
    }

    /**
     * 未读消息回调
     */
    @Override
    public void onCountChanged(int count) {
        updateUnreadLabel(count);
    }

    @Override
    public void onSocrol(int distance) {
       if(distance>0&&distance<=10){
           mA+=1;
       }
       if(distance>10&&distance<=50){
           mA+=5;
       }
       if(distance>50){
           mA+=10;
       }
        if(distance<0&&mA>0){
            mA=0;
        }
       if(distance<0&&distance>=-10){
           mA-=1;
       }
       if(distance<-10&&distance>=-50){
           mA-=10;
       }
       if(distance<-50){
           mA-=10;
       }
        imageView2.setRotation(mA);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RedDotBean redDotBean) {
        //处理粘性事件

        String isRead = redDotBean.getIsRead();
        boolean isChart = SharedPreUtils.getBoolean("isChart", true, context);
        int notificationNum = SharedPreUtils.getInt("notificationNum", context);
        if (isChart && isRead.equals("Y") && notificationNum <= 0) {
            mPoint.setVisibility(View.GONE);
        } else {
            mPoint.setVisibility(View.VISIBLE);
        }


    }

    @Subscribe(priority = 2, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChageFragment(ChageFragemtBean chageFragemtBean) {

        selFragment(R.id.linearlayout2);

    }

    private MessageReceiver mMessageReceiver;
    public static Activity instance;

    @Override
    public void Receiver(Context context, Intent intent) {
        if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
            String messge = intent.getStringExtra(KEY_MESSAGE);
            String extras = intent.getStringExtra(KEY_EXTRAS);
            try {
                JSONObject object = new JSONObject(extras);
                String type = object.getString("type");

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void Receiver() {

    }

    @Override
    public void dengluReceiver(Context context, Intent intent) {

    }

    /**
     * Registered in registerMessageReceiver for two actions. A message of "finish" closes the
     * activity, a new-version message opens the update dialog, and any other message opens an
     * ignore/view dialog whose confirm routes by the extras type.
     */
    public class MessageReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                if (null != messge) {
                    if (messge.equals("finish")) {
                        finish();
                    } else {
                        String extras = intent.getStringExtra(KEY_EXTRAS);
                        Log.e("extras=66=", extras);
                        // This branch handles the new-version message.
                        if (messge.contains("有新版本了") && extras.contains("")) {
                            if (!Futil.isServiceRunning()) {
                                //弹出Dialog下载
                                Dialog dialog = upDate(mDialogexit, messge, extras);
                                if (!dialog.isShowing()) {
                                    dialog.show();
                                }

                            } else {
                                // While a download is running, the existing dialog is shown again
                                // and cannot be cancelled until it is dismissed by message 998.
                                if (null != mDialogexit) {
                                    mDialogexit.show();
                                    mDialogexit.setCancelable(false);
                                    mDialogexit.setCanceledOnTouchOutside(false);
                                    ToastUtil.show("应用更新中请稍后...");
                                }
                            }

                        } else {
                            LogG.V("messge==" + messge);
                            try {
                                // obj is cleared first. If parsing fails it stays null, and
                                // confirm returns without opening anything.
                                obj = null;
                                obj = new JSONObject(extras);
                                String type = obj.getString("type");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Clears JPush notifications, since this message is now shown inside
                            // the app.
                            JPushInterface.clearAllNotifications(Myapp);
                            JPushInterface.clearLocalNotifications(getApplicationContext());
                            // The previous push dialog is dismissed and dropped, so only one is
                            // visible at a time and obj always belongs to the visible dialog.
                            if (oneTitle != null) {
                                if (oneTitle.isShowing()) {
                                    oneTitle.dismiss();
                                }
                                oneTitle = null;
                            }
                            oneTitle = new DialogOneTitle(HomeActivity.instance, messge, "忽略", "查看");
                            oneTitle.setTitle(messge);
                            oneTitle.showDialog2();
                            oneTitle.setOnClickListener(new DialogOneTitle.OnClickListener() {
                                @Override
                                public void confirm() {
                                    // Without a type there is nothing to route. This returns
                                    // before the dismiss at the end, so the dialog stays open.
                                    if (obj == null || !obj.has("type")) {

                                        return;
                                    }
                                    try {
                                        // Types are compared as strings. Android's getString turns
                                        // a JSON number 2 into "2", so it matches, but 2.0 would
                                        // become "2.0" and match nothing. A missing id field
                                        // throws JSONException, which is caught, and the dismiss
                                        // after the try still runs.
                                        if (obj.getString("type").equals("2")) {
                                            startActivity(new Intent(HomeActivity.this, LlyVipDetailActivity.class).putExtra("id", obj.getString("id")).putExtra("location", "").putExtra("member_id", ""));
                                        } else if (obj.getString("type").equals("55")) {//发送广播
                                            Intent intent = new Intent();
                                            // Type 55 does not open a screen. It broadcasts the
                                            // "shaxinshouye" action for other receivers.
                                            intent.setAction("shaxinshouye");
                                            sendBroadcast(intent);

                                        } else if (obj.getString("type").equals("3")) {
                                            Intent intent = new Intent(HomeActivity.this, GuanZhu2Activity.class);
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("4")) {//好友请求
                                            Intent intent = new Intent(getApplicationContext(), FriRequestActivity.class);
                                            // The qingqiu preference is set to "false" before the
                                            // friend-request list opens.
                                            SharedPreUtils.putString("qingqiu", "false", getApplication());
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("304")) {//报修
                                            Intent intent = new Intent(getApplication(), RepairInfoActivity1.class);
                                            intent.putExtra("repair_id", obj.getString("id"));
                                            // This is started from the Application context, which
                                            // is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                                            // required.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            getApplication().startActivity(intent);
                                        } else if (obj.getString("type").equals("129")) {//通知
                                            String id = obj.getString("id");
                                            Intent intent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
                                            intent.putExtra("article_id", id);
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("200")) {//积分商城
                                            Intent intent = new Intent(getApplicationContext(), IntegralMall.class);
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("201")) {
                                            Intent intent = new Intent(getApplicationContext(), OrganicFood.class);
                                            // Types 201 and 203 to 206 all open OrganicFood and
                                            // differ only in the "sign" extra.
                                            intent.putExtra("sign", "free");
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("203")) {
                                            Intent intent = new Intent(getApplicationContext(), OrganicFood.class);
                                            intent.putExtra("sign", "buy");
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("204")) {//有机专区
                                            Intent intent = new Intent(getApplicationContext(), OrganicFood.class);
                                            intent.putExtra("sign", "organic");
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("205")) {//进口专区
                                            Intent intent = new Intent(getApplicationContext(), OrganicFood.class);
                                            intent.putExtra("sign", "import");
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("206")) {//地区专区
                                            Intent intent = new Intent(getApplicationContext(), OrganicFood.class);
                                            intent.putExtra("sign", "area");
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("301")) {//店铺
                                            String sellerId = obj.getString("id");
                                            // Type 301 does nothing when the seller id is empty;
                                            // type 5 (bill) below has the same guard.
                                            if (!TextUtils.isEmpty(sellerId)) {
                                                Intent intent = new Intent(getApplicationContext(), Store.class);
                                                intent.putExtra("sellerId", sellerId);
                                                startActivity(intent);
                                            }
                                        } else if (obj.getString("type").equals("303")) {//用浏览器打开链接

                                            Intent inent = new Intent();
                                            inent.setAction(android.content.Intent.ACTION_VIEW);
                                            // For type 303 the id field holds a link, which is
                                            // opened by whatever handles ACTION_VIEW for it.
                                            // EXCLUDE_FROM_RECENTS keeps that screen out of the
                                            // recents list.
                                            Uri content_url = Uri.parse(obj.getString("id") + "");
                                            inent.setData(content_url);
                                            inent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(inent);
                                        } else if (obj.getString("type").equals("302")) {//商品详情
                                            String id = obj.getString("id");
                                            Intent intent = new Intent(getApplicationContext(), DetailSortActivity.class);
                                            intent.putExtra("goods_id", id);
                                            startActivity(intent);
                                        } else if (obj.getString("type").equals("5")) {//账单
                                            String id = obj.getString("id");
                                            if (!TextUtils.isEmpty(id)) {
                                                Intent intent = new Intent(getApplicationContext(), BillDetailActivity.class);
                                                intent.putExtra("bill_id", id);
                                                startActivity(intent);
                                            }
                                        } else if (obj.getString("type").equals("305")) {
                                            Intent intent = new Intent(PinChebiduActivity.getActivity(), CommodityOrder.class);
                                            startActivity(intent);
                                        } else {
                                            // Unknown types only close the dialog.
                                            oneTitle.dismiss();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    oneTitle.dismiss();
                                }
                            });
                        }
                    }

                }
            } else if (intent.getAction().equals("linlinqunxiaoshi")) {
                // The second registered action only sets the zan preference to "false".
                SharedPreUtils.putString("zan", "false", context);
            }
        }
    }

    private DialogOneTitle oneTitle;
    /**
     * Both receivers compare against this exact action string, so senders must use it unchanged.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public void initLocation() {//设置百度地图服务
        // Of the three actions, only "permission check error" is acted on, and only by logging.
        // The location client belongs to the application object and is started here.
        receiver = new BaiduMapReceiver();
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        iFilter.addAction("error_code");
        registerReceiver(receiver, iFilter);
        this.client = Myapp.client;
        this.client.start();
    }

    public void getSave_Token() {
        // Reply arrives as -10000. This runs on every onResume, so the save token and the friend
        // list are fetched again each time the screen resumes.
        Encrypt.GetSaveToken(SharedPreUtils.getString("member_id", "", this), this.handler, -10000);
    }

    private void updata1() {
        HashMap<String, String> map = new HashMap<String, String>();
        Encrypt.setMap(map, "ml_api",
                "edition", "get_edition");
        // Sends version "-1" and compares the returned version with the installed one on the
        // client side, in handler branch -253.
        map.put("type", "android");
        map.put("version", "-1");
        Log.d("log", map.toString());
        Futil.xutils("https://api.neighborhood.example/", map, handler,
                -253);
    }

    private void init() {
        mPoint = (ImageView) findViewById(R.id.imagePoint);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        imageView5 = (ImageView) findViewById(R.id.imageView5);

        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView3 = (TextView) findViewById(R.id.textView3);
        textView4 = (TextView) findViewById(R.id.textView4);
        textView5 = (TextView) findViewById(R.id.textView5);
        // All five tab areas route through onClick to selFragment.
        this.findViewById(R.id.linearlayout1).setOnClickListener(this);
        this.findViewById(R.id.linearlayout2).setOnClickListener(this);
        this.findViewById(R.id.linearlayout3).setOnClickListener(this);
        this.findViewById(R.id.linearlayout4).setOnClickListener(this);
        this.findViewById(R.id.linearlayout5).setOnClickListener(this);

    }

    private long mTimeMillis;

    public void homes() {
        // Public entry that switches to tab 2 from outside the bar.
        selFragment(R.id.linearlayout2);
    }

    public void selFragment(int nb) {
        // Builds one transaction per call: all shown fragments are hidden (except for tab 3), the
        // chosen one is added or shown, the bar is recolored, and the transaction is committed at
        // the end. Tab 3 changes no fragments, so the current tab stays visible and highlighted.
        ft = fm.beginTransaction();
        if (nb == R.id.linearlayout2) {
            if (fragment2 != null && fragment2.isVisible()) {
                long l = System.currentTimeMillis();
                //500毫秒内再次点击时回到顶部
                if ((l - mTimeMillis) < 500) {

                    fragment2.onToTop();
                }
                mTimeMillis = l;

            }

        }
        if (nb != R.id.linearlayout3) {
            // Tab 3 opens an activity or a dialog instead of a fragment, so nothing is hidden for
            // it.
            DeathFragment(ft);
        }

        switch (nb) {
            case R.id.linearlayout1:
                if (fragment1 == null) {
                    fragment1 = new Fragment1();
                    ft.add(R.id.framelayout, fragment1, "f1");
                } else {
                    ft.show(fragment1);
                    // isEext "Y" is a one-shot flag: fragment1 refreshes once and the flag is
                    // written back to "N".
                    String isEext = SharedPreUtils.getString("isEext", "", context);
                    if (!TextUtils.isEmpty(isEext) && isEext.equals("Y")) {
                        fragment1.setRefresh();
                        SharedPreUtils.putString("isEext", "N", context);
                    }

                }
                isSave =
                        false;
                imageView1.setImageResource(R.drawable.home_image5);
                imageView2.setImageResource(R.drawable.home_image2);
                imageView4.setImageResource(R.drawable.home_image4);
                imageView5.setImageResource(R.drawable.messagex);
                textView1.setTextColor(getResources().getColor(R.color.melin));
                textView2.setTextColor(getResources().getColor(R.color.text_content));
                textView3.setTextColor(getResources().getColor(R.color.text_content));
                textView4.setTextColor(getResources().getColor(R.color.text_content));
                textView5.setTextColor(getResources().getColor(R.color.text_content));
                break;
            case R.id.linearlayout2:
                if (fragment2 == null) {
                    fragment2 = new Fragment2();
                    ft.add(R.id.framelayout, fragment2, "f2");
                } else {
                    ft.show(fragment2);
                }
                imageView1.setImageResource(R.drawable.home_image1);
                imageView2.setImageResource(R.drawable.home_image6);
                imageView4.setImageResource(R.drawable.home_image4);
                imageView5.setImageResource(R.drawable.messagex);
                textView1.setTextColor(getResources().getColor(R.color.text_content));
                textView2.setTextColor(getResources().getColor(R.color.melin));
                textView3.setTextColor(getResources().getColor(R.color.text_content));
                textView4.setTextColor(getResources().getColor(R.color.text_content));
                textView5.setTextColor(getResources().getColor(R.color.text_content));
                break;
            case R.id.linearlayout3:
                try {
                    // Tab 3 needs the first stored community to be verified (is_real "Y") to open
                    // its property bills. Otherwise the verification prompt is shown. An empty
                    // list goes straight to the prompt.
                    if (!Cdao.getCalls().isEmpty() && Cdao.getCalls().get(0).getIs_real().equals("Y")) {
                        String  community_id = Cdao.getCalls().get(0).getCommunity_id();
                        startActivity(new Intent(context, PropertyBillActivity.class).putExtra("community_id",community_id));
                    } else {
                        Dialog a3Dialogexit = new Dialog(context, R.style.circularDialog);
                        initselectvillage(context, a3Dialogexit);

                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }

                break;

            case R.id.linearlayout4:
                // Records tab 4 as the home_location; tab 5 writes "5". Tabs 1 and 2 do not write
                // it.
                SharedPreUtils.putString("home_location", "4", context);
                if (fragment4 == null) {
                    fragment4 = new Fragment4();
                    ft.add(R.id.framelayout, fragment4, "f4");
                } else {
                    ft.show(fragment4);
                }
                imageView1.setImageResource(R.drawable.home_image1);
                imageView2.setImageResource(R.drawable.home_image2);
                imageView4.setImageResource(R.drawable.home_image8);
                imageView5.setImageResource(R.drawable.messagex);
                textView1.setTextColor(getResources().getColor(R.color.text_content));
                textView2.setTextColor(getResources().getColor(R.color.text_content));
                textView3.setTextColor(getResources().getColor(R.color.text_content));
                textView5.setTextColor(getResources().getColor(R.color.text_content));
                textView4.setTextColor(getResources().getColor(R.color.melin));
                break;
            case R.id.linearlayout5:
                SharedPreUtils.putString("home_location", "5", context);
                if (mFragment5 == null) {
                    mFragment5 = new ServiceFragment();
                    Log.d("fragment5", "点击fragment5初始化");
                    ft.add(R.id.framelayout, mFragment5, "f5");
                } else {
                    ft.show(mFragment5);
                    Log.d("fragment5", "点击fragment5show");
                }
                imageView1.setImageResource(R.drawable.home_image1);
                imageView2.setImageResource(R.drawable.home_image2);
                imageView4.setImageResource(R.drawable.home_image4);
                imageView5.setImageResource(R.drawable.message);
                textView1.setTextColor(getResources().getColor(R.color.text_content));
                textView2.setTextColor(getResources().getColor(R.color.text_content));
                textView5.setTextColor(getResources().getColor(R.color.melin));
                textView3.setTextColor(getResources().getColor(R.color.text_content));
                textView4.setTextColor(getResources().getColor(R.color.text_content));
                break;
        }
        ft.commit();
    }

    public void updateUnreadLabel(int count) {

        //未读消息>0
        if (count > 0) {
            SharedPreUtils.putBoolean("isChart", false, context);
            RedDotBean redDotBean = new RedDotBean();
            redDotBean.setChartNum(false);
            // Preferences are read through the static DownFileDao.mContext here, not this
            // activity's context.
            int notificationNum = SharedPreUtils.getInt("notificationNum", DownFileDao.mContext);
            String notificationAlert = SharedPreUtils.getString("notificationAlert", DownFileDao.mContext);
            redDotBean.setNum(notificationNum);
            redDotBean.setAlert(notificationAlert);
            redDotBean.setIsRead("N");
            // postSticky keeps the last event so later subscribers receive it too. onMessageEvent
            // sees isRead "N" and shows the dot.
            EventBus.getDefault().postSticky(redDotBean);


        } else {
            SharedPreUtils.putBoolean("isChart", true, context);
            RedDotBean redDotBean = new RedDotBean();
            redDotBean.setChartNum(true);
            int notificationNum = SharedPreUtils.getInt("notificationNum", DownFileDao.mContext);
            String notificationAlert = SharedPreUtils.getString("notificationAlert", DownFileDao.mContext);
            redDotBean.setNum(notificationNum);
            redDotBean.setAlert(notificationAlert);
            redDotBean.setIsRead("Y");
            EventBus.getDefault().postSticky(redDotBean);

        }


    }

    /**
     * Builds the real-name verification prompt. The cancel button only dismisses. The confirm
     * button, when is_true_name is "N" and at least one community is stored, copies the first
     * community into preferences and opens IdChangeActivity, then dismisses.
     */
    public void initselectvillage(Context context, final Dialog Adialogexit) {
        Adialogexit.setCanceledOnTouchOutside(true); // 点击屏幕外可关闭dialog
        Adialogexit.setCancelable(true); // 按返回可关闭dialog
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tongyong, null);
        inflate.setBackgroundColor(0x99999999);
        Adialogexit.setContentView(inflate);
        WindowManager.LayoutParams attributes = Adialogexit.getWindow().getAttributes();
        TextView mTv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
        TextView mTv_queding = (TextView) inflate.findViewById(R.id.tv_njoinvillage);
        mTv_exit.setText("朕知道了");
        mTv_queding.setText("去认证");

        mTv_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Adialogexit.dismiss();

            }
        });
        mTv_queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String islog = SharedPreUtils.getString("is_true_name", "N", context);

                if (islog.equals("N")) {//进入实名认证
                    List<Community> mCalls = null;
                    try {
                        // A failing query leaves mCalls null, which skips the copy, and the dialog
                        // just closes.
                        mCalls = Cdao.getCalls();
                    } catch (Exception e) {

                    }
                    if (null != mCalls && mCalls.size() > 0) {
                        Community community = mCalls.get(0);
                        SharedPreUtils.putString("isBack", "y", context);
                        // Several values are written under two keys each (citys and cityNmamw,
                        // homes and VillageName, city_ids and city_id, home_ids and Village_id),
                        // so readers of either key see the chosen community.
                        SharedPreUtils.putString("citys", community.getCity_name(), context);                         //城市名
                        SharedPreUtils.putString("homes", community.getCommunity_name(), context);                      //小区名
                        SharedPreUtils.putString("city_ids", community.getCity_id(), context);                        //城市ID
                        SharedPreUtils.putString("city_id", community.getCity_id(), context);
                        SharedPreUtils.putString("home_ids", community.getCommunity_id(), context);                              //小区id
                        SharedPreUtils.putString("Village_id", community.getCommunity_id(), context);
                        SharedPreUtils.putString("mycommunity_ids", community.getMycommunity_id(), context);                   //我的小区ID
                        SharedPreUtils.putString("verify_type", community.getVerify_type(), context);
                        SharedPreUtils.putString("cityNmamw", community.getCity_name(), context);
                        SharedPreUtils.putString("VillageName", community.getCommunity_name(), context);
                        community.getRoom_id();
                        context.startActivity(new Intent(context, IdChangeActivity.class));
                    }


                }
                Adialogexit.dismiss();


            }
        });

        TextView villageTextView = (TextView) inflate.findViewById(R.id.tv_villagename);
         villageTextView.setText("只有通过实名认证才能使用此功能");

        this.getWindowManager().getDefaultDisplay();

        // Wrap-content sizing is applied after setContentView and before show.
        attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        Adialogexit.getWindow().setAttributes(attributes);
        Adialogexit.show();

    }

    public void DeathFragment(FragmentTransaction ft) {

        if (null != fragment1) {
            isSave = true;
            ft.hide(fragment1);
        }
        if (null != fragment2) {
            ft.hide(fragment2);
        }

        if (null != fragment4) {
            ft.hide(fragment4);
        }
        if (null != mFragment5) {
            ft.hide(mFragment5);
            Log.d("fragment5", "hitfragment5");
        }
    }

    @Override
    public void onClick(View v) {        //获取点击事件
        switch (v.getId()) {
            case R.id.linearlayout1:
            case R.id.linearlayout2:
            case R.id.linearlayout3:
            case R.id.linearlayout4:
            case R.id.linearlayout5:
                // Only the five tab areas are handled; other views are ignored.
                selFragment(v.getId());
                break;
        }
    }

    @Override
    protected void onResume() {
        // mIsshow is cleared first, so notifications treat the screen as foreground while it is
        // resumed.
        super.onResume();
        mIsshow = false;
        // Registered at UI rate here and removed in onPause.
        mSensorManager.registerListener(mShakeListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        // When canJin is false, the lock icon returns to its resting position on each resume.
        if (!SharedPreUtils.getBoolean("canJin",false,context)) {
            mSuo.setTranslationX(0);
            mSuo.setTranslationY(0);
            mSuo.setRotation(0);
        }
        // 网络不可用时重新连接融云服务器
        if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE)) {
            String token = SharedPreUtils.getString("chat_pwd", context);
            if (!TextUtils.isEmpty(token)) {
                RongIM.connect(token, new RongIMClient.ConnectCallback() {
                    /**
                     * Token 错误
                     */
                    @Override
                    public void onTokenIncorrect() {

                        Log.e(TAG, "reToken Incorrect");
                    }

                    /**
                     * 连接融云成功
                     */
                    @Override
                    public void onSuccess(String s) {

                        Log.e(TAG, s);
                    }

                    /**
                     * 连接融云失败
                     */
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                        Log.e(TAG, "reToken Incorrect" + errorCode.toString());
                    }
                });
            }
        }
        // Posts isRead "Y" without touching isChart. onMessageEvent then decides from the stored
        // isChart and notificationNum.
        RedDotBean redDotBean = new RedDotBean();
        int notificationNum = SharedPreUtils.getInt("notificationNum", context);
        String notificationAlert = SharedPreUtils.getString("notificationAlert", context);
        redDotBean.setNum(notificationNum);
        redDotBean.setAlert(notificationAlert);
        redDotBean.setIsRead("Y");
        EventBus.getDefault().postSticky(redDotBean);


        isForeground = true;
        JPushInterface.onResume(getApplicationContext());
        boolean connected = JPushInterface.getConnectionState(getApplicationContext());
        boolean pushStopped = JPushInterface.isPushStopped(getApplicationContext());
        // JPush is initialised again when it is not connected, and resumed when it was stopped.
        if (!connected) {
            JPushInterface.setDebugMode(false);//改为false 可以去掉多余的打印
            JPushInterface.init(getApplicationContext());
        }
        if (pushStopped) {
            JPushInterface.resumePush(getApplicationContext());
        }


        String chat_account1 = SharedPreUtils.getString("chat_account", "", context);
        String chat_pwd1 = SharedPreUtils.getString("chat_pwd", "", context);
        Log.d("TAG", "chat_account1===" + chat_account1);
        Log.d("TAG", "chat_pwd1 empty===" + TextUtils.isEmpty(chat_pwd1));
        // Fetches a fresh save token; the -10000 reply then refreshes the friend list.
        getSave_Token();
        String chat_account = SharedPreUtils.getString("chat_account", context);
        List<ChatUser> chatAccount = mChatUserDao.queryByChatAccount(chat_account);
        // Any "ME" row whose account is not the current chat_account becomes "T", so after an
        // account switch only the current account keeps "ME". Rows A(ME) and B(ME) with current B
        // leave A as "T".
        List<ChatUser> chatUserList = mChatUserDao.queryByFriendIdType("ME");
        if (null != chatUserList) {
            for (int i = 0; i < chatUserList.size(); i++) {
                ChatUser  chatUser = chatUserList.get(i);
                String chat_account1s = chatUser.getChat_account();
                if (!TextUtils.isEmpty(chat_account1s)&&!chat_account1s.equals(chat_account)) {
                    chatUser.setFriend_id_type("T");
                    mChatUserDao.update(chatUser);
                }

            }
        }


        // Upserts the current user's own row from the profile preferences: the first match is
        // updated, otherwise a row is added.
        if (null != chatAccount && chatAccount.size() > 0) {
            ChatUser chatUser = chatAccount.get(0);
            chatUser.setSignature(SharedPreUtils.getString("signature", context));
            chatUser.setTrue_name(SharedPreUtils.getString("true_name", context));
            chatUser.setSex(SharedPreUtils.getString("sex", context));
            chatUser.setFriend_id_type("ME");
            chatUser.setAvatar(SharedPreUtils.getString("avatar", context));
            chatUser.setIs_at("N");
            chatUser.setNick_name(SharedPreUtils.getString("nick_name", context));
            chatUser.setChat_account(chat_account);
            mChatUserDao.update(chatUser);

        } else {
            ChatUser chatUser = new ChatUser();
            chatUser.setSignature(SharedPreUtils.getString("signature", context));
            chatUser.setTrue_name(SharedPreUtils.getString("true_name", context));
            chatUser.setSex(SharedPreUtils.getString("sex", context));
            chatUser.setFriend_id_type("ME");
            chatUser.setAvatar(SharedPreUtils.getString("avatar", context));
            chatUser.setIs_at("N");
            chatUser.setNick_name(SharedPreUtils.getString("nick_name", context));
            chatUser.setChat_account(chat_account);
            mChatUserDao.add(chatUser);

        }


    }

    @Override
    protected void onPause() {
        // mIsshow becomes true, so the notification manager treats the screen as background. The
        // sensor listener is removed so the shake and lock movement stop.
        isForeground = false;
        mIsshow = true;
        Log.d("testrc", "onPause: 执行了");
        mSensorManager.unregisterListener(mShakeListener);
        JPushInterface.onPause(getApplicationContext());
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d("testrc", "onStop: 执行了");

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        // Undoes each registration made in onCreate and initData, covering both receivers,
        // EventBus and the unread observer.
        unregisterReceiver(mMessageReceiver);// 注销广播接收者
        unregisterReceiver(receiver);//注销百度服务广播
        Log.d("testrc", "onDestroy: 执行了 ");
        EventBus.getDefault().unregister(this);
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(this);

        super.onDestroy();
    }

    public void registerMessageReceiver() {
        // mDialogexit is created here, so it exists before any version reply reaches upDate.
        mDialogexit = new Dialog(context, R.style.circularDialog);
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts.
        filter.setPriority(1000);//设置广播优先级
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        filter.addAction("linlinqunxiaoshi");
        registerReceiver(mMessageReceiver, filter);
    }

    private class BaiduMapReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            if (s.equals("permission check error")) {
                LogG.V("百度地图key有问题，请检查..");
            } else if (s.equals("network error")) {
            } else if (s.equals("error_code")) {
            }
        }
    }

    public void xUtils1(String id) {
        // The request is sent only when connected; otherwise a toast is shown.
        if (Futil.isNetworkConnected()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("user_id", SharedPreUtils.getString("member_id", "", context));
            map.put("session_key", SharedPreUtils.getString("session_key", "", context));
            map.put("repair_id", id);
            Encrypt.setMap(map, "ml_api", "repair", "repair_detail");
            System.out.println(map.toString());
            Futil.xutils("https://api.neighborhood.example/", map, this.handler, -59);
        } else {
            ToastUtil.show("无网络");
        }
    }

    //获取好友列表
    public void getFriendList(String save_token) {
        // The reply arrives as -157 and is merged into the local chat-user table.
        HashMap<String, String> map = new HashMap<>();
        Encrypt.setMap(map, "ml_api", "user", "friends_list");
        map.put("save_token", save_token);
        map.put("user_id", SharedPreUtils.getString("member_id", this));
        map.put("session_key", SharedPreUtils.getString("session_key", this));
        Futil.xutils("https://api.neighborhood.example/", map, handler, -157);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public Dialog upDate(final Dialog Adialogexit, String title, final String content) {//更新dialog
        // Reuses the same Dialog on every call by replacing its content view. The fields
        // (mTv_exit, mProgress, mNeiRong and others) are bound again to the new layout, so
        // progress messages update the latest one. With is_force "Y" the later button and its
        // divider are hidden, leaving only install. Returns the dialog already shown.
        Adialogexit.setCanceledOnTouchOutside(false); // 设置点击屏幕dialog不准消失
        Adialogexit.setCancelable(false); //设置按返回退出时不准消
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tongyong2, null); //自定义dialog显示内容
        inflate.setBackgroundColor(0x99999999);
        Adialogexit.setContentView(inflate);//使自定义布局生效
        WindowManager.LayoutParams attributes = Adialogexit.getWindow().getAttributes();//动态调整Dialog大小
        mTv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
        mTv_queding = (TextView) inflate.findViewById(R.id.tv_njoinvillage);
        mProgress = (WaterWaveProgress) inflate.findViewById(R.id.waterWaveProgress1);
        mViewById = inflate.findViewById(R.id.xian);
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
        mNeiRong = (LinearLayout) inflate.findViewById(R.id.ll_NeiRong);
        mXinXi = (TextView) inflate.findViewById(R.id.tv_xinxi);
        if (mNeiRong.getVisibility() == View.GONE) {
            mNeiRong.setVisibility(View.VISIBLE);
            // The stored text contains literal backslash-n pairs, which are turned into real line
            // breaks here.
            String replace = SharedPreUtils.getString("update_content", context).replace("\\n", "\n");
            mXinXi.setText(replace);
        } else {
            String replace = SharedPreUtils.getString("update_content", context).replace("\\n", "\n");
            mXinXi.setText(replace);
        }
        mTv_exit.setText("以后再说");
        mTv_queding.setText("立即安装");
        String androidis_force = SharedPreUtils.getString("is_force", context);
        if (androidis_force.equals("Y")) {//控制强制更新
            mTv_exit.setVisibility(View.GONE);
            mViewById.setVisibility(View.GONE);
        } else {
            mTv_exit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Saving the installed version as "yihou" makes the -10000 path skip the
                    // prompt until the version changes. hide keeps the dialog for reuse.
                    SharedPreUtils.putString("yihou", getVersion(), context);
                    Adialogexit.hide();

                }
            });
        }
        mTv_queding.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                String trim = mTv_queding.getText().toString();
                // After a download starts, this button's text changes to the background-download
                // label, so a later tap only hides the dialog.
                if (trim.equals("后台下载")) {
                    Adialogexit.hide();
                    return;
                }
                if (!Futil.isServiceRunning()) {
                    Intent intent = new Intent(context, DownAPKService.class);
                    // The Messenger wraps the handler so the service can send messages back to
                    // this activity.
                    intent.putExtra("messenger", new Messenger(handler));
                    intent.putExtra("apk_url", content);
                    context.startService(intent);
                    if (mProgress.getVisibility() == View.GONE) {
                        mProgress.setVisibility(View.VISIBLE);
                        mProgress.animateWave();
                    }
                    if (mNeiRong.getVisibility() == View.VISIBLE) {
                        mNeiRong.setVisibility(View.GONE);
                    }
                    mTv_exit.setVisibility(View.GONE);
                    mViewById.setVisibility(View.GONE);

                    mTv_queding.setText("后台下载");
                } else {
                    ToastUtil.show("下载中请稍后...");
                }
            }
        });
        TextView villageTextView = (TextView) inflate.findViewById(R.id.tv_villagename);
        villageTextView.setText(title);
        getWindowManager().getDefaultDisplay();
        attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        Adialogexit.getWindow().setAttributes(attributes);
        Adialogexit.show();
        return Adialogexit;
    }

    private long exitTime = 0;

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {

                Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }


    private String getVersion() {
        // Returns the installed versionName, or "" if the lookup fails.
        PackageManager pm = context.getPackageManager();
        String version = "";
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            int versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void setListener() {


    }

    public int getUnreadMsgCountTotal() {
        // Always returns 0.
        return 0;
    }

    /**
     * Moves the lock icon with device tilt. mPx goes against x and mPy follows y, each by 6 px per
     * unit of acceleration, and both accumulate inside their clamps. Accelerometer values include
     * gravity, so a phone held upright already reads about 9.8 on y.
     */
    public class ShakeListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int sensorType = event.sensor.getType();
            //values[0]:Acceleration minus Gx on the x-axis
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                // Example: a steady x of 0.5 takes 3 px off mPx per event until it reaches
                // -dip2px(6).
                mPx -=  x * 6;
                mPy += y * 6;
                if(mPx > DensityUtil.dip2px(6)){
                    mPx = DensityUtil.dip2px(6);
                }
                if(mPx < -DensityUtil.dip2px(6)){
                    mPx = -DensityUtil.dip2px(6);
                }
                if(mPy > DensityUtil.dip2px(4)){
                    mPy = DensityUtil.dip2px(4);
                }
                if(mPy < -DensityUtil.dip2px(4)){
                    mPy = -DensityUtil.dip2px(4);
                }
                mSuo.setTranslationX(mPx);
                mSuo.setTranslationY(mPy);
                //参数可以调整x,y轴方向摇动的幅度
                if ((Math.abs(x) >= 10 || Math.abs(y) >= 10) && !isShack) {
                    handler.sendEmptyMessage(100);
                    //1.4秒后才允许再次触发
                    handler.sendEmptyMessageDelayed(101, 1400);
                }
            }
        }
    }

}
