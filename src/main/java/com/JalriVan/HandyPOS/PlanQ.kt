/*
 * Tracks a maximum (m-prefixed) and a used count (u-prefixed) for six quota categories, and
 * classifies how close each used count is to its maximum. A Mode picks the category. getQuota
 * reads its pair, isNearOut and isOut test it, and getIntMode merges those tests into one
 * QuotaResultMode status. getQuotaList builds labeled PlanTypesQ rows from the shared
 * CodeShare.UserClass.TQ rather than from this instance.
 */
package com.JalriVan.HandyPOS

import com.JalriVan.HandyPOS.Extensions.Companion.getString

data class  PlanQ(val mProd:Int,
                  val uProd:Int,
                  val mInv:Int,
                  val uInv:Int,
                  val mOnl:Int,
                  val uOnl:Int,
                  val mQuo:Int,
                  val uQuo:Int,
                  val mUsr:Int,
                  val uUsr:Int,
                  val mCli:Int,
                  val uCli:Int) {
    enum class Mode {
        Prod,Inv,Onl,Quo,Usr,Cli
    }
    /**
     * Returns the used count first and the maximum second; for example, Prod with uProd 3 and
     * mProd 10 gives (3, 10).
     */
    fun getQuota(mode: Mode):Pair<Int,Int>{
        return when(mode){
            Mode.Prod->Pair(this.uProd,this.mProd)
            Mode.Inv->Pair(this.uInv,this.mInv)
            Mode.Onl->Pair(this.uOnl,this.mOnl)
            Mode.Quo->Pair(this.uQuo,this.mQuo)
            Mode.Usr->Pair(this.uUsr,this.mUsr)
            Mode.Cli->Pair(this.uCli,this.mCli)
        }
    }
    /**
     * The threshold is the maximum times percent as a Double, and a full quota is excluded. With
     * max 10 and 0.7, used 7 is near out (7 >= 7.0), but used 10 is not.
     */
    fun isNearOut(mode: Mode,percent: Double=0.7):Boolean{
        return when(mode){
            Mode.Prod-> this.uProd >= (this.mProd*percent) && this.uProd < this.mProd
            Mode.Inv-> this.uInv >= (this.mInv*percent) && this.uInv < this.mInv
            Mode.Onl-> this.uOnl >= (this.mOnl*percent) && this.uOnl < this.mOnl
            Mode.Quo-> this.uQuo >= (this.mQuo*percent) && this.uQuo < this.mQuo
            Mode.Usr-> this.uUsr >= (this.mUsr*percent) && this.uUsr < this.mUsr
            Mode.Cli-> this.uCli >= (this.mCli*percent) && this.uCli < this.mCli
        }
    }

    /**
     * Status 0 means near out, 1 means exactly at max, and 2 means over max. Any other case
     * returns (0, 0, 0), so callers tell near out from below the threshold only by the zero
     * counts. With max 10: used 7 gives (7, 10, 0), 10 gives (10, 10, 1), 12 gives (12, 10, 2),
     * and 3 gives (0, 0, 0).
     */
    fun getIntMode(mode: Mode,percent: Double = 0.7):QuotaResultMode{
        val quota = this.getQuota(mode)
        return if(this.isNearOut(mode,percent)){
            QuotaResultMode(quota.first,quota.second,0)
        }else if(this.isOut(mode,true)) {
            QuotaResultMode(quota.first, quota.second, 1)
        }else if(this.isOut(mode)) {
            QuotaResultMode(quota.first, quota.second,2)
        }else {
            QuotaResultMode(0,0,0)
        }

    }

    /**
     * With the flag, only used == max counts as out; without it, used >= max does. A max of 0 with
     * used 0 is out either way.
     */
    fun isOut(mode: Mode,onlyIfOutNotExceed:Boolean=false):Boolean{
        return if (onlyIfOutNotExceed){
            when(mode){
                Mode.Prod-> this.uProd == this.mProd
                Mode.Inv-> this.uInv == this.mInv
                Mode.Onl-> this.uOnl == this.mOnl
                Mode.Quo-> this.uQuo == this.mQuo
                Mode.Usr-> this.uUsr == this.mUsr
                Mode.Cli-> this.uCli == this.mCli
            }
        }else {
            when (mode) {
                Mode.Prod -> this.uProd >= this.mProd
                Mode.Inv -> this.uInv >= this.mInv
                Mode.Onl -> this.uOnl >= this.mOnl
                Mode.Quo -> this.uQuo >= this.mQuo
                Mode.Usr -> this.uUsr >= this.mUsr
                Mode.Cli -> this.uCli >= this.mCli
            }
        }
    }

    /**
     * Adds 1 for each category where used >= max, the same test as isOut without the flag, so the
     * result ranges from 0 to 6.
     */
    fun anyOutCount():Int{
    return (if(this.uProd >= this.mProd){1}else{0}).plus((if(this.uInv >= this.mInv){1}else{0})).plus(
    (if(this.uOnl >= this.mOnl){1}else{0})).plus(
    (if(this.uQuo >= this.mQuo){1}else{0})).plus(
    (if(this.uUsr >= this.mUsr){1}else{0})).plus(
    (if(this.uCli >= this.mCli){1}else{0}))
    }

    /**
     * Recomputed on every read, so each access builds and returns a new list.
     */
    val getQuotaList: List<PlanTypesQ>
        get() {
            val q = mutableListOf<PlanTypesQ>()
            try {
                // Values come from TQ, not this instance; an exception returns entries added
                // so far, possibly none.
                val t = CodeShare.UserClass.TQ
                // i runs from 1 to 6 in Mode declaration order and becomes the row's type number;
                // each label comes from a string resource.
                for (i in 1..6) {
                    when(i){
                        1-> q.add(PlanTypesQ(i,R.string.ProductsAndServices.getString(),t.uProd,t.mProd))
                        2-> q.add(PlanTypesQ(i,R.string.Invoices.getString(),t.uInv,t.mInv))
                        3-> q.add(PlanTypesQ(i,R.string.OnlineSale.getString(),t.uOnl,t.mOnl))
                        4-> q.add(PlanTypesQ(i,R.string.Budgets.getString(),t.uQuo,t.mQuo))
                        5-> q.add(PlanTypesQ(i,R.string.Users.getString(),t.uUsr,t.mUsr))
                        6-> q.add(PlanTypesQ(i,R.string.Clients.getString(),t.uCli,t.mCli))
                    }
                }
            }catch (e: Exception){

            }
                return q
        }


}
