/*
 * Binds NotifyMessage items into item_notify_message rows for a list that can load more pages.
 * Each row gets an icon with rounded corners, a title, content rendered from HTML and the creation
 * time.
 */
package com.dranonor.main_module.adapter

import android.text.Html
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dranonor.baselibrary.utils.GlideInstance
import com.dranonor.common.model.bean.NotifyMessage
import com.dranonor.main_module.R

class NotifyMessageAdapter  :
    BaseQuickAdapter<NotifyMessage, BaseViewHolder>(R.layout.item_notify_message), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: NotifyMessage) {
        GlideInstance.glideRoundedCorners(item.imgUrl, holder.getView<ImageView>(R.id.message_icon), 10)
        holder.setText(R.id.message_title,item.title)
        // Html.fromHtml turns markup in content into styled text, so tags appear as formatting
        // rather than as raw characters.
        holder.setText(R.id.message_content,Html.fromHtml(item.content))
        holder.setText(R.id.message_createtime,item.createTime)
    }
}
