/*
 * Shows the activity's shared list of alerts and messages in a grid, or a placeholder adapter when
 * that list is empty. The column count and item width are worked out from the screen width, and
 * the item width is written onto the view model's adapter. The adapter must be bound to the list
 * and click callback before that width is set. Tapping an item marks it read, saves it, and
 * refreshes its row and the header. It then opens a dialog whose action button can navigate in-app
 * with parsed arguments or open a web link.
 */
package com.JalriVan.HandyPOS.ui

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.Alerts
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.isBool
import com.JalriVan.HandyPOS.Extensions.Companion.isNumeric
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.MyDatabase
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter

class AlertsMessagesFragment : Fragment() {

    companion object {
        fun newInstance() = AlertsMessagesFragment()
    }

    private lateinit var viewModel: AlertsMessagesViewModel
    private lateinit var listOfAlertsMsg: RecyclerView
    /**
     * Orientation seen when the view was built, so onConfigurationChanged reacts only to a real
     * rotation.
     */
    var mCurrentOrientation: Int = 0
    /**
     * Replaced on every selection; each button listener dismisses the dialog that was current when
     * the listener ran.
     */
    private lateinit var alertDialog: AlertDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.alerts_messages_fragment, container, false)
        viewModel = ViewModelProvider(this)[AlertsMessagesViewModel::class.java]
        mCurrentOrientation = resources.configuration.orientation
        listOfAlertsMsg = root.findViewById(R.id.Lst_AlertsMsg) as RecyclerView
        listOfAlertsMsg.setHasFixedSize(true)
        val items = (context as MainActivity).listOfAlerts
        // Binds the shared list and the click callback first, because getItemsProductsPerWidth
        // later writes widthItems onto this same adapter.
        viewModel.mAdapter.RecyclerAdapter(items, requireContext()) {
            onAlertMsgSelected(it)
        }
        if (items.size > 0) {
            val cols = getItemsProductsPerWidth()
            listOfAlertsMsg.layoutManager = GridLayoutManager(context, cols)
            listOfAlertsMsg.adapter = viewModel.mAdapter
        } else {
            listOfAlertsMsg.layoutManager = GridLayoutManager(context, 1)
            listOfAlertsMsg.adapter = EmptyRecyclerViewAdapter(
                Extensions.getString(R.string.EmptyListAlertsMsg),
                R.drawable.emptylist300px
            )
        }

        return root
    }

    /**
     * Returns the grid column count and, as a side effect, sets the adapter's item width in
     * pixels; screen width and item widths are compared in dp here.
     */
    private fun getItemsProductsPerWidth(): Int {
        // A detached fragment leaves screenSize null, so the result falls back to one column and
        // widthItems is left unchanged.
        val screenSize: Pair<Float, Float>?
        if (this.activity == null) {
            screenSize = null
        } else {
            screenSize = requireActivity().getScreen()
        }
        val defaultItemWidthDp =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 200 else 150
        val widthAvailableForItems: Int = 10

        var columnsCount: Int = 1
        var itemWidthDp: Int = defaultItemWidthDp
        if (screenSize != null) {
            val width: Int = screenSize.first.toInt()
            // Each column needs the item width plus 10 of spacing. Example: portrait, width 800,
            // 800 / (150 + 10) = 5.
            columnsCount = Math.floor(width.toDouble() / (itemWidthDp + widthAvailableForItems)).toInt()
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait is capped at four columns, so the example's 5 becomes 4.
                if (columnsCount > 4) columnsCount = 4
            }
            // getDimension returns pixels; dividing by density gives dp, and the margin is doubled
            // for both sides. Example: a 16dp margin gives 800 - 32 = 768.
            val widthNoMargins =
                width - (resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * 2)
            // This simplifies to each column's share minus the 10 spacing. Example: floor(768 / 4)
            // = 192, so 150 + (192 - 160) = 182dp.
            itemWidthDp = itemWidthDp + (Math.floor((widthNoMargins / columnsCount).toDouble())
                .toFloat().toInt() - (itemWidthDp + widthAvailableForItems))
            val itemWidthPx =
                (itemWidthDp.toInt()).toPxInt(requireActivity())
            // Only a positive pixel width replaces the adapter's current value.
            if (itemWidthPx > 0) viewModel.mAdapter.widthItems = itemWidthPx
        }

        return columnsCount
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Other configuration changes fall through untouched. On rotation, the existing list keeps
        // its adapter when items exist, and only its column count is recomputed.
        if (mCurrentOrientation != newConfig.orientation) {
            mCurrentOrientation = newConfig.orientation
            (context as MainActivity).recreateFragment(this)
            val list = (context as MainActivity).listOfAlerts
            if (list.size > 0) {
                listOfAlertsMsg.setHasFixedSize(true)

                val cols = getItemsProductsPerWidth()
                listOfAlertsMsg.layoutManager = GridLayoutManager(context, cols)
            } else {
                listOfAlertsMsg.layoutManager = GridLayoutManager(context, 1)
                listOfAlertsMsg.adapter = EmptyRecyclerViewAdapter(
                    Extensions.getString(R.string.EmptyListAlertsMsg),
                    R.drawable.emptylist300px
                )
            }
        }
    }

    private fun onAlertMsgSelected(alertOrMsg: Alerts) {
        // The item is marked read and saved with an empty callback, then its row and the activity
        // header are refreshed, all before the dialog appears.
        alertOrMsg.isRead = true
        MyDatabase.MyDB.alertsRepo.update(alertOrMsg) {
        }
        viewModel.mAdapter.updateItem(alertOrMsg)
        (context as MainActivity).refreshHeader()

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val inflater: LayoutInflater = layoutInflater
        val dialogView =
            inflater.inflate(R.layout.dialog_alert_message, null)
        builder.setView(dialogView)
        builder.setCancelable(true);
        alertDialog = builder.create()

        // Type 0 gets the alert icon; every other type gets the message icon.
        val img = dialogView?.findViewById(R.id.imageView1) as ImageView?
        if (alertOrMsg.type == 0) {
            img?.setImageResource(R.drawable.icon_alert)
        } else {
            img?.setImageResource(R.drawable.icon_message)
        }

        val btnCancel = dialogView.findViewById(R.id.Btn_Cancel) as Button
        // The dialog stays cancelable by back or an outside tap, but its only visible button is
        // the action button.
        btnCancel.visibility = View.GONE

        val txtMsg = dialogView?.findViewById(R.id.Txt_Msg) as TextView?
        txtMsg?.text = HtmlCompat.fromHtml(alertOrMsg.msg, HtmlCompat.FROM_HTML_MODE_LEGACY)

        val btn = dialogView.findViewById(R.id.Btn_Action) as Button
        var text: String
        // A positive onClickGoToId turns the button into "Go"; otherwise it only closes the
        // dialog.
        if(alertOrMsg.onClickGoToId > 0)
            text = Extensions.getString(R.string.Go)
        else
            text = Extensions.getString(R.string.Close)
        btn.text = text
        // The dialog is dismissed first. Empty data navigates plainly, data with "|" navigates
        // with arguments, and data with "http" opens a browser intent. Any other data only closes
        // the dialog.
        btn.setOnClickListener {
            alertDialog.dismiss()
            if(alertOrMsg.onClickGoToId > 0)
                if (alertOrMsg.data.isNotEmpty()) {
                    if (alertOrMsg.data.contains("|")) {
                        // Each comma-separated "key|value" entry becomes a typed navigation argument
                        val bundle = Bundle()
                        // Example: "orderId|42,showAll|true,name|abc" yields Int orderId=42,
                        // Boolean showAll=true and String name="abc".
                        for (item in alertOrMsg.data.split(",")) {
                            val ikey = item.splitIKP("|", 0, "")
                            val ival = item.splitIKP("|", 1, "0")
                            if (ikey.isNotEmpty() && ival.isNotEmpty()) {
                                // The numeric check runs before the boolean check, so a value that
                                // passes isNumeric is always stored as an Int.
                                if (ival.isNumeric()) bundle.putInt(ikey, ival.toIntIKP())
                                else if (ival.isBool()) bundle.putBoolean(ikey, ival.toBoolean())
                                else bundle.putString(ikey, ival)
                            }
                        }
                        (context as MainActivity).navigateTo(alertOrMsg.onClickGoToId, 500, bundle)
                    } else if (alertOrMsg.data.contains("http")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The whole data string is parsed as the URI, not just the part that
                        // contains "http".
                        intent.data = Uri.parse(alertOrMsg.data)
                        startActivity(intent)
                    }
                } else {
                    (context as MainActivity).navigateTo(alertOrMsg.onClickGoToId, 500)
                }
        }
        alertDialog.show()
    }
}
