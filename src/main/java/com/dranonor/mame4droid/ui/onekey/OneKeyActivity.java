/*
 * Shows a game's one-key skills in two lists: a vertical list of GameItem entries and a
 * three-column grid of the skills in the selected entry. The injected onekey JSON is parsed into
 * GameSkillDTO entries. initData adds one GameItem per entry, marks the first one selected and
 * fills the grid from entry 0. Tapping an entry updates the adapter's selection flags and calls
 * skillcliskMester to rebuild the grid with that entry's skills. Both adapters are created in
 * initview, so it must run before initData.
 */
package com.dranonor.mame4droid.ui.onekey;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.reflect.TypeToken;
import com.dranonor.baselibrary.utils.ScreenUtil;
import com.dranonor.baselibrary.widget.recyclerview.SelectItemAdapter;
import com.dranonor.baselibrary.widget.recyclerview.divider.GridDividerItemDecoration;
import com.dranonor.baselibrary.widget.recyclerview.layoutmanager.MyGridLayoutManager;
import com.dranonor.baselibrary.widget.recyclerview.layoutmanager.MyLinearLayoutManager;
import com.dranonor.common.model.GameInfos;
import com.dranonor.common.model.routeservice.IMineRouterService;
import com.dranonor.mame4droid.R;
import com.zhouyou.http.EasyHttp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class OneKeyActivity extends Activity implements CustomAdapt {
    private ImageView btn_back;

    private RecyclerView rvGame;
    private RecyclerView rvSkill;
    private SelectItemAdapter skillAdapter;
    private SelectItemAdapter gameAdapter;
    private TextView tv_go_member;
    @Autowired
    public String onekey;
    @Autowired
    public String gamename;
    /**
     * Passed as the skill adapter's click flags. This class never adds to it, and SkiilItem draws
     * its selected state from MAME4droid.isClisklist instead.
     */
    List skillclisklist = new ArrayList();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key);
        // Injection fills onekey and gamename, which the logs and initData below read.
        ARouter.getInstance().inject(this);
        Log.d("OneKeyActivity", "传递过来一键技能：" + onekey);
        Log.d("OneKeyActivity", "游戏名字：" + gamename);
        initview();
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (SPStaticUtils.getBoolean(SPStaticUtils.getString("currentUser"), false)){
            tv_go_member.setVisibility(View.GONE);
        }else {
            tv_go_member.setVisibility(View.VISIBLE);
        }

    }

    public void initview() {
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //会员界面
        tv_go_member = findViewById(R.id.my_save);
        tv_go_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMineRouterService mMineService = (IMineRouterService) ARouter.getInstance().build("/mine/MineService").navigation();
                mMineService.toPayPage(gamename, "一键技能");
            }
        });
        initGameList();
        initSkillList();
    }

    public void initData() {

        // One flag per game entry, true only for the first: three entries give [true, false,
        // false].
        List clisklist = new ArrayList();

        Type listType = new TypeToken<List<GameInfos.GameSkillDTO>>() {
        }.getType();
        // onekey must parse to a non-empty list, since entry 0's skills are loaded before the
        // loop.
        List<GameInfos.GameSkillDTO> onekeyList = GsonUtils.fromJson(onekey, listType);
        List<GameInfos.GameSkillDTO.GameSkilloBject> gameSkill = onekeyList.get(0).getGameSkill();
        skillcliskMester(gameSkill);

        for (int i = 0; i < onekeyList.size(); i++) {

            if (i == 0) {
                clisklist.add(i, true);
            } else {
                clisklist.add(i, false);
            }
            GameItem gameItem = new GameItem(this, onekeyList.get(i), new GameItem.OnClickIndex() {
                @Override
                public void onclickCallback(int index, List<Boolean> booleans) {
                    // Marks only the tapped index true in the list the adapter passes in; for
                    // example, tapping index 2 of three gives [false, false, true]. clisklist is
                    // then reapplied and the list redrawn before the grid is refilled with that
                    // entry's skills.
                    for (int i1 = 0; i1 < booleans.size(); i1++) {
                        if (i1==index){
                            booleans.set(i1,true);
                        }else {
                            booleans.set(i1,false);
                        }
                    }
                    gameAdapter.setIsClicks(clisklist);
                    gameAdapter.notifyDataSetChanged();
                    List<GameInfos.GameSkillDTO.GameSkilloBject> list = onekeyList.get(index).getGameSkill();
                    skillcliskMester(list);
                }
            });
            gameAdapter.addItem(gameItem);
        }
        gameAdapter.setIsClicks(clisklist);
        gameAdapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds the skill grid from scratch. Clearing first keeps the skills of the previously
     * selected entry from piling up, and an empty list leaves the grid empty.
     */
    public void skillcliskMester(List<GameInfos.GameSkillDTO.GameSkilloBject> list){
        skillAdapter.clearItems();
        for (int i = 0; i < list.size(); i++) {

            SkiilItem skiilItem = new SkiilItem(gamename,this, list.get(i), new SkiilItem.OnClickIndex() {
                @Override
                public void onclickCallback(int index, List<Boolean> booleans) {

                    // The tapped SkiilItem has already flipped its own flag, so this only
                    // reapplies the flags and redraws every cell.
                    skillAdapter.setIsClicks(skillclisklist);
                    skillAdapter.notifyDataSetChanged();
                }
            });
            skillAdapter.addItem(skiilItem);


        }
        skillAdapter.setIsClicks(skillclisklist);
        skillAdapter.notifyDataSetChanged();
    }

    public void initGameList() {
        rvGame = findViewById(R.id.game_list);
        gameAdapter = new SelectItemAdapter();
        rvGame.setLayoutManager(new MyLinearLayoutManager(EasyHttp.getContext()));
        rvGame.setNestedScrollingEnabled(false);
        rvGame.setAdapter(gameAdapter);
    }

    public void initSkillList() {
        rvSkill = findViewById(R.id.skill_list);
        skillAdapter = new SelectItemAdapter();
        // Three columns with 10dp spacing in both directions.
        MyGridLayoutManager manager = new MyGridLayoutManager(this, 3);
        int interval = ScreenUtil.dip2px(this, 10);
        rvSkill.addItemDecoration(new GridDividerItemDecoration(interval, interval));
        rvSkill.setLayoutManager(manager);
        rvSkill.setNestedScrollingEnabled(false);
        rvSkill.setAdapter(skillAdapter);

    }

    /**
     * For AndroidAutoSize: the screen height is treated as 440dp because isBaseOnWidth returns
     * false.
     */
    @Override
    public float getSizeInDp() {
        return 440;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
