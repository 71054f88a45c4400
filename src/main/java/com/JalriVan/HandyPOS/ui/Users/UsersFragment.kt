/*
 * Lists the signed-in user and its sub-users in a grid, and opens a detail screen when an entry is
 * tapped or the add button is pressed. onCreateView gets the view model, starts refreshUsers and
 * binds the shared listUsers list to the view model's adapter. refreshUsers puts the main user
 * first, shows a blocking loading dialog, then appends sub-users in the CodeShare callback, which
 * also dismisses the dialog and stops the swipe spinner. getItemsProductsPerWidth works out the
 * column count and item width from the screen width, and onConfigurationChanged redoes that layout
 * when the orientation changes.
 */
package com.JalriVan.HandyPOS.ui.Users

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.CodeShare.UserClass
import com.JalriVan.HandyPOS.CodeShare.UserClass.listUsers
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.UserG
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.floor

class UsersFragment : Fragment() {

    companion object {
        fun newInstance() = UsersFragment()
    }

    private lateinit var viewModel: UsersViewModel
    private lateinit var dialogLoading: AlertDialog
    private lateinit var listOfUsers:RecyclerView
    /**
     * Orientation captured when the view is created; onConfigurationChanged compares against it
     * and does not update it.
     */
    var mCurrentOrientation = 0

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?
        ): View {

        val view = inflater.inflate(R.layout.users_fragment,container, false)

        viewModel = ViewModelProvider(this).get(UsersViewModel::class.java)

        retainInstance = true

        mCurrentOrientation = getResources().getConfiguration().orientation;

        // Runs before listOfUsers is assigned, which works because refreshUsers only touches
        // listUsers and, inside its async callback, the adapter. It casts context to MainActivity,
        // so the fragment must be attached to one.
        refreshUsers()

        listOfUsers = view.findViewById(R.id.Lst_Users)
        listOfUsers.setHasFixedSize(true)
        // mAdapter must already exist in the view model because of the !!; it gets the same
        // listUsers list that refreshUsers clears and refills, plus a click callback routed to
        // onSelectedUser.
        viewModel.mAdapter!!.RecyclerAdapter(listUsers,requireContext(),{ onSelectedUser(it)})
        // Computed before the layout manager is set because this call also sets the adapter's item
        // width.
        val itemsPerScreen = getItemsProductsPerWidth()
        listOfUsers.layoutManager = GridLayoutManager(getContext(), itemsPerScreen)
        listOfUsers.adapter = viewModel.mAdapter

        val btn = view.findViewById<FloatingActionButton>(R.id.Btn_Add)
        btn.setOnClickListener {

            val bn = Bundle()
            // Adding a new entry sends idUser -1 with idSubUser 0, unlike a tapped entry, where
            // one of the two ids is set to -1.
            bn.putLong("idUser",-1)
            bn.putLong("idSubUser",0)
            ((context as MainActivity)).navigateTo(R.id.navI_UserDetail, 500,bn);

        }

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.setOnRefreshListener {
            refreshUsers()
        }

        return view
    }

    private fun refreshUsers() {

        val mainActivity = ((context as MainActivity))

        // Clearing first keeps a swipe refresh from duplicating entries and keeps the main user at
        // index 0.
        listUsers.clear()
        val user = UserClass.user.userData!!
        // For the demo user, the name and email are written onto the shared userData object
        // itself, not only onto the list entry.
        if (Extensions.isDemoUser(mainActivity))
        {
            user.name = "Lucia"
            user.lastName = "Ramos"
            user.email = "demo@mail.example"
        }
        val newUser = UserG(user.name+" "+user.lastName,user.email,user)
        listUsers.add(newUser)
        // The dialog must be created before getSubUserList is called, because the callback
        // dismisses the lateinit dialogLoading.
        setProgressDialog(" (${Extensions.getString(R.string.Users)})")

        val CObj = CodeShare()

        CObj.getSubUserList(requireContext()) { subUserField ->

            dialogLoading.dismiss()

            // view is null if the fragment's view is gone by the time the callback runs; the ?.
            // calls then skip stopping the spinner.
            val mainView = view

            val swipeRefreshLayout = mainView?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            swipeRefreshLayout?.isRefreshing = false

            // first is the success flag: on success, second holds the sub-users appended after the
            // main user; on failure, the name of second's first element replaces the "$" in the
            // generic error text.
            if (subUserField.first) {
                for(field in subUserField.second!!) {
                    val newUser = UserG(field.name+" "+field.lastName,field.email,field)
                    listUsers.add(newUser)
                }

                viewModel.mAdapter!!.updateList(listUsers)

            }
            else {
                Extensions.showAlertDialog1Buttons(
                        requireContext(),
                        Extensions.getString(R.string.Aceptar),
                        Extensions.getString(R.string.SystemInformation),
                        Extensions.getString(R.string.SomethingWentWrongGeneric)
                                .replace("$",
                                        subUserField.second!![0].name
                                ,false)

                        ,
                        R.drawable.error_robot_oops128px,
                        true
                ) { }

            }

        }

    }

    // Returns the number of grid columns that fit the screen and sets the item width on the adapter
    private fun getItemsProductsPerWidth(): Int {

        val screen = (activity?.let { Extensions.getScreen(it) })
        var cardWidth = 150
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cardWidth = 230
        }

        // Stays at one column if there is no activity to measure.
        var itemsPerScreen = 1

        if(screen != null) {
            val cardLayoutMargin = 4 + 3 + 3
            val widthOfScreen = screen.first.toInt()

            val dividerWidth = cardWidth + cardLayoutMargin
            // Example in portrait: card 150 plus margin 10 gives 160, so a 400-wide screen gives
            // floor(2.5) = 2 columns.
            itemsPerScreen = floor(widthOfScreen.toDouble() / dividerWidth).toInt()

            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Only portrait is capped at four columns; landscape keeps whatever fits.
                if (itemsPerScreen > 4) {
                    itemsPerScreen = 4
                }
            }

            // The margin dimension is converted from px to dp and doubled for both sides before
            // being subtracted. With a 16 dp margin, 400 - 32 = 368, which split over 2 columns
            // gives 184, so result2 is 24 and the card becomes 174 dp before the px conversion.
            val availableWidth = widthOfScreen - resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * (2)
            val result = floor(availableWidth / itemsPerScreen)

            val result2 = result.toInt() - dividerWidth
            cardWidth = cardWidth + result2
            cardWidth = Extensions.toPxInt(cardWidth,requireActivity())
            // A non-positive width is never applied, so the adapter keeps its previous value.
            if (cardWidth > 0) {
                viewModel.mAdapter?.widthItems = cardWidth
            }

        }

        return itemsPerScreen
    }

    override fun onConfigurationChanged(newConfig: Configuration)
    {
        super.onConfigurationChanged(newConfig);
        // Besides asking MainActivity to recreate the fragment, this reconfigures the current
        // list. An empty list gets a single column and an EmptyRecyclerViewAdapter in place of the
        // user adapter.
        if (mCurrentOrientation != newConfig.orientation) {
            ((context as MainActivity)).recreateFragment(this)
            if (listUsers.size > 0) {
                listOfUsers.setHasFixedSize(true)
                val itemsPerScreen = getItemsProductsPerWidth()
                listOfUsers.layoutManager = GridLayoutManager(getContext(), itemsPerScreen)
            }
            else {
                listOfUsers.layoutManager = GridLayoutManager(getContext(), 1)
                listOfUsers.adapter =
                        EmptyRecyclerViewAdapter(
                                Extensions.getString(R.string.EmptyListLetsSearch),
                                R.drawable.emptylist300px)
            }

        }
    }

    private fun setProgressDialog(msg:String) {

        val builder = AlertDialog.Builder(requireContext())

        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.loading, null)

        builder.setView(dialogLayout)
        // The dialog cannot be dismissed by the user; only the refresh callback closes it.
        builder.setCancelable(false)

        dialogLoading = builder.create()

        val txtMsg = dialogLayout.findViewById<TextView>(R.id.Txt_Msg)
        if (txtMsg != null) {
            // The layout text carries a "$" placeholder, which becomes, for example, " (Users)".
            val str = txtMsg.text.toString().replace("$",msg,false)
            txtMsg.setText(str);
        }

        dialogLoading.show()

        // The size is set after show(), so it applies to the window that show() has brought up.
        if (dialogLoading.getWindow() != null) {
            val layoutParams = WindowManager.LayoutParams();
            layoutParams.copyFrom(dialogLoading.getWindow()!!.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogLoading.getWindow()!!.setAttributes(layoutParams);
        }

    }

    private fun onSelectedUser(it: UserG) {


        val bn = Bundle()

        // Admin entries navigate with their id_User and idSubUser -1; other entries send idUser -1
        // and their id_SubUser.
        if (it.isAdmin) {
            bn.putLong("idUser",it.user.id_User)
            bn.putLong("idSubUser",-1)
        }
        else {
            bn.putLong("idUser",-1)
            bn.putLong("idSubUser",it.user.id_SubUser)
        }

        ((context as MainActivity)).navigateTo(R.id.navI_UserDetail, 250,bn);

    }

}
