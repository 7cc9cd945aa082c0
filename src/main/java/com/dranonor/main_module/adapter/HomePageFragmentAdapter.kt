/*
 * Supplies ViewPager2 pages for the home screen, one page per GameTypeListBean. The first page
 * shows recommendations built from the whole HomePageData, and each later page lists the games of
 * that bean's category.
 */
package com.dranonor.main_module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.dranonor.main_module.data.HomePageData
import com.dranonor.main_module.home.CategoryGamesFragment
import com.dranonor.main_module.home.RecommendationFragment

class HomePageFragmentAdapter(
    val gameTypeListBeans: List<HomePageData.GameTypeListBean>,
    val homepageData: HomePageData,
    fragmentActivity: FragmentActivity
) :
    FragmentStateAdapter(fragmentActivity) {

    override fun getItemCount(): Int = gameTypeListBeans.size

    override fun createFragment(position: Int): Fragment {

        // Position 0 ignores gameTypeListBeans[0].id; position 2 creates a CategoryGamesFragment
        // for gameTypeListBeans[2].id with an empty string argument.
        return if (position == 0) {
            RecommendationFragment.newInstance(homepageData)
        } else {
            CategoryGamesFragment.newInstance(
                CategoryGamesFragment.GET_CATEGORY_GAME, "",
                gameTypeListBeans[position].id
            )
        }
    }

}
