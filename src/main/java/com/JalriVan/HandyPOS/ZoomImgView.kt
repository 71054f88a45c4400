package com.JalriVan.HandyPOS

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

// The enlarged product image (expanded_image); zooming in and out is done by CodeShare's animations.
class ZoomImgView(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
