/*
 * Shows an alert with an icon, a message and one or two buttons, and reports the pressed button to
 * a listener along with a caller tag. newInstance stores every setting in the fragment's
 * arguments, onCreate copies them into fields, and onCreateView builds the view from those fields.
 * The cancel button is wired only when its text is non-empty, while the accept button is always
 * wired. Each listener call is wrapped in a try block, so an unset callback or a listener that
 * throws still lets the dialog dismiss.
 */
package com.JalriVan.HandyPOS

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

class Dialogalert : DialogFragment() {

    /**
     * Image selector read from the arguments; it defaults to 0 when the key is absent.
     */
    private var icon = 0
    private var textAlert = ""
    private var textCancel = ""
    private var textAccept = ""
    private var callerFunc = ""
    internal lateinit var callback : OnButtonClickedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            icon = it.getInt("icon")
            // textAlert must be present: a missing value throws here, unlike the other three
            // texts, which fall back to empty.
            textAlert = it.getString("textAlert")!!
            textCancel = it.getString("textCancel") ?: ""
            textAccept = it.getString("textAccept") ?: ""
            callerFunc = it.getString("callerFunc") ?: ""
        }
    }

    fun setButtonClickedListener(callback: Dialogalert.OnButtonClickedListener){
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        getDialog()?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val view = inflater.inflate(R.layout.dialogalert, container, false)

        val imageView = view.findViewById<ImageView>(R.id.Img_ItemImg)
        // Only 1 selects the information image; any other value, such as the default 0 or 2, shows
        // the warning image.
        when (icon){
            1 ->{
                imageView.setImageResource(R.drawable.informationicon)
            }
            else -> {
                imageView.setImageResource(R.drawable.warning)
            }
        }

        view.findViewById<TextView>(R.id.Txt_Dialogo).text = textAlert

        val noButton = view.findViewById<Button>(R.id.Btn_No)
        // With empty cancel text the No button keeps whatever visibility the layout gives it and
        // gets no click handler.
        if(textCancel!=""){
            noButton.visibility = View.VISIBLE
            noButton.text = textCancel
            noButton.setOnClickListener {
                try {
                    callback.onDialogClicked(0,callerFunc)
                }catch (ex : Exception){}
                getDialog()?.dismiss()
            }
        }

        val yesButton = view.findViewById<Button>(R.id.Btn_Yes)
        // Empty accept text leaves the label defined in the layout in place.
        if(textAccept!=""){
            yesButton.text = textAccept
        }
        yesButton.setOnClickListener {
            try {
                callback.onDialogClicked(1,callerFunc)
            }catch (ex : Exception){}
            getDialog()?.dismiss()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Sizes the window to its content and clears the background so only the layout's own
        // drawing shows.
        getDialog()?.getWindow()?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setStyle(2, android.R.style.Theme);
    }

    /**
     * which is 0 for cancel and 1 for accept; callerFunc echoes the tag passed to newInstance.
     */
    interface OnButtonClickedListener {
        fun onDialogClicked(which :Int,callerFunc : String)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param icon Icon.
         * @param textAlert Alert Text.
         * @param textCancel Cancel Text.
         * @param textAccept Accept Text.
         * @param callerFunc Caller Function.
         *
         * @return A new instance of fragment Dialogalert.
         */
        @JvmStatic
        fun newInstance(icon: Int, textAlert: String, textCancel : String,textAccept:String, callerFunc: String) =
            Dialogalert().apply {
                arguments = Bundle().apply {
                    putInt("icon", icon)
                    putString("textAlert", textAlert)
                    putString("textCancel", textCancel)
                    putString("textAccept", textAccept)
                    putString("callerFunc", callerFunc)
                }
            }
    }
}
