/*
 * Declares analytics reporting for events, screen and popup openings, revenue and user properties,
 * all as suspend calls. Events, screens and popups each have two overloads that choose which
 * DefaultParameter values to attach, either as a Set or as a nullable Int bitmask.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreAnalyticsApi {

    val apiOutput: ICoreAnalyticsApiOutput

    /**
     * Each of the ten constants carries a fixed String value next to its enum name.
     */
    enum class DefaultParameter(val value: String) {
        SOURCE_PARAM("Source"),
        SOURCE_PREVIOUS_PARAM("Source_Previous"),
        TOTAL_TIME_PARAM("Time_Total"),
        TOTAL_GAME_TIME_PARAM("Time_InGame"),
        GAMES_STARTED_PARAM("Games_Started"),
        GAMES_COMPLETED_PARAM("Games_Completed"),
        GAMES_WON_PARAM("Games_Won"),
        SESSION_NUMBER_PARAM("Session_Number"),
        DAYS_SINCE_INSTALL_PARAM("Days_SinceInstall"),
        ACTIVE_DAYS_COUNT_PARAM("Days_BeingActive");
    }

    suspend fun sendEvent(name: String, params: Map<String, String>, defaultParameters: Set<DefaultParameter>)

    /**
     * Bitmask form of the Set overload above; the signature also accepts null.
     */
    suspend fun sendEvent(name: String, params: Map<String, String>, defaultParametersBitMask: Int?)

    suspend fun screenOpened(screen: String, params: Map<String, String>, defaultParameters: Set<DefaultParameter>)

    suspend fun screenOpened(screen: String, params: Map<String, String>, defaultParametersBitMask: Int?)

    suspend fun popupOpened(popup: String, params: Map<String, String>, defaultParameters: Set<DefaultParameter>)

    suspend fun popupOpened(popup: String, params: Map<String, String>, defaultParametersBitMask: Int?)

    /**
     * Price is a Double, with currency and type passed as free-form strings.
     */
    suspend fun trackRevenue(price: Double, currency: String, type: String)

    suspend fun updateUserProperties(userProperties: Map<String, String>)
}
