package com.JalriVan.HandyPOS.ui.dialogs
