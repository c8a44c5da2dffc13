/*
 * Holds the string keys for user and session parameters, such as days since install, time totals,
 * game counts and session number. SOURCE_PREVIOUS_PARAM pairs with SOURCE_PARAM.
 */
package com.garvolor.vbplugin.core.apis

internal object Const {
    const val DAYS_SINCE_INSTALL_PARAM = "Days_SinceInstall"

    const val TOTAL_TIME_PARAM = "Time_Total"

    const val TOTAL_GAME_TIME_PARAM = "Time_InGame"

    const val ACTIVE_DAYS_COUNT_PARAM = "Days_BeingActive"

    const val SOURCE_PARAM = "Source"

    const val SOURCE_PREVIOUS_PARAM = "Source_Previous" // previous value from 'Source'

    const val GAMES_STARTED_PARAM = "Games_Started"

    const val GAMES_WON_PARAM = "Games_Won"

    const val GAMES_COMPLETED_PARAM = "Games_Completed"

    const val SESSION_NUMBER_PARAM = "Session_Number"

}
