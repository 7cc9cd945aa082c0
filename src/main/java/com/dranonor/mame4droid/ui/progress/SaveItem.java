/*
 * Binds one save slot in the progress grid and wires its overwrite, load and delete buttons.
 * handleView tells the fast-save slot, marked by getSaveName() returning -1, apart from a numbered
 * save and sets the title, time and screenshot to match. Overwrite and load go through
 * GameControlUtils.savePress with mode 1 for the fast save, or mode 2 with the entry's saveTime,
 * and with 17 or 18. Delete removes the .sta and .bmp files and takes the entry out of the
 * activity's shared adapter. Every action reads the game name from the static
 * GameProgressActivity.romname.
 */
package com.dranonor.mame4droid.ui.progress;

import android.util.Log;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranonor.baselibrary.utils.BaseFileUtils;
import com.dranonor.baselibrary.widget.recyclerview.item.SelectItemBaseItem;
import com.dranonor.common.utils.FilePathUtils;
import com.dranonor.mame4droid.GameControlUtils;
import com.dranonor.mame4droid.R;
import com.dranonor.mame4droid.databinding.ItemSavePressBinding;
import com.dranonor.mame4droid.views.TwoGameDialog;

import java.io.File;
import java.util.List;

public class SaveItem extends SelectItemBaseItem {

    GameProgressActivity mActivity;
    SaveGameProgress data;
    ItemSavePressBinding binding;
    /**
     * Inside the anonymous listeners below, this means the listener, so the delete handler uses
     * this field to remove the item itself from the adapter.
     */
    SaveItem mSaveItem = this;

    public SaveItem(GameProgressActivity mActivity, SaveGameProgress data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public void handleView(ViewDataBinding binding, int position, List<Boolean> checkedState) {
        super.handleView(binding, position, checkedState);
        this.binding = (ItemSavePressBinding) binding;

        //获取游戏存档布局
        Log.d("mame_debug","位置：" + position);
        Log.d("mame_debug","存档数量：" + data.getSaveName());
        //获取文件夹下总存档数量
        int sum = BaseFileUtils.listFileSortByModifyTime(PathUtils.getExternalAppDocumentsPath() + "/dranonor/sta/" + GameProgressActivity.romname).size();

        // The overwrite listener captures this file to reload the same screenshot after saving.
        File file;
        //判断是否是快速保存还是正常保存
        if(data.getSaveName() == -1){
            //如果是快速保存
            this.binding.tvCover.setVisibility(View.GONE);
            this.binding.tvAddTitle.setText("快速存档");//标题变为快速存档
            // Written, for this game, when the fast save is made or overwritten. It is empty until then.
            String quickSaveTime = SPStaticUtils.getString("quickSave" + GameProgressActivity.romname,"");
            this.binding.tvAddTime.setText(quickSaveTime);//时间

            //获取快速保存截图
            file = new File(FilePathUtils.getFastBmp(GameProgressActivity.romname,1));
            Log.d("mame_debug","快速保存图片路径：" + file.getPath());
        }else{
            //如果正常保存
            this.binding.tvCover.setVisibility(View.VISIBLE);
            // Needed only to pick the title offset, because the fast slot takes up one grid
            // position.
            boolean isFastSave = FileUtils.isFileExists(FilePathUtils.getStaPath(GameProgressActivity.romname,1));
            //判断快速保存文件是否存在
            if(isFastSave){
                // sum is the number of files in the game's folder, counted at bind time, and the
                // numbering counts down from the top. With the fast slot present and sum 3,
                // position 2, just after the box and the fast slot, shows 存档3 and position 4 shows
                // 存档1.
                this.binding.tvAddTitle.setText("存档" + (sum - position + 2));//标题变为存档1、存档2、
            }else {
                // Without the fast slot, numbered saves start at position 1, so with sum 3
                // position 1 shows 3 and position 3 shows 1.
                this.binding.tvAddTitle.setText("存档" + (sum - position + 1));//标题变为存档1、存档2、

            }
            this.binding.tvAddTime.setText(data.saveTime);
            //获取游戏截图
            file = new File(FilePathUtils.getStaPath(GameProgressActivity.romname,2)  + data.saveTime+".bmp");
            Log.d("mame_debug","正常保存图片路径：" + file.getPath());
        }



        // Both Glide caches are skipped because an overwrite reuses the same file path; a cached
        // bitmap would keep showing the old screenshot.
        Glide.with(mActivity).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this.binding.addImg);

         //保存进度按钮
        this.binding.tvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TwoGameDialog(mActivity, "你确定要覆盖当前选中的存档吗？", new TwoGameDialog.onClickListener() {
                                        @Override
                                        public void onCloseClick() {

                                        }

                                        @Override
                                        public void onNoClick() {

                                        }

                                        @Override
                                        public void onYesClick() {
                                            // The fast save also stores the current time under
                                            // quickSave plus the game name, and handleView shows
                                            // that time after the refresh below.
                                            if(data.getSaveName() == -1){//快速保存
                                                //保存游戏
                                                GameControlUtils.savePress(GameProgressActivity.romname,"",1,17);
                                                SPStaticUtils.put("quickSave" + GameProgressActivity.romname, TimeUtils.getNowString());

                                            }else{//正常保存
                                                GameControlUtils.savePress(GameProgressActivity.romname,data.saveTime,2,17);
                                            }

                                            //点击保存后覆盖选中图片
                                            Glide.with(mActivity).load(file).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(((ItemSavePressBinding) binding).addImg);
                                            //点击覆盖之后，将游戏进度的列表刷新，使用adapter.notifyDataSetChanged();
                                            mActivity.adapter.notifyDataSetChanged();
                                            ToastUtils.showShort("进度覆盖成功");
                                        }

                                    }
                ).show();
            }
        });
        //读档进度按钮
        this.binding.tvReading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses 18 where overwrite uses 17, with the same mode and name arguments. The
                // progress screen closes straight after the call.
                if(data.getSaveName() == -1){//快速读取
                    GameControlUtils.savePress(GameProgressActivity.romname,"",1,18);
                }else{
                    //进行读取操作
                    GameControlUtils.savePress(GameProgressActivity.romname,data.saveTime,2,18);
                }
                //退出游戏进度页面
                mActivity.finish();
                ToastUtils.showShort("读档成功");
            }
        });




        //删除按钮
        this.binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TwoGameDialog(mActivity, "你确定要删除当前选中的存档吗？", new TwoGameDialog.onClickListener() {
                           // Fields of the listener, set in onYesClick according to the slot type.
                           String url;
                            String filePath;
                    @Override
                    public void onCloseClick() {

                    }

                    @Override
                    public void onNoClick() {

                    }

                    @Override
                    public void onYesClick() {
                        //判断当前item得知道 从而删除item下的文件

                        //如果是快速保存则删除两个文件 一个是快速保存图片，一个是快速保存的sta文件
                        //如果是正常保存则删除两个文件 一个是正常保存图片，一个是正常保存的sta文件
                        if(data.getSaveName() == -1){//快速保存
                            // The fast save uses fixed per-game paths from FilePathUtils. Numbered
                            // saves build both names from saveTime inside the mode-2 folder.
                            url  = FilePathUtils.getStaPath(GameProgressActivity.romname,1);//sta文件
                            filePath  = FilePathUtils.getFastBmp(GameProgressActivity.romname,1);//图片文件
                        }else{//正常保存
                            url  = FilePathUtils.getStaPath(GameProgressActivity.romname,2) + "/" +data.saveTime + ".sta";//sta文件
                            filePath  = FilePathUtils.getStaPath(GameProgressActivity.romname,2) + "/" + data.saveTime + ".bmp";//图片文件
                        }
                        Log.d("mame_debug","指定文件路径：" + url);
                        // When the .sta file is missing nothing is removed: the entry stays in the
                        // grid and only a log line is written.
                        if(FileUtils.isFile(url) ){
                            //删除文件操作
                            FileUtils.delete(url);
                            FileUtils.delete(filePath);
                            //adapter里面删除item操作
                            mActivity.adapter.removeItem(mSaveItem);
                            mActivity.adapter.notifyDataSetChanged();
                            //存档数量-1
                            SPStaticUtils.put("number",SPStaticUtils.getInt("number",0)-1);
                            ToastUtils.showShort("删除成功");

                        }else {
                            Log.d("mame_debug","文件不存在");
                        }
                    }


                }).show();
            }
        });


    }

    @Override
    public int getLayout() {
        // The layout used for every save slot; handleView casts its binding to
        // ItemSavePressBinding.
        return R.layout.item_save_press;
    }


}
