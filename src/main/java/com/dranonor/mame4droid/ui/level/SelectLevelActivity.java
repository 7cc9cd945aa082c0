/*
 * Lists one game's levels in a three-column grid and lets the user pick one. ARouter injects
 * levelinfo, a JSON array parsed into LevelData, and the static romname. initData scans the string
 * from Emulator.getValueStr(10) for the flagged entry's key and hands that key to every LevelItem
 * it adds. The call order in onCreate matters: injection must come before initData, and initview
 * creates the adapter that initData fills. onResume hides or shows the membership button from a
 * stored per-user flag.
 */
package com.dranonor.mame4droid.ui.level;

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
import com.dranonor.baselibrary.widget.recyclerview.MultiTypeAdapter;
import com.dranonor.baselibrary.widget.recyclerview.divider.GridDividerItemDecoration;
import com.dranonor.baselibrary.widget.recyclerview.layoutmanager.MyGridLayoutManager;
import com.dranonor.common.model.routeservice.IMineRouterService;
import com.dranonor.mame4droid.Emulator;
import com.dranonor.mame4droid.R;

import java.lang.reflect.Type;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class SelectLevelActivity extends Activity  implements CustomAdapt {

    private ImageView btn_back;

    private RecyclerView rvBillList;
    private MultiTypeAdapter adapter;
    private TextView tv_go_member;
    @Autowired
    public String levelinfo;
    @Autowired
    public static String romname;
    /**
     * The key of the entry flagged in initData, or "100" when none is: set anew for each game.
     */
    public static String selectKey="100";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_level);
        ARouter.getInstance().inject(this);
        initview();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored "currentUser" string is itself the key of a boolean preference, and the
        // button is hidden when that boolean is true. Checking in onResume refreshes the button
        // after the user returns from the pay page.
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
                mMineService.toPayPage(romname, "选关");
            }
        });


        initRecyclerView();
    }

    public void initData() {
        String stringValue = Emulator.getValueStr(10);
        // Reset here because the static value would otherwise carry over from the previous game.
        selectKey="100";
        Log.d("appdebug","金手指数据："+stringValue);
        // Entries are separated by '|' and fields by '='. Each entry needs at least four fields,
        // since index 3 is read directly. The first entry whose fourth field is "1" supplies its
        // first field, e.g. "2=a=b=0|5=c=d=1" gives "5".
        if (stringValue!=null&&stringValue.length()>0){
            String[] split = stringValue.split("\\|");
            for (int i = 0; i < split.length; i++) {
                Log.d("appdebug","需要再次分割的数据："+split[i]);
                String[] split2 = split[i].split("=");
                if (split2[3].equals("1")){
                    selectKey=split2[0];
                    break;
                }
            }

        }

        Log.d("SelectLevel", "选关信息：" + levelinfo);

        Type listType = new TypeToken<List<LevelData>>() {
        }.getType();
        // levelinfo must be non-null. Nothing is listed when it is empty or equals the literal
        // "levelinfo".
        if (!levelinfo.equals("levelinfo")&&levelinfo.length()>0){
            List<LevelData> levelDataList = GsonUtils.fromJson(levelinfo, listType);

            Log.d("SelectLevel", "转换后的集合数据" + levelDataList);

            for (int i = 0; i < levelDataList.size(); i++) {
                // Every item receives the same selectKey computed above.
                LevelItem item = new LevelItem(romname,this,selectKey);
                item.setData(levelDataList.get(i));
                adapter.addItem(item);
            }
            adapter.notifyDataSetChanged();

        }


    }

    public void initRecyclerView() {
        rvBillList = findViewById(R.id.level_list);
        adapter = new MultiTypeAdapter();
        // Three columns, with 20dp converted to pixels used as both the horizontal and the
        // vertical spacing.
        MyGridLayoutManager manager = new MyGridLayoutManager(this, 3);
        int interval = ScreenUtil.dip2px(this, 20);
        rvBillList.addItemDecoration(new GridDividerItemDecoration(interval, interval));
        rvBillList.setLayoutManager(manager);
        rvBillList.setNestedScrollingEnabled(false);
        rvBillList.setAdapter(adapter);
    }

    /**
     * For AndroidAutoSize: because isBaseOnWidth returns false, layouts are scaled so the screen
     * height counts as 440dp.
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
