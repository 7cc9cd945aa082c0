/*
 * Shows a titled game list by placing one CategoryGamesFragment in the container, chosen by
 * optType: SEARCH_GAME, GET_CATEGORY_GAME, GET_RECENTLY_GAME or GET_MODULE_GAME. The four fields
 * are filled from intent extras by the router injection in onCreate, which must run before
 * initView reads them. The back button finishes the activity, and the search button opens the home
 * search route.
 */
package com.dranonor.main_module.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.main_module.R
import com.dranonor.main_module.databinding.ActivityMoreGameBinding
import com.dranonor.main_module.home.CategoryGamesFragment

class MoreGameActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMoreGameBinding
    /**
     * -1 is the value kept when no extra is passed, and it matches none of the branches in
     * initView.
     */
    @JvmField var optType:Int = -1
    @JvmField var mModularId:Int = -1
    @JvmField var mSearchGameName: String = ""
    @JvmField var mTitleName: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this);
        binding = ActivityMoreGameBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()

    }

    private fun initView() {

        binding.btnBack.setOnClickListener {
            finish()
        }
        binding.btnSearch.setOnClickListener{
            ARouter.getInstance().build("/main/HomeSearchPage").navigation()
        }
        binding.title.text = mTitleName

        if(optType == CategoryGamesFragment.SEARCH_GAME){
            binding.btnSearch.visibility = View.GONE
        }


        val transaction = supportFragmentManager.beginTransaction()
        // 添加fragment
        if (optType == CategoryGamesFragment.SEARCH_GAME) {
            // Search passes the query text, category and module pass mModularId as optID, and the
            // recent list needs only the type.
            transaction.replace(R.id.fragment_container, CategoryGamesFragment.newInstance(optType,mSearchGameName))
        } else if(optType == CategoryGamesFragment.GET_CATEGORY_GAME){
            transaction.replace(R.id.fragment_container, CategoryGamesFragment.newInstance(optType, optID = mModularId))
        } else if (optType == CategoryGamesFragment.GET_RECENTLY_GAME) {
            transaction.replace(R.id.fragment_container, CategoryGamesFragment.newInstance(optType,))
        }else if(optType == CategoryGamesFragment.GET_MODULE_GAME){
            transaction.replace(R.id.fragment_container, CategoryGamesFragment.newInstance(optType, optID = mModularId))
        }
        // An unmatched optType commits an empty transaction and leaves the container empty.
        transaction.commit()
    }
}
