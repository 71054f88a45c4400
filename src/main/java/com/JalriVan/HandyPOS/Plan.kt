/*
 * Describes a subscription plan read by Gson and links it to the shared lists in
 * CodeShare.UserClass. Getters look up the matching user plan, store product and title, and parse
 * the metadata into items. Failed lookups fall back to defaults rather than throwing.
 */
package com.JalriVan.HandyPOS

import com.android.billingclient.api.SkuDetails
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date

data class Plan(
    @SerializedName("Id_Subcription") val id_Subcription: Long,
    @SerializedName("Id_Google") val id_Google: String,
    @SerializedName("Type") val type: Int,
    @SerializedName("Price") val price: Double,
    @SerializedName("Metadata") val metadata: String,
    @SerializedName("State") val state: Int,

    var playStat: Int = 0,
    var errMsg: String = "") {

    val getPlan: UserPlan
        get() {
            var res = UserPlan(0,"","",0,java.util.Date(),java.util.Date())
            try {
                // first throws when no user plan has this id, so the catch leaves the placeholder
                // UserPlan with id 0.
                res = CodeShare.UserClass.listOfUplan.first { it.id_Subcription == id_Subcription }
            }catch (e:Exception){

            }
            return res
        }

    val getSplan: SkuDetails?
        get() = CodeShare.UserClass.listOfPlans.firstOrNull { it.sku.contains(id_Google) }

    val getPlanTitle: String
        get() {
            var res: String
            val spl = CodeShare.UserClass.listOfPlans.firstOrNull { it.sku.contains(id_Google) }
            if (spl != null) {
                res = spl.title
                // Titles without "(" are returned unchanged.
                if(res.contains("("))
                    res = Extensions.splitIKP(res, "(").trim()
            } else
                res = Extensions.getString(R.string.Unknow)
            return res
        }

    val getItemP: List<ItemP>
        get() {
            val defLis = ItemPOBJ()
            var res = defLis
            try {
                val gs = GsonBuilder().registerTypeAdapter(Date::class.java,DateDeserializer()).create()
                var met = metadata
                // Metadata may hold a single object; wrap it as an array
                if(!met.contains("[")){
                    met = "[$met]"
                }
                // Any parse failure leaves res as the empty ItemPOBJ.
                res = gs.fromJson(met,ItemPOBJ::class.java)
            }catch (e:Exception){
            }
            return res
        }

    fun isFree()   = price == 0.0

    companion object{
        fun List<Plan>.getMains(): List<Plan> =
            CodeShare.UserClass.listOfPlan.filter { it.type == 0 && it.playStat == 1 }.sortedByDescending { it.price }

        fun List<Plan>.getActual(): Plan {
            var res = getMains()
            // With no main plan, this falls back to plan id 1 or any free plan, else a new free
            // Plan with id 1, so res[0] never fails.
            if(res.size<=0)
                res = listOf(CodeShare.UserClass.listOfPlan.
                    firstOrNull { (it.id_Subcription == 1L || it.price == 0.0)} ?:
                Plan(1, "", 0, .0, "", 1))
            return res[0]
        }

        fun List<Plan>.contains(skus: ArrayList<String>): Plan {
            var res = Plan(0,"",0,.0,"",0)
            try {
                // Returns a Plan with id 0 when no plan's Google id is in skus.
                res = this.first { skus.contains(it.id_Google) }
            }catch (e:Exception){
            }
            return res
        }

        /**
         * JvmName avoids a JVM signature clash with the same-named extension, which also takes the
         * list as its first parameter.
         */
        @JvmName("getActualOf")
        fun getActual(list: List<Plan>): Plan = list.getActual()

        @JvmName("containsOf")
        fun contains(list: List<Plan>, skus: ArrayList<String>): Plan = list.contains(skus)
    }
}
