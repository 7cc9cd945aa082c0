/*
 * Loads pages of game lists from four endpoints (by game type, by search name, recently updated,
 * and by module id) and posts each page to one LiveData. All four loaders share a single page
 * cursor and a single response handler. Each call resets the cursor on refresh and sends its
 * current page number with the limit. The handler advances the cursor only on success and posts a
 * snapshot of the page just loaded.
 */
package com.dranonor.main_module.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dranonor.common.model.GameInfos
import com.dranonor.main_module.data.PageInfo
import com.dranonor.main_module.home.CategoryGamesRepository
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import com.zhouyou.http.request.GetRequest

class CategoryGameViewModel(repository: CategoryGamesRepository) : ViewModel() {

    companion object {
        /** Items per page of every paged list. */
        const val PAGE_LIMIT = 10
    }

    var mCategoryGameLiveData:MutableLiveData<CategoryGameData> = MutableLiveData()

    /**
     * One cursor serves all loaders, so switching loader without a refresh continues from the
     * other list's page.
     */
    var currentPageSizeInfo = PageInfo()

    /**
     * Result of one page request. The PageInfo held here is a copy of the page as it was requested,
     * which later requests don't move.
     */
    data class CategoryGameData(
        var isSuccess:Boolean = false,
        val gameInfos:ArrayList<GameInfos> = arrayListOf(),
        var pageSizeInfo:PageInfo = PageInfo()
    )

    /*
    *get game info by game type
    *
    */
    fun getCategoryGameInfo(isRefresh:Boolean,pageLimit:Int,gameTypeId:Int){
        // The reset comes before the page number is read into the request, so a refresh asks for
        // the page that reset() sets.
        if (isRefresh) currentPageSizeInfo.reset()
        loadPage(EasyHttp.get("/mobile/gameType/getTypeGameList")
            .params("limit",pageLimit.toString())
            .params("page",currentPageSizeInfo.page.toString())
            .params("gameTypeId",gameTypeId.toString()))
    }

    /*
    *get game info by search key
    *
    */
    fun getSearchGameList(isRefresh:Boolean,pageLimit:Int,gameName:String){
        if (isRefresh) currentPageSizeInfo.reset()
        loadPage(EasyHttp.get("/mobile/game/getGameList")
            .params("gameName",gameName)
            .params("limit",pageLimit.toString())
            .params("page",currentPageSizeInfo.page.toString()))
    }

    /*
    *get recently game list info
    *
    */
    fun getRecentlyGameInfo(isRefresh:Boolean,pageLimit:Int){
        if (isRefresh) currentPageSizeInfo.reset()
        loadPage(EasyHttp.get("mobile/game/getRecentUpdatesGames")
                .params("limit",pageLimit.toString())
                .params("page",currentPageSizeInfo.page.toString()))
    }

    fun getGamesByModuleID(isRefresh:Boolean,pageLimit: Int,moduleID:Int){
        if (isRefresh) currentPageSizeInfo.reset()
        loadPage(EasyHttp.get("mobile/lmGameModular/getIndexModularGameByModularId")
                .params("limit",pageLimit.toString())
                .params("page",currentPageSizeInfo.page.toString())
                .params("id",moduleID.toString()))
    }

    /** Runs the page request of every loader and posts its result. */
    private fun loadPage(request: GetRequest) {
        request.execute(object : CallBackProxy<ApiResult<ArrayList<GameInfos>>, ArrayList<GameInfos>>(object : SimpleCallBack<ArrayList<GameInfos>>() {
                override fun onSuccess(data: ArrayList<GameInfos>?) {
                    // A null body still counts as success with an empty list. The copy is taken
                    // before nextPage, so the posted info names the page this data belongs to.
                    // Because the cursor moves only here, calls made before this reply arrives
                    // send the same page number.
                    mCategoryGameLiveData.value = CategoryGameData(true, data ?: arrayListOf(), currentPageSizeInfo.copy())
                    currentPageSizeInfo.nextPage()
                }

                override fun onError(e: ApiException) {
                    // The cursor stays put, so the next call without refresh asks for the same
                    // page again.
                    mCategoryGameLiveData.value = CategoryGameData(false)
                }
            }) {})
    }

}
