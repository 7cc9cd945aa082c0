/*
 * Runs the launch sequence: it starts a local game check, then asks the server whether a newer app
 * version exists, and only after that answer (or the update download's outcome) moves on to the
 * storage permission. Set-up then creates the emulator folder and unpacks bundled files and game
 * assets once. After that it either opens a promotion page or asks for a splash ad, and the ad's
 * dismissal or failure leads to the main page. Default shared preferences hold the set-up state,
 * so set-up is skipped while PREF_INSTALLATION_DIR is saved.
 */
package com.dranonor.mame4droid;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.boge.update.UpdateWrapper;
import com.boge.update.entity.VersionModel;
import com.boge.update.widget.DownlaodCallback;
import com.gyf.immersionbar.ImmersionBar;
import com.kaijia.adsdk.Interface.KjSplashAdListener;
import com.kaijia.adsdk.Tools.KjSplashAd;
import com.kaijia.adsdk.bean.DrawSlot;
import com.dranonor.baselibrary.BaseApp;
import com.dranonor.baselibrary.basemodel.AppCustomApiResult;
import com.dranonor.baselibrary.basemodel.CustomApiResult;
import com.dranonor.baselibrary.javahttp.WelcomModel;
import com.dranonor.baselibrary.utils.statusbar.OSUtils;
import com.dranonor.common.model.bean.PromotionInfo;
import com.dranonor.common.model.bean.appinfo;
import com.dranonor.common.model.routeservice.IAdRouterService;
import com.dranonor.common.model.routeservice.IMainRouterService;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Kept in a field so the splash ad built in initObserve stays referenced while it loads and
     * shows.
     */
    KjSplashAd kjSplashAd;
    /**
     * Resolved through ARouter by path when the activity is constructed; the cast fails at that
     * point if the route maps to another type.
     */
    IAdRouterService adRervice = (IAdRouterService) ARouter.getInstance().build("/ad/AdService").navigation();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made full screen before the layout is set, so the splash content can draw under the
        // system bars.
        ImmersionBar.with(this).fullScreen(true).init();
        preGetLocalGame();

        // The view model is created before the task-root check, so it exists even on the launch
        // that finishes at once.
        mModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(this.getApplication())).get(WelcomModel.class);
        // When the app is already running and the launcher icon is tapped again, this instance
        // would sit on top of the existing task; finishing it returns the user to where they were
        // instead of starting over.
        if (!isTaskRoot()) {// 判断该Activity是不是任务空间的源Activity,“非”也就是说是被系统重新实例化出来
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    //结束当前的activity
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.activity_game_list);

        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Start of the request chain: every path in upadteapk ends in checkPermission, except a
        // forced update whose download does not finish.
        upadteapk();
        Log.d("garsano", "");
        // Registered last; it only reacts once the view model publishes a value to adInfoLiveData.
        initObserve();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 跳转到主页面
     */
    private void toMainActivity() {
        ARouter.getInstance().build("/main/MainPage").navigation();
        // Passing 0 for both animations switches off the transition, and finish removes the
        // welcome screen from the back stack.
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private WelcomModel mModel;
    private boolean canJump = false;

    public void initObserve() {
        // A null value means the server gave no ad, so the splash ad SDK is used; any other value
        // goes to the ad service's dialog.
        mModel.adInfoLiveData.observe(this, bean -> {
            if (bean == null) {
                DrawSlot drawSlot = new DrawSlot.Builder()
                        .setAdZoneId("21fa65c9")
                        .setExpressViewAcceptedSize(0, 0)
                        .build();

                // The ad is drawn into ll_splash, and both onAdDismiss and onFailed go to the main
                // page, so the user moves on whether or not an ad shows.
                kjSplashAd = new KjSplashAd(this, drawSlot, findViewById(R.id.ll_splash), new KjSplashAdListener() {
                    @Override
                    public void onAdDismiss() {
                        toMainActivity();
                    }

                    @Override
                    public void onADLoaded() {

                    }

                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        toMainActivity();
                    }

                    @Override
                    public void onADExposure() {

                    }

                    @Override
                    public void onAdReWard(int i) {

                    }
                });
                kjSplashAd.loadAndShowAd();
                return;
            }
            // The first callback leads to the main page; the second only sets canJump.
            adRervice.showSplashAdDialog(bean, getSupportFragmentManager(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    toMainActivity();
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    canJump = true;
                    return null;
                }
            });
        });
    }

    /**
     * The permission is only requested at runtime on API 23 and up; older versions grant it at
     * install, so set-up starts directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                Log.d("garsano", "提示用户去授权");
            } else {
                createfile();
            }
        } else {
            createfile();
        }

    }

    private void getAdInfo() {
        // Entry point to the ad step; the observer in initObserve handles whatever adInfoLiveData
        // then carries.
        mModel.getAd();
    }

    //预先进入 想办法 判断游戏包名得到列表
    private void preGetLocalGame() {
        // Looked up through ARouter each call and used at once, before the layout is set.
        IMainRouterService mainRouterService = (IMainRouterService) ARouter.getInstance().build("/main/MainService").navigation();
        mainRouterService.checkInstallGames();
    }


    private void createfile() {
        // This log reads SPStaticUtils' store, while the check below reads the default
        // SharedPreferences.
        Log.d("garsano", "路径默认值" + SPStaticUtils.getString("PREF_INSTALLATION_DIR"));
        // A saved installation folder marks set-up as done; it is cleared again on a failed folder
        // creation or copy, so those launches retry.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_INSTALLATION_DIR", null) == null) {
            String instDir = getInstallationDIR();
            boolean dirsMade = ensureInstallationDIR(instDir);
            if (dirsMade) {
                final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(WelcomeActivity.this).edit();
                // PREF_ROMsDIR_2 is set to an empty string on each fresh set-up, before any files
                // are copied.
                edit.putString("PREF_ROMsDIR_2", "");
                edit.commit();
                copyFiles();
                // Game assets under "game" go into the roms subfolder of the installation folder.
                FileUtils.getInstance(this).copyAssetsToSD("game", instDir + "/roms");
                checkPromotionInfo();
            } else {
                // Unsaved, so the next launch sets up again; this one goes on without it.
                PreferenceManager.getDefaultSharedPreferences(this).edit().remove("PREF_INSTALLATION_DIR").commit();
                checkPromotionInfo();
            }
        } else {
            checkPromotionInfo();
        }
    }

    private void checkPromotionInfo() {
        // A true PROMOTION_INTO flag skips the promotion request and goes straight to the ad step.
        if (SPStaticUtils.getBoolean("PROMOTION_INTO", false)) {
            getAdInfo();
            return;
        }
        // islogin defaults to true, so a missing key still leads to the promotion request.
        if (!SPStaticUtils.getBoolean("islogin", true)) {
            getAdInfo();
        } else {
            EasyHttp.get("/mobile/game/getGamePackageAndImgInfo").params("appName", com.blankj.utilcode.util.AppUtils.getAppName())
                    .execute(new CallBackProxy<CustomApiResult<PromotionInfo>, PromotionInfo>(new SimpleCallBack<PromotionInfo>() {
                        @Override
                        public void onError(ApiException e) {
                            getAdInfo();
                        }

                        @Override
                        public void onSuccess(PromotionInfo bean) {
                            // On success the promotion page gets the result as a serializable
                            // extra and this activity finishes, so neither the ad step nor the
                            // main page is reached from here.
                            ARouter.getInstance()
                                    .build("/promotion/PromotionPage")
                                    .withSerializable("TuiGuanGameInfos", bean)
                                    .navigation();
                            finish();
                        }
                    }) {
                    });
        }
    }


    /**
     * Picks the folder by storage state: the app's external Documents folder from API 19, the
     * external storage root before that, or internal files when external storage is not mounted.
     * The result always ends in "/dranonor/" and is saved at once with commit, so each call
     * overwrites PREF_INSTALLATION_DIR.
     */
    private String getInstallationDIR() {
        String emulatorDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File externalDir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                emulatorDir = externalDir.getAbsolutePath() + "/dranonor/";
            } else {
                emulatorDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dranonor/";
            }
        } else {
            emulatorDir = getFilesDir().getAbsolutePath() + "/dranonor/";
        }
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putString("PREF_INSTALLATION_DIR", emulatorDir);
        edit.commit();
        return emulatorDir;
    }


    public boolean ensureInstallationDIR(String instDir) {
        // A trailing slash is added first so the saves path joins cleanly, e.g. ".../dranonor"
        // becomes ".../dranonor/" and saves go to ".../dranonor/saves/".
        if (!instDir.endsWith("/")) {
            instDir += "/";
        }
        File d = new File(instDir);
        // mkdirs is tried only when the folder is missing; an existing folder passes without being
        // checked for write access.
        if ((!d.exists() && !d.mkdirs())) {
            ToastUtils.showShort("存储路径异常");
            return false;
        }

        final String savePath = instDir + "saves/";
        File s = new File(savePath);
        if ((!s.exists() && !s.mkdirs())) {
            ToastUtils.showShort("读写权限异常");
            return false;
        }

        // PREF_OLD_INSTALLATION_DIR is written only after both folders exist, and always with the
        // trailing slash.
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this).edit();
        edit.putString("PREF_OLD_INSTALLATION_DIR", instDir);
        edit.commit();

        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request made in checkPermission; other codes go straight to the
        // superclass.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                String per = permissions[i];
                if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Log.d("mame4m", "WRITE_EXTERNAL_STORAGE : " + grantResults[i]);
                    // The toast shows only on a denial for which the system still offers a
                    // rationale; after a "don't ask again" denial it stays silent.
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                        Toast.makeText(this, "请允许存储权限", Toast.LENGTH_SHORT).show();
                    }
                    // The set-up folder is the app's own, which needs no storage permission.
                    createfile();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void copyFiles() {
        ZipInputStream inZipStream = null;
        OutputStream fos = null;
        try {
            // 如果已经升级过，则不必再升级了
            String path = getInstallationDIR();
            // The marker name includes OSUtils.getVersion(), so a different value from that call
            // makes the copy run again.
            File version = new File(path + File.separator + "saves/dont-delete" + "-" + OSUtils.getVersion() + ".bin");
            if (version.exists()) return;

            // The bundled zip in res/raw is streamed entry by entry, and nothing is unpacked to a
            // temporary location first.
            InputStream inStream = getResources().openRawResource(R.raw.files);
            inZipStream =
                    new ZipInputStream(new BufferedInputStream(inStream));
            ZipEntry zEntry = null;
            byte[] buffer = new byte[48 * 1024];
            while ((zEntry = inZipStream.getNextEntry()) != null) {
                // A file entry needs its parent folder to exist already; this holds when the zip
                // lists folder entries before their files, and otherwise FileOutputStream throws
                // and the catch block runs.
                if (!zEntry.isDirectory()) {
                    final String fname = path + File.separator + zEntry.getName();
                    // fos refers only to the latest file stream, and the finally block closes that
                    // one together with the zip stream.
                    fos = new FileOutputStream(fname);
                    BufferedOutputStream fbos =
                            new BufferedOutputStream(fos, 48 * 1024);
                    int cnt;
                    // Copies in 48 KiB chunks until read returns -1 at the end of the current
                    // entry, not at the end of the whole zip.
                    while ((cnt = inZipStream.read(buffer, 0, 48 * 1024)) != -1)
                        fbos.write(buffer, 0, cnt);
                    fbos.flush();
                    fbos.close();
                } else {
                    File nd = new File(path + File.separator + zEntry.getName());
                    nd.mkdirs();
                }
            }
            inZipStream.close();
            // Marked done only once every entry is written, so a broken copy is made again.
            version.mkdirs();
            version.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
            // Unsaved (nothing after this saves it again), so the next launch sets up again and
            // repairs the copy.
            PreferenceManager.getDefaultSharedPreferences(this).edit().remove("PREF_INSTALLATION_DIR").commit();
        } finally {
            CloseUtils.closeIOQuietly(fos, inZipStream);
        }
    }

    public void upadteapk() {

        // The server answer drives the next step; success and error both lead to checkPermission
        // unless an update is offered.
        EasyHttp.get("mobile/lmVersion/getUpdateVersionRegisterChannelCode")
                .params("type", "1")
                .execute(new CallBackProxy<AppCustomApiResult<appinfo>, appinfo>(new SimpleCallBack<appinfo>() {
                    @Override
                    public void onSuccess(appinfo apiResult) {
                        Log.d("garsano", "请求成功");
                        VersionModel data = new VersionModel();
                        data.setDate("2021-05-07 09:10:15");
                        // updateCode must be a decimal integer string; Integer.parseInt throws on
                        // anything else.
                        int versionCode = Integer.parseInt(apiResult.getUpdateCode());
                        data.setVersionCode(versionCode);
                        data.setChannelCode(apiResult.getChannelCode());
                        data.setContent(apiResult.getUpdateContent());
                        data.setMinSupport(1);

                        data.setUpdateTitle("发现新版本");
                        // Any non-zero isUpdate makes the update mandatory.
                        data.setMustUpdate(apiResult.getIsUpdate() != 0);
                        data.setUrl(apiResult.getUpdatePath());
                        Log.d("garsano", "版本号============-" + data.getVersionCode());
                        String channelName = (String) BaseApp.Companion.getBuildConfigValue();
                        // Only a strictly newer version triggers the dialog: server 12 against
                        // installed 11 shows it, while 11 against 11 goes straight to
                        // checkPermission.
                        if (data.getVersionCode() > AppUtils.getAppVersionCode()) {
                            Log.d("garsano", "渠道吗名字：-++++++--" + channelName + "----------------" + "是否强制更新" + data.isMustUpdate());
                            new UpdateWrapper.Builder(WelcomeActivity.this, null)
                                    .model(data)
                                    .checkEveryday(false)
                                    .isMustUpdate(data.isMustUpdate())
                                    .downloadCallback(new DownlaodCallback() {
                                        // status 3: download finished, 4: download failed
                                        @Override
                                        public void callback(int status, String message) {
                                            // On a mandatory update only a finished download moves
                                            // set-up on, and a failed one leaves the user on this
                                            // screen; an optional update moves on for statuses 1
                                            // to 4.
                                            if (data.isMustUpdate()) {
                                                if (status == 3) {
                                                    checkPermission();
                                                } else if (status == 4) {
                                                    ToastUtils.showShort("下载失败");
                                                }
                                            } else {
                                                if (status == 1 || status == 2 || status == 3 || status == 4) {
                                                    Log.d("garsano", "为什么进不去");
                                                    checkPermission();
                                                }
                                            }
                                        }
                                    })
                                    .build()
                                    .start();
                        } else {
                            checkPermission();
                        }


                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed version check does not block start-up; set-up carries on as if
                        // no update existed.
                        Log.d("garsano", "更新请求失败" + e.getMessage());
                        checkPermission();
                    }
                }) {
                });
    }
}
