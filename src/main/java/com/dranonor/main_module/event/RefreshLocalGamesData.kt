package com.dranonor.main_module.event

import com.dranonor.common.model.GameInfos

//通知刷新本地已安装游戏列表
class RefreshLocalGamesData(
    val isAdd:Boolean,//true：添加，false：移除
    val gameInfos: List<GameInfos>)
