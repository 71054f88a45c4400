// Stand-in for the DantSu ESC/POS thermal printer library: only the members HandyPOS calls; not the library.
package com.dantsu.escposprinter.connection.bluetooth

object BluetoothPrintersConnections {
    /** There is no Bluetooth here: the stand-in printer is always paired and connected. */
    fun selectFirstPaired(): BluetoothConnection? = BluetoothConnection()
}
