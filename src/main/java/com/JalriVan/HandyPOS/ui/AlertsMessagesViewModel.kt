/*
 * Supplies the RecyclerView adapter for the alerts list, and keeps it in a ViewModel so the
 * adapter and its list outlive configuration changes. Each row shows an icon, the alert's message
 * rendered from HTML, its formatted date and a viewed or unviewed marker with a matching drawable.
 * Tapping a row passes that alert to a callback. RecyclerAdapter must run before the first bind,
 * because onBindViewHolder reads the lateinit context and myCallback. updateList replaces the
 * whole list and redraws it, while updateItem refreshes a single row.
 */
package com.JalriVan.HandyPOS.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.Alerts
import com.JalriVan.HandyPOS.Extensions.Companion.getDrawableIKP
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.toDateStringIKP
import com.JalriVan.HandyPOS.R

class AlertsMessagesViewModel : ViewModel() {

    val mAdapter = AlertsMsgAdapter()

    class AlertsMsgAdapter : RecyclerView.Adapter<AlertsMsgAdapter.ViewHolder>() {

        var data: List<Alerts> = arrayListOf()
        lateinit var myCallback: (Alerts) -> Unit
        lateinit var context: Context
        // Pixel width forced onto every row in bind; a value of 0 or less keeps the width set by
        // the layout.
        var widthItems: Int = 150

        // Call this before the RecyclerView binds any row; otherwise reading the lateinit context
        // or myCallback throws UninitializedPropertyAccessException.
        fun RecyclerAdapter(_data: List<Alerts>, context: Context, _myCallback: (Alerts) -> Unit) {
            this.data = _data
            this.context = context
            myCallback = _myCallback
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(data[position], context, widthItems, myCallback)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemAlertMsg = LayoutInflater.from(parent.context).inflate(R.layout.item_alert_msg, parent, false)
            return ViewHolder(itemAlertMsg)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        fun updateList(list: List<Alerts>) {
            data = list
            notifyDataSetChanged()
        }

        fun updateItem(it: Alerts) {
            // indexOf matches by equals, so the first element equal to it is the row that gets
            // refreshed.
            val index = data.indexOf(it)
            notifyItemChanged(index)
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val v = view
            private val itemImg = view.findViewById<View>(R.id.Image) as ImageView
            private val txtMsg = view.findViewById<View>(R.id.Txt_Msg) as TextView
            private val txtDate = view.findViewById<View>(R.id.Txt_Fecha) as TextView
            private val txtIsRead = view.findViewById<View>(R.id.Txt_IsRead) as TextView

            fun bind(data: Alerts, context: Context, widthItems: Int, myCallback: (Alerts) -> Unit) {
                // With the default 150, each row's width becomes 150 px, set directly on the
                // recycled view's existing layout params.
                if (widthItems > 0) {
                    v.layoutParams.width = widthItems
                }
                if (data.type == 0) {
                    itemImg.setImageResource(R.drawable.ic_warning_yellow_700_24dp)
                } else {
                    itemImg.setImageResource(R.drawable.ic_warning_yellow_700_24dp)
                }
                // The message is parsed as HTML, so tags such as bold render as styled text
                // instead of showing literally.
                txtMsg.text = HtmlCompat.fromHtml(data.msg, HtmlCompat.FROM_HTML_MODE_LEGACY)
                txtDate.text = data.date.toDateStringIKP()
                if (data.isRead) {
                    txtIsRead.setCompoundDrawablesWithIntrinsicBounds(getDrawableIKP(R.drawable.ic_mark_email_read_blue_24dp, v.context), null, null, null)
                    txtIsRead.text = getString(R.string.Viewed)
                } else {
                    txtIsRead.setCompoundDrawablesWithIntrinsicBounds(getDrawableIKP(R.drawable.ic_mark_email_unread_blue_24dp, v.context), null, null, null)
                    txtIsRead.text = getString(R.string.Unviewed)
                }

                // The listener is set again on every bind, so a recycled view reports the alert it
                // currently shows.
                itemView.setOnClickListener { myCallback(data) }
            }
        }
    }
}
