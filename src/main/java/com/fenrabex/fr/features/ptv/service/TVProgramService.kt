/*
 * Declares the suspending TV program queries, each returning either an app error or a TVProgram.
 */
package com.fenrabex.fr.features.ptv.service

import app.advertising.error.LmdError as AppError
import java.util.Date
import app.result.Result2 as Result

interface TVProgramService {
    suspend fun getTVProgramNow(): Result<AppError, TVProgram>
    /**
     * Prime time for a date is fetched as two separate parts.
     */
    suspend fun getTVProgramPrimeTimePartOne(date: Date): Result<AppError, TVProgram>
    suspend fun getTVProgramPrimeTimePartTwo(date: Date): Result<AppError, TVProgram>
    suspend fun getTVProgramBySchedule(date: Date, startHour: String): Result<AppError, TVProgram>
    suspend fun getTVProgramByChannel(date: Date, channelId: String): Result<AppError, TVProgram>
}
