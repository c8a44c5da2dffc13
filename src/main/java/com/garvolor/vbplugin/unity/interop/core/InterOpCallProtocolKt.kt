/*
 * Declares only an empty class with no members or behavior.
 */
package com.garvolor.vbplugin.unity.interop.core

class InterOpCallProtocolKt
