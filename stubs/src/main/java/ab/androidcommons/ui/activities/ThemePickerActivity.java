// Stand-in for the maker's library (not served): lists the named theme colours; a pick is stored
// and returned as EXTRA_THEME.
package ab.androidcommons.ui.activities;

import ab.androidcommons.prefs.Prefs;
import ab.androidcommons.utils.ThemeUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class ThemePickerActivity extends Activity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ThemeUtils.NAMES));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Prefs.put(this, "PREF_THEME", ThemeUtils.NAMES[position]);
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_THEME", ThemeUtils.NAMES[position]));
        finish();
    }
}
