// Stand-in for Vanilla Place Picker (com.vanillaplacepicker), which Maven Central does not serve.
// Only what the app calls; the picker is a plain list of places instead of a map.
package com.vanillaplacepicker.presentation.builder;

import android.content.Context;
import android.content.Intent;

import com.vanillaplacepicker.data.VanillaAddress;
import com.vanillaplacepicker.presentation.PlacePickerActivity;
import com.vanillaplacepicker.utils.MapType;
import com.vanillaplacepicker.utils.PickerLanguage;
import com.vanillaplacepicker.utils.PickerType;

/**
 * Builds the intent that opens the place picker (start it for a result), and reads the picked
 * place back from the result.
 */
public class VanillaPlacePicker {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The picked place, or null when the picker was left without a choice.
         */
        public VanillaAddress onActivityResult(Intent data) {
            return data == null ? null : (VanillaAddress) data.getSerializableExtra(PlacePickerActivity.EXTRA_PLACE);
        }
    }

    public static class Builder {
        private final Context context;
        private PickerType pickerType;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder with(PickerType pickerType) {
            this.pickerType = pickerType;
            return this;
        }

        /**
         * The map type is dropped here, unlike in Vanilla Place Picker, which styles its map with
         * it.
         */
        public Builder setMapType(MapType mapType) {
            return this;
        }

        /**
         * The language is dropped here, unlike in Vanilla Place Picker, which shows its picker in
         * it.
         */
        public Builder setPickerLanguage(PickerLanguage language) {
            return this;
        }

        public Intent build() {
            return new Intent(context, PlacePickerActivity.class)
                    .putExtra(PlacePickerActivity.EXTRA_PICKER_TYPE, pickerType);
        }
    }
}
