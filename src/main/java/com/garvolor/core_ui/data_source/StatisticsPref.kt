/*
 * Names the store where AppStatisticsLocalDataSource keeps its statistics.
 */
package com.garvolor.core_ui.data_source

import com.garvolor.core.api.CoreApi.ISharedPrefsServiceProvider

object StatisticsPref : ISharedPrefsServiceProvider.IPref {
    override val key = "core_statistics"
}
