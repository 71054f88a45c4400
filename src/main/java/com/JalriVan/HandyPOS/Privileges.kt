/*
 * Keeps the permission table for the current user as nine fixed categories of numbered
 * permissions, built with defaults in init, and answers access checks from it. Each canDo overload
 * maps one enum constant to a hardcoded category id and permission id, then turns that
 * permission's cW, cR and isAction flags into a PermissionResult; admins get all true without the
 * table being read. setFromJSON and setValue change only cW and cR of entries that already exist,
 * and getJSON writes out just the @Expose fields. getListOfPrivilegeItem flattens the table into
 * rows, and isAllPrivilegesOff checks whether any permission has cW on together with sW, or cR on
 * together with sR.
 */
package com.JalriVan.HandyPOS

import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import java.util.Date

class Privileges {
    var isSetJSON:Boolean = false
    class Category(val name:String, @Expose val id:Int){
        /**
         * Positional order is name, id, sW, sR, cW, cR, isAction. Every flag is compared with 1,
         * so any other value counts as off. Only cW and cR are var, and they are the only fields
         * setFromJSON and setValue overwrite; sW, sR and isAction are fixed when the Permission is
         * built.
         */
        class Permission(val name:String,  @Expose val id:Int, @Expose val sW:Int, @Expose val sR:Int, @Expose var cW:Int, @Expose var cR:Int, @Expose val isAction:Int = 0){

        }
        /**
         * Permission ids are unique only within a category, and id 1 recurs in every category.
         * Because of this, every lookup finds the category first and then the permission.
         */
        @Expose
        val permissions = mutableListOf<Permission>()
    }
    /**
     * Each of these enums mirrors one category. The category and permission id that a constant
     * reads are fixed by the when branches in its canDo overload, not by the constant's ordinal. A
     * new constant therefore needs its own branch there and a matching Permission in init.
     */
    enum class CategoryOptionsPOS {
        Invoice,
        Budget,
        Discount,
    }
    enum class CategoryOptionsInvoice {
        Invoice,
        Void,
    }
    enum class CategoryOptionsBudget {
        Budget,
        AddToInvoice,
    }
    enum class CategoryOptionsProducts {
        ProductsAndServices,
        Category,
        Discount,
        DeliveryRangeTime,
    }
    enum class CategoryOptionsClients {
        Clients,
    }
    enum class CategoryOptionsEcommerce {
        StoreProfile,
        PaymentForms,
        OnlineOrders,
        ChangeStatus,
        MakeVoidEshopInvoice,
    }
    enum class CategoryOptionsReports {
        Reports,
    }
    enum class CategoryOptionsSetting {
        CompanyData,
    }
    enum class CategoryOptionsCatalog {
        UseAsCatalog,
    }

    /**
     * The result starts all false and is replaced only if category 1 and the permission with the
     * branch's id are both found. For the default POS Invoice entry (cW=1, cR=1, isAction=1), this
     * gives PermissionResult(true, true, true).
     */
    fun canDo(pos: CategoryOptionsPOS) : PermissionResult {
        // userData!! throws NullPointerException when userData is null, so userData must be set
        // before any canDo overload is called.
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        // firstOrNull takes the first match, so with duplicate ids only the earliest entry counts.
        // A missing category or permission leaves res all false.
        categories.firstOrNull{it.id == 1}?.let {cat->
            when(pos){
                CategoryOptionsPOS.Invoice->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsPOS.Budget->{
                    cat.permissions.firstOrNull{it.id == 2}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsPOS.Discount->{
                    cat.permissions.firstOrNull{it.id == 3}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }
    /**
     * Reads category 2, with Invoice mapped to permission 1 and Void to permission 2. The default
     * Void entry has cW=0, cR=1 and isAction=1, which gives (false, true, true) for a non-admin.
     */
    fun canDo(invoice: CategoryOptionsInvoice) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 2}?.let {cat->
            when(invoice){
                CategoryOptionsInvoice.Invoice->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsInvoice.Void->{
                    cat.permissions.firstOrNull{it.id == 2}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }

            }
        }
        return res
    }
    /**
     * Reads category 3, with Budget as permission 1 and AddToInvoice as permission 2. The default
     * Budget entry has cW=1, cR=1 and isAction defaulted to 0, so it gives (true, true, false).
     */
    fun canDo(budget: CategoryOptionsBudget) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 3}?.let {cat->
            when(budget){
                CategoryOptionsBudget.Budget->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsBudget.AddToInvoice->{
                    cat.permissions.firstOrNull{it.id == 2}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }
    /**
     * Reads category 4, with the four constants mapped to permissions 1 to 4 in declaration order.
     * The default ProductsAndServices entry has cW=0 and cR=0, so a non-admin gets all false
     * unless a merge changes those flags.
     */
    fun canDo(products: CategoryOptionsProducts) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 4}?.let {cat->
            when(products){
                CategoryOptionsProducts.ProductsAndServices->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsProducts.Category->{
                    cat.permissions.firstOrNull{it.id == 2}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsProducts.Discount->{
                    cat.permissions.firstOrNull{it.id == 3}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsProducts.DeliveryRangeTime->{
                    cat.permissions.firstOrNull{it.id == 4}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }
    /**
     * Reads category 5, permission 1. The default gives (true, true, false), since init passes no
     * isAction.
     */
    fun canDo(clients: CategoryOptionsClients) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 5}?.let {cat->
            when(clients){
                CategoryOptionsClients.Clients ->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }
    /**
     * Reads category 6, mapping StoreProfile through MakeVoidEshopInvoice to permissions 1 to 5.
     * By default only OnlineOrders has cW=1; all five have cR=1 and isAction=1.
     */
    fun canDo(ecommerce: CategoryOptionsEcommerce) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 6}?.let {cat->
            when(ecommerce){
                CategoryOptionsEcommerce.StoreProfile->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsEcommerce.PaymentForms ->{
                    cat.permissions.firstOrNull{it.id == 2}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsEcommerce.OnlineOrders ->{
                    cat.permissions.firstOrNull{it.id == 3}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsEcommerce.ChangeStatus->{
                    cat.permissions.firstOrNull{it.id == 4}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
                CategoryOptionsEcommerce.MakeVoidEshopInvoice->{
                    cat.permissions.firstOrNull{it.id == 5}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }
    /**
     * Reads category 7, permission 1. The default Reports entry gives (false, true, true).
     */
    fun canDo(reports: CategoryOptionsReports) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 7}?.let {cat->
            when(reports){
                CategoryOptionsReports.Reports->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }
    /**
     * Reads category 8, permission 1. CompanyData defaults to cW=0, cR=1 and no isAction, so it
     * gives (false, true, false).
     */
    fun canDo(setting: CategoryOptionsSetting) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 8}?.let {cat->
            when(setting){
                CategoryOptionsSetting.CompanyData->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }
    /**
     * Reads category 9, permission 1. The UseAsCatalog defaults give (false, true, true).
     */
    fun canDo(catalog: CategoryOptionsCatalog) : PermissionResult {
        if(CodeShare.UserClass.user.userData!!.isAdmin){
            return PermissionResult(true,true,true)
        }
        var res = PermissionResult(false,false,false)
        categories.firstOrNull{it.id == 9}?.let {cat->
            when(catalog){
                CategoryOptionsCatalog.UseAsCatalog->{
                    cat.permissions.firstOrNull{it.id == 1}?.let {p->
                        res = PermissionResult(p.cW == 1,p.cR == 1,p.isAction == 1)
                    }
                }
            }
        }
        return res
    }

    /**
     * Exposed so that getJSON writes it. Only init fills it, so a newly constructed Privileges
     * starts with the nine default categories.
     */
    @Expose
    val categories = mutableListOf<Category>()
    /**
     * Kotlin runs property initializers and init blocks in source order. categories is declared
     * above this block, so the list already exists when init fills it.
     */
    init {

        categories.add(Category(Extensions.getString(R.string.POS),1).apply {
            // The arguments read as id 1, sW=1, sR=0, cW=1, cR=1, isAction=1.
            permissions.add(Category.Permission(Extensions.getString(R.string.Invoice),1,1,0,1,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.Budget),2,1,0,1,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.Discount),3,1,0,1,1,1))
        })
        categories.add(Category(Extensions.getString(R.string.Invoices),2).apply {
            // Only six arguments are passed here, so isAction takes its default 0, giving id 1,
            // sW=0, sR=1, cW=1, cR=1.
            permissions.add(Category.Permission(Extensions.getString(R.string.Invoice),1,0,1,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.Void),2,1,0,0,1,1))
        })
        categories.add(Category(Extensions.getString(R.string.Budgets),3).apply {
            permissions.add(Category.Permission(Extensions.getString(R.string.Budget),1,0,1,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.AddToInvoice),2,1,0,1,1,1))
        })
        categories.add(Category(Extensions.getString(R.string.ProductsAndServices),4).apply {
            // ProductsAndServices starts with sW=1, sR=1 but cW=0, cR=0. The next three
            // permissions in this category have all four flags at 1 and isAction 0.
            permissions.add(Category.Permission(Extensions.getString(R.string.ProductsAndServices),1,1,1,0,0))
            permissions.add(Category.Permission(Extensions.getString(R.string.Category),2,1,1,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.Discount),3,1,1,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.DeliveryRangeTime),4,1,1,1,1))
        })
        categories.add(Category(Extensions.getString(R.string.Clients),5).apply {
            permissions.add(Category.Permission(Extensions.getString(R.string.Clients),1,1,1,1,1))
        })
        categories.add(Category(Extensions.getString(R.string.ProfileAndEcommerce),6).apply {
            permissions.add(Category.Permission(Extensions.getString(R.string.StoreProfile),1,1,0,0,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.PaymentForms),2,1,0,0,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.OnlineOrders),3,1,0,1,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.ChangeStatus),4,1,0,0,1,1))
            permissions.add(Category.Permission(Extensions.getString(R.string.MakeVoidEshopInvoice),5,1,0,0,1,1))
        })
        categories.add(Category(Extensions.getString(R.string.Reports),7).apply {
            permissions.add(Category.Permission(Extensions.getString(R.string.Reports),1,1,0,0,1,1))
        })
        categories.add(Category(Extensions.getString(R.string.Setting),8).apply {
            permissions.add(Category.Permission(Extensions.getString(R.string.CompanyData),1,1,0,0,1))
        })
        categories.add(Category(Extensions.getString(R.string.Catalog),9).apply {
            permissions.add(Category.Permission(Extensions.getString(R.string.UseAsCatalog),1,1,0,0,1,1))
        })


    }

    /**
     * Because of excludeFieldsWithoutExposeAnnotation, the output holds only categories, each with
     * its id and permissions, and each permission's id, sW, sR, cW, cR and isAction. Names and
     * isSetJSON are dropped.
     */
    fun getJSON() : String {
        return GsonBuilder()
                .registerTypeAdapter(Date::class.java, DateSerializer())
                .excludeFieldsWithoutExposeAnnotation()
                .create()
                .toJson(this,Privileges::class.java)
    }
    /**
     * Parses into a separate Privileges and merges it into this one by matching category id, then
     * permission id, copying only cW and cR. JSON entries with no local match are ignored, and
     * local entries absent from the JSON keep their values. sW, sR and isAction are never taken
     * from the JSON. Any exception returns false and leaves isSetJSON as it was.
     */
    fun setFromJSON(json:String) : Boolean{
        return try{
            // backslashes are stripped before parsing
            val p = GsonBuilder()
                    .registerTypeAdapter(Date::class.java,DateDeserializer())
                    .create()
                    .fromJson(json.replace("\\",""),Privileges::class.java)
            p.categories.forEach {
                c->
                c.permissions.forEach{ p->
                    val idC = c.id
                    val idP = p.id
                    // A plain let with an explicit null check works here like ?.let: a category or
                    // permission with no local match is skipped.
                    categories.firstOrNull{it.id == idC}.let {
                        if (it != null) {
                            it.permissions.firstOrNull{it.id == idP}.let {
                                if(it != null) {
                                    // The inner it is the local permission and p is the parsed
                                    // one. This lambda parameter p shadows the parsed Privileges p
                                    // declared above.
                                    it.cW = p.cW
                                    it.cR = p.cR
                                }
                            }
                        }
                    }
                }
            }
            // Set only after the whole merge loop has finished.
            isSetJSON = true
            true
        }catch(e:Exception){false}
    }
    /**
     * Applies the same merge as setFromJSON to a single entry: p supplies the permission id and
     * the new cW and cR, and nothing happens if idCategory or p.id has no match. For example,
     * setValue(2, Permission(name, 2, 0, 0, 1, 0)) sets Void's cW to 1 and cR to 0, while its
     * sW=1, sR=0 and isAction=1 stay as they are.
     */
    fun setValue(idCategory:Int,p:Category.Permission){
        categories.firstOrNull{it.id == idCategory}.let {cat->
            if(cat != null){
                cat.permissions.firstOrNull{it.id == p.id}.let {priv->
                    if(priv != null){
                       priv.cW = p.cW
                        priv.cR = p.cR
                    }
                }
            }
        }
    }
    /**
     * Produces one item per permission, in category order and then permission order. A newly
     * constructed instance yields 20 items. Each item gets the category id and name, the
     * permission name and the Permission object from the list.
     */
    fun getListOfPrivilegeItem() : List<PrivilegeItem>{
        val items = mutableListOf<PrivilegeItem>()
        categories.forEach{
            c1->
            c1.permissions.forEach{
                p->
                items.add(PrivilegeItem(c1.id,c1.name,p.name,p))
            }
        }
        return items
    }
    /**
     * Returns false as soon as one permission has sW=1 and cW=1, or sR=1 and cR=1. An empty table
     * returns true. With the defaults, POS Invoice (sW=1, cW=1) already gives false; setting cW
     * and cR to 0 wherever sW or sR is 1 makes it return true.
     */
    fun isAllPrivilegesOff() : Boolean{
        categories.forEach{
            it.permissions.forEach {p->
                if(p.sW == 1 && p.cW == 1) return false
                if(p.sR == 1 && p.cR == 1) return false
            }
        }
        return true
    }

}
