package com.dranonor.mame4droid.ui.level;

import com.dranonor.common.model.GameInfos;

/**
 * One checkpoint of levelinfo, the game's gameCheckPoint list as JSON.
 */
public class LevelData extends GameInfos.GameCheckPointDTO {
}
