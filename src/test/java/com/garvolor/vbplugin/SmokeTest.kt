package com.garvolor.vbplugin

import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun activityStarts() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertEquals(50f * activity.resources.displayMetrics.density,
            activity.resources.getDimension(R.dimen.banner_height))
    }
}
