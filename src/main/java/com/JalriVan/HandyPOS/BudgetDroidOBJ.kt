/*
 * Typed ArrayList of BudgetDroid, so Gson can read a JSON array of budgets.
 */
package com.JalriVan.HandyPOS

class BudgetDroidOBJ : ArrayList<BudgetDroid>()
