/*
 * Shows a two-column grid of save slots for the game named by romname and creates new timestamped
 * saves. onCreate fills a SelectItemAdapter in a fixed order: first the add-save box, then the
 * fast-save slot if its file exists, then one SaveItem for each file found in the game's save
 * folder. Tapping the box checks a cap of 10 saves for members and 3 for everyone else. Under the
 * cap, addProgress asks the emulator to write a save and inserts it just after the box and the
 * fast slot. At the cap, deleteProgress removes the last grid entry's files and then calls
 * addProgress itself. The static romname and the public adapter are shared with SaveItem.
 */
package com.dranonor.mame4droid.ui.progress;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dranonor.baselibrary.utils.BaseFileUtils;
import com.dranonor.baselibrary.utils.ScreenUtil;
import com.dranonor.baselibrary.widget.recyclerview.SelectItemAdapter;
import com.dranonor.baselibrary.widget.recyclerview.divider.GridDividerItemDecoration;
import com.dranonor.baselibrary.widget.recyclerview.layoutmanager.MyGridLayoutManager;
import com.dranonor.common.utils.FilePathUtils;
import com.dranonor.mame4droid.Emulator;
import com.dranonor.mame4droid.R;

import java.io.File;
import java.util.List;

import me.jessyan.autosize.internal.CustomAdapt;

public class GameProgressActivity extends Activity implements CustomAdapt {

    /**
     * ARouter's inject call in onCreate fills this field. It is static so SaveItem can build the
     * same save paths through GameProgressActivity.romname without holding a reference.
     */
    @Autowired
    public static String romname;
    private MyGridLayoutManager mMyGridLayoutManager;
    private RecyclerView rvBillList;
    public SelectItemAdapter adapter;
    private ImageView btn_back;
    public ViewPager viewPager;

    @Override
    public Resources getResources() {
        return super.getResources();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_progress);
        // Injection has to run before romname is read on the next lines; otherwise the folder path
        // is built from the previous value of the static field, or from null.
        ARouter.getInstance().inject(this);
        Log.d("mame_debug","游戏路径文件夹" + romname);
        // The per-game save folder. deleteProgress rebuilds the same string, and addProgress
        // expects its new .sta file to land inside it.
        String savePath = PathUtils.getExternalAppDocumentsPath() + "/dranonor/sta/" +romname;
        Log.d("mame_debug","游戏进度保存路径=" + savePath);

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        rvBillList = findViewById(R.id.save_list);
        adapter = new SelectItemAdapter();
        //添加一个空箱子 添加存档
        AddSaveItem boxItem = new AddSaveItem(new AddSaveItem.AddInterface() {
            // Runs on each tap of the add box. It recounts the folder on every tap, so saves
            // deleted through SaveItem lower the count right away.
            @Override
            public void add() {
                //添加存档按钮
                List<File> sortList = BaseFileUtils.listFileSortByModifyTime(savePath);
                //如果是会员
                if(SPStaticUtils.getBoolean(SPStaticUtils.getString("currentUser"),false)){

                    // Membership is a boolean stored under the key given by the currentUser
                    // string. With 10 or more listed files no slot is added; instead
                    // deleteProgress removes one save's .sta and .bmp and then calls addProgress
                    // itself.
                    if(sortList.size() >= 10){//如果超过会员的对应数量则删除最后一个进度  再添加新的进度
                        deleteProgress();
                        ToastUtils.showShort("会员存储已达到上限");
                    }else {
                        //如果未超过则添加新的进度
                        addProgress(savePath);
                    }


                }else {//非会员
                    // Same replace-at-cap flow with a limit of 3. The logged value is the separate
                    // number counter kept in SPStaticUtils, not the folder count.
                    if(sortList.size() >= 3){//如果超过非会员的对应数量则删除最后一个进度  再添加新的进度
                        Log.d("mame_debug","存储数量" + SPStaticUtils.getInt("number",0));
                        deleteProgress();
                        ToastUtils.showShort("非会员存档已经到达上限，开通会员可享受更多存储");
                    }else {
                        //如果未超过则添加新的进度
                        Log.d("mame_debug","存储数量" + SPStaticUtils.getInt("number",0));
                        addProgress(savePath);
                    }
                }

            }
        });
        //添加
        adapter.addItem(boxItem);


        //游戏路径-----保存路径不存在
        if (!FileUtils.isDir(savePath)) {
            // With no folder yet, only the add box is shown.
            Log.d("mame_debug","游戏路径保存路径-------不存在");
        } else{
            //游戏路径-----保存路径存在
            boolean isFastSave = FileUtils.isFileExists(FilePathUtils.getStaPath(romname,1));

            //如果快速保存文件存在才添加item
            if(isFastSave){
                Log.d("mame_debug","快速保存文件存在");
                //添加快速保存文件路径的item
                SaveGameProgress gameProgress  = new SaveGameProgress(-1,"fastSave","fastSave");
                // The first argument of -1 marks this entry as the fast-save slot. SaveItem tests
                // for it to choose the title, the file paths and the visibility of the overwrite
                // button.
                SaveItem fastBoxItem = new SaveItem(this,gameProgress);
                //集合第二位
                adapter.addItem(fastBoxItem,1);
            }else{
                Log.d("mame_debug","快速保存文件不存在--------");
            }


            //游戏路径-----保存路径存在
            List<File> fileList1 = BaseFileUtils.listFileSortByModifyTime(savePath);
            for(int i = 0; i < fileList1.size(); i++){
                // The display text drops the last four characters of the file name, so game1.sta
                // becomes game1. Every entry here gets the folder size as its first value, which
                // can never be -1.
                SaveGameProgress gameProgress  = new SaveGameProgress(fileList1.size(),fileList1.get(i).getName().substring(0, fileList1.get(i).getName().length() - 4) ,fileList1.get(i).getName());
                SaveItem saveItem = new SaveItem(this,gameProgress);
                adapter.addItem(saveItem);
            }

        }


        //实例化自定义的布局管理器
        mMyGridLayoutManager = new MyGridLayoutManager(this, 2);
        // 20dp is converted to pixels and used for both the horizontal and the vertical divider
        // spacing.
        int margin = ScreenUtil.dip2px(this, 20);
        rvBillList.addItemDecoration(new GridDividerItemDecoration(margin, margin));//设置分割线
        rvBillList.setLayoutManager(mMyGridLayoutManager);
        rvBillList.setNestedScrollingEnabled(false);//解决item高度显示不全
        rvBillList.setAdapter(adapter);
    }

    /**
     * 添加游戏进度
     * @param savePath 存档文件夹路径
     */
   public void addProgress(String savePath){
        //开始进行画面截图并且保存
        String nowString = TimeUtils.getNowString();//年月日时分秒
        // The name includes the game folder so the emulator writes into savePath. The same string
        // plus .sta is the url checked below.
        String nameString = romname + "/" + nowString;//游戏名+时间
        Emulator.setSaveName(nameString);//设置保存文件的路径
        // This is the same 17 that SaveItem passes to GameControlUtils.savePress when overwriting
        // a slot.
        Emulator.setValue(17,1);//保存游戏
        Emulator.resume();
        String url  = PathUtils.getExternalAppDocumentsPath() + "/dranonor/sta/" +
                nameString + ".sta";
        // The emulator gets 500 ms to write the file, and the sleep blocks the calling thread. If
        // the write takes longer, the existence check fails and the failure toast is shown.
        try {
            //暂停0.5秒
            Thread.sleep(500);
            Log.d("mame_debug","文件路径：" + url);
            boolean isFileExists = FileUtils.isFileExists(url);
            //截图保存完成
            if(isFileExists){
                //查询该文件夹下一共有多少文件
                List<File> sortList = BaseFileUtils.listFileSortByModifyTime(savePath);
                int size =  sortList.size();
                Log.d("mame_debug","保存文件数量：" + size);
                SaveGameProgress gameProgress  = new SaveGameProgress(size,nowString,nowString);
                SaveItem saveItem = new SaveItem(this,gameProgress);
                //判断快速保存文件是否存在
                boolean isFastSave = FileUtils.isFileExists(FilePathUtils.getStaPath(romname,1));
                // Index 1 is just after the add box. When the fast-save slot occupies 1, the new
                // save goes to 2, so the newest numbered save is listed first.
                if(isFastSave){
                    adapter.addItem(saveItem,2);
                }else {
                    adapter.addItem(saveItem,1);
                }

                adapter.notifyDataSetChanged();
                // Keeps the shared number counter in step; deleteProgress and SaveItem's delete
                // decrement it.
                SPStaticUtils.put("number",SPStaticUtils.getInt("number",0)+1);

            }else {
                ToastUtils.showShort("添加进度失败");
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除游戏进度存档
     * 存档数量达到上限时，先删除列表中最后一个存档，再添加新的存档
     */
    public void deleteProgress(){

        //获取最后一个存档
        SaveItem lastItem = (SaveItem) adapter.getItems().get(adapter.getItems().size() - 1);
        //删除文件操作
        String savePath  = PathUtils.getExternalAppDocumentsPath() + "/dranonor/sta/" + romname;
        // The last adapter entry is cast to SaveItem, so this relies on that entry being a save
        // and not the add box. Its saveTime gives both the .sta and .bmp file names.
        String url  = savePath + "/" + lastItem.data.saveTime + ".sta";//sta文件
        String filePath  = savePath + "/" + lastItem.data.saveTime + ".bmp";//图片文件
        Log.d("mame_debug","指定文件路径：" + url);
        // Files, entry and counter are removed, and the replacement save is made, only when the
        // .sta exists. Otherwise nothing is added, yet the caller in add() still shows its limit
        // toast.
        if(FileUtils.isFile(url) ){
            //删除文件操作
            FileUtils.delete(url);
            FileUtils.delete(filePath);
            //adapter里面删除item操作
            adapter.removeItem(lastItem);
            //存档数量-1
            SPStaticUtils.put("number",SPStaticUtils.getInt("number",0)-1);
            //添加新存档
            addProgress(savePath);

        }else {
            Log.d("mame_debug","文件不存在");
        }
    }




    /**
     * 屏幕适配、
     * BaseOnWidth 是否根据宽度进行适配 返回true 就是以宽度进行适配 false 以高度进行适配。
     *
     * @return 是否以宽度进行适配
     */
    @Override
    public boolean isBaseOnWidth() {
        // AutoSize scales by screen height instead of width.
        return false;
    }
    @Override
    public float getSizeInDp() {
        // The design height in dp that AutoSize scales against, because isBaseOnWidth returns
        // false.
        return 440;
    }


}
