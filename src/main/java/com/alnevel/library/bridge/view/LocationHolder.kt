package com.alnevel.library.bridge.view

object LocationHolder {
    private var location: Location? = null

    private var enabled: Boolean = false
    fun initLocation() {
        location = Location()
    }

    /**
     * Also disables updates, so after a new initLocation, setEnabled(true) is needed again.
     */
    fun clearLocation() {
        location = null
        enabled = false
    }

    fun setEnabled(b: Boolean) {
        enabled = b
    }

    /**
     * Ignored until setEnabled(true); values are copied into the held instance, and nothing is
     * stored if initLocation has not run.
     */
    fun updateLocation(location: Location) {
        if (!enabled) return
        LocationHolder.location?.left = location.left
        LocationHolder.location?.right = location.right
        LocationHolder.location?.top = location.top
        LocationHolder.location?.bottom = location.bottom
    }

    fun getLocation(): Location? {
        return location
    }
}
