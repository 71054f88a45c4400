/*
 * Holds a fixed string in MutableLiveData and exposes it read-only as LiveData for the slideshow
 * fragment.
 */
package com.JalriVan.HandyPOS.ui.slideshow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SlideshowViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is slideshow Fragment"
    }
    val text: LiveData<String> = _text
}
