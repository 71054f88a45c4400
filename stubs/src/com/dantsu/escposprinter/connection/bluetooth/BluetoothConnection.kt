// Stand-in for the DantSu ESC/POS thermal printer library: only the members HandyPOS calls; not the library.
package com.dantsu.escposprinter.connection.bluetooth

class BluetoothConnection {
    var isConnected = true
        private set

    fun disconnect() {
        isConnected = false
    }
}
