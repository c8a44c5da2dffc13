// Stand-in for Firebase's Kotlin extensions (Google's services): the receiver of the extension
// properties `analytics` and `remoteConfig`.
package com.google.firebase.ktx

object Firebase
