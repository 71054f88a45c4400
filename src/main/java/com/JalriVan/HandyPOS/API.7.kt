package com.JalriVan.HandyPOS

import android.content.Context

import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.subStringIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.gson.GsonBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import java.util.Date

class API {

    //region Plan Region

    //get all plans function
    suspend fun getPlans(Id_User: Long, context: Context): Pair<MutableList<Plan>, MutableList<UserPlan>> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        // The user id is encrypted before it goes into the URL path.
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/GetPlans/${Id_User_encrypt}"

        var strRes = Com().callGetAPI(url, context, true)
        // The reply is read as pipe-separated parts: status, message, then user plans and Q for
        // this call.
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)
        var retUserPlan = strRes.splitIKP("|", 2)
        // Line breaks are stripped from the Q part before it is parsed.
        var retQ = strRes.splitIKP("|", 3).replace("\n", "")

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{
                //Make Plans
                var gson = GsonBuilder().registerTypeAdapter(Date::class.java,
                    DateDeserializer()
                ).create()

                // A lone plan object is wrapped into an array. An empty message is left as is, and
                // Gson returns null for empty input.
                if (retMessage.contains("[") == false && retMessage.length > 0)
                    retMessage = "[" + retMessage + "]"
                var PlanList = gson.fromJson(retMessage, PlanResultOBJ::class.java)

                //Make Plans Q
                if (retQ.length > 0)
                    // This sets shared state only when a Q part is present; otherwise the previous
                    // value stays.
                    CodeShare.UserClass.tq = gson.fromJson(retQ, PlanQ::class.java)

                //Make UserPlans
                if (retUserPlan.length > 0)
                {
                    // A single user plan object is wrapped into an array before parsing as a list.
                    if (retUserPlan.contains("[") == false)
                        retUserPlan = "[" + retUserPlan + "]"
                    var PlanList_U = gson.fromJson(retUserPlan, UserPlanResultOBJ::class.java)
                    Pair(PlanList, PlanList_U)
                }
                else
                    Pair(PlanList, UserPlanResultOBJ())

            } catch (ex: Exception){
                // On a parse error, the message travels in a placeholder Plan so callers see one
                // entry.
                Pair(mutableListOf(Plan(0, ex.message!!, 0, 0.0, "", 0)), UserPlanResultOBJ())
            }
        }
        else
            Pair(mutableListOf(Plan(0, retMessage, 0, 0.0, "", 0)), UserPlanResultOBJ())

    }.await()

    //set user plan
    suspend fun setPlan(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, MutableList<UserPlan>> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/SetPlan/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{
                //Make UserPlans
                var gson = GsonBuilder().registerTypeAdapter(Date::class.java,
                    DateDeserializer()
                ).create()

                var userplans = gson.fromJson(retMessage, UserPlanResultOBJ::class.java)
                Pair(true, userplans)
            } catch (ex: Exception){
                // On failure, the message is returned inside a placeholder UserPlan with false.
                Pair(false, mutableListOf(UserPlan(0, ex.message!!, "", 0, Date(), Date())))
            }
        }
        else
            Pair(false, mutableListOf(UserPlan(0, retMessage, "", 0, Date(), Date())))

    }.await()

    //cancel user plan
    suspend fun cancelPlan(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, String> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/CancelPlan/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            // On success, any message text from the server is discarded.
            Pair(true, "")
        }
        else
            Pair(false, retMessage)

    }.await()

    //get Paypal Payment Detail
    suspend fun refreshPaymentInfoPayPal(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, PayPalPaymentDetail> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/RefreshPaymentInfo/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{

                val jsonInString = retMessage

                val mapper = jacksonObjectMapper()

                // This reply is parsed with Jackson, so the Date adapter registered for Gson
                // elsewhere does not apply.
                val puppy2 = mapper.readValue<PayPalPaymentDetail>(jsonInString)

                Pair(true, puppy2)
            } catch (ex: Exception){
                Pair(false, PayPalPaymentDetail(ex.message!!, AmountPayPal("","",DetailsPayPal("","","","","","")), "","","",
                    "", TransactionFeePayPal("",""),"", Date(), Date()))
            }
        }
        else
            Pair(false, PayPalPaymentDetail(retMessage, AmountPayPal("","", DetailsPayPal("","","","","","")), "","", "", "",
                TransactionFeePayPal("",""),"", Date(), Date()))

    }.await()

    //get User List
    suspend fun getSubUserList(Id_User: Long, dataJSON: String, context: Context): Pair<Boolean, MutableList<UserObjItem>> = GlobalScope.async {
        //Check Valid APIKey
        checkValidKey(context)

        //region encrypt input params

        //region Id_User

        var ESCRYPT1 = AESCrypt()
        var str_ID = Id_User.toString()
        var Id_User_encrypt = ESCRYPT1.encrypt(str_ID, true)

        //endregion

        //endregion

        var url = "https://www.pos-service.example/api/droid/GetSubUserList/${Id_User_encrypt}"

        var strRes = Com().callPostAPI(url, dataJSON, context, true)
        var retStatus = strRes.splitIKP("|", 0, "-2")
        var retMessage = strRes.splitIKP("|", 1)

        if (retStatus.toIntTrimIKP() == 1)
        {
            try{
                //Make Users
                var gson = GsonBuilder().registerTypeAdapter(Date::class.java,
                    DateDeserializer()
                ).create()
                //Pull the permission parts out of the response, keeping them in user order
                var strSplits:List<String> = retMessage.split("¦")
                var strSplitsCleaned:MutableList<String> = mutableListOf()
                if (strSplits.size > 0) {
                    for (item in strSplits) {
                        // The length check skips fragments of five characters or fewer even if
                        // they mention permissions.
                        if (item.length > 5 && item.contains("permissions")) {
                            // Cutting each permission part out of retMessage leaves only the user
                            // JSON for Gson. Every occurrence of that exact text is removed.
                            retMessage = retMessage.replace(item, "")
                            strSplitsCleaned.add(item)
                        }
                    }
                }
                // Separators left between the remaining user parts are dropped so the rest parses
                // as one JSON value.
                retMessage = retMessage.replace("¦", "")
                // A single user object is wrapped into an array because UserOBJ is parsed as a
                // list. An empty message becomes "[]".
                if (retMessage.subStringIKP(0, 1) != "[")
                    retMessage = "[${retMessage}]"
                var UserList = gson.fromJson(retMessage, UserOBJ::class.java)
                // A null parse result is reported as success with an empty list.
                if (UserList == null)
                    Pair(true, mutableListOf<UserObjItem>())
                else {
                    var idx = 0
                    for (u in UserList) {
                        // Each user takes the permission part at the same position. Fewer
                        // permission parts than users throws IndexOutOfBoundsException, which the
                        // catch below turns into a failure result.
                        u.canDo = strSplitsCleaned[idx]
                        idx++
                    }
                    Pair(true, UserList)
                }
            } catch (ex: Exception){
                Pair(false, mutableListOf(UserObjItem(0,0, ex.message.toString(),
                    "","","","","","",
                    Date(),0,"",0,"","","","","",
                    "",1,"","",0.0, "",0,0,"",0,"","","","","","","","",1
                    ,0, 1, 0)))
            }
        }
        else
            Pair(false, mutableListOf(UserObjItem(0,0, retMessage,
                "","","","","","",
                Date(),0,"",0,"","","","","",
                "",1,"","",0.0, "",0,0,"",0,"","","","","","","","",1
                ,0, 1, 0)))

    }.await()

    //endregion

}
