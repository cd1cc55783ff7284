// Stand-in for the file chooser library: a small working replacement written from the app's calls.
// It lists the root's folders and files; a folder opens, a file is returned under _Results.
package group.pals.android.lib.ui.filechooser;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import group.pals.android.lib.ui.filechooser.io.localfile.LocalFile;

public class FileChooserActivity extends ListActivity {

	/** The root folder, a LocalFile. */
	public static final String _Rootpath = "group.pals.android.lib.ui.filechooser.rootpath";
	/** The filter mode, an IFileProvider.FilterMode. */
	public static final String _FilterMode = "group.pals.android.lib.ui.filechooser.filter_mode";
	/** The results, an ArrayList of File. */
	public static final String _Results = "group.pals.android.lib.ui.filechooser.results";

	private File[] entries;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalFile root = getIntent().getParcelableExtra(_Rootpath);
		open(root);
	}

	private void open(File folder) {
		File[] listed = folder.listFiles();
		entries = listed == null ? new File[0] : listed;
		Arrays.sort(entries);
		String[] names = new String[entries.length];
		for (int i = 0; i < entries.length; i++)
			names[i] = entries[i].getName() + (entries[i].isDirectory() ? "/" : "");
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		File chosen = entries[position];
		if (chosen.isDirectory()) {
			open(chosen);
			return;
		}
		ArrayList<File> results = new ArrayList<File>();
		results.add(chosen);
		setResult(RESULT_OK, new Intent().putExtra(_Results, results));
		finish();
	}
}
