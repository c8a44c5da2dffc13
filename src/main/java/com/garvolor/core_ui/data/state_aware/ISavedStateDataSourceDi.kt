/*
 * Joins the core saved-state source with the Bundle save/restore hooks.
 */
package com.garvolor.core_ui.data.state_aware

import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource

interface ISavedStateDataSourceDi
    : ICoreSavedStateDataSource, ICoreSavedStateDataSourceUi
