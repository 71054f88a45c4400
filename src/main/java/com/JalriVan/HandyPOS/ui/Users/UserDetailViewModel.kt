/*
 * Shows a list of privilege items as rows, each with write and read switches, through one
 * RecyclerView adapter held by the view model. A caller first calls RecyclerAdapter to set the
 * list, context and row-click callback. Binding reads context and the callback, which are
 * lateinit, so binding before that call throws. updateList later swaps the list and redraws every
 * row. The switches write straight into each item's permission object, so the list passed in is
 * changed in place and holds the user's choices.
 */
package com.JalriVan.HandyPOS.ui.Users

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.PrivilegeItem
import com.JalriVan.HandyPOS.R

class UserDetailViewModel : ViewModel() {

    /**
     * Created once with the view model, so the list and settings stay with it for as long as the
     * view model lives.
     */
    val mAdapter = PrivilegesAdapter()

    class PrivilegesAdapter : RecyclerView.Adapter<PrivilegesAdapter.ViewHolder>(){


        var myPrivileges=mutableListOf<PrivilegeItem>()
        lateinit var context: Context
        lateinit var myCallback:(PrivilegeItem)->Unit
        // Row width in pixels, applied to each bound row's layout params.
        var widthItems=150

        // Not a constructor despite the name; it must run before any row is bound.
        fun RecyclerAdapter(myPrivileges:MutableList<PrivilegeItem>,context: Context,_myCallback:(PrivilegeItem) -> Unit){

            this.myPrivileges=myPrivileges

            this.context=context

            this.myCallback=_myCallback

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // The adapter position indexes straight into the list, and every row gets the same
            // context, width and callback.
            holder.bind(myPrivileges[position],context,widthItems, myCallback)

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

            return PrivilegesAdapter.ViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_privilege, parent, false))

        }

        override fun getItemCount(): Int {

            return myPrivileges.size

        }

        // Keeps the given list itself rather than a copy, then rebinds all rows.
        fun updateList(list: MutableList<PrivilegeItem>) {

            myPrivileges=list
            this.notifyDataSetChanged()

        }

        class ViewHolder (view: View):RecyclerView.ViewHolder(view){


            private val v=view
            private val img=view.findViewById<View>(R.id.Image) as ImageView
            private val txtTitle=view.findViewById<View>(R.id.Txt_Title) as TextView
            private val txtPrivilegeName=view.findViewById<View>(R.id.Txt_PrivilegeName) as TextView


            private val txtWrite=view.findViewById<View>(R.id.Txt_Write) as TextView
            val swWrite=view.findViewById<Switch>(R.id.Sw_Write)

            private val txtRead=view.findViewById<View>(R.id.Txt_Read) as TextView
            val swRead=view.findViewById<Switch>(R.id.Sw_Read)

            fun bind(
                privilegeItem: PrivilegeItem,
                context: Context,
                widthItems:Int,
                myCallback: (PrivilegeItem) -> Unit,
                                 ){


                // Only a positive width overrides the layout; with the default 150, every row
                // becomes 150 px wide.
                if(widthItems>0)v.layoutParams.width=widthItems

                txtTitle.text=privilegeItem.category
                txtPrivilegeName.text=privilegeItem.privilegeName

                val permission=privilegeItem.permission


                // When isAction is 1, the write switch is labelled Allow; any other value keeps
                // the Write label.
                if(permission.isAction==1)
                    txtWrite.text=R.string.Allow.getString()
                else
                    txtWrite.text=R.string.Write.getString()

                // GONE also frees the space, so a row with sW not 1 shows only the read controls.
                if(permission.sW==1){
                    txtWrite.visibility=View.VISIBLE
                    swWrite.visibility=View.VISIBLE

                }
                else{
                    txtWrite.visibility=View.GONE
                    swWrite.visibility=View.GONE
                }


                if(permission.sR==1){
                    txtRead.visibility=View.VISIBLE
                    swRead.visibility=View.VISIBLE

                }
                else{
                    txtRead.visibility=View.GONE
                    swRead.visibility=View.GONE

                }

                // Only the value 1 counts as checked; this is set before the listeners below are
                // attached.
                swWrite.isChecked=permission.cW==1
                swRead.isChecked=permission.cR==1


                // Listeners are replaced on every bind, so a recycled row writes only to the item
                // it shows now. isChecked is read after the toggle, so 1 or 0 matches what the
                // user sees.
                swWrite.setOnClickListener {

                    permission.cW=if(swWrite.isChecked)1 else 0

                }

                swRead.setOnClickListener {

                    permission.cR=if(swRead.isChecked)1 else 0

                }


                // Icon per privilege id
                when(privilegeItem.id){

                    // Ids 4 and 9 share one icon. Any id outside 1 to 9 leaves the image the view
                    // already had.
                    1 ->img.setImageResource(R.drawable.pos1)
                    2 ->img.setImageResource(R.drawable.icon_invoice2)
                    3 ->img.setImageResource(R.drawable.icon_budget)
                    4 ->img.setImageResource(R.drawable.icon_product)
                    5 ->img.setImageResource(R.drawable.ic_clients)
                    6 ->img.setImageResource(R.drawable.icon_ecommerce2)
                    7 ->img.setImageResource(R.drawable.icon_report)
                    8 ->img.setImageResource(R.drawable.icon_setting)
                    9 ->img.setImageResource(R.drawable.icon_product)
                    else->{}

                }


                // Clicks on the row itself pass the bound item to the callback; clicks on the
                // switches go to their own listeners.
                itemView.setOnClickListener{

                        myCallback(privilegeItem)

                }


            }

        }


    }

}
