/*
 * Models a subscription record whose fields Gson fills by the serialized names, and links it to
 * the shared CodeShare.UserClass.listOfPlan by id_Subcription. Its getters parse the metadata into
 * items and look up the matching plan. The companion finds the record for a plan and copies record
 * states onto plans. Any failure yields an empty or zero-valued object instead of an exception.
 */
package com.JalriVan.HandyPOS

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.Date

data class UserPlan(@SerializedName("Id_Subcription") val id_Subcription:Long,
                    @SerializedName("Metadata") val metadata:String,
                    val purchaseToken:String,
                    @SerializedName("State") var state:Int,
                    @SerializedName("Created") val created:Date,
                    @SerializedName("Updated") val updated:Date,
                    @SerializedName("Id_Group") val id_Group:Long = 0L,
                    val originalJson:String = "", val signature:String = ""){
    /**
     * Builds Gson with a Date adapter and reads metadata as an ItemPOBJ list, and malformed JSON
     * yields an empty ItemPOBJ.
     */
    val getItemP:List<ItemP>
        get(){
            return try{
                val gson = GsonBuilder().registerTypeAdapter(Date::class.java, DateDeserializer()).create()
                val lsMetaData = metadata
                // Metadata may hold a single object; wrap it so it parses as a list
                val jsonA = if (lsMetaData.contains("[")){lsMetaData}else{"[$lsMetaData]"}
                val items: ItemPOBJ = gson.fromJson(jsonA, ItemPOBJ::class.java)
                items
            }catch (exc:Exception){
                ItemPOBJ()
            }
        }

    val getPlan:Plan
        get(){
            // This zero-id placeholder is returned when no shared plan has this id_Subcription.
            var p:Plan = Plan(0,"",0,0.0,"",0)
            try{
                for (lp in CodeShare.UserClass.listOfPlan){
                    if (lp.id_Subcription == id_Subcription){
                        p = lp
                        break
                    }
                }
            }catch (exc:Exception){       }
            return p
        }

    companion object {
        fun List<UserPlan>.containsPlan(p:Plan):UserPlan{
            return try{
                // The first call throws NoSuchElementException when nothing matches, and the catch
                // turns that into a zero-id record dated now.
                first { it.id_Subcription == p.id_Subcription }
            }catch (exc:Exception){
                UserPlan(0,"","",0, Date(), Date(), 0)
            }
        }

        /**
         * Sets playStat from state on each plan with a matching id, skips records without one, and
         * does nothing if either list is empty.
         */
        fun List<UserPlan>.process(){
            try{
                if (CodeShare.UserClass.listOfPlan.size > 0 && this.size > 0){
                    this.forEach { up ->
                        val p = CodeShare.UserClass.listOfPlan.find { it.id_Subcription == up.id_Subcription }
                        p?.playStat = up.state
                    }
                }
            }catch (exc:Exception){    }
        }

        @JvmName("containsPlanOf")
        fun containsPlan(list: List<UserPlan>, p: Plan): UserPlan = list.containsPlan(p)

        @JvmName("processOf")
        fun process(list: List<UserPlan>) = list.process()
    }
}
