package com.dranonor.main_module.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Whether the home page's floating ad shows: the lists hide it while they scroll.
 */
class HomePageAdViewModel : ViewModel() {
    private val mShowAdView = MutableLiveData(true)
    val showAdView: LiveData<Boolean> = mShowAdView

    fun showAdView() {
        mShowAdView.value = true
    }

    fun hideAdView() {
        mShowAdView.value = false
    }
}
