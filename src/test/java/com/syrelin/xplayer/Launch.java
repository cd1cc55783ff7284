/*
 * Seeds three songs into the shadow MediaStore and starts the dashboard with its library loaded.
 * It then prints each list row's title and subtitle, draws the whole window into a bitmap and
 * saves it as a PNG. Host.reset runs first so that storage reads as mounted and the library loads
 * on this thread.
 */
package com.syrelin.xplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syrelin.vplayer.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app on its host: `mvn -B test -Dtest=Launch`. Prints the library's rows and writes
 * target/dashboard.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		Host.reset();
		Host.addSong("Yellow Submarine", "The Beatles", 160000, 2621440, "yellow_submarine.mp3");
		Host.addSong("Love Me", "Elvis Presley", 205000, 3670016, "love_me.mp3");
		Host.addSong("Bohemian Rhapsody", "Queen", 354000, 5662310, "bohemian_rhapsody.mp3");
		Dashboard dashboard = Host.startDashboard().get();
		ListView list = dashboard.findViewById(R.id.data_list);
		// Only rows the list has laid out are its children, so this prints what the screen shows.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			System.out.println(((TextView) row.findViewById(R.id.meida_title)).getText() + " | "
					+ ((TextView) row.findViewById(R.id.media_subtitle)).getText());
		}
		View root = dashboard.getWindow().getDecorView();
		// The decor view has a real size only after setup has laid it out, and NATIVE graphics
		// mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/dashboard.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
