/*
 * Exposes the shared ModelProducts from CodeShare.UserClass.products_Model as LiveData and drives
 * its product adapter. SetAdapterWithItems loads the full list sorted by nombre, and filter
 * replaces the adapter's rows with matches. The model and its listOfProducts must hold values
 * before either call, since both paths end in !!.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.JalriVan.HandyPOS.CodeShare
import com.JalriVan.HandyPOS.ProductItem
import com.JalriVan.HandyPOS.ui.POS.ModelProducts
import java.util.Locale

class ProductsViewModel : ViewModel() {

    private val _model = MutableLiveData<ModelProducts>().apply {
        value = CodeShare.UserClass.products_Model
    }
    val model: LiveData<ModelProducts> = _model

    fun SetAdapterWithItems(context: Context, _myCallback: (ImageView) -> Unit){
        _model.value!!.mAdapter.RecyclerAdapter(_model.value?.listOfProducts?.value!!.sortedBy { it.nombre }.toMutableList(), context , _myCallback)
    }

    fun isAdapterSet():Boolean{return _model.value!!.mAdapter.isAdapterSet()}

    /**
     * Case-insensitive match on nombre, desc or codigo, each of which must be non-null; e.g. "ab"
     * keeps "Tabla", and empty text keeps every product.
     */
    fun filter(text: String) {
        val filteredList: List<ProductItem>? = _model.value?.listOfProducts?.value?.filter {
            it.nombre!!.uppercase(Locale.ROOT).contains(text.uppercase(Locale.ROOT)) ||
                    it.desc!!.uppercase(Locale.ROOT).contains(text.uppercase(Locale.ROOT)) ||
                    it.codigo!!.uppercase(Locale.ROOT).contains(text.uppercase(Locale.ROOT))
        }
    _model.value?.mAdapter?.updateList(filteredList!!.toMutableList(), ModelProducts.ProductAdapter.sortBy.NameAZ)
    }
}
