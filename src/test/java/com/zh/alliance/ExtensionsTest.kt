/*
 * Checks the time, byte-size and density helpers on an hdpi Robolectric device.
 */
package com.zh.alliance

import android.view.View

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "hdpi")
class ExtensionsTest {

    @Test
    fun formatsDurationsSizesAndDensities() {
        // Seconds become minutes and seconds: 125 is 2' 05'', and 599 is 9' 59''.
        assertEquals(listOf("02' 05''", "09' 59''", "10' 00''"), listOf(125L, 599L, 600L).map { durationFormat(it) })

        val context = RuntimeEnvironment.getApplication()
        // Sizes below 512 KB floor to whole KB, so 1023 bytes is 0 KB. From 512 KB they switch to
        // MB, so 524288 bytes is 0.5 MB.
        assertEquals(listOf("0 KB", "511 KB", "0.5 MB", "1.5 MB"),
            listOf(1023L, 511 * 1024L + 1023, 512 * 1024L, 1536 * 1024L).map { context.dataFormat(it) })

        // hdpi: density 1.5, so 3dp is 4.5px and rounds up
        val view = View(context)
        assertEquals(listOf(5, 15), listOf(3f, 10f).map { view.dip2px(it) })
        // The other way, 10px / 1.5 is 6.67 and rounds to 7, and 3px gives 2.
        assertEquals(listOf(2, 7), listOf(3f, 10f).map { view.px2dip(it) })
    }
}
