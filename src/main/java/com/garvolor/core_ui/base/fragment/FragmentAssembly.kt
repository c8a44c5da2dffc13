/*
 * Shared keys: the arguments key and names for injection bindings.
 */
package com.garvolor.core_ui.base.fragment

const val KEY_ARGS = "KEY_ARGS"

const val AssistedScopeName = "AssistedScope"

const val ViewModelFactoryName = "ViewModelFactory"

/**
 * SavedStateModule uses this name to bind the view model.
 */
const val ViewModelSavedStateName = "ViewModelSavedState"
