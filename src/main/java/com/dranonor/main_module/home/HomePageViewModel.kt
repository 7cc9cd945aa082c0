/*
 * Holds the home screen's state as LiveData and fills it from the server and from a local file.
 * Home page data is cached as a JSON file in internal storage. It is also fetched from the
 * network. isLoadDataFromNet is set when the network answer lands and stops a later cache read
 * from overwriting it, and each non-null network result is written back to the cache. A message
 * number from the server is compared with the one kept in SpSettings to drive a badge, then
 * stored. Game details opened from the home page are kept in an in-memory map keyed by game id, so
 * opening the same id again skips the request.
 */
package com.dranonor.main_module.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PathUtils
import com.elvishew.xlog.XLog
import com.dranonor.common.model.GameInfos
import com.dranonor.common.model.bean.AdBean
import com.dranonor.common.model.routeservice.IAdRouterService
import com.dranonor.main_module.data.HomePageData
import com.dranonor.main_module.utill.SpSettings
import com.zhouyou.http.EasyHttp
import com.zhouyou.http.callback.CallBackProxy
import com.zhouyou.http.callback.SimpleCallBack
import com.zhouyou.http.exception.ApiException
import com.zhouyou.http.model.ApiResult
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomePageViewModel(val repository:HomePageRepository) : ViewModel() {
    var mAdLiveData:MutableLiveData<AdBean> = MutableLiveData()

    var mHomePageLiveData:MutableLiveData<HomePageData> = MutableLiveData()

    var mHasNewMessageLiveData:MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set only by a successful network response and never cleared here; getHomePageDataFromLocal
     * checks it before posting cached data.
     */
    var isLoadDataFromNet:Boolean = false

    /**
     * Game details already fetched, keyed by game id; filled and read only by toGameDetailPage in
     * this class.
     */
    val bannerGameDetails: MutableMap<Int,GameInfos> = mutableMapOf()

    fun getAdInfo(){
        // The unchecked cast throws if nothing implementing IAdRouterService is registered at this
        // route path.
        val service = ARouter.getInstance().build("/ad/AdService").navigation() as IAdRouterService
        service.getAdInfo(4,
            mAdCallBack = {
                mAdLiveData.value = it
            }
        )
    }


    /*
    * get page info
    * */
    fun getFirstPageInfo(){
        // Only the network is asked here; the cached copy is loaded by calling
        // getHomePageDataFromLocal separately.
        getHomePageDataFromNet()
    }

    fun saveHomePageDataData(data:HomePageData){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Builds the same path that getHomePageDataFromLocal reads; the file is
                // overwritten whole with the JSON of data.
                val file = File(PathUtils.getInternalAppFilesPath() + HOME_PAGE_DATA_FILE)
                file.writeText(GsonUtils.toJson(data))
            }
        }
    }

    fun getHomePageDataFromLocal(){
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if (FileUtils.isFileExists(PathUtils.getInternalAppFilesPath() + HOME_PAGE_DATA_FILE)){
                    val data = GsonUtils.fromJson(File(PathUtils.getInternalAppFilesPath() + HOME_PAGE_DATA_FILE).readText(), HomePageData::class.java)
                    // The server response wins. If it has already arrived, the cached copy is read
                    // but never posted. The check and the post run on the main thread, as the response does.
                    withContext(Dispatchers.Main) {
                        if (!isLoadDataFromNet){
                            mHomePageLiveData.value = data
                            XLog.i("firstpagedata load by local file")
                        }
                    }
                }
            }
        }
    }

    fun getHomePageDataFromNet() {
        EasyHttp.get("/mobile/game/getMobileIndex")
            .params("type", "1")
            .execute(object : CallBackProxy<ApiResult<HomePageData>, HomePageData>(object : SimpleCallBack<HomePageData>() {
                override fun onError(e: ApiException) {
                    // Observers receive null on failure and must treat it as the error state.
                    mHomePageLiveData.value = null
                }

                override fun onSuccess(data: HomePageData?) {
                    // Set before posting, so any cached read that finishes later is dropped.
                    isLoadDataFromNet = true
                    mHomePageLiveData.value = data
                    XLog.i("firstpagedata load by net")
                    // A null body is posted but not cached, so the previous cache file stays as it
                    // was.
                    if (data != null) {
                        saveHomePageDataData(data)
                    }
                }

            }) {})

    }


    companion object{
        val HOME_PAGE_DATA_FILE = "HomePageData"
    }

    /*
    * has unreaded message
    * */
    fun hasNewMessage(){
        EasyHttp.get("mobile/message/getMessageUpdateTime")
            .execute(object : CallBackProxy<ApiResult<Int>, Int>(object :SimpleCallBack<Int>(){
                override fun onSuccess(data: Int?) {
                    data?.let {
                        // The comparison must run before the number is saved, or it would always
                        // be false. Example: stored 5, server returns 7, so true is posted and 7
                        // stored; a following reply of 7 posts false.
                        mHasNewMessageLiveData.value = isShowBadge(it)
                        SpSettings.setNewMessageSelfIncreasingNumber(it)
                    }

                }
                // Failures leave the badge LiveData unchanged.
                override fun onError(e: ApiException) {
                }
            }) {})
    }

    fun isShowBadge(number:Int):Boolean{
        // Any difference counts, whether the new number is higher or lower.
        return number != SpSettings.getNewMessageSelfIncreasingNumber()
    }

    /*
    * navigate to game detail page
    * 1.check game detail info is exist in the cache
    * 2.if not exist,load data from server and put it into the cache
    *
    * */
    fun toGameDetailPage(gameId: Int){
        // A cache hit navigates at once without a request.
        if (bannerGameDetails.containsKey(gameId)){
            val infos = bannerGameDetails.get(gameId)
            ARouter.getInstance().build("/main/GameDetailPage")
                .withSerializable("mGameInfos",infos)
                .navigation()
        }else{
            EasyHttp.get("/mobile/game/getGameDetail")
                .params("gameId",gameId.toString())
                .execute(object:CallBackProxy<ApiResult<GameInfos>,GameInfos>(object:SimpleCallBack<GameInfos>(){
                    override fun onSuccess(data: GameInfos?) {
                        // A null body neither caches nor navigates, and onError does nothing
                        // either, so a failed load leaves the user on the current page.
                        data?.let {
                            bannerGameDetails[gameId] = it
                            ARouter.getInstance().build("/main/GameDetailPage")
                                .withSerializable("mGameInfos",data)
                                .navigation()
                        }
                    }
                    override fun onError(e: ApiException) {
                    }
                }){})

        }
    }


}
