/*
 * Shows a yes/no dialog with a title and a message, then reports which button was pressed to a
 * listener. newInstance packs the title, the message and a caller tag into the fragment's
 * arguments, onCreate reads them back into fields, and onCreateView fills the layout and wires
 * both buttons. setButtonClickedListener must be called before either button is pressed, because
 * callback is lateinit and is called without a check. Each click passes 0 for No or 1 for Yes plus
 * the caller tag, so one listener can tell several dialogs apart.
 */
package com.JalriVan.HandyPOS

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * A simple [DialogFragment] subclass.
 * Use the [DialogWhiteBlue.newInstance] factory method to
 * create an instance of this fragment.
 */
class DialogWhiteBlue : DialogFragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Tag handed back unchanged with every click; stays empty when no param3 argument exists.
     */
    private var callerFunc : String = ""
    internal lateinit var callback : OnButtonClickedListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
            // Only replaces the empty default when param3 is present, so a missing key never makes
            // callerFunc null.
            it.getString("param3")?.let { it1 -> callerFunc = it1 }
        }
    }

    fun setButtonClickedListener(callback: DialogWhiteBlue.OnButtonClickedListener){
        this.callback = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before content is added, so the title bar is removed
        // before the layout is inflated and attached.
        getDialog()?.window?.requestFeature(Window.FEATURE_NO_TITLE)

        val view = inflater.inflate(R.layout.fragment_dialog_white_blue, container, false)

        view.findViewById<TextView>(R.id.Txt_Title).text = param1
        view.findViewById<TextView>(R.id.Txt_Dialogo).text = param2

        view.findViewById<Button>(R.id.Btn_No).setOnClickListener {
            // The listener runs first and the dialog is dismissed afterwards, so an exception
            // thrown by the listener leaves the dialog open.
            callback.onDialogClicked(0,callerFunc)
            getDialog()?.dismiss()
        }

        view.findViewById<Button>(R.id.Btn_Yes).setOnClickListener {
            callback.onDialogClicked(1,callerFunc)
            getDialog()?.dismiss()
        }

        return view
    }

    override fun onResume() {
        super.onResume()
        // Sizes the window to its content and makes its background transparent, so only the
        // inflated layout's own shape is visible.
        getDialog()?.getWindow()?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        getDialog()?.getWindow()?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        setStyle(2, android.R.style.Theme);
    }

    /**
     * which is 0 for the No button and 1 for the Yes button; callerFunc is the tag given to
     * newInstance.
     */
    interface OnButtonClickedListener {
        fun onDialogClicked(which :Int,callerFunc : String)
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter title.
         * @param param2 Parameter Message.
         * @param callerFunc Parameter Caller Function.
         *
         * @return A new instance of fragment DialogWhiteBlue.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String, callerFunc:String) =
            DialogWhiteBlue().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                    putString("param3", callerFunc)
                }
            }
    }
}
