/*
 * Glide target for the book ad cover. When the bitmap arrives on a live activity, it shows the
 * image, marks the ad ready and asynchronously derives a background color from the bitmap. Failure
 * and clearing do nothing, so adReady keeps its previous value.
 */
package com.talrenix.fendalin.view.actvitity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class SplashAdImageTarget(private val imageView: ImageView, private val activity: SplashActivity) :
        CustomViewTarget<ImageView, Bitmap>(imageView) {
    override fun onResourceReady(res: Bitmap, transition: Transition<in Bitmap>?) {
        // Skips a closing activity or a recycled bitmap, so nothing is drawn or flagged after the
        // splash has gone.
        if (activity.isFinishing || activity.isDestroyed || res.isRecycled) return
        imageView.setImageBitmap(res)
        activity.adReady = true
        Palette.from(res).generate { palette -> applyPaletteBackground(activity, palette) }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) = Unit

    override fun onResourceCleared(placeholder: Drawable?) = Unit

    companion object {
        private fun applyPaletteBackground(activity: SplashActivity, palette: Palette?) {
            // The resource color serves as the fallback both inside getDominantColor and when
            // palette is null.
            val color = palette?.getDominantColor(ContextCompat.getColor(activity, 2131100058))
            activity.adBinding?.ivBookBg?.setBackgroundColor(color ?: ContextCompat.getColor(activity, 2131100058))
        }
    }
}
