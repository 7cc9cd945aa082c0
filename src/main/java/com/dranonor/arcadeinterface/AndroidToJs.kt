/*
 * Pushes native results to the page inside a WebView by calling global JavaScript functions whose
 * names are held in the companion's string fields. Each sender escapes its text arguments with
 * jsArg and wraps them in single quotes to build one call expression. It then posts the evaluation
 * to the main thread through ThreadUtils and logs once the page returns a result. The senders
 * share no state apart from those name fields, so they can be called in any order and from any
 * thread.
 */
package com.dranonor.arcadeinterface

import android.webkit.WebView
import com.blankj.utilcode.util.ThreadUtils
import com.elvishew.xlog.XLog

class AndroidToJs {


    /**
     * All members live in the companion, so callers use them as AndroidToJs.Foo(...) without
     * creating an instance.
     */
    companion object{

        //原生 提供给js 通信常量
        var START_DOWNLOAD_CALLBACK = "start_download_callback"
        var DOWNLOADING_GAME_CALLBACK ="downloading_game_callback"
        var STOP_DOWNLOAD_CALLBACK ="stop_download_callback"
        var WAIT_DOWNLOAD_CALLBACK ="wait_download_callback"
        var RESUME_DOWNLOAD_CALLBACK ="resume_download_callback"
        var CANCEL_DOWNLOAD_CALLBACK ="cancel_download_callback"
        var FAIL_DOWNLOAD_CALLBACK = "fail_download_callback"
        var COMPLETE_DOWNLOAD_CALLBACK = "complete_download_callback"
        var DELETE_GAMES_CALLBACK = "delete_games_callback"
        var GET_GAMEROM_STORAGE_PATH_CALLBACK = "get_gamerom_storage_path_callback"
        var GET_APK_VERSION_CALLBACK = "get_apk_version_callback"
        var GET_ALL_LOCAD_GAME_CALLBACK = "get_all_locad_game_callback"
        var GET_CHANEL_CALLBACK = "get_chanel_callback"
        var GET_UNIQUEID = "get_uniqueid"
        var GET_DEVICE_INFORMATION = "get_device_information"
        var GET_PROMOTE_GAME_INFO="get_promote_game_info"

        //转义后放入js单引号字符串参数中
        private fun jsArg(value: String?): String {
            // A null argument becomes the text null through toString, so the page receives 'null'
            // as a string rather than a JavaScript null.
            return value.toString()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
        }


        //开始下载返回
        fun StartDownloadingCallback(url:String,wb: WebView){
            // WebView methods must run on the main thread, so the evaluation is posted there no
            // matter which thread reports the download event.
            ThreadUtils.runOnUiThread{
                // The leading javascript: parses as a statement label inside evaluateJavascript,
                // so the call after it still runs; the completion lambda only logs and ignores the
                // returned value.
                wb.evaluateJavascript("javascript:${START_DOWNLOAD_CALLBACK}"+"('${jsArg(url)}')"){
                    XLog.d("开始下载")
                }
            }
        }

        //下载中 返回 百分比
        fun DownloadingCallback(percent:Int,url:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                // The Int percent is sent as a quoted string, so with 42 and url u the page runs
                // downloading_game_callback('42','u') and receives text, not a number.
                wb.evaluateJavascript("javascript:${DOWNLOADING_GAME_CALLBACK}"+"('${percent}'"+",'${jsArg(url)}" + "')"){
                    XLog.d("下载进度$percent")
                }
            }
        }

        //等待下载中
        fun WaitDownloadCallback(url:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                wb.evaluateJavascript("javascript:${WAIT_DOWNLOAD_CALLBACK}"+"('${jsArg(url)}')"){
                    XLog.d("下载等待中")
                }
            }
        }

        //下载失败返回
        fun FailDownloadCallback(url:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                wb.evaluateJavascript("javascript:${FAIL_DOWNLOAD_CALLBACK}"+"('${jsArg(url)}')"){
                    XLog.d("下载失败")
                }
            }
        }

        //下载完成
        fun CompleteDownloadCallback(url:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                wb.evaluateJavascript("javascript:${COMPLETE_DOWNLOAD_CALLBACK}"+"('${jsArg(url)}')"){
                    XLog.d("下载完成")
                }
            }
        }

        //获取下载路径
        fun GetGameromStoragePathCallback(path:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                wb.evaluateJavascript("javascript:${GET_GAMEROM_STORAGE_PATH_CALLBACK}"+"('${jsArg(path)}')"){
                    XLog.d("下载路径:$path")
                }
            }
        }

        //获取apk  version
        fun GetApkVersionCallback(version:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                wb.evaluateJavascript("javascript:${GET_APK_VERSION_CALLBACK}"+"('${jsArg(version)}')"){
                    XLog.d("apk版本号:$version")
                }
            }
        }

        //获取渠道
        fun GetChanel(channelCode:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                wb.evaluateJavascript("javascript:${GET_CHANEL_CALLBACK}"+"('${jsArg(channelCode)}')"){
                    XLog.d("渠道:$channelCode")
                }
            }
        }

        //获取设备唯一标识id
        fun GetUniqueId(uniqueid:String,appName:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                // The two arguments keep this order: the identifier comes first and the app name
                // second.
                wb.evaluateJavascript("javascript:${GET_UNIQUEID}"+"('${jsArg(uniqueid)}','${jsArg(appName)}')"){
                    XLog.d("设备唯一标识id:$uniqueid-------$appName")
                }
            }
        }


        //获取设备信息
        fun GetDeviceInformation(manufacturer:String,model:String,VersionName:String,AppVersionName:String,wb: WebView){
            ThreadUtils.runOnUiThread{
                // All four device fields are escaped separately and passed in order: manufacturer,
                // model, VersionName, AppVersionName.
                wb.evaluateJavascript("javascript:${GET_DEVICE_INFORMATION}"+"('"+jsArg(manufacturer)+"','"+jsArg(model)+"','"+jsArg(VersionName)+"','"+jsArg(AppVersionName)+"')"){
                    XLog.d("设备信息:$manufacturer-------$model-------$VersionName-------$AppVersionName")
                }
            }
        }
        //获取推广包游戏信息
        fun GetPromoteGameInformation(gameId:Int,wb: WebView){
            ThreadUtils.runOnUiThread{
                // gameId is an Int and goes in without jsArg, because its text form holds only
                // digits and an optional minus sign.
                wb.evaluateJavascript("javascript:${GET_PROMOTE_GAME_INFO}"+"('"+gameId+"')"){
                    XLog.d("推广包信息传递给web端:$gameId")
                }
            }
        }

        //游戏删除完成后返回
        fun DeleteGamesCallback(gamerom:String?,wb: WebView){
            ThreadUtils.runOnUiThread{
                // Accepts null, which reaches the page as the string 'null'.
                wb.evaluateJavascript("javascript:${DELETE_GAMES_CALLBACK}"+"('${jsArg(gamerom)}')"){
                    XLog.d("游戏删除成功${gamerom}")
                }
            }
        }


        //获取本地所有数据  回传给前端
        fun GetAllLocadGameCallback(list:String?,wb: WebView){
            ThreadUtils.runOnUiThread{
                // The list text is sent whole as one escaped string argument, so the page must
                // parse it itself.
                wb.evaluateJavascript("javascript:${GET_ALL_LOCAD_GAME_CALLBACK}"+"('${jsArg(list)}')"){
                    XLog.d("获取本地所有数据成功${list}")
                }
            }
        }


        /**
         * 测试用的js
         */
        fun testjsCallback(wb: com.tencent.smtt.sdk.WebView){
            // Takes the Tencent SDK WebView type rather than android.webkit.WebView, so it cannot
            // receive the views passed to the other senders.
            ThreadUtils.runOnUiThread{
                // Sends the page's html innerHTML, wrapped in head tags, to myjs. The markup is
                // inserted by the page itself, so no escaping is needed here.
                wb.evaluateJavascript("javascript:myjs('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');"){
                    XLog.d("动态注入成功$it")
                }
                // Queued after the first evaluation in the same main-thread task; its completion
                // logs whatever value myjs returns when called with no argument.
                wb.evaluateJavascript("javascript:myjs()"){
                    XLog.d("获取注入的js代码返回值$it")
                }
            }
        }

    }

}
