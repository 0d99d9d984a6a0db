// Stand-in for the SearchDialog library (ir.mirrajabi.searchdialog), which Maven Central does not
// serve. Only what the app calls.
package ir.mirrajabi.searchdialog.core;

/**
 * Told which item the user tapped. The dialog stays open; the listener dismisses it.
 */
public interface SearchResultListener<T extends Searchable> {
    void onSelected(BaseSearchDialogCompat dialog, T item, int position);
}
