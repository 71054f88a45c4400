/*
 * Orders alerts newest first by comparing the second alert's date against the first's.
 */
package com.JalriVan.HandyPOS

class AlertsDateDescComparator: Comparator<Alerts> {
    override fun compare(o1: Alerts, o2: Alerts): Int= compareValues(o2.date, o1.date)
}
