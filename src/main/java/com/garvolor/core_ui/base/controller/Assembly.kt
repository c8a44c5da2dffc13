/*
 * Shared keys; KEY_ARGS marks argument parcelables in bundles and saved-state handles.
 */
package com.garvolor.core_ui.base.controller

const val KEY_ARGS = "KEY_ARGS"
const val ViewModelSavedStateName = "ViewModelSavedState"
const val ViewModelFactoryName = "ViewModelFactory"
const val AssistedScopeName = "AssistedScope"
