// Stand-in for the file chooser library's filter mode.
package group.pals.android.lib.ui.filechooser.services;

public enum c {
	FilesOnly
}
