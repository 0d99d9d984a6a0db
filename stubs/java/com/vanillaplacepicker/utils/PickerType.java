// Stand-in for Vanilla Place Picker (com.vanillaplacepicker), which Maven Central does not serve.
// Only what the app calls; the picker is a plain list of places instead of a map.
package com.vanillaplacepicker.utils;

/**
 * How the picker is shown. The list picker shows a search field for MAP_WITH_AUTO_COMPLETE.
 */
public enum PickerType {
    MAP_WITH_AUTO_COMPLETE
}
