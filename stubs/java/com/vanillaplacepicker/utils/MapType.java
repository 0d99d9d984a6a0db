// Stand-in for Vanilla Place Picker (com.vanillaplacepicker), which Maven Central does not serve.
// Only what the app calls; the picker is a plain list of places instead of a map.
package com.vanillaplacepicker.utils;

/**
 * Map style asked for. The list picker has no map, so it is only carried in the intent.
 */
public enum MapType {
    NORMAL
}
