// Stand-in for MPAndroidChart: only the members HandyPOS calls; not the library.
package com.github.mikephil.charting.data

class PieDataSet(entries: List<PieEntry>, label: String) : DataSet<PieEntry>(entries, label)
