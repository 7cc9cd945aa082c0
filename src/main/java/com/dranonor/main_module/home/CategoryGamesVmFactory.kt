/*
 * Returns a CategoryGameViewModel built on the given repository for any requested class, through
 * an unchecked cast. It must therefore be used only where that class is asked for.
 */
package com.dranonor.main_module.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dranonor.main_module.viewmodel.CategoryGameViewModel

class CategoryGamesVmFactory(private val repository: CategoryGamesRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryGameViewModel(repository) as T
}
