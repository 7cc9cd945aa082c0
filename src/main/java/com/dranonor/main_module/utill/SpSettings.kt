/*
 * Keeps the module's persisted values in one MMKV store with the ID MAIN, opened in multi-process
 * mode so other processes using that ID see the same keys. Each accessor opens the store again and
 * reads or writes it directly; nothing is cached in this object. Lists are stored as Gson JSON
 * strings and read back through a TypeToken, and a missing key gives an empty list. Flags, the
 * time and the counter use MMKV's typed encoders with explicit defaults.
 */
package com.dranonor.main_module.utill

import com.blankj.utilcode.util.GsonUtils
import com.dranonor.common.model.GameInfos
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * The main module's settings, kept in MMKV (lists as Gson JSON).
 */
object SpSettings {
    /**
     * These are keys within the MAIN store; renaming one orphans the value saved under the old
     * key.
     */
    private const val LOCAL_GAMES = "LOCAL_GAMES"
    private const val REMIND_GAME_DOWNLOAD_PROTOCOL_DIALOG = "REMIND_GAME_DOWNLOAD_PROTOCOL_DIALOG"
    private const val REMIND_DIALOG_CHECKBOX_NO_REMIND = "REMIND_DIALOG_CHECKBOX_NO_REMIND"
    private const val REMIND_DIALOG_CHECKBOX_HAS_READ_PROTOCOL = "REMIND_DIALOG_CHECKBOX_HAS_READ_PROTOCOL"
    private const val GAME_SEARCH_HISTORY = "GAME_SEARCH_HISTORY"
    private const val EXIT_APP_RECOMMEND_TIME = "EXIT_APP_RECOMMEND_TIME"
    private const val NEW_MESSAGE_SELF_INCREASING_NUMBER = "NEW_MESSAGE_SELF_INCREASING_NUMBER"

    /**
     * Looked up on each call; MMKV.initialize must already have run in this process.
     */
    private fun mmkv(): MMKV = MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)

    /** The installed games. */
    val localGames: MutableList<GameInfos>
        get() = mmkv().decodeString(LOCAL_GAMES)
            ?.let { GsonUtils.fromJson<MutableList<GameInfos>>(it, object : TypeToken<MutableList<GameInfos>>() {}.type) }
            ?: mutableListOf()

    /**
     * Replaces the whole stored list. localGames builds a new list from JSON on each read, so
     * changes to it count only after they are saved back here.
     */
    fun setLocalGames(games: List<GameInfos>) {
        mmkv().encode(LOCAL_GAMES, GsonUtils.toJson(games))
    }

    /** Whether a download first shows the download-protocol dialog; on until the user turns it off. */
    fun isRemindGameDownloadProtocolDialog(): Boolean = mmkv().decodeBool(REMIND_GAME_DOWNLOAD_PROTOCOL_DIALOG, true)

    fun setRemindGameDownloadProtocolDialog(remind: Boolean) {
        mmkv().encode(REMIND_GAME_DOWNLOAD_PROTOCOL_DIALOG, remind)
    }

    /**
     * False until first set.
     */
    var isReminDialogCheckBoxNoRemind: Boolean
        get() = mmkv().decodeBool(REMIND_DIALOG_CHECKBOX_NO_REMIND, false)
        set(value) {
            mmkv().encode(REMIND_DIALOG_CHECKBOX_NO_REMIND, value)
        }

    /**
     * False until first set; it is stored separately from the no-remind flag.
     */
    var isReminDialogCheckBoxHasReadProtocol: Boolean
        get() = mmkv().decodeBool(REMIND_DIALOG_CHECKBOX_HAS_READ_PROTOCOL, false)
        set(value) {
            mmkv().encode(REMIND_DIALOG_CHECKBOX_HAS_READ_PROTOCOL, value)
        }

    /** The search terms, oldest first. */
    var gameSearchHistory: List<String>
        get() = mmkv().decodeString(GAME_SEARCH_HISTORY)
            ?.let { GsonUtils.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
            ?: emptyList()
        set(value) {
            // Overwrites the stored list, so adding a term means reading, appending and writing
            // the whole list back.
            mmkv().encode(GAME_SEARCH_HISTORY, GsonUtils.toJson(value))
        }

    /** When the exit recommendation dialog last showed (millis); 0 = never. */
    var exitAppRecommendTime: Long
        get() = mmkv().decodeLong(EXIT_APP_RECOMMEND_TIME, 0L)
        set(value) {
            mmkv().encode(EXIT_APP_RECOMMEND_TIME, value)
        }

    /** The server's message counter as last seen. */
    fun getNewMessageSelfIncreasingNumber(): Int = mmkv().decodeInt(NEW_MESSAGE_SELF_INCREASING_NUMBER, 0)

    /**
     * Stored as an Int; the getter returns 0 until this is first called.
     */
    fun setNewMessageSelfIncreasingNumber(number: Int) {
        mmkv().encode(NEW_MESSAGE_SELF_INCREASING_NUMBER, number)
    }
}
