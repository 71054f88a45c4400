/*
 * Shows one fixed placeholder row in a RecyclerView, with an optional message and image set once
 * when the row is created; since binding does nothing, the row never changes afterwards.
 */
package com.JalriVan.HandyPOS.ui.POS

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.R

/**
 * A maxHeight of zero or less leaves the image height uncapped.
 */
class EmptyRecyclerViewAdapter(private val mMessage: String?, private val mImg: Int?,private val maxHeight: Int = 0 ) : RecyclerView.Adapter<EmptyRecyclerViewAdapter.ViewHolder>() {

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mMessageView: TextView = mView.findViewById(R.id.Txt_TextCartEmpty)
        val mImageView: ImageView = mView.findViewById(R.id.Img_CartEmpty)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_recyclerview, parent, false)
        val holder = ViewHolder(view)
        // A null message or image keeps whatever the layout already holds.
        if(mMessage!=null){
            holder.mMessageView.text = mMessage
        }
        if(mImg!=null){
            holder.mImageView.setImageResource(mImg)
            // The cap applies only when an image is given; for example, maxHeight 120 passes
            // through toPxInt before becoming the ImageView's maxHeight.
            if(maxHeight>0){
                holder.mImageView.maxHeight = with(Extensions) { maxHeight.toPxInt(view.context) }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = Unit

    /**
     * Always exactly one row, whatever the message or image.
     */
    override fun getItemCount() = 1
}
