/*
 * Serves a ViewPager2 from a fragment list set through setData; each position returns the fragment
 * held at that index of the list.
 */
package com.dranonor.main_module.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The main screen's pages, one fragment each.
 */
class MainPageAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {
    private var fragments: List<Fragment> = emptyList()

    fun setData(fragments: List<Fragment>?) {
        // A null list becomes empty, so getItemCount reports 0.
        this.fragments = fragments ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
