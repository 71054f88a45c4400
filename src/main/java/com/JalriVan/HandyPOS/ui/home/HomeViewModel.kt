/*
 * Holds a fixed home greeting in mutable LiveData and exposes it to observers only as read-only
 * LiveData.
 */
package com.JalriVan.HandyPOS.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
}
