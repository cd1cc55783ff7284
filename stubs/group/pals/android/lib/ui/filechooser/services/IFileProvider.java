// Stand-in for the file chooser library's file provider: only its filter mode.
package group.pals.android.lib.ui.filechooser.services;

public interface IFileProvider {

	enum FilterMode {
		FilesOnly
	}
}
