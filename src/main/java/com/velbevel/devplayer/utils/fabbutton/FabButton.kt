package com.velbevel.devplayer.utils.fabbutton

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

/** A round button with a progress ring (the auto-play countdown): its disc is circleImageView. */
class FabButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val circleImageView = CircleImageView(context)

    init {
        addView(circleImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The ring's progress, 0 to 100. */
    fun setProgress(progress: Float) {
        circleImageView.progress = progress
        circleImageView.invalidate()
    }

    /**
     * The disc and its ring. The ring is drawn as an arc of the progress; its width grows from
     * animationFrom to animationTo (fractions of the full width) while the animator runs.
     */
    class CircleImageView(context: Context) : ImageView(context) {
        var animating = false
        var animationFrom = 0f
        var animationTo = 1f
        var progress = 0f
        private var showShadow = true
        private var ringScale = 1f
        val animator: ObjectAnimator = ObjectAnimator.ofFloat(this, "ringScale", animationFrom, animationTo).setDuration(300)
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        fun setShowShadow(show: Boolean) {
            showShadow = show
            invalidate()
        }

        fun setRingScale(scale: Float) {
            ringScale = scale
            invalidate()
        }

        override fun onDraw(canvas: Canvas) {
            val ring = minOf(width, height) / 10f * ringScale
            val bounds = RectF(ring, ring, width - ring, height - ring)
            paint.style = Paint.Style.FILL
            paint.color = if (showShadow) Color.DKGRAY else Color.GRAY
            canvas.drawOval(bounds, paint)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = ring
            paint.color = Color.WHITE
            canvas.drawArc(bounds, -90f, 360f * progress / 100f, false, paint)
            super.onDraw(canvas)
        }
    }
}
