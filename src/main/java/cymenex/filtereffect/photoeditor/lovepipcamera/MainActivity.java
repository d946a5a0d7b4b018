package cymenex.filtereffect.photoeditor.lovepipcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.dreamgirl.mustacheeditor.R;

import java.io.InputStream;

/** The home screen: picks a photo from the gallery and opens it in SelectedImageActivity. */
public class MainActivity extends Activity {
	private static final int PICK_PHOTO = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	/**
	 * Scales a length from a 720-pixel-wide design to the screen width, as
	 * SplashActivity.scaleToDesign does.
	 */
	public static int scale(int sourceValue) {
		return ScreenConfig.getInstance().screenWidth * sourceValue / 720;
	}

	public void gallery(View v) {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setType("image/*");
		startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), PICK_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTO && loadPickedPhoto(this, resultCode, data)) {
			startActivity(new Intent(this, SelectedImageActivity.class));
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		}
	}

	/**
	 * Decodes the photo of a gallery pick into Global.bitmap. Returns false, leaving Global.bitmap
	 * as it was, when the pick was cancelled or gave no readable image.
	 */
	static boolean loadPickedPhoto(Activity activity, int resultCode, Intent data) {
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return false;
		}
		try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return false;
			}
			((Global) activity.getApplication()).bitmap = bitmap;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
