package com.garvolor.core.state

/**
 * The state of the main activity.
 */
interface IMainActivityStateService : IState
