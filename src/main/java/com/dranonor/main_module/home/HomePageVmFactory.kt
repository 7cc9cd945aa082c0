/*
 * Returns a HomePageViewModel on the given repository for any requested class, through an
 * unchecked cast.
 */
package com.dranonor.main_module.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HomePageVmFactory(private val repository: HomePageRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = HomePageViewModel(repository) as T
}
