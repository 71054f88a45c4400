/*
 * Builds a table as a list of TableRow views, each paired with the TableLayout params it was
 * given. A constructor fills the list with an optional top header row, the main header row and a
 * grey separator line. addRow then appends data rows, with each cell made as a TextView. The
 * stored headers decide how many columns a separator after a data row spans, so data rows come
 * after construction, and the list order is the order in which rows were made.
 */
package com.JalriVan.HandyPOS

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.FILL_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TableLayout.LayoutParams
import android.widget.TableRow
import android.widget.TextView

class TableAndroid {
    var headers: List<TableAndroidHeader> = ArrayList()
    /**
     * Every header row, data row and separator is appended here, and nothing in this class removes
     * entries.
     */
    var mTableLayout: MutableList<Pair<View, ViewGroup.LayoutParams>> = ArrayList()
    /**
     * Both sizes come from getDimension, which gives pixels, so they are applied with
     * COMPLEX_UNIT_PX to avoid scaling them a second time; textSize is for data cells,
     * smallTextSize for header cells.
     */
    var textSize = 0f
    var smallTextSize = 0f

    /**
     * Two-level header: the top row is appended first so it sits above the main headers, and the
     * separator follows only the main row, so an empty textHeaders gives no separator even when
     * top headers exist.
     */
    constructor(context: Context, textHeaders: List<TableAndroidHeader>, textHeadersTop: List<TableAndroidHeader>, showBottomBorder: Boolean = true) {
        headers = textHeaders
        textSize = context.resources.getDimension(R.dimen.font_size_verySmall)
        smallTextSize = context.resources.getDimension(R.dimen.font_size_small)
        if (textHeadersTop.size > 0) {
            val row = TableRow(context)
            val params = LayoutParams(FILL_PARENT, WRAP_CONTENT)
            row.setPadding(0, 0, 0, 0)
            row.setLayoutParams(params)
            for (th in textHeadersTop) {
                val textView = TextView(context)
                val textViewParam = TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                // A top header spanning several columns is underlined to mark it as a group, e.g.
                // span 3 over three main headers.
                if (th.span > 1) {
                    textViewParam.span = th.span
                    textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG //밑줄
                }
                textView.layoutParams = textViewParam
                textView.gravity = th.gravity
                textView.setPadding(5, 0, 5, 0)
                textView.text = th.text
                if (th.isBold) textView.setTypeface(null, Typeface.BOLD)
                // fontColor is a color resource id; 0 skips the call and keeps the TextView's
                // default color.
                if (th.fontColor != 0) textView.setTextColor(context.resources.getColor(th.fontColor))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
                row.addView(textView)
            }
            mTableLayout.add(Pair(row, params))
        }
        if (textHeaders.size > 0) {
            val row = TableRow(context)
            val params = LayoutParams(FILL_PARENT, WRAP_CONTENT)
            row.setPadding(0, 0, 0, 0)
            row.setLayoutParams(params)
            for (th in textHeaders) {
                val textView = TextView(context)
                val textViewParam = TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                if (th.span > 1) {
                    textViewParam.span = th.span
                }
                textView.layoutParams = textViewParam
                textView.gravity = th.gravity
                textView.setPadding(5, 0, 5, 0)
                textView.text = th.text
                if (th.isBold) textView.setTypeface(null, Typeface.BOLD)
                if (th.fontColor != 0) textView.setTextColor(context.resources.getColor(th.fontColor))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
                row.addView(textView)
            }
            mTableLayout.add(Pair(row, params))

            if (showBottomBorder)
                // The line spans as many columns as there are header entries, e.g. three headers
                // give span 3.
                addSeparatorline(mTableLayout, textHeaders.size, context)
        }
    }

    /**
     * Single-level header, built the same way as the main row of the two-level constructor.
     */
    constructor(context: Context, textHeaders: List<TableAndroidHeader>, showBottomBorder: Boolean = true) {
        headers = textHeaders
        textSize = context.resources.getDimension(R.dimen.font_size_verySmall)
        smallTextSize = context.resources.getDimension(R.dimen.font_size_small)
        if (textHeaders.size > 0) {
            val row = TableRow(context)
            val params = LayoutParams(FILL_PARENT, WRAP_CONTENT)
            row.setPadding(0, 0, 0, 0)
            row.setLayoutParams(params)
            for (th in textHeaders) {
                val textView = TextView(context)
                val textViewParam = TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                if (th.span > 1) {
                    textViewParam.span = th.span
                }
                textView.layoutParams = textViewParam
                textView.gravity = th.gravity
                textView.setPadding(5, 0, 5, 0)
                textView.text = th.text
                if (th.isBold) textView.setTypeface(null, Typeface.BOLD)
                if (th.fontColor != 0) textView.setTextColor(context.resources.getColor(th.fontColor))
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize)
                row.addView(textView)
            }
            mTableLayout.add(Pair(row, params))

            if (showBottomBorder)
                addSeparatorline(mTableLayout, textHeaders.size, context)
        }
    }

    /**
     * Appends one row holding a single 1-pixel-tall TextView whose grey background forms the line
     * across numberOfColToSpan columns.
     */
    fun addSeparatorline(mTableLayout : MutableList<Pair<View, ViewGroup.LayoutParams>>, numberOfColToSpan : Int, context: Context) {

        val row = TableRow(context)
        val params = LayoutParams(FILL_PARENT, WRAP_CONTENT)
        row.setLayoutParams(params)
        val lineView = TextView(context)
        val lineParams = TableRow.LayoutParams(FILL_PARENT, WRAP_CONTENT)
        lineParams.span = numberOfColToSpan
        lineView.layoutParams = lineParams
        lineView.setBackgroundColor(Color.parseColor("#d9d9d9"))
        // Height is in pixels, so the line's thickness does not follow screen density.
        lineView.height = 1
        row.addView(lineView)

        mTableLayout.add(Pair(row, params))
    }

    /**
     * An empty cell list adds nothing, not even the requested separator.
     */
    fun addRow(context: Context, textHeaders: List<TableAndroidCell>, addSepLineAtEnd: Boolean = false) {
        if (textHeaders.size > 0) {
            val row = TableRow(context)
            val params = LayoutParams(FILL_PARENT, WRAP_CONTENT)
            row.setPadding(0, 0, 0, 0)
            row.setLayoutParams(params)

            for (th in textHeaders) {
                val textView = TextView(context)
                val textViewParam = TableRow.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                // Span is set for every cell, since TableAndroidCell defaults it to 1.
                textViewParam.span = th.span
                textView.layoutParams = textViewParam
                textView.gravity = th.gravity
                textView.setPadding(5, 0, 5, 0)
                textView.text = th.text
                if (th.isBold)
                    textView.setTypeface(null, Typeface.BOLD)
                if (th.fontColor != 0) textView.setTextColor(context.resources.getColor(th.fontColor))
                // A positive dimen resource id overrides the size for this cell only; otherwise
                // the shared verySmall size applies.
                if (th.fontSizeInDimenResource > 0) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(th.fontSizeInDimenResource))
                else textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                row.addView(textView)
            }

            mTableLayout.add(Pair(row, params))

            if (addSepLineAtEnd)
                // Uses the header count saved by the constructor, so with no headers the line gets
                // span 0.
                addSeparatorline(mTableLayout, headers.size, context)
        }
    }
}
