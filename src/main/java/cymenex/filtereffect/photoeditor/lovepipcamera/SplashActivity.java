/*
 * Sizes the splash screen's text and icon from the display dimensions, stores those dimensions in
 * the ScreenConfig singleton, and after 1000 ms opens MainActivity and finishes itself.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dreamgirl.mustacheeditor.R;

public class SplashActivity extends Activity{
	
	private TextView tvAppName1;
	private TextView tvAppName2;
	private TextView tvCompanyName;
	private Typeface typeface;
	
	int screenWidth;
	int screenHeight;
	
	private ScreenConfig screenConfig = ScreenConfig.getInstance();
	/**
	 * Scales a size drawn for a 720-pixel-wide design to the real width; on a 1080-pixel screen
	 * 100 becomes 1080*100/720 = 150. Multiplying before the integer division keeps the truncation
	 * to the last step.
	 */
	private int scaleToDesign(int sourceValue) {
		return screenWidth * sourceValue / 720;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenConfig.screenHeight = displayMetrics.heightPixels;
		screenConfig.screenWidth = displayMetrics.widthPixels;
		
		screenWidth = screenConfig.screenWidth;
		screenHeight = screenConfig.screenHeight;
		typeface = Typeface.createFromAsset(getAssets(), "orange_juice.ttf");
		tvAppName1 = findViewById(R.id.tvAppName1);
		tvAppName1.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToDesign(100));
		tvAppName1.setTypeface(typeface);
		
		tvAppName2 = findViewById(R.id.tvAppName2);
		tvAppName2.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToDesign(130));
		tvAppName2.setTypeface(typeface);
		
		tvCompanyName = findViewById(R.id.tvCompanyName);
		tvCompanyName.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleToDesign(30));
		tvCompanyName.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
		
		RelativeLayout.LayoutParams appName2Params = (RelativeLayout.LayoutParams)tvAppName2.getLayoutParams();
		// Vertical margins scale against a 1280-pixel design height; on a 1920-pixel screen 50
		// becomes 75.
		appName2Params.bottomMargin = screenHeight * 50 / 1280;
		RelativeLayout.LayoutParams companyNameParams = (RelativeLayout.LayoutParams)tvCompanyName.getLayoutParams();
		companyNameParams.bottomMargin = screenHeight * 40 / 1280;
		
		RelativeLayout.LayoutParams appIconParams = (RelativeLayout.LayoutParams)findViewById(R.id.ivAppIcon).getLayoutParams();
		// The icon stays square, with a side of 300/720 of the screen width.
		appIconParams.width = appIconParams.height = screenWidth * 300 / 720;
		// The splash stays up for 1000 ms; finish removes it, so pressing back in MainActivity
		// does not return here.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent i = new Intent(SplashActivity.this,MainActivity.class);
				startActivity(i);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				finish();
			}
		}, 1000);
		
	}

}
