/*
 * Ends a product sync by posting a toast such as "3/10 products updated" on the UI thread. It then
 * clears the activity's isSyncingProducts flag.
 */
package com.JalriVan.HandyPOS

private class ProductImagesUpdatedCallback(val activity:MainActivity, val count:Int, val lst:List<ProductItem>) : (Pair<Boolean,List<ProductItem>>) -> Unit {
    override fun invoke(p0: Pair<Boolean,List<ProductItem>>) {
        activity.runOnUiThread {
            showUpdateToast(count, lst, activity)
        }

        // Cleared on the calling thread, possibly before the toast runs. The result pair is
        // ignored.
        activity.isSyncingProducts=false
    }
    private fun showUpdateToast(count:Int, lst:List<ProductItem>,activity: MainActivity){
        Extensions.toast("$count/${lst.size} products updated",activity,true)
    }
}
