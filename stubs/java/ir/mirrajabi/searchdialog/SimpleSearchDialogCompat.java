// Stand-in for the SearchDialog library (ir.mirrajabi.searchdialog), which Maven Central does not
// serve. Only what the app calls.
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the items' titles; typing keeps only the titles that contain the typed text (case does
 * not matter), and a tap hands the item and its index in the given list to the listener. The list
 * object is read again each time the dialog is shown.
 */
public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat {
    private final ArrayList<T> items;
    private final ArrayList<T> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                    ArrayList<T> items, SearchResultListener<T> searchResultListener) {
        super(context, title, searchHint);
        // The filter argument is never used in this stub, while the library filters with a given
        // filter and falls back to its own title match only when it is null.
        this.items = items;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            T item = shown.get(position);
            searchResultListener.onSelected(this, item, items.indexOf(item));
        });
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh(s.toString());
            }
        });
    }

    @Override
    public void show() {
        refresh(searchBox.getText().toString());
        super.show();
    }

    private void refresh(String text) {
        String query = text.trim().toLowerCase(Locale.ROOT);
        shown.clear();
        adapter.clear();
        for (T item : items) {
            String title = item.getTitle() == null ? "" : item.getTitle();
            if (title.toLowerCase(Locale.ROOT).contains(query)) {
                shown.add(item);
                adapter.add(title);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
