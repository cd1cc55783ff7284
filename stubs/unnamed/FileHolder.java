// Stand-in for the file chooser library's parcelable file holder.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class FileHolder implements Parcelable {

	public final File file;

	public FileHolder(File file) {
		this.file = file;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(file.getPath());
	}

	public static final Creator<FileHolder> CREATOR = new Creator<FileHolder>() {
		@Override
		public FileHolder createFromParcel(Parcel source) {
			return new FileHolder(new File(source.readString()));
		}

		@Override
		public FileHolder[] newArray(int size) {
			return new FileHolder[size];
		}
	};
}
