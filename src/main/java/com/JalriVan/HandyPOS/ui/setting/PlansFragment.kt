package com.JalriVan.HandyPOS.ui.setting

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.ErrorLog
import com.JalriVan.HandyPOS.Extensions
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog1ButtonCustom
import com.JalriVan.HandyPOS.Extensions.Companion.showAlertDialog2ButtonCustom
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.MainActivity
import com.JalriVan.HandyPOS.Plan
import com.JalriVan.HandyPOS.R
import com.JalriVan.HandyPOS.UserPlan
import com.JalriVan.HandyPOS.ui.POS.EmptyRecyclerViewAdapter
import com.android.billingclient.api.SkuDetails
import androidx.fragment.app.Fragment

class PlansFragment : Fragment() {

    private lateinit var dialogLoading: AlertDialog
    private lateinit var listOfPlans: RecyclerView
    private lateinit var listOfExp: RecyclerView
    private var plans: List<Plan> = mutableListOf()
    private var addOns: List<Plan> = mutableListOf()

    companion object {
        fun newInstance() = PlansFragment()
    }

    private lateinit var viewModel: PlansViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v=inflater.inflate(R.layout.plans_fragment, container, false)
        // The ViewModel is scoped to this fragment. Both adapters are held there, so they outlive
        // a configuration change while the view is inflated again.
        viewModel = ViewModelProvider(this).get(PlansViewModel::class.java)

        listOfPlans=v.findViewById(R.id.Lst_Plans) as RecyclerView
        listOfExp=v.findViewById(R.id.Lst_AddOns) as RecyclerView


        //Filter the active plans and the free plan
        plans=CodeShare.UserClass.listOfPlan.filter {
                     ((it.type == 0 && it.state == 1) || (it.type == 0 && it.id_Google=="free"))}.toMutableList()
        //Filter the active add Ons
        addOns=CodeShare.UserClass.listOfPlan.filter {
                     (it.type == 1 && it.state == 1)}.toMutableList()  


        // Both listOfPlan and listOfPlans must be non-empty. Otherwise a placeholder is shown,
        // tagged "EmptyListPlans" when the filtered plans came out empty and "EmptyListPlansG"
        // when they did not. Base plans (type 0) are kept when state is 1, or always for id_Google
        // "free". Add-ons (type 1) need state 1.
        if (CodeShare.UserClass.listOfPlan.size>0 && CodeShare.UserClass.listOfPlans.size>0) {

            //Set the Plan list
         listOfPlans.setHasFixedSize(true)
         val mLayoutManager = GridLayoutManager(this.context,1)
         mLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
         listOfPlans.layoutManager = mLayoutManager

         // Plans and add-ons open the same detail dialog through doViewPlanData.
         viewModel.mAdapter.RecyclerAdapter(plans,this.requireContext()) { it: Plan ->
             doViewPlanData(it)
         }
         listOfPlans.adapter = viewModel.mAdapter

            //Set the Add-Ons list if it has one
            if (addOns.size>0) {
             // The add-on list is set up only when there is at least one active add-on. Otherwise
             // listOfExp gets no adapter.
             listOfExp.setHasFixedSize(true)
             val mLayoutManager2 = GridLayoutManager(this.context, 1)
             mLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
             listOfExp.layoutManager = mLayoutManager2


             viewModel.mAdapter2.RecyclerAdapter(addOns,this.requireContext()) { it: Plan ->
                 doViewPlanData(it)
             }
             listOfExp.adapter = viewModel.mAdapter2
         }
        }else{
         //Show error of something goes wrong
            if (plans.size==0) { //Show empty list
                // The "$" in the message is replaced by a tag that tells the two failure cases
                // apart.
                listOfPlans.adapter = EmptyRecyclerViewAdapter(
                Extensions.getString(R.string.SomethingWentWrongShowPlans).replace("$", "EmptyListPlans"),
                R.drawable.emptysearch300px)
            } else { //Show something went wrong
                listOfPlans.adapter = EmptyRecyclerViewAdapter(
                    Extensions.getString(R.string.SomethingWentWrongShowPlans).replace("$", "EmptyListPlansG"),
                    R.drawable.emptysearch300px)
            }
        }
        //Check if has to show a warrning message when quote quota is exceeded
        if (CodeShare.UserClass.TQ.anyOutCount()>0) {
            // The warning appears when any quota count is exceeded, and the text is HTML. Tapping
            // it opens the reports screen with GoToTab set to 3.
            val TxtOverQuotaWarnings=v.findViewById(R.id.Txt_Warning) as TextView
            TxtOverQuotaWarnings.setText(HtmlCompat.fromHtml(Extensions.getString(R.string.WarningQuotaExceeded),HtmlCompat.FROM_HTML_MODE_LEGACY))
            TxtOverQuotaWarnings.visibility=View.VISIBLE
            TxtOverQuotaWarnings.setOnClickListener {
                val bundle = Bundle()
                bundle.putInt("GoToTab", 3)
                (this.context as MainActivity).navigateTo(R.id.nav_Reports, 500, bundle)
            }
        }

        return v;
    }

    // The adapters outlive this view in the ViewModel: its lists let go of them.
    override fun onDestroyView() {
        listOfPlans.adapter = null
        listOfExp.adapter = null
        super.onDestroyView()
    }

    private fun doViewPlanData(p:Plan) {
        // Active base plans, with playStat 1 and type 0. This list decides whether Subscribe
        // switches an existing subscription, and whether the free plan shows its "in use" message.
        val pl:List<Plan> = CodeShare.UserClass.listOfPlan.filter {
            it.playStat==1 && it.type==0
        }
        // The host is cast to MainActivity once. The confirmation callbacks use it to show their
        // dialogs.
        val activity=this.context as MainActivity;

        val builder = AlertDialog.Builder(requireContext())
        val inflater = layoutInflater
        // The root is null because the AlertDialog provides the parent once setView is called.
        val dialogView: View = inflater.inflate(R.layout.dialog_plan_detail, null)
        builder.setView(dialogView)
        builder.setCancelable(true)

        val dialog = builder.create()
        val view2=dialogView.findViewById(R.id.rowAPI) as TableRow
        // The API row, the API note and its link apply only to base plans (type 0). For add-ons
        // they are hidden.
        if (p.type==0) {
            view2.visibility=View.VISIBLE
        } else {
            view2.visibility=View.GONE
        }
        val view3=dialogView.findViewById(R.id.Txt_Title) as TextView
        if (p.type==0) {
            view3.setText(Extensions.getString(R.string.DetailOfSubscriptionPlanTitle))
        } else {
            view3.setText(Extensions.getString(R.string.DetailOfComplementPack))
        }

        val view4=dialogView.findViewById(R.id.Row7Col0) as TextView
        if (p.type==0) {
            view4.setText(Extensions.getString(R.string.Cost)+" (" + Extensions.getString(R.string.Monthly) + ")")
        } else {
            view4.setText(Extensions.getString(R.string.Cost)+" (" + Extensions.getString(R.string.Monthly) + ")")
        }

        val view5=dialogView.findViewById(R.id.Row4Col0) as TextView
        view5.setText(Extensions.getString(R.string.AccessAPI)+" (*)")

        val view7=dialogView.findViewById(R.id.Txt_Note) as TextView
        if (p.type==0) {
            view7.setText(HtmlCompat.fromHtml(Extensions.getString(R.string.NoteAPI),HtmlCompat.FROM_HTML_MODE_LEGACY))
            view7.visibility=View.VISIBLE
        } else {
            view7.visibility=View.GONE
        }

        val buttonCancel = dialogView.findViewById(R.id.Btn_Cancel) as Button
        val buttonSubscribe = dialogView.findViewById(R.id.Btn_Action) as Button
        //Procesate the button label according the plan
        //if operator owns the current plan
        var mustDoUnsubscribe = false
        // Stays "Unknow" when there are no SkuDetails. In that case the unsubscribe question shows
        // that word in place of "$".
        var planName = Extensions.getString(R.string.Unknow)
        // Button state depends on two fields. id_Subcription 1 gets only Close. playStat 1 gets
        // Unsubscribe and sets mustDoUnsubscribe. Any other positive playStat, such as 2, gets
        // only Close. Everything else, playStat 0 or below, gets Subscribe.
        if (p.id_Subcription==1L || p.playStat> 0) {
            if (p.id_Subcription==1L) {
                buttonSubscribe.visibility = View.GONE
                buttonCancel.setText(Extensions.getString(R.string.Close))
                buttonCancel.visibility = View.VISIBLE
            } else {
                if (p.playStat== 1) {
                    var drD:android.graphics.drawable.Drawable=Extensions.getDrawableIKP(R.drawable.baseline_remove_circle_outline_blue_24dp,this.requireContext())
                    buttonSubscribe.setCompoundDrawablesWithIntrinsicBounds(null, drD, null, Extensions.getDrawableIKP(R.drawable.dummy_white10px,this.requireContext()))
                    buttonSubscribe.setText(Extensions.getString(R.string.UnSubscribe))
                    buttonSubscribe.visibility = View.VISIBLE
                    buttonCancel.setText(Extensions.getString(R.string.Close))
                    buttonCancel.visibility = View.VISIBLE
                    mustDoUnsubscribe = true
                } else {
                    buttonSubscribe.visibility = View.GONE
                    buttonCancel.setText(Extensions.getString(R.string.Close))
                    buttonCancel.visibility = View.VISIBLE
                }
            }
        } else {
            buttonSubscribe.setText(Extensions.getString(R.string.Subscribe))
            buttonSubscribe.visibility=View.VISIBLE
            buttonCancel.setText(Extensions.getString(R.string.Close))
            buttonCancel.visibility=View.VISIBLE

        }
        //Fill the plan information
        val pSt:SkuDetails? = p.getSplan;
        if (pSt!=null) {
            var pName=pSt.title
            // Billing titles carry a suffix in parentheses. The title is cut at "(" and trimmed,
            // so "Gold (My App)" becomes "Gold". planName keeps this text for the unsubscribe
            // question.
            if (pName.contains("(")) {
                pName=pName.splitIKP("(", 0).trim()
            }
            planName=pName
            val view8=dialogView.findViewById(R.id.Txt_MsgSubscribed) as TextView
            if (p.playStat==1) {//Yes is subscribed to
                (dialogView.findViewById(R.id.Txt_Plan) as TextView).setText(pName)
                if (p.type==0) {
                    view8.setText(Extensions.getString(R.string.YouAreSubscribedtoThisPlan))
                } else {
                    view8.setText(Extensions.getString(R.string.YouAreSubscribedtoThisAddOn))
                }
                view8.visibility= View.VISIBLE
            } else if (p.playStat==2) { //Is canceled but is not expired yet
                (dialogView.findViewById(R.id.Txt_Plan) as TextView).setText(pName)
                view8.setText(Extensions.getString(R.string.YouAreSubscribedtoButItsCancelledAndValidUntilExpires))
                view8.visibility= View.VISIBLE
            } else { //Show the plan value as normal
                (dialogView.findViewById(R.id.Txt_Plan) as TextView).setText(pName)
                view8.visibility= View.GONE
            }
            (dialogView.findViewById(R.id.Txt_Price) as TextView).setText(pSt.price)
        } else {
            // Without SkuDetails, only the plan with id_Subcription 1 is filled in, as Start and
            // Free. Any other plan keeps the layout's defaults. Its "subscribed" message appears
            // only when no paid base plan is active.
            if (p.id_Subcription==1L) {//The default trial plan
                (dialogView.findViewById(R.id.Txt_Plan) as TextView).setText(Extensions.getString(R.string.Start))
                (dialogView.findViewById(R.id.Txt_Price) as TextView).setText(Extensions.getString(R.string.Free))
                if (pl.size==0) { //If the user is not subscribed to any plan is using Try
                    (dialogView.findViewById(R.id.Txt_MsgSubscribed) as TextView).visibility=View.VISIBLE
                }
            }
        }

        //Fill the quotas
        if (p.getItemP.isNotEmpty()) {
            (dialogView.findViewById(R.id.Txt_Products) as TextView).setText(p.getItemP[0].products.toString())
            (dialogView.findViewById(R.id.Txt_Products) as TextView).setText(p.getItemP[0].products.toString())

            (dialogView.findViewById(R.id.Txt_Invoices) as TextView).setText(p.getItemP[0].invoices.toString())
            (dialogView.findViewById(R.id.Txt_OnlineOrders) as TextView).setText(p.getItemP[0].online.toString())
            (dialogView.findViewById(R.id.Txt_Budgets) as TextView).setText(p.getItemP[0].quotes.toString())
            (dialogView.findViewById(R.id.Txt_AccessAPI) as TextView).setText(if(p.id_Subcription==1L) "\u274e" else "\u2705")
            (dialogView.findViewById(R.id.Txt_Users) as TextView).setText(p.getItemP[0].users.toString())
            (dialogView.findViewById(R.id.Txt_Clients) as TextView).setText(p.getItemP[0].clients.toString())
        }

        buttonCancel.setOnClickListener {
            dialog.dismiss()
        }
        buttonSubscribe.setOnClickListener {
            // Demo users only see the lock message, and billing is never called for them.
            if (Extensions.isDemoUser(this)) {
                dialog.dismiss()
                this.requireContext().showAlertDialog1ButtonCustom(
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.SystemInformation),
                Extensions.getString(R.string.FunctionNotAvailableForDemoUser),
                R.drawable.lock_feature128px,
                    false,Extensions.getString(R.string.NoteToCreateOwnAccount))
                    {}
            } else {
                //Invoke Library billing to make the subscribe
                if (mustDoUnsubscribe) {
                    // Unsubscribing needs a linked user plan with id_Subcription above 0.
                    // Otherwise the failure is logged and a generic error is shown instead of the
                    // Play Store page.
                    val plU:UserPlan=p.getPlan
                    if (plU.id_Subcription>0) {
                        activity.showAlertDialog2ButtonCustom(
                            Extensions.getString(R.string.Cancel),
                            Extensions.getString(R.string.UnSubscribe),
                            Extensions.getString(R.string.UnsubscribeQuestionTitle),
                            Extensions.getString(R.string.UnsubscribeQuestion).replace("$",planName),
                            R.drawable.icon_question128,
                            false,
                            ""
                        ) {
                            if (it) {
                                dialog.dismiss()
                                // The detail dialog is dismissed only after the user confirms.
                                // Cancelling the question leaves it open.
                                doUnsubscribe(plU,p)
                            }
                        }
                    } else {
                        ErrorLog.log("PlansFragment.doViewPlanData.Unsubscribe","userPlan is null, failed to Unsubscribe the user to plan ${p.id_Google}", 0)
                        dialog.dismiss()
                        this.requireContext().showAlertDialog1ButtonCustom(
                            Extensions.getString(R.string.Aceptar),
                            Extensions.getString(R.string.SystemInformation),
                            Extensions.getString(R.string.SomethingWentWrongGenericWithMsgErrorSentToServer),
                            R.drawable.error_robot_oops128px,
                            false,
                            ""
                        ) {}
                    }
                } else {
                    // If the user already has an active base plan, the new SKU is treated as a
                    // change of plan. Otherwise it is a first subscription, which passes null as
                    // the user plan.
                    if (pl.size>0) {//It has an older subscription
                        var pSt2 = pSt
                        if (pSt2!=null) {
                            // Picks the active base plan whose id_Google differs from the chosen
                            // SKU. Only the first match is used, and its getPlan is passed to
                            // subscribe as the plan being replaced.
                            val pl2: List<Plan> =
                                pl.filter { it.id_Google != pSt2.sku }//Get the old plan to unSubscribe
                            if (pl2.isNotEmpty()) {
                                val userPlan = pl2[0].getPlan
                                if (userPlan.id_Subcription > 0) {
                                    // A strictly higher price counts as an upgrade. An equal or
                                    // lower price goes to the downgrade branch, which is the only
                                    // call that passes true as the third argument.
                                    if (p.price > pl2[0].price) { //This plan is higer than the current
                                        activity.showAlertDialog2ButtonCustom(
                                            Extensions.getString(R.string.Cancel),
                                            Extensions.getString(R.string.Subscribe),
                                            Extensions.getString(R.string.YouAlreadyAreSubscribedToPayPlanTitle),
                                            Extensions.getString(R.string.YouAlreadyAreSubscribedToPayPlanQuestion),
                                            R.drawable.icon_question128,
                                            false,
                                            ""
                                        ) {
                                            if (it) {
                                                val activity = context as MainActivity
                                                // context is cast again when the confirmation fires,
                                                // not when the dialog was built.
                                                activity.subscribe(pSt2.sku, userPlan)
                                                dialog.dismiss()
                                            }
                                        }
                                    } else { //This plan is lower than the current
                                        activity.showAlertDialog2ButtonCustom(
                                            Extensions.getString(R.string.Cancel),
                                            Extensions.getString(R.string.Subscribe),
                                            Extensions.getString(R.string.YouAlreadyAreSubscribedToPayPlanTitle),
                                            Extensions.getString(R.string.YouAlreadyAreSubscribedToPayPlanQuestionDowngrade),
                                            R.drawable.icon_question128,
                                            false,
                                            ""
                                        ) {
                                            if (it) {
                                                val activity = context as MainActivity
                                                activity.subscribe(pSt2.sku, userPlan, true)
                                                dialog.dismiss()
                                            }
                                        }
                                    }
                                } else {
                                    Extensions.toast(
                                        "Older subscription not found",
                                        this.requireContext(), true
                                    )
                                }
                            } else {
                                Extensions.toast(
                                    "Other plan not equal to the new not found",
                                    this.requireContext(), true
                                )
                            }
                        } else {
                            ErrorLog.log("PlansFragment.doViewPlanData(pl.count() > 0)","getSplan is null, failed to subscribe the user to plan ${p.id_Google}", 0)
                            dialog.dismiss()
                            this.requireContext().showAlertDialog1ButtonCustom(
                                Extensions.getString(R.string.Aceptar),
                                Extensions.getString(R.string.SystemInformation),
                                Extensions.getString(R.string.SomethingWentWrongGenericWithMsgErrorSentToServer),
                                R.drawable.error_robot_oops128px,
                                false,
                                ""
                            ) {}
                        }
                    } else {
                        // This is the first-subscription path and has no older plan to replace.
                        // Without SkuDetails there is no SKU to buy, so the failure is logged.
                        if (pSt!=null) {
                            val activity = context as MainActivity
                            activity.subscribe(pSt.sku,null)
                            dialog.dismiss()
                        } else {
                            ErrorLog.log("PlansFragment.doViewPlanData","getSplan is null, failed to subscribe the user to plan ${p.id_Google}", 0)
                            dialog.dismiss()
                            this.requireContext().showAlertDialog1ButtonCustom(
                                Extensions.getString(R.string.Aceptar),
                                Extensions.getString(R.string.SystemInformation),
                                Extensions.getString(R.string.SomethingWentWrongGenericWithMsgErrorSentToServer),
                                R.drawable.error_robot_oops128px,
                                false,
                                ""
                            ) {}
                        }
                    }
                }
            }
        }
        // Only reachable for base plans, since the note is GONE for add-ons. It opens the API page
        // in a browser.
        view7.setOnClickListener {
            val intent= Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse("https://www.posvendor.example/AboutAPI"))
            startActivity(intent)
        }
        dialog.show()
    }

    internal fun doUnsubscribe(
            u:UserPlan,
            p:Plan
    ) {
        try {
            // Cancelling is done in the Play Store's subscription page for this SKU and package,
            // not in the app. If no app can handle the link, ActivityNotFoundException is thrown
            // and shown in the dialog.
            val url = "https://play.google.com/store/account/subscriptions?sku=${p.id_Google}&package=com.JalriVan.HandyPOS"
            val i = Intent(Intent.ACTION_VIEW,Uri.parse(url))
            startActivity(i)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            Extensions.showAlertDialog1Buttons(
                requireContext(),
                Extensions.getString(R.string.Aceptar),
                Extensions.getString(R.string.SystemInformation),
                Extensions.getString(R.string.SomethingWentWrongGeneric)
                    .replace("$",
                        Extensions.getString(R.string.UnSubscribe)) +
                        "(err=${activityNotFoundException.message})",R.drawable.warning, true) {}
        }
    }

    /**
     * Builds a loading dialog that cannot be cancelled. Each call replaces the dialogLoading
     * reference.
     */
    private fun setProgressDialog(msg:String) {
        val builder = AlertDialog.Builder(requireContext())

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.loading, null)
        builder.setView(dialogView)
        builder.setCancelable(false)

        dialogLoading= builder.create()

        val Txt_Msg=dialogView.findViewById<TextView?>(R.id.Txt_Msg)
        if (Txt_Msg!=null) {
            // Txt_Msg is optional in the layout. When present, its "$" is replaced by msg.
            Txt_Msg.setText(Txt_Msg.text.toString().replace("$",msg))
        }
        dialogLoading.show()
        // Size is set after show(), since the dialog window gets its layout when it is shown. The
        // dialog then wraps its content instead of using the default width.
        if (dialogLoading.getWindow() != null) {
            val WMLP: WindowManager.LayoutParams = WindowManager.LayoutParams()
            WMLP.copyFrom(dialogLoading.getWindow()!!.attributes)
            WMLP.width = WindowManager.LayoutParams.WRAP_CONTENT
            WMLP.height = WindowManager.LayoutParams.WRAP_CONTENT
            dialogLoading.getWindow()!!.attributes = WMLP
        }

    }
}
