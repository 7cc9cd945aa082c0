package com.dranonor.mame4droid.inf

/**
 * What the in-game dialogs ask of the running game.
 */
interface IGameController {
    fun pauseGame()
    fun resumeGame()
    fun exitGame()
    fun startGame()
}
