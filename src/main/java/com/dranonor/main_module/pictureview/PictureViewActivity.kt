/*
 * Shows a list of image strings, one per page, in a ViewPager2 built in code with no layout file.
 * The list arrives in mPictures through ARouter injection. A BaseQuickAdapter then loads each item
 * with Glide into the picture view of item_picture_view.
 */
package com.dranonor.main_module.pictureview

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.main_module.R

/**
 * 图集查看页: the screenshots the detail page passes as "mPictures", one per page.
 */
class PictureViewActivity : AppCompatActivity() {

    @JvmField
    var mPictures: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the adapter reads mPictures below.
        ARouter.getInstance().inject(this)
        val pager = ViewPager2(this)
        pager.adapter = PictureAdapter().apply { setList(mPictures) }
        setContentView(pager)
    }

    class PictureAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_picture_view) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Whole pictures, fitted to the screen.
            Glide.with(holder.itemView).load(item).into(holder.getView(R.id.picture))
        }
    }
}
