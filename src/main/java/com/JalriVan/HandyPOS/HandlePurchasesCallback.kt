/*
 * Records a purchase-update outcome on the plan. Success, or a first entry whose metadata is "Same
 * data", sets playStat to 1 and rebuilds the activity. Anything else sets playStat to -1 and keeps
 * that entry's metadata as errMsg.
 */
package com.JalriVan.HandyPOS

class HandlePurchasesCallback(private val plan: Plan, private val activity: MainActivity):(Pair<Boolean, List<UserPlan>>) ->Unit {
    override fun invoke(it: Pair<Boolean, List<UserPlan>>){
        if(it.first){
            plan.playStat = 1
            activity.recreateAfterPurchaseUpdate()
        }else if (it.second[0].metadata!= null && it.second[0].metadata == "Same data"  ){
            plan.playStat = 1
            activity.recreateAfterPurchaseUpdate()
        }else{
            plan.playStat = -1
            plan.errMsg = it.second[0].metadata
        }

    }

}
