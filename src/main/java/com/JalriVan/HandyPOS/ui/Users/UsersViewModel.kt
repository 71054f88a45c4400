/*
 * Holds a RecyclerView adapter for user rows inside a ViewModel, so the adapter instance outlives
 * configuration changes of the screen that owns it. The owner first calls RecyclerAdapter to
 * supply the list, the context and the click callback; updateList later replaces the list. Both
 * keep a copy sorted by userName. Each bound row shows the admin icon, an enabled or disabled
 * status, the name and the email, and passes taps to the callback.
 */
package com.JalriVan.HandyPOS.ui.Users

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import com.JalriVan.HandyPOS.Extensions.Companion.getDrawableIKP
import com.JalriVan.HandyPOS.Extensions.Companion.getString
import com.JalriVan.HandyPOS.Extensions.Companion.setStyle
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.UserG

class UsersViewModel : ViewModel() {
    val mAdapter : UsersAdapter  = UsersAdapter()

    /**
     * RecyclerAdapter must run before the first bind. context and myCallback are lateinit and
     * onBindViewHolder reads both, so binding earlier throws UninitializedPropertyAccessException.
     */
    class UsersAdapter : RecyclerView.Adapter<UsersAdapter.ViewHolder>()  {
        var myUsers: MutableList<UserG> = ArrayList()
        lateinit var context: Context
        lateinit var myCallback : (UserG) ->Unit
        // Row width in pixels applied in bind. Zero or below leaves the width from the layout
        // untouched.
        var widthItems : Int = 150

        fun RecyclerAdapter(_users: MutableList<UserG>,context: Context,_myCallback: (UserG) -> Unit) {
            // Sorting builds a new list, so later changes to the caller's list do not show until
            // updateList is called.
            myUsers = _users.sortedBy { it.userName }.toMutableList()
            this.context = context
            myCallback = _myCallback
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(myUsers[position],context,widthItems,myCallback)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v= LayoutInflater.from(parent.context).inflate(R.layout.item_user,parent,false)
            return ViewHolder(v)
        }
        override fun getItemCount(): Int {
            return myUsers.size
        }
        fun updateList(list: MutableList<UserG>){
            myUsers = list.sortedBy { it.userName }.toMutableList()
            notifyDataSetChanged()
        }

        class ViewHolder(private val rootView: View): RecyclerView.ViewHolder(rootView) {
            private val imgAdmin: ImageView = rootView.findViewById(R.id.Img_Admin)
            private val txtUserName: TextView = rootView.findViewById(R.id.Txt_UserName)
            private val txtEmail: TextView = rootView.findViewById(R.id.Txt_Email)
            private val txtStatus: TextView = rootView.findViewById(R.id.txt_Status)

            fun bind(user: UserG,context: Context,widthItems:Int,myCallback: (UserG) ->Unit) {
                if (widthItems>0){ rootView.layoutParams.width = widthItems }
                imgAdmin.visibility = if (user.isAdmin) View.VISIBLE else View.GONE
                if (user.isUserEnabled) {
                    txtStatus.text = getString(R.string.Ok)
                    txtStatus.setStyle(R.style.GreenWithShadowLightBlue_NoFont)
                    txtStatus.setCompoundDrawables(getDrawableIKP(R.drawable.ic_check_circle_green_600_18dp, context),null, null, null)
                } else {
                    txtStatus.text = getString(R.string.Ko)
                    txtStatus.setStyle(R.style.RedWithShadowLightBlackBold_NoFont)
                    txtStatus.setCompoundDrawables(getDrawableIKP(R.drawable.ic_disabled_by_default_red_500_18dp, context),null, null, null)
                }
                txtUserName.text = user.userName
                txtEmail.text = user.email
                // The listener is set again on every bind, so a recycled row reports the user it
                // shows now, not one it showed earlier.
                itemView.setOnClickListener { myCallback(user) }
            }
        }
    }



}
