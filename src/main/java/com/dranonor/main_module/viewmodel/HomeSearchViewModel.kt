/*
 * Fetches the most-searched game names from the server and opens the results page for a chosen
 * name. getSearchHistory publishes its list through mTopGameList for observers.
 * toSearchGameResultPage works on its own and needs no earlier fetch.
 */
package com.dranonor.main_module.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.launcher.ARouter
import com.dranonor.main_module.home.CategoryGamesFragment
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult

class HomeSearchViewModel : ViewModel() {
    /** The most searched game names. */
    val mTopGameList: MutableLiveData<MutableList<String>> = MutableLiveData()

    /** Loads the top searches into [mTopGameList]. */
    fun getSearchHistory() {
        // The proxy's type arguments make the response parse as an ApiResult wrapping a list of
        // strings, and the inner SimpleCallBack receives just that list.
        EasyHttp.get("/mobile/game/getTopSearchGameList")
            .execute(object : CallBackProxy<ApiResult<ArrayList<String>>, ArrayList<String>>(object : SimpleCallBack<ArrayList<String>>() {
                override fun onSuccess(data: ArrayList<String>?) {
                    // A null list becomes an empty one, so after a successful fetch observers get
                    // a non-null list.
                    mTopGameList.value = data ?: arrayListOf()
                }

                // On error nothing is posted, so mTopGameList keeps its previous value, or stays
                // unset if no fetch has succeeded.
                override fun onError(e: ApiException) {
                }
            }) {})
    }

    /** Opens the search results for [gameName]. */
    fun toSearchGameResultPage(gameName: String) {
        // The same name serves as the search term and as the page title. optType puts the results
        // page into its search mode.
        ARouter.getInstance().build("/main/MoreGamePage")
            .withInt("optType", CategoryGamesFragment.SEARCH_GAME)
            .withString("mSearchGameName", gameName)
            .withString("mTitleName", gameName)
            .navigation()
    }
}
