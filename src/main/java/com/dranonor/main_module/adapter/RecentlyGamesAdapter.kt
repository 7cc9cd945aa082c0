package com.dranonor.main_module.adapter

/**
 * The recently online games, a horizontal row of the same cells as the module grid.
 */
class RecentlyGamesAdapter : GridGamesAdapter()
