/*
 * Runs the app's main screen: four fragments in a pager with swiping turned off, switched by a
 * bottom radio group, and a side drawer that shows follow groups split into a system tag list
 * (flag 1) and a self tag list (flag 2). onCreate binds views, hashes the installed package file,
 * writes a key pair to internal storage, builds the views, then runs first-run, permission, push
 * and ad logic and registers a connectivity receiver that reconnects two sockets. After start-up,
 * EventBus events drive most state: they switch tabs, open the drawer with a group list, add,
 * remove or reorder self groups, and show or hide the self-group section. The two chosen-position
 * fields are shared by the tag click handlers, the edit button and the drawer-close handler, which
 * posts the chosen group as a sticky event.
 */
package com.bs.trade.main.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.helper.PermissionHelper;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.view.CustomViewPager;
import com.tellabex.common.view.FragmentListPagerAdapter;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.BuyFundCashResult;
import com.bs.trade.financial.model.bean.FundCashListResult;
import com.bs.trade.financial.view.widget.FundCashListView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.bean.FollowGroup;
import com.bs.trade.main.bean.PushMsgBean;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.FlagHolder;
import com.bs.trade.main.event.FollowGroupState;
import com.bs.trade.main.event.GroupMoveEvent;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.OrderInfo;
import com.bs.trade.main.event.ThemeChangedEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AdManager;
import com.bs.trade.main.helper.AppUpdateHelper;
import com.bs.trade.main.helper.ExitHelper;
import com.bs.trade.main.helper.LogUploader;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.NightModeHelper;
import com.bs.trade.main.helper.SkimHistory;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserDeviceInfo;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.receiver.NetworkConnectChangedReceiver;
import com.bs.trade.mine.event.FollowGroupHolder;
import com.bs.trade.mine.event.ValueHolder;
import com.bs.trade.mine.helper.RsaKeys;
import com.bs.trade.mine.view.activity.IndexActivity;
import com.bs.trade.mine.view.activity.SelfEditActivity;
import com.bs.trade.mine.view.fragment.MainMineFragment;
import com.bs.trade.quotation.view.fragment.HomePageFragment;
import com.bs.trade.quotation.view.fragment.InformationFragment;
import com.bs.trade.quotation.view.fragment.MainTradeFragment;
import com.bs.trade.quotation.view.fragment.StockFragment;
import com.bs.trade.trade.net.asset.AssetManager;
import com.qiniu.SocketUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

import zhy.com.highlight.HighLight;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener, FundCashListView {

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @BindView(R.id.rgMain)
    RadioGroup rgMain;
    @BindView(R.id.rbStock)
    RadioButton rbStock;
    @BindView(R.id.rbTrade)
    RadioButton rbTrade;
    @BindView(R.id.rbInfo)
    RadioButton rbInfo;
    @BindView(R.id.rbMine)
    RadioButton rbMine;

    @BindView(R.id.vpMain)
    CustomViewPager vpMain;

    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;

    @BindView(R.id.fl_system_group)
    TagFlowLayout flSystemGroup;

    @BindView(R.id.fl_self_group)
    TagFlowLayout flSelfGroup;

    private FollowGroup mCurrentGroup;

    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    private ArrayList<FollowGroup> systemGroup;
    private ArrayList<FollowGroup> selfGroup;

    private TagAdapter systemGroupAdapter;
    private TagAdapter selfGroupAdapter;


    /**
     * Index into systemGroup of the chosen system tag, or -1 when none is chosen; the tag click
     * handlers set this one and reset the self position, so a tap leaves at most one list with a
     * choice.
     */
    private int systemGroupChoosePosition = -1;
    /**
     * Index into selfGroup of the chosen self tag, or -1 when none is chosen; read by the edit
     * button and the drawer-close handler.
     */
    private int selfChoosePosition = -1;

    /**
     * Colon-separated SHA-256 of the installed package file; it stays null below API 26 or when
     * hashing fails, and handData passes it on as is.
     */
    private String mApkSha;

    @BindView(R.id.tv_self_group)
    TextView tvSelfGroup;

    /**
     * NEW_TASK lets a non-activity context, such as a receiver or service, start the screen. The
     * push message goes in as an extra that processUrl reads later; a null message gives the same
     * result as no push.
     */
    public static void start(Context context, PushMsgBean messageBean) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push_msg", messageBean);
        context.startActivity(intent);
    }

    public static void start(Context context) {
        start(context, null);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    public final boolean isShowGuidePage = false;

    @BindView(R.id.rootView)
    LinearLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // Starts with the code path and replaces it with ApplicationInfo.sourceDir when the lookup
        // works; if the package is not found, the code path is kept.
        String sha = getPackageCodePath();
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            sha = applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
        }

        // getSha256WithColons uses java.nio.file, which exists only from API 26, so on older
        // devices mApkSha stays null.
        if (Build.VERSION.SDK_INT >= 26) {
            mApkSha = getSha256WithColons(sha);
        }

        ButterKnife.bind(this);

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when it has not already been done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs before any view setup; it catches and logs its own failures, so onCreate goes on
        // even if the key files cannot be written.
        saveSecretKey();

        boolean isFirstLaunch = UserPrefs.getCommonBoolean("is_first_launch", true);
        // The flag is cleared before IndexActivity starts, so the intro screen opens only on the
        // first launch and MainActivity stays under it in the back stack.
        if (isFirstLaunch) {
            UserPrefs.saveCommonBoolean("is_first_launch", false);
            Intent intent = new Intent(this, IndexActivity.class);
            startActivity(intent);
        }
        // Views must exist before handData runs, because handData may open a push target or an ad
        // dialog over this screen.
        initViews();
        handData(savedInstanceState);

        // When the network comes back, posts FlagHolder(true) and asks both socket singletons to
        // connect; a disconnect does nothing.
        mReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.NetworkStateListener() {
            @Override
            public void onConnected() {
                EventBus.getDefault().post(new FlagHolder(true));
                SocketUtil.SINGLETON_HK.connect(MainActivity.this);
                SocketUtil.SINGLETON_US.connect(MainActivity.this);
            }

            @Override
            public void onDisconnected() {

            }
        });
        IntentFilter filter = new IntentFilter();
        // This is the platform's connectivity-change broadcast action; the receiver stays
        // registered until onDestroy.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(mReceiver, filter);
    }

    /**
     * Hashes the file at the given path with SHA-256 and returns the digest as
     * colon-separated hex pairs, or null if the file cannot be read.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static String getSha256WithColons(String apkPath) {

        MessageDigest digest = null;

        try {
            // Example of the formatting: a 32-byte digest gives 64 hex characters. A byte of 0x0A
            // turns into "a" and is padded to "0a". A byte of -1 is masked with 0xFF to 255, which
            // gives "ff".
            digest = MessageDigest.getInstance("SHA-256");
            byte[] bytesToHash = Files.readAllBytes(Paths.get(apkPath));
            digest.update(bytesToHash, 0, bytesToHash.length);
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte aByte : bytes) {
                String hexValue = Integer.toHexString(aByte & 0xFF);
                if (hexValue.length() == 1) {
                    sb.append('0');
                }
                sb.append(hexValue);
            }
            StringBuilder result = new StringBuilder();
            // Splits the 64 hex characters into 32 pairs, each followed by a colon, then removes
            // the last colon, so the result has 95 characters, for example "0a:ff:...".
            for (int i = 0; i < sb.length(); i += 2) {
                result.append(sb.substring(i, i + 2)).append(":");
            }
            result.deleteCharAt(result.length() - 1);
            return result.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(mReceiver);
    }

    NetworkConnectChangedReceiver mReceiver;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so that processUrl, which reads getIntent(), sees the new push extra
        // and not the one from the first launch.
        setIntent(intent);
        processUrl();
    }

    /**
     * Returns true when the current intent carries a push message and it was passed to
     * NavigationHelper; callers use false as the cue to show the dialog ad.
     */
    private boolean processUrl() {
        PushMsgBean messageBean = (PushMsgBean) getIntent().getSerializableExtra("push_msg");
        if (messageBean != null) {
            NavigationHelper.handlePushMessage(this, messageBean);
            return true;
        }
        return false;
    }

    private void checkDialogAd() {
        AdManager.loadDialogAds(this);
    }

    private void handData(Bundle savedInstanceState) {
        AppUpdateHelper.verifyOfficialApp(this, mApkSha);

        // A fresh start has no saved state, so the dialog ad is only checked then and not when the
        // activity is recreated.
        boolean needGetDialogAd = savedInstanceState == null;
        // On the very first install run, only the flag is cleared: no storage permission request,
        // push handling or ad check happens until a later launch.
        if (UserPrefs.getCommonBoolean("FIRST_INSTALL", true)) {
            UserPrefs.saveCommonBoolean("FIRST_INSTALL", false);
        } else {
            boolean hasGetStorageWrite = UserPrefs.getCommonBoolean("HAS_GET_STORAGE_WRITE", false);
            if (!hasGetStorageWrite) {
                // When storage permission has not been recorded yet, push or ad handling waits
                // until the user grants it; a denial skips both for this launch.
                PermissionHelper.requestStorageForFirstPage(MainActivity.this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        UserPrefs.saveCommonBoolean("HAS_GET_STORAGE_WRITE", true);

                        // A pending push message takes priority; the dialog ad is checked only
                        // when there is no push and this is a fresh start.
                        if (!processUrl()) {
                            if (needGetDialogAd) {
                                checkDialogAd();
                            }
                        }
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            } else {
                if (!processUrl()) {
                    if (needGetDialogAd) {
                        checkDialogAd();
                    }
                }
            }
        }

        // For a logged-in user this refreshes user info and registers this activity as
        // AssetManager's widget listener, which the empty FundCashListView callbacks at the end of
        // the class receive.
        if (AccountHelper.isLoggedIn()) {
            AccountHelper.refreshUserInfo();
            AssetManager.getInstance().setWidgetListener(MainActivity.this);
        }

        if (AccountHelper.isAccountOpened()) {
            TradeLoginHelper.create(MainActivity.this).checkTradePasswordTip();
        }

        // Runs on every create, whatever the first-install and login branches did.
        runDelayTask();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes only the request code and permissions to PermissionHelper, with rootView as the
        // anchor view; the grant results and the superclass are not used.
        PermissionHelper.handlePermissionRequest(this, rootView, requestCode, permissions);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so the activity's own
        // onKeyDown handling is skipped; the back key only calls ExitHelper.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ExitHelper.handleExitPress();
        }
        return false;
    }

    private void initViews() {
        List<Fragment> fragments = new ArrayList<>();
        StockFragment stockFragment;
        HomePageFragment.newInstance();
        stockFragment = StockFragment.newInstance();
        MainTradeFragment tradeFragment = MainTradeFragment.newInstance();

        InformationFragment informationFragment = InformationFragment.newInstance();
        MainMineFragment mineFragment = MainMineFragment.newInstance();

        // The order of adding sets the page indexes used everywhere else: 0 stock, 1 trade, 2
        // information, 3 mine.
        fragments.add(stockFragment);
        fragments.add(tradeFragment);
        fragments.add(informationFragment);
        fragments.add(mineFragment);

        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(),
                fragments);

        vpMain.setAdapter(pagerAdapter);
        // With swiping off, pages change only through the radio group or the CountHolder event.
        vpMain.setPagingEnabled(false);
        vpMain.addOnPageChangeListener(this);
        // The limit equals the page count, so all four fragments stay alive while the user
        // switches tabs.
        vpMain.setOffscreenPageLimit(fragments.size());

        rgMain.setOnCheckedChangeListener(this);

        checkGuidePage();

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The self choice is checked second, so it wins if both positions are set; with
                // neither set, the last mCurrentGroup stays in use.
                if (systemGroupChoosePosition != -1) {
                    mCurrentGroup = systemGroup.get(systemGroupChoosePosition);
                }
                if (selfChoosePosition != -1) {
                    mCurrentGroup = selfGroup.get(selfChoosePosition);
                }
                // The edit screen opens only for a trade-logged-in user and a known current group;
                // otherwise the tap does nothing.
                if (new TradeLoginHelper(MainActivity.this).isLoggedIn() && mCurrentGroup != null) {
                    SelfEditActivity.startActivity(MainActivity.this, Integer.valueOf(mCurrentGroup.getGroup_id()),
                            mCurrentGroup.getGroup_name(), Integer.valueOf(mCurrentGroup.getFlag()), true);
                }
            }
        });

        // Locked closed, the drawer cannot be opened by a swipe; it opens only through openDrawer
        // in the FollowGroupState handler.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Makes the drawer view take taps, so touches on empty drawer space do not reach
                // the pager beneath it.
                drawerView.setClickable(true);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the drawer posts the chosen group as a sticky event, so subscribers that
                // register later still get the latest choice; nothing is posted when neither
                // position is set.
                if (systemGroupChoosePosition != -1) {
                    EventBus.getDefault().postSticky(systemGroup.get(systemGroupChoosePosition));
                }
                if (selfChoosePosition != -1) {
                    EventBus.getDefault().postSticky(selfGroup.get(selfChoosePosition));
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // The self-group title and tag list stay hidden until the LoginEvent handler shows them.
        if (!AccountHelper.isLoggedIn()) {
            tvSelfGroup.setVisibility(View.GONE);
            flSelfGroup.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CountHolder content) {
        // Maps each event code to a pager index: for example 303 or 307 select page 1 and 305
        // selects page 3; codes not listed leave the page unchanged.
        switch (content.getCount()) {
            case 301:
            case 302:
            case 304:
            case 306:
            case 310:
            case 311:
            case 402:
                vpMain.setCurrentItem(0, false);
                break;
            case 303:
            case 307:
                vpMain.setCurrentItem(1, false);
                break;
            case 308:
            case 309:
                vpMain.setCurrentItem(2, false);
                break;
            case 305:
                vpMain.setCurrentItem(3, false);
                break;
            default:
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ThemeChangedEvent holder) {
        // Status bar icons follow the skin: light on the night skin, dark otherwise.
        getWindow().getDecorView().setSystemUiVisibility(NightModeHelper.isNightMode() ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the bottom radio group in step with the page. Setting a button or page that is
        // already current fires no further callback, so this and onCheckedChanged do not call each
        // other in a loop.
        switch (position) {
            case 0:
                rbStock.setChecked(true);
                break;
            case 1:
                rbTrade.setChecked(true);
                break;
            case 2:
                rbInfo.setChecked(true);
                break;
            case 3:
                rbMine.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes pages without animation, with the same indexes as the fragment list.
        switch (checkedId) {
            case R.id.rbStock:
                vpMain.setCurrentItem(0, false);
                break;
            case R.id.rbTrade:
                vpMain.setCurrentItem(1, false);
                break;
            case R.id.rbInfo:
                vpMain.setCurrentItem(2, false);
                break;
            case R.id.rbMine:
                vpMain.setCurrentItem(3, false);
                break;
            default:
                break;
        }
    }

    HighLight mHighLight;

    private void checkGuidePage() {
    }

    // Runs background sync and upload jobs three seconds after start-up.
    private void runDelayTask() {
        // delay runs on RxJava's default computation scheduler, so the call below runs off the
        // main thread, three seconds after handData.
        addSubscription(Observable.just(1).delay(3L, TimeUnit.SECONDS)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        SkimHistory.syncSkims(MainActivity.this);
                        LogUploader.uploadLogs();
                        LogUploader.fetchLogConfig();
                        // Device info is uploaded only when UserDeviceInfo reports a change.
                        if (UserDeviceInfo.isUserDeviceInfoChanged()) {
                            UserDeviceInfo.uploadUserDeviceInfo();
                        }
                    }
                }));
    }

    // Writes the key pair to the app's files directory once, unless either key file already exists.
    private void saveSecretKey() {
        PrintStream ps = null;
        PrintStream pp = null;
        try {
            File rootFile = getFilesDir();
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            File privateKeyFile = new File(rootFile, "private_key.txt");
            // An existing private key file ends the method, so later launches write nothing.
            if (privateKeyFile.exists()) {
                return;
            }

            // The private key file is created before the public key file is checked.
            privateKeyFile.createNewFile();

            File publicKeyFile = new File(rootFile, "public_key.txt");
            if (publicKeyFile.exists()) {
                return;
            }

            publicKeyFile.createNewFile();

            byte[] privateKeyBytes = RsaKeys.INSTANCE.getPrivateKey();
            byte[] publicKeyBytes = RsaKeys.INSTANCE.getPublicKey();

            String privateKey;
            String publicKey;
            // From API 26 both keys are written as Base64 text; below that the raw bytes are
            // turned into a String with the platform default charset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                privateKey = Base64.getEncoder().encodeToString(privateKeyBytes);
                publicKey = Base64.getEncoder().encodeToString(publicKeyBytes);
            } else {
                privateKey = new String(privateKeyBytes);
                publicKey = new String(publicKeyBytes);
            }

            ps = new PrintStream(new FileOutputStream(privateKeyFile));
            // println adds a line separator after each key.
            ps.println(privateKey);

            pp = new PrintStream(new FileOutputStream(publicKeyFile));
            pp.println(publicKey);
        } catch (Exception e) {
            LogUtils.log("dev:写入密钥对失败");
            e.printStackTrace();
        } finally {
            if (ps != null) {
                try {
                    ps.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (pp != null) {
                try {
                    pp.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowGroupState content) {
        // Opens the drawer first, then rebuilds both lists and their adapters from the event's
        // groups, and only then marks the selected one, because marking needs the new adapters.
        List<FollowGroup> allGroups = content.getGroups();
        drawerLayout.openDrawer(Gravity.START);
        showGroupChoose(allGroups);
        mCurrentGroup = content.getSelectedGroup();
        int position = 0;
        // Flag 1 looks in the system list and flag 2 in the self list; any other flag marks
        // nothing. If no id matches, both chosen positions keep their earlier values.
        if (mCurrentGroup.getFlag() == 1) {
            for (int i = 0; i < systemGroup.size(); i++) {
                if (systemGroup.get(i).getGroup_id() == mCurrentGroup.getGroup_id()) {
                    position = i;
                    HashSet<Integer> set = new HashSet<>();
                    set.add(position);
                    systemGroupAdapter.setSelectedList(set);
                    systemGroupChoosePosition = position;
                }
            }

        } else if (mCurrentGroup.getFlag() == 2) {
            for (int i = 0; i < selfGroup.size(); i++) {
                if (selfGroup.get(i).getGroup_id() == mCurrentGroup.getGroup_id()) {
                    position = i;
                    HashSet<Integer> set = new HashSet<>();
                    set.add(position);
                    selfGroupAdapter.setSelectedList(set);
                    selfChoosePosition = position;
                }
            }
        }
    }

    /**
     * Each call replaces both lists and both adapters, so the later event handlers change the
     * lists built by the last FollowGroupState. Until that event arrives, systemGroup and
     * selfGroup are null.
     */
    private void showGroupChoose(List<FollowGroup> allGroups) {
        systemGroup = new ArrayList<>();
        selfGroup = new ArrayList<>();

        // Groups with a flag other than 1 or 2 go to neither list.
        for (int i = 0; i < allGroups.size(); i++) {
            if (allGroups.get(i).getFlag() == 1) {
                systemGroup.add(allGroups.get(i));
            } else if (allGroups.get(i).getFlag() == 2) {
                selfGroup.add(allGroups.get(i));
            }
        }

        systemGroupAdapter = new TagAdapter<FollowGroup>(systemGroup) {
            @Override
            public View getView(FlowLayout parent, int position, FollowGroup o) {
                TextView tv = (TextView) LayoutInflater.from(MainActivity.this).inflate(R.layout.self_choose_group_item,
                        flSystemGroup, false);
                tv.setText(systemGroup.get(position).getGroup_name());
                return tv;
            }
        };

        selfGroupAdapter = new TagAdapter<FollowGroup>(selfGroup) {
            @Override
            public View getView(FlowLayout parent, int position, FollowGroup o) {
                TextView tv = (TextView) LayoutInflater.from(MainActivity.this).inflate(R.layout.self_choose_group_item,
                        flSystemGroup, false);
                tv.setText(selfGroup.get(position).getGroup_name());
                return tv;
            }
        };

        flSystemGroup.setAdapter(systemGroupAdapter);
        flSelfGroup.setAdapter(selfGroupAdapter);
        flSystemGroup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Reads the layout's selected set: if the tapped tag is not in it, the system
                // choice is cleared; otherwise it becomes the tapped position.
                if (!flSystemGroup.getSelectedList().contains(position)) {
                    systemGroupChoosePosition = -1;
                } else {
                    systemGroupChoosePosition = position;
                }
                // A system tap always resets the self choice and clears its highlight, then closes
                // the drawer, which lets the drawer-close handler post the choice.
                if (selfChoosePosition != -1) {
                    selfGroupAdapter.setSelectedList(new HashSet());
                }
                selfChoosePosition = -1;
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            }
        });

        flSelfGroup.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Works like the system handler with the two lists swapped: a self tap resets the
                // system choice and closes the drawer.
                if (!flSelfGroup.getSelectedList().contains(position)) {
                    selfChoosePosition = -1;
                } else {
                    selfChoosePosition = position;
                }
                if (systemGroupChoosePosition != -1) {
                    systemGroupAdapter.setSelectedList(new HashSet());
                }
                systemGroupChoosePosition = -1;
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Type 101 shows the self-group section and registers the widget listener; type 102 hides
        // the section; any other type is ignored.
        switch (event.getType()) {
            case 101:
                tvSelfGroup.setVisibility(View.VISIBLE);
                flSelfGroup.setVisibility(View.VISIBLE);
                AssetManager.getInstance().setWidgetListener(MainActivity.this);
                break;
            case 102:
                tvSelfGroup.setVisibility(View.GONE);
                flSelfGroup.setVisibility(View.GONE);
                break;
            default:
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowGroupHolder holder) {
        FollowGroup group = holder.getGroup();
        // Appends the new group at the end of the self list; the adapter holds the same list, so
        // notifyDataChanged is enough to redraw it.
        selfGroup.add(group);
        selfGroupAdapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OrderInfo orderInfo) {
        // Only id 1006 is handled: it highlights the system group whose id equals the event's type
        // and clears any self choice.
        if (orderInfo.getId() == 1006) {
            for (int i = 0; i < systemGroup.size(); i++) {
                if (systemGroup.get(i).getGroup_id() == orderInfo.getType()) {
                    HashSet<Integer> set = new HashSet<>();
                    set.add(i);
                    systemGroupAdapter.setSelectedList(set);
                    systemGroupChoosePosition = i;
                    selfChoosePosition = -1;
                    selfGroupAdapter.setSelectedList(new HashSet());
                }
            }
        } else {
            orderInfo.getId();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder value) {
        int group_id = value.getValue();
        // Removes self groups whose id matches the event value, then redraws the tags.
        for (int i = 0; i < selfGroup.size(); i++) {
            if (selfGroup.get(i).getGroup_id() == group_id) {
                selfGroup.remove(i);
            }
        }
        selfGroupAdapter.notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupMoveEvent groupMoveEvent) {
        int fromPosition = groupMoveEvent.getFromPosition();
        int toPosition = groupMoveEvent.getToPosition();
        // toPosition counts in the list after the removal. Example: [A,B,C,D] moved from 0 to 2
        // becomes [B,C,D] and then [B,C,A,D].
        FollowGroup addGroup = selfGroup.get(fromPosition);
        selfGroup.remove(fromPosition);
        selfGroup.add(toPosition, addGroup);
        selfGroupAdapter.notifyDataChanged();
    }

    // Registered with AssetManager as its widget listener; the main screen shows none of these results.
    @Override public void onTimeOutException() { }
    @Override public void onBalanceInfoFailed() { }
    @Override public void onAssetDataLoadSuccess() { }
    @Override public void onBalanceInfoSuccess(@NonNull String fundBalance) { }
    @Override public void getFundCashList(@NonNull FundCashListResult fundCashListResult) { }
    @Override public void onOtherException(String message) { }
    @Override public void buyFundCashSuccess(@NonNull BuyFundCashResult t) { }
}
