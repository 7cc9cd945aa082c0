/*
 * Reads the game's details from the launch intent and hands the ROM name to the level and progress
 * screens through their static fields. It also decodes the onekey JSON into roles, which set the
 * size of the static skill-switch list. Toolbar buttons open the in-game screens or drive the
 * emulator thread through MySingletonThread. The static fields key, press and isClisklist are read
 * in onResume and pushed into the emulator core and the active InputView. Because the input view
 * depends on which layout is showing, every full-screen switch re-applies key visibility and
 * skills.
 */
package com.dranonor.mame4droid;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dranonor.baselibrary.ARouterPath;
import com.dranonor.baselibrary.RouterPath;
import com.dranonor.common.model.GameInfos;
import com.dranonor.common.model.routeservice.IAppRouterService;
import com.dranonor.common.model.routeservice.ILoginRouterService;
import com.dranonor.mame4droid.Dialog.DialogGameExitRecommend;
import com.dranonor.mame4droid.Dialog.DialogVipRecommend;
import com.dranonor.mame4droid.databinding.MainBinding;
import com.dranonor.mame4droid.databinding.MainFullscreenBinding;
import com.dranonor.mame4droid.helpers.MenuHelper;
import com.dranonor.mame4droid.inf.IGameController;
import com.dranonor.mame4droid.ui.level.SelectLevelActivity;
import com.dranonor.mame4droid.ui.progress.GameProgressActivity;
import com.dranonor.mame4droid.views.InputView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The game screen (/mame4droid/MAME4droid): runs the emulator on the ROM romname and opens the
 * in-game screens from its toolbar. A non-member first meets the VIP offer, whose buttons start or
 * leave the game.
 */
public class MAME4droid extends AppCompatActivity implements IGameController {
    /** The level-select cheat key and value of the level picked last. */
    public static int key;
    /**
     * The cheat value sent with key. onResume clears both after use.
     */
    public static int press;
    /** One-key skills switched on, by position in the skill grid. */
    public static List<Boolean> isClisklist = new ArrayList<>();
    /** The VIP offer is showing; it clears this when it goes. */
    public static boolean isruning;

    /**
     * Intent extras are read once in onCreate. A string extra that the launch leaves out stays
     * null, and sourceType defaults to 0.
     */
    private String gameid;
    private String gamename;
    private String romname;
    private String levelinfo;
    private String layout;
    private String onekey;
    private int sourceType;
    /** The onekey roles with their skills, or null. */
    private List<GameInfos.GameSkillDTO> roles;

    /**
     * The normal layout with the toolbar. It is kept while full screen shows, so that leaving full
     * screen can set it back as content.
     */
    private MainBinding binding;
    /** The full-screen layout while it shows, else null. */
    private MainFullscreenBinding fullScreen;
    /**
     * Each layout switch re-applies this value, so the on-screen keys keep the user's choice.
     */
    private boolean keysShown = true;
    private MenuHelper menuHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        gameid = intent.getStringExtra("gameid");
        gamename = intent.getStringExtra("gamename");
        romname = intent.getStringExtra("romname");
        levelinfo = intent.getStringExtra("levelinfo");
        layout = intent.getStringExtra("layout");
        onekey = intent.getStringExtra("onekey");
        sourceType = intent.getIntExtra("sourceType", 0);
        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        menuHelper = new MenuHelper(this);
        // The level and progress screens read the ROM name from these static fields, so they are
        // set before either screen can open.
        SelectLevelActivity.romname = romname;
        GameProgressActivity.romname = romname;
        // Each game starts with a new list, so switches left on by an earlier game do not carry
        // over.
        isClisklist = new ArrayList<>();
        // With no onekey extra there are no roles. Otherwise the JSON is read as a list of roles,
        // each with its skills.
        roles = onekey == null ? null
                : GsonUtils.fromJson(onekey, new TypeToken<List<GameInfos.GameSkillDTO>>() {}.getType());
        if (roles != null) {
            for (GameInfos.GameSkillDTO role : roles) {
                // The list grows to the length of the longest role's skill list, with every entry
                // off. For example, roles with 3 and 5 skills give 5 false entries.
                while (role.getGameSkill() != null && isClisklist.size() < role.getGameSkill().size()) {
                    isClisklist.add(false);
                }
            }
        }
        initToolbar();
        ILoginRouterService loginService = (ILoginRouterService) ARouter.getInstance()
                .build(RouterPath.Login.SERVICE_LOGIN).navigation();
        // The login service is fetched by route and cast. isVip decides whether the game starts
        // now or the offer is shown.
        if (loginService.isVip()) {
            startGame();
        } else if (!isruning && getSupportFragmentManager().findFragmentByTag("DialogVipRecommend") == null) {
            // A recreated screen gets its offer back from the fragment manager.
            isruning = true;
            // isruning is static, so it is set before the offer shows. A second onCreate while the
            // offer is up then skips showing another one.
            new DialogVipRecommend().show(getSupportFragmentManager());
        }
    }

    /**
     * Back in front after a pick: the core gets the level-select cheat on with the level picked, and
     * its input the skills switched on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A key of 0 means nothing was picked since the last resume. Clearing both values after
        // sending means each pick is applied once.
        if (key != 0) {
            Emulator.setCheatValue(key, press);
            key = 0;
            press = 0;
        }
        // Skills are re-applied on every resume, so any change made to isClisklist while the
        // screen was away reaches the input view.
        handOnSkills();
    }

    /** The key values of the skills switched on, those at each switched-on place of every role. */
    private void handOnSkills() {
        // Each switched-on index i adds the i-th skill of every role long enough to have one. For
        // example, with index 1 on and roles of 3 and 1 skills, only the first role's second skill
        // is added.
        List<String> skills = new ArrayList<>();
        for (int i = 0; i < isClisklist.size(); i++) {
            if (isClisklist.get(i)) {
                for (GameInfos.GameSkillDTO role : roles) {
                    if (role.getGameSkill() != null && i < role.getGameSkill().size()) {
                        skills.add(role.getGameSkill().get(i).getSkillKeyValue());
                    }
                }
            }
        }
        // The input view's skill list is replaced as a whole, so switches that were turned off
        // drop out.
        getInputHandler().skills = skills;
    }

    private void initToolbar() {
        // Passes the emulator's value at index 10 as goldvalue, together with the game name.
        binding.btGameGoldenFinger.setOnClickListener(v -> ARouter.getInstance()
                .build(ARouterPath.GOLDEN_FINGER_ACTIVITY)
                .withString("gamename", gamename)
                .withString("goldvalue", Emulator.getValueStr(10))
                .navigation(this));
        binding.btGameSelectLevel.setOnClickListener(v -> ARouter.getInstance()
                .build(ARouterPath.SELECT_LEVEL_ACTIVITY)
                .withString("levelinfo", levelinfo)
                .withString("romname", romname)
                .navigation(this));
        // Passes the raw onekey JSON, so the one-key screen reads the same roles.
        binding.btGameOneClick.setOnClickListener(v -> ARouter.getInstance()
                .build(ARouterPath.ONE_KEY_ACTIVITY)
                .withString("onekey", onekey)
                .withString("gamename", gamename)
                .navigation(this));
        binding.btGameSave.setOnClickListener(v -> ARouter.getInstance()
                .build(ARouterPath.GAME_PROGRESS_ACTIVITY)
                .withString("romname", romname)
                .navigation(this));
        // The save time is stored under a key made of quickSave followed by the ROM name, so each
        // game keeps its own time.
        binding.btGameQuickSave.setOnClickListener(v -> {
            GameControlUtils.savePress(romname, "", 1, 17);
            SPStaticUtils.put("quickSave" + romname, TimeUtils.getNowString());
            ToastUtils.showShort("快速存档成功");
        });
        // Loads the same fast save that the quick-save button writes.
        binding.btGameFastFileReading.setOnClickListener(v -> {
            GameControlUtils.savePress(romname, "", 1, 18);
            ToastUtils.showShort("读档成功");
        });
        binding.btGameOut.setOnClickListener(v -> showRecommendDialog());
        binding.btGameSet.setOnClickListener(v -> showDialog(5));
        // Emulator.isEmulating decides between resuming and a fresh start, so a paused game is
        // continued rather than restarted.
        binding.btGameStart.setOnClickListener(v -> {
            if (Emulator.isEmulating) {
                resumeGame();
            } else {
                startGame();
            }
        });
        binding.btGameStop.setOnClickListener(v -> pauseGame());
        // Reload stops the emulator through the app service before starting the ROM again.
        binding.btGameReload.setOnClickListener(v -> {
            stopEmulator();
            startGame();
        });
        binding.btGameCoinOperated.setOnClickListener(v -> getInputHandler().handleVirtualKey(512));
        binding.btGameFullScreen.setOnClickListener(v -> setFullScreen(true));
        binding.btGameKey.setOnClickListener(v -> showKeys(!keysShown));
        // Toggles the emulator's sound flag. The options dialog reads this same flag for its first
        // check box.
        binding.btSound.setOnClickListener(v -> Emulator.isSoundOn = !Emulator.isSoundOn);
        binding.btGameHide.setOnClickListener(v -> showToolbar(false));
        binding.btnShow.setOnClickListener(v -> showToolbar(true));
    }

    /**
     * llLayout always takes the opposite visibility to the toolbar groups and the background.
     */
    private void showToolbar(boolean show) {
        binding.llTopBtnGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.llBottomBtnGroup.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.viewBg.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.llLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /** Full screen shows the running game and its keys alone; Back returns to the toolbar. */
    private void setFullScreen(boolean on) {
        // A new full-screen layout is inflated each time. Turning full screen off drops it, so
        // getInputHandler falls back to the normal layout's InputView.
        fullScreen = on ? MainFullscreenBinding.inflate(getLayoutInflater()) : null;
        setContentView(on ? fullScreen.getRoot() : binding.getRoot());
        // Keys and skills are applied again because the InputView now showing is a different view.
        showKeys(keysShown);
        handOnSkills();
    }

    /** The on-screen keys. */
    private void showKeys(boolean show) {
        // The choice is stored before the view changes, so later layout switches restore it.
        keysShown = show;
        getInputHandler().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The exit offer: more games, resume or leave. */
    public void showRecommendDialog() {
        new DialogGameExitRecommend(gameid).show(getSupportFragmentManager());
    }

    public InputView getInputHandler() {
        // Which view this returns changes with every full-screen switch, so callers fetch it each
        // time instead of holding on to it.
        return fullScreen != null ? fullScreen.InputView : binding.InputView;
    }

    @Override
    public void onBackPressed() {
        // Back leaves full screen first. Only from the normal layout does it open the exit offer.
        if (fullScreen != null) {
            setFullScreen(false);
        } else {
            showRecommendDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHelper.createOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return menuHelper.prepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items the helper does not handle fall through to the default handling.
        return menuHelper.optionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /** 4: asks whether to leave the game; 5: the game's options, each taking effect at once. */
    @Override
    protected Dialog onCreateDialog(int id) {
        // Yes exits the game, and No only closes the dialog.
        if (id == 4) {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.mame_quit_game)
                    .setPositiveButton(R.string.mame_yes, (DialogInterface d, int which) -> exitGame())
                    .setNegativeButton(R.string.mame_no, null)
                    .create();
        }
        // The check boxes start from the live state: the sound flag, key visibility, and whether
        // full screen is showing.
        if (id == 5) {
            // This order must match setOption: 0 is sound, 1 is keys, 2 is full screen.
            CharSequence[] options = {getString(R.string.mame_sound), getString(R.string.mame_key),
                    getString(R.string.mame_full_screen)};
            // Removing the dialog on dismiss makes the next showDialog(5) build it again, so the
            // check states are read fresh each time.
            return new AlertDialog.Builder(this)
                    .setTitle(R.string.mame_menu_options)
                    .setMultiChoiceItems(options, new boolean[]{Emulator.isSoundOn, keysShown, fullScreen != null},
                            (DialogInterface d, int which, boolean on) -> setOption(which, on))
                    .setOnDismissListener(d -> removeDialog(5))
                    .create();
        }
        return super.onCreateDialog(id);
    }

    private void setOption(int which, boolean on) {
        // Any index other than 0 or 1 is treated as full screen.
        if (which == 0) {
            Emulator.isSoundOn = on;
        } else if (which == 1) {
            showKeys(on);
        } else {
            setFullScreen(on);
        }
    }

    @Override
    public void startGame() {
        // Starts the thread for this ROM first, then marks it as running.
        MySingletonThread.getInstance().startThread(romname);
        MySingletonThread.getInstance().setThreadRunning(true);
    }

    @Override
    public void pauseGame() {
        // Only the running flag is cleared. resumeGame sets it again and then calls
        // Emulator.resume.
        MySingletonThread.getInstance().setThreadRunning(false);
    }

    @Override
    public void resumeGame() {
        MySingletonThread.getInstance().setThreadRunning(true);
        Emulator.resume();
    }

    /** Stops the emulator; a game started from the promotion page goes on to the main page. */
    @Override
    public void exitGame() {
        stopEmulator();
        // Any other sourceType, including the default 0, just finishes the activity.
        if (sourceType == 1) {
            ARouter.getInstance().build(RouterPath.Main.PAGER_MAIN).navigation(this);
        }
        finish();
    }

    /**
     * The emulator is stopped through the app module's route service rather than through
     * MySingletonThread.
     */
    private void stopEmulator() {
        ((IAppRouterService) ARouter.getInstance().build(RouterPath.App.SERVICE_APP).navigation()).stopThread();
    }
}
