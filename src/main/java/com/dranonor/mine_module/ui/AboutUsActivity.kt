/*
 * Shows an about screen with a header and a vertical list of five menu rows. The header holds a
 * back button and the app version name, and each row pairs a string resource with an icon. A tap
 * on a row is routed by its string id to an AboutUsViewModel action. When the view model's
 * updateInfo emits, an UpdateWrapper is built from that model and started. onCreate must set
 * binding before initView first reads the lazy adapter, because creating the adapter is what fills
 * aboutUsHeader.
 */
package com.dranonor.mine_module.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.boge.update.UpdateWrapper
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.gyf.immersionbar.ImmersionBar
import com.dranonor.mine_module.R
import com.dranonor.mine_module.adapter.entity.MenuEntity
import com.dranonor.mine_module.databinding.ActivityAboutUsBinding
import com.dranonor.mine_module.databinding.ItemAboutUsHeaderBinding
import com.dranonor.mine_module.databinding.ItemMenuBinding
import com.dranonor.mine_module.viewmodel.AboutUsViewModel

class AboutUsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityAboutUsBinding
    val viewModel: AboutUsViewModel by viewModels()

    private lateinit var aboutUsHeader: ItemAboutUsHeaderBinding
    /**
     * The adapter is built on first access, which is the assignment in initView. Building it
     * inflates the header into binding.recyclerview and stores it in aboutUsHeader, so that field
     * stays uninitialized until then. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private val aboutUsdapter by lazy {
        BaseBinderAdapter().apply { // kotlin的拓展函数
            //通过集成的界面的header布局，并且使用viewBinding方式添加到头部
            addHeaderView(ItemAboutUsHeaderBinding.inflate(layoutInflater, binding.recyclerview, false).apply {
                this@AboutUsActivity.aboutUsHeader = this
            }.root)
            //添加item的分类实现类，可以添加多种
            addItemBinder(MenuEntity::class.java, MenuItemBinder(viewModel))
        }
    }

    /**
     * A nested class without access to the activity, so the view model is passed in through the
     * constructor.
     */
    private class MenuItemBinder(val viewModel: AboutUsViewModel) : QuickViewBindingItemBinder<MenuEntity, ItemMenuBinding>() {


        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
        ): ItemMenuBinding {
            return ItemMenuBinding.inflate(layoutInflater, parent, false)
        }

        override fun convert(holder: BinderVBHolder<ItemMenuBinding>, data: MenuEntity) {
            holder.viewBinding.menuContent.setText(data.content)
            holder.viewBinding.menuIcon.setImageResource(data.icon)
        }

        override fun onClick(
            holder: BinderVBHolder<ItemMenuBinding>, view: View, data: MenuEntity, position: Int
        ) {
            // The match is on the string resource id. A MenuEntity whose content is none of these
            // five ids does nothing when tapped.
            when (data.content) {
                R.string.version_update -> {
                    viewModel.checkUpdateInfo()
                }

                R.string.privacy_protocol -> {
                    viewModel.toPrivacyProtocolPage()
                }

                R.string.user_protocol -> {
                    viewModel.toUserProtocolPage()
                }

                R.string.disclaimers -> {
                    viewModel.toDisclaimerslPage()
                }

                R.string.user_download_protocol -> {
                    viewModel.toUserDownloadProtocolPage()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initObserve()

    }

    fun initObserve() {
        // The observer is tied to this activity's lifecycle. Each emission builds and starts a new
        // UpdateWrapper, with daily checking off and the must-update flag taken from the emitted
        // model.
        viewModel.updateInfo.observe(this) {
            UpdateWrapper.Builder(this, null).model(it).checkEveryday(false)
                .isMustUpdate(it.isMustUpdate).downloadCallback { state, current ->
                    if (it.isMustUpdate) {
                        // When the update is mandatory, only state 4 shows a toast. Every other
                        // state does nothing here.
                        if (state == 4) {
                            ToastUtils.showShort("下载失败")
                        }
                    } else {
                        if (state == 1
                            || state == 2
                            || state == 3
                            || state == 4
                        ) {
                            Log.d("devtag", "为什么进不去")
                        }
                    }

                }.build().start()
        }
    }

    private fun initView() {
        ImmersionBar.with(this).transparentStatusBar().init();
        binding.recyclerview.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        binding.recyclerview.adapter = aboutUsdapter

        // The order of these adds is the order the rows appear below the header.
        val menuList = ArrayList<MenuEntity>()
        menuList.add(
            MenuEntity(
                R.string.version_update, R.drawable.version_update
            )
        )
        menuList.add(
            MenuEntity(
                R.string.privacy_protocol, R.drawable.privacy_protocol
            )
        )
        menuList.add(
            MenuEntity(
                R.string.user_protocol, R.drawable.user_protocol
            )
        )
        menuList.add(
            MenuEntity(
                R.string.disclaimers, R.drawable.disclaimers
            )
        )
        menuList.add(
            MenuEntity(
                R.string.user_download_protocol, R.drawable.user_download_protocol
            )
        )
        // setList replaces whatever the adapter held before with these five rows.
        aboutUsdapter.setList(menuList)
        // This works only because aboutUsHeader was filled when the adapter was first read, a few
        // lines above.
        aboutUsHeader.btnBack.setOnClickListener(this)
        aboutUsHeader.versionCode.setText(AppUtils.getAppVersionName())
    }

    /**
     * The view is compared by reference. The activity is registered as a click listener only on
     * the header's back button.
     */
    override fun onClick(v: View?) {
        when (v) {
            aboutUsHeader.btnBack -> {
                finish()
            }
        }
    }
}
