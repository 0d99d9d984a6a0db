/*
 * Subclasses the barcode scanner capture screen without adding behaviour.
 */
package com.renratra.lmv.config;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {

}
