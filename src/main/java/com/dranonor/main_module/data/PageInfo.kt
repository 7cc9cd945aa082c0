package com.dranonor.main_module.data

/**
 * The page a paged list asks for next; pages count from 1.
 */
data class PageInfo(var page: Int = FIRST_PAGE) {

    val isFirstPage: Boolean
        get() = page == FIRST_PAGE

    fun reset() {
        page = FIRST_PAGE
    }

    fun nextPage() {
        page++
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}
