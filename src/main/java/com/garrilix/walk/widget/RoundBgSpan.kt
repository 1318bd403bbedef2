/*
 * Shows the covered text as a label on a rounded colored box within a line of text. getSize
 * reserves a fixed width, and draw paints the box and then the text with the shared paint.
 */
package com.garrilix.walk.widget

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

import androidx.annotation.ColorInt

import unnamed.dp

class RoundBgSpan(
    @ColorInt private val backgroundColor: Int = Color.parseColor("#FC603F"),
    private val cornerRadius: Float = 2.dp,
    @ColorInt private val textColor: Int = Color.WHITE,
    private val textSize: Float = 12.dp,
    private val padding: Float = 2.dp
):
    ReplacementSpan() {

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        // The width ignores the text length and leaves fm untouched. With the defaults it is 12dp
        // + 2 * 2dp = 16dp.
        return (textSize + 2 * padding).toInt()
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val color = paint.color
        paint.color = backgroundColor
        // The box is textSize wide, starts padding after x, and is inset 1dp from the line's top
        // and bottom.
        val rect =
            RectF(x + padding, top + 1.dp, x + textSize + padding, bottom - 1.dp)
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
        paint.color = textColor
        canvas.drawText(
            text.toString(),
            start,
            end,
            x + 0.38F * textSize,
            y.toFloat(),
            paint
        )
        // The paint is shared with the rest of the line, so its original color is put back.
        paint.color = color
    }
}
