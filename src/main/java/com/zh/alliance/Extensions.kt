/*
 * Extension and top-level helpers for toasts, dp/px conversion, and text formatting of durations
 * and byte counts; each function stands alone and shares no state.
 */
package com.zh.alliance

import android.content.Context
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

//--------------------Fragment-------------------------------------

fun Fragment.showToast(content: String): Toast {
    return Toast.makeText(this.activity?.applicationContext, content, Toast.LENGTH_SHORT).apply {
        show()
    }
}

fun Context.showToast(content: String): Toast {
    // Uses MyApplication.context rather than the receiver, so the toast is tied to the application
    // context.
    return Toast.makeText(MyApplication.context, content, Toast.LENGTH_SHORT).apply {
        show()
    }
}



//--------------------------------手机密度转换---------------------------------------------

/**

 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)

 */

 fun View.dip2px(dipValue: Float): Int {

    val scale = resources.displayMetrics.density

    // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.0, 10.3dp gives 21.1,
    // so 21px.
    return (dipValue * scale + 0.5f).toInt()

}

fun View.px2dip(pxValue: Float): Int {

    val scale = resources.displayMetrics.density

    return (pxValue / scale + 0.5f).toInt()

}


fun durationFormat(param: Long?): String{
    // The argument is in seconds, and a null argument throws at the !! operator. For 125, minute
    // is 2 and second is 5, giving "02' 05''".
    var minute = param!!/60
    var second = param%60

    var minuteString=""
    var secondString=""

    if (minute > 9)minuteString = "$minute'"
     else minuteString="0$minute'"

    if (second > 9)secondString = "$second\'\'"
    else secondString="0$second\'\'"

    return "$minuteString $secondString"
}


fun Context.dataFormat(total: Long): String{
    var total: Int = (total/1024).toInt()

    return if ( total< 512){
        "$total KB"
    }
    else{
        // Rounds megabytes to two decimals by way of hundredths: 1536 KB gives 150, which prints
        // as "1.5 MB".
        total=Math.round(total / 1024.0 * 100).toInt()
        "${total/100.0}" + " MB"
    }

}

fun showToast(context: Context, content: String) {
    Toast.makeText(context, content, Toast.LENGTH_SHORT).show()
}
