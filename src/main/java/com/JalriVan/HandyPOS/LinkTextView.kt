package com.JalriVan.HandyPOS

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

// A text that reads as a link: underlined, and clickable like one.
class LinkTextView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    init {
        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        isClickable = true
    }
}
