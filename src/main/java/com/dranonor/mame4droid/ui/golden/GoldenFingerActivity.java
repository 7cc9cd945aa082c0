/*
 * Shows a game's golden-finger entries as a two-column grid of switches. The game name and a raw
 * entry string arrive by ARouter injection, and initData parses that string into GoldenData once
 * per game, storing the list in CacheMemoryUtils under the game name. Later openings reuse the
 * cached list, with its saved switch states, instead of parsing again. Each entry becomes a
 * GoldenItem whose callback writes the new state back into the cached list, and initview must run
 * before initData because it creates the adapter that initData fills.
 */
package com.dranonor.mame4droid.ui.golden;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.dranonor.baselibrary.utils.ScreenUtil;
import com.dranonor.baselibrary.widget.recyclerview.SelectItemAdapter;
import com.dranonor.baselibrary.widget.recyclerview.divider.GridDividerItemDecoration;
import com.dranonor.baselibrary.widget.recyclerview.layoutmanager.MyGridLayoutManager;
import com.dranonor.common.model.routeservice.IMineRouterService;
import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.event.GoldenSetEvent;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GoldenFingerActivity extends Activity implements CustomAdapt  {

    @Autowired
    public String gamename;
    @Autowired
    public String goldvalue;

    private RecyclerView rvBillList;
    private SelectItemAdapter adapter;

    private ImageView btn_back;
    private TextView tv_go_member;
    private List<GoldenData> mGoldenDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden_finger);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Injection fills gamename and goldvalue, so it must come before the logging and initData
        // that read them.
        ARouter.getInstance().inject(this);


        Log.d("garsano","游戏名字："+gamename);
        Log.d("garsano","金手指数据："+goldvalue);
        initview();
        initData();
    }


    public void initview(){
        //返回按钮
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoldenFingerActivity.this.finish();
            }
        });

        //前往会员
        tv_go_member = findViewById(R.id.my_save);
        tv_go_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pay page is reached through a router service looked up by path, passing the
                // game name and the same label that GoldenItem uses.
                IMineRouterService iMineRouterService = (IMineRouterService)
                        ARouter.getInstance().build("/mine/MineService").navigation();
                iMineRouterService.toPayPage(gamename,"金手指");
            }
        });


        initRecyclerView();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // The membership link is hidden when the boolean stored under the current user's key is
        // true, and a missing key gives false so the link shows. The adapter refresh redraws the
        // switches each time the screen resumes.
        if(SPStaticUtils.getBoolean(SPStaticUtils.getString("currentUser"), false)) {
            tv_go_member.setVisibility(View.GONE);
        }else{
            tv_go_member.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initData(){
        List<GoldenData> dataList= CacheMemoryUtils.getInstance().get( gamename);
        // Parsing runs only when the cache has no non-empty list for this game, so goldvalue is
        // ignored once a list is cached.
        if(dataList==null ||dataList.size()==0){
            String[] itemdata = goldvalue.split("\\|");
            for(int i=0;i<itemdata.length;i++){
                Log.d("garsano","需要再次分割的数据："+itemdata[i]);
                // Records are split on | and fields on =. A record needs at least six fields,
                // though only the first five are used: a=b=c=0=1=x gives key a, names b and c,
                // selectOff 0 and switch 1, and is kept. A five-field record is dropped, as is any
                // with an empty Chinese name or a selectOff other than 0.
                String[] item = itemdata[i].split("=");
                if(item.length>5){
                    Log.d("garsano","金手指item数据长度"+item.length+"---------第"+i+"个金手指数据");
                    GoldenData goldenData=new GoldenData(item[0],item[1],item[2],item[3],item[4]);
                    if(goldenData.chineseName!=null && !goldenData.chineseName.equals("")&& goldenData.selectOff.equals("0")){
                        mGoldenDataList.add(goldenData);
                    }
                }
            }

            CacheMemoryUtils.getInstance().put( gamename, mGoldenDataList);
            // dataList is read back from the cache so both branches go on with the cached value.
            dataList=CacheMemoryUtils.getInstance().get( gamename);

        }

        for(int i=0;i<dataList.size();i++){
            // Items are added in list order, so the position an item reports matches the index in
            // the cached list that the callback updates.
            GoldenItem goldenItem=new GoldenItem(gamename,dataList.get(i), new GoldenItem.OnCheck() {
                @Override
                public void onCheckCallback(int position, int checked) {

                    List<GoldenData> cacheDataList= CacheMemoryUtils.getInstance().get( gamename);
                    cacheDataList.get(position).switchStatus=checked+"";

                    CacheMemoryUtils.getInstance().put( gamename, cacheDataList);

                    adapter.notifyDataSetChanged();
                }
            });
            adapter.addItem(goldenItem);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化RecycleView
     */
    public void initRecyclerView() {
        rvBillList = findViewById(R.id.golden_list);
        adapter = new SelectItemAdapter();

        MyGridLayoutManager gridLayoutManager = new MyGridLayoutManager(this, 2);
        int space = ScreenUtil.dip2px(this, 20);
        rvBillList.addItemDecoration(new GridDividerItemDecoration(space, space));
        rvBillList.setLayoutManager(gridLayoutManager);
        rvBillList.setNestedScrollingEnabled(false);// 禁止嵌套滑动
        rvBillList.setAdapter(adapter);
    }

    /**
     * AutoSize scales this screen against a 440 dp design size measured on height, since
     * isBaseOnWidth returns false.
     */
    @Override
    public float getSizeInDp() {
        return 440;
    }
    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    @Subscribe
    public void onEvent(GoldenSetEvent event) {

    }
}
