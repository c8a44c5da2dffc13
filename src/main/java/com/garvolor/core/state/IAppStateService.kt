package com.garvolor.core.state

/**
 * The state of the whole app.
 */
interface IAppStateService : IState
