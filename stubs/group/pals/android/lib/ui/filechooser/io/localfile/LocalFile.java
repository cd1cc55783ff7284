// Stand-in for the file chooser library's parcelable local file.
package group.pals.android.lib.ui.filechooser.io.localfile;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class LocalFile extends File implements Parcelable {

	public LocalFile(File file) {
		super(file.getPath());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getPath());
	}

	public static final Creator<LocalFile> CREATOR = new Creator<LocalFile>() {
		@Override
		public LocalFile createFromParcel(Parcel source) {
			return new LocalFile(new File(source.readString()));
		}

		@Override
		public LocalFile[] newArray(int size) {
			return new LocalFile[size];
		}
	};
}
