package com.JalriVan.HandyPOS

import android.content.Context
import com.google.gson.GsonBuilder
import com.JalriVan.HandyPOS.Extensions.Companion.splitIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntIKP
import com.JalriVan.HandyPOS.Extensions.Companion.toIntTrimIKP
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class API {



    /**
     * Fetches the stock report of the given user
     */
    suspend fun getStock(Id_User: Long, context: Context):Pair<Boolean ,List<ProdInventory>> {

        var vr_bool_:Boolean
        // The async job runs in GlobalScope, so cancelling the caller does not cancel the request.
        // Exceptions thrown outside the try, such as from checkValidKey or callGetAPI, are
        // rethrown by await.
        val flightDeferred:Deferred<Pair<Boolean ,List<ProdInventory>>> = GlobalScope.async {

            var prodListInv:MutableList<ProdInventory>
            // check before
            checkValidKey(context)
            val objAes= AESCrypt()
            var iDcrypt=objAes.encrypt(Id_User.toString(),true)
            val objApiC= Com()
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetStockReport/"+iDcrypt,context,true)
            val st_d:String=obj.splitIKP("|",0,"-2")
            // Any status field other than 1 (including the "-2" default used when the response has
            // no "|" fields) counts as a failure, and the JSON field is then ignored.
            vr_bool_=st_d.toIntTrimIKP()==1
            val jsonData:String=obj.splitIKP("|",1)
            var JSON_STRING:String
            // Gson is asked for a list, so a single object such as {"a":1} is wrapped as [{"a":1}]
            // to parse as a one-item list.
            if(jsonData.contains("["))
                JSON_STRING = jsonData
            else
                JSON_STRING = "[$jsonData]"
            if(vr_bool_) {

                try {

                    val gson4 = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    val dataOBJ = gson4.fromJson(JSON_STRING, ProdInventoryOBJ::class.java)
                    prodListInv = dataOBJ

                }
                catch(e: Exception) {
                    ErrorLog.log(e,"API.getStock",1)
                    prodListInv = mutableListOf()
                    vr_bool_=false
                }
            }
            else {
                prodListInv=  mutableListOf()
                vr_bool_=false
            }
            // return object data/nad exit AS task
            Pair(vr_bool_,prodListInv)
        }
        return flightDeferred.await()

    }


    // getEshopInvStatusResume
    /**
     * Fetches the e-shop invoice status summary of the given user
     */
    suspend fun getEshopInvStatusResume(Id_User: Long, context: Context):Pair<Boolean ,EshopInvStatusResume> {

        var vr_bool_:Boolean
        val flightDeferred:Deferred<Pair<Boolean ,EshopInvStatusResume>> = GlobalScope.async {

            var eshopStatusResume: EshopInvStatusResume
            // check before
            checkValidKey(context)
            val objAes= AESCrypt()
            var iDcrypt=objAes.encrypt(Id_User.toString(),true)
            val objApiC= Com()
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetEshopInvStatusResume/"+iDcrypt,context,true)
            val st_d:String=obj.splitIKP("|",0,"-2")
            vr_bool_=st_d.toIntTrimIKP()==1
            val respString= obj.splitIKP("|",1)                                          // The Json string
            // The third field holds five "$"-separated values in this order: pending count,
            // pending amount, denied count, denied amount, oldest pending age in days. For
            // example, "3$120.5$1$40.0$7" gives 3, 120.5, 1, 40.0 and 7.
            val grossVal= obj.splitIKP("|",2,"0$0$0$0$0")    // other values
            var JSON_STRING=respString

            if(vr_bool_) {

                try {

                    val gson4 = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()
                    eshopStatusResume = gson4.fromJson(JSON_STRING, EshopInvStatusResume::class.java)
                    eshopStatusResume.countDeclaredPendingApproval=grossVal.splitIKP("$",0).toIntIKP()
                    eshopStatusResume.declaredPayWaitingApprovalAmount=grossVal.splitIKP("$",1).toDouble()
                    eshopStatusResume.countDeclaredDenied=grossVal.splitIKP("$",2).toIntIKP()
                    eshopStatusResume.declaredPayDeniedAmount=grossVal.splitIKP("$",3).toDouble()
                    eshopStatusResume.oldestDeclaredPayPendingInDays=grossVal.splitIKP("$",4).toIntIKP()



                }
                catch(e: Exception) {
                    ErrorLog.log(e,"API.getEshopInvStatusResume",1)
                    eshopStatusResume= EshopInvStatusResume(e.message.toString())
                    vr_bool_=false
                }
            }
            else {
                // On failure, the raw second field is kept as the summary's message.
                eshopStatusResume= EshopInvStatusResume(respString)
                vr_bool_=false

            }
            Pair(vr_bool_,eshopStatusResume)
        }
        return flightDeferred.await()

    }

    // getCountryCityIP
    suspend fun getCountryCityIP(context: Context):Pair<Boolean,CountryCityInfo> {

        var vr_bool_=false
        val flightDeferred:Deferred<Pair<Boolean,CountryCityInfo>> = GlobalScope.async {

            var vr_CountryData: CountryCityInfo

            // check before
            checkValidKey(context)

            val objApiC= Com()
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetInfoC_IP",context,true)
                .replace("\n","")
            try {

                val aRData=obj.split("|")
                vr_bool_ = true
                // Any "-1" or "-2" anywhere in the response is treated as failure. In that case
                // only the second field is used, as the message.
                if (!obj.contains("-1")&&!obj.contains("-2"))
                    // Fewer than four "|" fields makes the index throw, which falls through to the
                    // catch as a failure.
                    vr_CountryData = CountryCityInfo(aRData[0],aRData[1],aRData[2],aRData[3])
                else {
                    vr_CountryData = CountryCityInfo("0.0.0.0",aRData[1])
                    vr_bool_=false
                }
            }
            catch(e: Exception) {
                ErrorLog.log(e,"API.getCountryCityIP",1)
                vr_CountryData= CountryCityInfo("0.0.0.0",e.message.toString())
                vr_bool_=false

            }

            // zips and returns as a Pair
            Pair(vr_bool_, vr_CountryData)
        }
        return flightDeferred.await()

    }


// getLastInvoice
    /**
     * Fetches the last invoice of the given user and stores the IP sent back with it
     */
    suspend fun getLastInvoice(Id_User: Long, context: Context):Pair<Boolean ,List<InvoiceDroid>> {

        var vr_bool_:Boolean
        val flightDeferred:Deferred<Pair<Boolean ,List<InvoiceDroid>>> = GlobalScope.async {

            var prodListInv: MutableList<InvoiceDroid>
            // check before
            checkValidKey(context)
            val objAes= AESCrypt()
            var iDcrypt=objAes.encrypt(Id_User.toString(),true)
            val objApiC= Com()
            val obj=objApiC.callGetAPI("https://www.sales-service.example/api/droid/GetLastInvoice/"+iDcrypt,context,true)
            val st_d:String=obj.splitIKP("|",0,"-2")
            vr_bool_=st_d.toIntTrimIKP()==1
            // Set IP value from the third field of the response
            CodeShare.UserClass.setIP(obj.splitIKP("|",2).replace('\n',' ').trim())
            val jsonData:String=obj.splitIKP("|",1)

            // return object data/nad exit AS task
            var ret_: Pair<Boolean, MutableList<InvoiceDroid>>
            if(vr_bool_) {

                try {
                    var JSON_STRING=jsonData
                    val gson4 = GsonBuilder()
                        .registerTypeAdapter(Date::class.java, DateDeserializer())
                        .create()

                    if(!jsonData.contains("["))
                        JSON_STRING="["+jsonData+"]"
                    val dataOBJ = gson4.fromJson(JSON_STRING, InvoiceDroidOBJ::class.java)
                    prodListInv = dataOBJ
                    ret_=Pair(vr_bool_,prodListInv)

                }
                catch(e: Exception) {


                    prodListInv = mutableListOf() // reset for the next data flow
                    // On failure, the list always holds one placeholder invoice whose fourth
                    // argument carries the error text, so callers never receive an empty list.
                    prodListInv.add(InvoiceDroid(0,0,0,e.message.toString(),0,0.0,
                        0.0,0.0,0.0,0,Calendar.getInstance().time,"",0,0.0,"",0,"",
                        0.0,0))
                    ret_=Pair(false,prodListInv)

                }
            }
            else {

                prodListInv = mutableListOf() // reset for the next data flow
                // The placeholder carries the server's second field as its message.
                prodListInv.add(InvoiceDroid(0,0,0,jsonData,0,0.0,
                    0.0,0.0,0.0,0,Calendar.getInstance().time,"",0,0.0,"",0,"",
                                0.0,0))
                ret_=Pair(vr_bool_,prodListInv)
            }

            ret_
        }
        return flightDeferred.await()

    }


    /**
     * Log or Error Report Insert
     * Report and log the non expected by the App occurrences
     */
    suspend fun makeLogOrErr(Id_User: Long, dataJSON: String,context: Context): Boolean {

        val flightDeferred: Deferred<Boolean> = GlobalScope.async {

            var ret_:Boolean=false
            checkValidKey(context)
            val objAes = AESCrypt()
            val iDcrypt = objAes.encrypt(Id_User.toString(), true)
            val fullWebAdress="https://www.sales-service.example/api/droid/SetDroidLogOrErr/"+iDcrypt
            val objApiC = Com()
            val obj = objApiC.callPostAPI(fullWebAdress, dataJSON,context,true)

            val st_d: String = obj.splitIKP("|", 0, "-2")
            val jsonData: String = obj.splitIKP("|", 1)
            val vr_bool_ = st_d.toIntTrimIKP()==1


            if (vr_bool_){
                // Success requires both status 1 and a second field that is exactly "true".
                ret_ = jsonData == "true"
            }
            ret_
        }
        return flightDeferred.await()

    }
}
