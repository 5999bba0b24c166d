/*
 * Builds XLog file names from the day of the log timestamp and the suffix given to the
 * constructor.
 */
package com.telnoza.blackboard.screen_casting.logging

import com.elvishew.xlog.printer.file.naming.FileNameGenerator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Names log files by day plus a fixed suffix, e.g. "2024-05-01_12345.log": a new file each day,
 * one per suffix.
 */
class DateSuffixFileNameGenerator(private val suffix: String) : FileNameGenerator {

    /**
     * True makes XLog ask for the name again, so writing moves to a new file when the date
     * changes.
     */
    override fun isFileNameChangeable(): Boolean = true

    override fun generateFileName(logLevel: Int, timestamp: Long): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(timestamp)) + "_" + suffix + ".log"
}
