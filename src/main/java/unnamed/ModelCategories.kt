/*
 * Wraps one CategoriesAdapter that lists Categories in a RecyclerView, in a plain mode or a POS
 * mode chosen by which setup method is called. A setup method must run before rows bind, since
 * context and myCallback are lateinit. In POS mode the adapter keeps a selected department id,
 * which setAsSelected changes and bind uses to highlight the matching row. Each row's click passes
 * its Categories to the callback, and updateList swaps the data and redraws every row.
 */
package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.JalriVan.HandyPOS.Categories
import com.JalriVan.HandyPOS.R

class ModelCategories {
    val mAdapter = CategoriesAdapter()

    class CategoriesAdapter : RecyclerView.Adapter<CategoriesAdapter.ViewHolder>() {

        var categories: List<Categories> = ArrayList()
        // 0 inflates item_category with no highlighting; 1 inflates item_category_pos and colors
        // rows by selection.
        var mode = 0
        lateinit var context: Context
        // -1 means nothing is selected; bind highlights only when this is zero or greater.
        private var selIdDepartamento: Int = -1
        lateinit var myCallback: (Categories) -> Unit

        fun RecyclerAdapter(
            _categories: List<Categories>,
            context: Context,
            _myCallback: (Categories) -> Unit
        ) {
            this.categories = _categories
            this.context = context
            myCallback = _myCallback
        }

        // mode is read when holders are created, so holders made before this call keep the layout
        // they were inflated with.
        fun RecyclerAdapterPOS(
            _categories: List<Categories>,
            context: Context,
            _myCallback: (Categories) -> Unit
        ) {
            this.categories = _categories
            this.context = context
            myCallback = _myCallback
            mode = 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val viewHolder: ViewHolder
            if (mode == 0) {
                viewHolder = ViewHolder(inflater.inflate(R.layout.item_category, parent, false))
            } else {
                viewHolder =
                    ViewHolder(inflater.inflate(R.layout.item_category_pos, parent, false))
            }
            return viewHolder
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(categories[position], context, mode , selIdDepartamento, myCallback  )
        }

        override fun getItemCount(): Int {
            return categories.size
        }

        // Redraws all rows so the old highlight clears and the new one appears; e.g. selecting
        // id_Departamento 3 underlines that row in orange and turns the others black.
        fun setAsSelected(item: Categories) {
            try {
                selIdDepartamento = item.id_Departamento
                notifyDataSetChanged()
            }catch (e : Exception){}
        }

        fun setAsSelected(selIdDepartamento: Int) {
            try {
                this.selIdDepartamento = selIdDepartamento
                notifyDataSetChanged()
            }catch (e : Exception){}
        }

        class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {

            private val txtCategory: TextView = view.findViewById(R.id.Txt_Category) as TextView

            fun bind(
                category: Categories,
                context: Context,
                mode: Int ,
                sel_Id_Departamento: Int ,
                myCallback: (Categories) -> Unit
            ) {
                // Setting plain text first drops any underline span left from an earlier bind of
                // this recycled holder.
                txtCategory.text = category.departamento
                // In POS mode the selected department is shown underlined in orange
                if (mode == 1){
                    // Every branch sets a color because a recycled holder may still be orange from
                    // another row; with -1 every row is black.
                    if (sel_Id_Departamento >=0) {
                        if (category.id_Departamento ==sel_Id_Departamento){
                            txtCategory.setTextColor(ContextCompat.getColor(context, R.color.colorOrange))
                            val content = SpannableString(category.departamento)
                            content.setSpan(UnderlineSpan(), 0, content.length, 0)
                            txtCategory.text=content
                        }else{
                            txtCategory.setTextColor(ContextCompat.getColor(context, R.color.black))
                        }
                    }else {txtCategory.setTextColor(ContextCompat.getColor(context, R.color.black))}
                }

                // The listener is set again on each bind so a recycled row reports the category it
                // now shows.
                itemView.setOnClickListener {
                    myCallback(category)
                }
            }
        }

        // Keeps the given list reference and the selected id, so a matching category in the new
        // list stays highlighted.
        fun updateList(list: List<Categories>) {
            categories = list
            notifyDataSetChanged()
        }
    }
}
