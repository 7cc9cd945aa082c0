package com.dranonor.main_module.event

import com.dranonor.common.model.GameInfos

//通知刷新游戏的下载按钮状态(下载任务状态变化时发送)
class NotifyGameDownloadBtnState(val gameinfo: GameInfos)
