package com.dranonor.main_module.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.game.GameManager

/**
 * 我的游戏: the installed games, and a tick whenever a delete check box changes.
 */
class MyGameViewModel : ViewModel() {
    val mMyGamesData = MutableLiveData<List<GameInfos>>()

    val mDeleGameCheckBoxChange = MutableLiveData<Boolean>()

    fun getMyGames() {
        mMyGamesData.value = GameManager.getLocalGames().toList()
    }
}
