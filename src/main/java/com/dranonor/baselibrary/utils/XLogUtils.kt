package com.dranonor.baselibrary.utils

import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.LogLevel
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator

object XLogUtils {
    private const val MAX_FILE_SIZE = 5L * 1024 * 1024
    private const val MAX_LOG_AGE = 7L * 24 * 60 * 60 * 1000

    /**
     * Logs to logcat and to one file a day in [logPath]. A file over 5 MB is rolled over, and
     * files older than a week are removed.
     */
    @JvmStatic
    fun initXLog(logPath: String) {
        val config = LogConfiguration.Builder()
            .logLevel(LogLevel.ALL)
            .tag("XLog")
            .build()
        val filePrinter = FilePrinter.Builder(logPath)
            .fileNameGenerator(DateFileNameGenerator())
            .backupStrategy(FileSizeBackupStrategy2(MAX_FILE_SIZE, 3))
            .cleanStrategy(FileLastModifiedCleanStrategy(MAX_LOG_AGE))
            .build()
        XLog.init(config, AndroidPrinter(true), filePrinter)
    }
}
