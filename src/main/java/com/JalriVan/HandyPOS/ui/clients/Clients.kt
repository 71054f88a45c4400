/*
 * Shows the shared client list as a grid and puts a search-and-import bar into the activity
 * toolbar for as long as the view exists. onCreateView sets up the view model adapter from
 * CodeShare.UserClass.listOfClients, sorted by nombre, and falls back to an
 * EmptyRecyclerViewAdapter when there is nothing to show. Typing in the toolbar field re-filters
 * the list. The search button fetches clients through CodeShare and replaces the shared list,
 * while the import button reads device contacts once and then opens the contact import screen.
 * Each grid rebuild asks getItemsProductsPerWidth for the column count, which also sets the item
 * width on the adapter.
 */
package com.JalriVan.HandyPOS.ui.clients

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.AndroidContactItem
import com.JalriVan.HandyPOS.Client
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.Dialogalert
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.getScreen
import com.JalriVan.HandyPOS.Extensions.Companion.toPxInt
import com.JalriVan.HandyPOS.FirebaseFunc
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar

class Clients : Fragment() {

    companion object {
        fun newInstance() = Clients()
    }

    private lateinit var viewModel: ClientsViewModel
    /**
     * Built and shown by setProgressDialog. It must have run before onSearch's callback or
     * onGetListOfAndroidContacts dismisses it, or the lateinit access throws.
     */
    private lateinit var dialogLoading: androidx.appcompat.app.AlertDialog
    /**
     * Toolbar layout added by jobInAttach and removed again in onDestroyView.
     */
    private lateinit var rowView: View
    private lateinit var txtSearch:EditText
    private lateinit var listOfClients: RecyclerView
    /**
     * Orientation captured at view creation. onConfigurationChanged only rebuilds when the new
     * orientation differs from this value.
     */
    var mCurrentOrientation:Int=0
    /**
     * Guard so jobInAttach adds the toolbar layout only once per view. onCreateView resets it to
     * false right before the call, so each new view gets one toolbar layout.
     */
    private var isToolDone:Boolean=false

    /**
     * Runs importRunnable on the thread that created the fragment, after the delay set in
     * onImport.
     */
    private val mImportHandler = Handler()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v=inflater.inflate(R.layout.clients_fragment, container, false)
        viewModel= ViewModelProvider(this).get(ClientsViewModel::class.java)
        isToolDone=false
        jobInAttach()
        retainInstance = true
        //Conserva la instancia del fragmento al recrearse la activity
        mCurrentOrientation = resources.configuration.orientation
        listOfClients= v.findViewById(R.id.Lst_Clients)
        listOfClients.setHasFixedSize(true)
        // The adapter gets a sorted copy of the shared list, so its order does not depend on the
        // order CodeShare stored. Tapping an item goes to onClientSelected.
        viewModel.mAdapter.RecyclerAdapter(CodeShare.UserClass.listOfClients.sortedBy { it.nombre }.toMutableList(),requireContext()
        ) { onClientSelected(it) }
        // A non-empty list gets a width-based grid. An empty one gets a single column holding the
        // placeholder adapter instead.
        if(CodeShare.UserClass.listOfClients.size>0){
            val mSpanCount = getItemsProductsPerWidth()
            listOfClients.layoutManager = GridLayoutManager(this.context,mSpanCount)
            listOfClients.adapter=viewModel.mAdapter
        }else{
            listOfClients.layoutManager = GridLayoutManager(this.context,1)
            listOfClients.adapter=EmptyRecyclerViewAdapter(  Extensions.getString(R.string.EmptyListLetsSearchOrCreate),R.drawable.emptylist300px)
        }
        v.findViewById<FloatingActionButton>(R.id.Btn_Edit).setOnClickListener { onNewClient() }
        return v
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }
    override fun onResume() {
        super.onResume()
        FirebaseFunc.setFragmentEventView(this)
    }
    /**
     * Derives the column count from the screen width in 160-unit steps, capped at 4 in portrait.
     * The side margin (converted from px with density, counted twice) is taken out of the width,
     * and each item gets 150 plus whatever its share exceeds 160. Example: width 411 with a 16 dp
     * margin gives floor(411/160)=2 columns and 150 + (floor((411-32)/2) - 160) = 179 dp per item.
     * That value is converted to px and stored on the adapter only when positive. If no screen is
     * available, 1 column is returned and the width is left unchanged.
     */
    private fun getItemsProductsPerWidth():Int{
        val screen = activity?.let {  it.getScreen() }
        var columnCount = 1
        var itemWidthDp=9
        if (screen != null) {
            val screenWidth = screen.first.toInt()
            columnCount = Math.floor(screenWidth.toDouble() / 160).toInt()
            // Without the cap, a portrait width of 800 would give 5 columns. It is reduced to 4.
            if(resources.configuration.orientation==Configuration.ORIENTATION_PORTRAIT && columnCount>4)
                columnCount=4
            itemWidthDp=150+(Math.floor(((screenWidth - resources.getDimension(R.dimen.list_horizontal_margin) / resources.displayMetrics.density * 2) / columnCount).toDouble()).toFloat().toInt() - 160)
            val mPx=itemWidthDp.toPxInt(this.requireActivity())
            if( mPx>0)
                viewModel.mAdapter.widthItems = mPx
        }
        return columnCount
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only an actual orientation switch triggers the rebuild. Other configuration changes
        // leave the grid alone.
        if(mCurrentOrientation!= newConfig.orientation){
            (this.context as MainActivity).recreateFragment(this)
            val size = CodeShare.UserClass.listOfClients.size
            if(size>0){
                listOfClients.setHasFixedSize(true)
                val mSpanCount = getItemsProductsPerWidth()
                // Only the layout manager is replaced here. The adapter already set on the list is
                // kept.
                listOfClients.layoutManager = GridLayoutManager(this.context,mSpanCount)
            }else{
                listOfClients.layoutManager = GridLayoutManager(this.context,1)
                listOfClients.adapter = EmptyRecyclerViewAdapter(  Extensions.getString(R.string.EmptyListLetsSearchOrCreate),R.drawable.emptylist300px)
            }
        }
    }
    private fun jobInAttach(){
        if(!isToolDone){
            isToolDone=true
            try{
                // If the context is not a MainActivity the cast throws, and the catch below leaves
                // the toolbar unchanged.
                val activity=context as MainActivity
                activity.OnAttach(this)
                val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                rowView = inflater.inflate(R.layout.tool_clients, null)
                //Construir el Edit text que servirá para buscar
                txtSearch = rowView.findViewById(R.id.Txt_Search)
                txtSearch.addTextChangedListener(object :TextWatcher{
                    override fun afterTextChanged(s: Editable?) {
                        // Filters the shared list on every edit. The result size only decides
                        // between the placeholder and the real adapter.
                        val subLst = viewModel.filter( CodeShare.UserClass.listOfClients, s.toString())
                        if(subLst.size==0){
                            listOfClients.layoutManager = GridLayoutManager(activity,1)
                            // An empty query with no matches shows the "search or create"
                            // placeholder. A non-empty query with no matches shows the
                            // after-search one.
                            if(s.isNullOrEmpty())
                                listOfClients.adapter = EmptyRecyclerViewAdapter(  Extensions.getString(R.string.EmptyListLetsSearchOrCreate),R.drawable.emptylist300px)
                            else
                                listOfClients.adapter = EmptyRecyclerViewAdapter(  Extensions.getString(R.string.EmptyListAfterSearch),R.drawable.emptysearch300px)
                        }else{
                            val mSpanCount = getItemsProductsPerWidth()
                            listOfClients.layoutManager = GridLayoutManager(activity,mSpanCount)
                            listOfClients.adapter=viewModel.mAdapter
                        }
                    }
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                })
                val layoutParams = Toolbar.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.gravity = Gravity.END
                rowView.layoutParams = layoutParams
                // Inserted before the toolbar's last child rather than appended at the end.
                activity.toolbar.addView(rowView,activity.toolbar.childCount-1)
                // add click listener to custom layout.
                rowView.findViewById<ImageView>(R.id.Btn_Search).setOnClickListener {
                    onSearch()
                }
                rowView.findViewById<ImageView>(R.id.Btn_Import).setOnClickListener {
                    onImport()
                }
            }catch(ex:Exception){}
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        try{
            val activity=context as MainActivity
            // Same cast as jobInAttach. If it fails, the layout is not removed.
            activity.toolbar.removeView(rowView)
        }catch(ex:Exception){
        }

    }
    private fun onClientSelected(p:Client){
        // The destination receives the client's id under "param1". onNewClient sends 0 under the
        // same key.
        val bundle = bundleOf("param1" to p.id_Cliente)
        (context as MainActivity).findNavController(R.id.nav_host_fragment).navigate(R.id.navI_NewEditClient, bundle)
    }
    private fun onSearch(){
        setProgressDialog(" (Cliente)")
        // A placeholder client with zero and empty fields and the current user's group id.
        // userData must be non-null or the !! throws.
        val client=Client(0, "", "","", "", "", "", "", "",
        0.0,  0, "", Calendar.getInstance().time, 0.0,"",CodeShare.UserClass.user.userData!!.id_Group)
        CodeShare().getSetClients(client,requireContext()) {
            dialogLoading.dismiss()
            // On success, the result replaces the shared list, so later filtering and imports use
            // the fetched clients.
            if(it.first){
                CodeShare.UserClass.listOfClients=it.second!!.toMutableList()
                viewModel.mAdapter.updateList(CodeShare.UserClass.listOfClients)
                // The list may still hold the empty-state adapter set in onCreateView.
                listOfClients.layoutManager = GridLayoutManager(this.context, getItemsProductsPerWidth())
                listOfClients.adapter = viewModel.mAdapter
            }else{
                // On failure, a Dialogalert appears only when the result holds exactly one entry,
                // whose nombre is passed to it. Any other size just closes the loading dialog.
                if(it.second!!.size==1){
                    Dialogalert.newInstance( 0, it.second!![0].nombre, "", "","onSearchClients").show(parentFragmentManager, "ErrorInternet")
                }
            }
        }
    }
    private fun setProgressDialog(msg:String) {

        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        val dialogLayout:View = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogLayout)
        builder.setCancelable(false)
        dialogLoading=builder.create()
        dialogLayout.findViewById<TextView>(R.id.Txt_Msg)?.let { it1 ->
            it1.text = it1.text.toString().replace("$", msg)
        }
        dialogLoading.show()
        // Window attributes are changed after show(), so that the dialog's window exists when they
        // are read.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialogLoading.window!!.attributes)
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogLoading.window!!.attributes = lp
    }
    private fun onNewClient(){
        val bundle = bundleOf("param1" to 0.toLong())
        (context as MainActivity).findNavController(R.id.nav_host_fragment).navigate(R.id.navI_NewEditClient, bundle)
    }
    private fun onImport (){
        // Contacts are read only while the shared contact list is empty. Once filled, the import
        // button goes straight to the import screen.
        if(CodeShare.UserClass.listOfContacts.size==0){
            setProgressDialog(" (Importar contactos)")
            // Removing pending callbacks first means repeated taps within 300 ms schedule a single
            // read.
            mImportHandler.removeCallbacks(importRunnable)
            mImportHandler.postDelayed(importRunnable, 300.toLong())
        }else{
            goToContactImportView()
        }
    }
    private  val importRunnable =  Runnable { (context as MainActivity).readContacts() }
    /**
     * Public so it can receive the read contacts. It closes the dialog opened by onImport and only
     * navigates when at least one contact came back. An empty result just leaves the user on this
     * screen.
     */
    fun onGetListOfAndroidContacts(lst:List<AndroidContactItem>){
        dialogLoading.dismiss()
        if(lst.size>0){
            CodeShare.UserClass.listOfContacts=lst.toMutableList()
            goToContactImportView()
        }
    }
    private fun goToContactImportView() {
        val navController = (context as MainActivity).findNavController(R.id.nav_host_fragment)
        navController.navigate(R.id.navI_ImportContact)
    }
}
