/*
 * Shows one saved picture: reads the file path from the starting intent and decodes that file into
 * the layout's image view.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.dreamgirl.mustacheeditor.R;

/** Shows the saved image whose path comes in the extra SELECTED_PHOTO. */
public class FinalImage extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_final_image);
		// The intent must carry extras; SaveTest starts this screen with the path of the PNG just
		// written.
		String path = getIntent().getExtras().getString("SELECTED_PHOTO");
		((ImageView) findViewById(R.id.final_image)).setImageBitmap(BitmapFactory.decodeFile(path));
	}
}
