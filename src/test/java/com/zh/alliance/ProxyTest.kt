/*
 * Feeds HtmlGifTextViewProxy some HTML with a paragraph and three img tags. It then checks the
 * rendered text, the proxy's image URL list, the requests the server saw and each image's drawn
 * bounds. A local HttpServer builds every image on demand from its path, so the sizes are known in
 * advance. The bounds are polled because the images load asynchronously and are only sized once
 * the view has a width.
 */
package com.zh.alliance

import android.graphics.Rect
import android.text.Spanned
import android.text.style.ImageSpan

import androidx.appcompat.app.AppCompatActivity

import com.sun.net.httpserver.HttpServer
import com.zh.alliance.proxy.HtmlGifTextViewProxy

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

import javax.imageio.ImageIO

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.sufficientlysecure.htmltextview.HtmlTextView

@RunWith(RobolectricTestRunner::class)
class ProxyTest {

    @Test
    fun rendersHtmlListsImagesAndFetchesThem() {
        val requests = CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            requests += ex.requestURI.path
            val out = ByteArrayOutputStream()
            // The path gives both the size and the format: "/200.gif" yields a 200x150 GIF, its
            // height being three quarters of its width.
            val width = ex.requestURI.path.drop(1).substringBefore('.').toInt()
            ImageIO.write(BufferedImage(width, width * 3 / 4, BufferedImage.TYPE_INT_RGB), ex.requestURI.path.substringAfter('.'), out)
            ex.sendResponseHeaders(200, out.size().toLong())
            ex.responseBody.use { it.write(out.toByteArray()) }
        }
        server.start()
        try {
            val base = "http://127.0.0.1:${server.address.port}"
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            val view = HtmlTextView(activity).also { activity.setContentView(it) }
            val proxy = HtmlGifTextViewProxy(view)
            val sources = listOf("$base/40.png", "$base/40.gif", "$base/200.gif")
            proxy.setContent("<p>公告 <b>欢迎</b></p>" + sources.joinToString("") { "<img src=\"$it\">" })

            // Only the first line is compared, since the images follow the paragraph.
            assertEquals("公告 欢迎", view.text.toString().substringBefore('\n'))
            assertEquals(sources, proxy.imageUrls)
            // a png fills the width; a gif up to 100px is doubled, a wider one fills the width
            val images = (view.text as Spanned).getSpans(0, view.text.length, ImageSpan::class.java).map { it.drawable }
            // The 40px GIF is doubled to 80x60, while the 40px PNG and the 200px GIF are scaled to
            // the view's width with a height of width*3/4.
            waitUntil {
                val full = Rect(0, 0, view.width, view.width * 3 / 4)
                view.width > 0 && images.map { it.bounds } == listOf(full, Rect(0, 0, 80, 60), full)
            }
            assertEquals(setOf("/40.png", "/40.gif", "/200.gif"), requests.toSet())
        } finally {
            // The server stops in finally so that a failed assertion does not leave it running.
            server.stop(0)
        }
    }
}
