// Stand-in for the SearchDialog library (ir.mirrajabi.searchdialog), which Maven Central does not
// serve. Only what the app calls.
package ir.mirrajabi.searchdialog.core;

/**
 * An item a search dialog can list and filter: its title is what is shown and matched.
 */
public interface Searchable {
    String getTitle();
}
