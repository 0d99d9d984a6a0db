// Stand-in for the SearchDialog library (ir.mirrajabi.searchdialog), which Maven Central does not
// serve. Only what the app calls.
package ir.mirrajabi.searchdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog with a title, a search field and a list under it, built in code. Subclasses fill the
 * list and react to typing and taps.
 */
public abstract class BaseSearchDialogCompat extends Dialog {
    protected final EditText searchBox;
    protected final ListView listView;

    protected BaseSearchDialogCompat(Context context, String title, String searchHint) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);
        searchBox = new EditText(context);
        searchBox.setHint(searchHint);
        searchBox.setSingleLine(true);
        root.addView(searchBox);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
