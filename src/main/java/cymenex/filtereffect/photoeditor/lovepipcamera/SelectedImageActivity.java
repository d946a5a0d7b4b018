/*
 * Drives the photo editing screen: the shared bitmap from the Global application object is shown
 * in an image view, and the user layers stickers, a movable text view and frames over it. Two
 * horizontal recyclers list sticker and frame drawables found by resource name. Switching between
 * those panels and the bottom gallery row is tracked by galleryShown, which onBackPressed also
 * reads. New stickers arrive as messages on the static uiHandler, which adds each StickerView to
 * its container and to editViews and makes it the one selected view. Saving draws the whole layout
 * into a PNG on external storage, registers it with the media scanner and opens FinalImage with
 * the file path.
 */
package cymenex.filtereffect.photoeditor.lovepipcamera;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dreamgirl.mustacheeditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import cymenex.filtereffect.photoeditor.lovepipcamera.ui.colorpicker.ColorPickerDialog;
import cymenex.filtereffect.photoeditor.lovepipcamera.sticker.StickerView;
import cymenex.filtereffect.photoeditor.lovepipcamera.sticker.StickerView.OperationListener;

public class SelectedImageActivity extends Activity implements View.OnClickListener{
	ImageView photoView,frameImageView,movView,textIcon;
	ImageView frameIcon,stickerIcon;
	Global globalState;
	Button saveButton;
	LinearLayout galleryLayout;
	StickerTextView textView;
	EditText textInput;
	ImageButton colorButton;
	Spinner fontSpinner;
	FrameLayout textContainer,stickerContainer;
	StickerAdapter stickerAdapter,frameAdapter;
	/**
	 * Stickers in the order they were added; onRemove drops an entry and onBringToFront moves one
	 * to the end of this list.
	 */
	ArrayList<View> editViews ;
	/**
	 * The sticker currently in edit mode; each newly added sticker takes this role and the
	 * previous one leaves edit mode.
	 */
	StickerView selectedView;
	/**
	 * True while the bottom gallery row is visible; false once a sticker or frame panel is opened,
	 * which makes onBackPressed close the panel instead of counting toward exit.
	 */
	boolean galleryShown=true;
	LinearLayout progressLayout;
    private ProgressDialog saveDialog;
	
	private RecyclerView stickerRecycler,frameRecycler;
	private List<StickerItem> stickerItems = new ArrayList<StickerItem>();
	private List<StickerItem> frameItems = new ArrayList<StickerItem>();
	private TranslateAnimation showAnimation,hideAnimation;
	private StickerItem currentStickerItem,currentFrameItem;
	/**
	 * Set by the first back press and cleared by a delayed task 2000 ms later; a second press
	 * inside that window finishes the activity.
	 */
	private boolean exitPending = false;
	AdManager adManager=AdManager.getInstance();
	ScreenConfig screenConfig = ScreenConfig.getInstance();
	
	/**
	 * Asset file names for the text fonts; spinner positions and globalState.fontIndex both index
	 * into this array, so they must stay within its 19 entries.
	 */
	String[] Fonts = {
			"android_7.ttf",
			"daydreamer.ttf",
			"DroidSerif_Bold.ttf",
			"DroidSerif_BoldItalic.ttf",
			"DroidSerif_Italic.ttf",
			"DroidSerif_Regular.ttf",
			"FUZZXL__.TTF",
			"NeonDisco.ttf",
			"Vtks_Vinte_e_Cinco.ttf",
			"1.ttf",
			"2.ttf",
			"3.ttf",
			"4.ttf",
			"5.ttf",
			"6.ttf",
			"7.ttf",
			"8.ttf",
			"CHLORINR.TTF",
			"orange_juice.ttf"
	};
	/**
	 * The array lengths fix how many drawables setupRecyclers looks up: 60 stickers and 155
	 * frames.
	 */
	int[] stickerIds = new int[60];
	int[] frameIds = new int[155];
	
	/**
	 * Builds both horizontal recyclers hidden, fills their item lists by resource-name lookup and
	 * only then attaches the adapters; it must run after setContentView because it finds the
	 * recyclers by id.
	 */
	private void setupRecyclers(){
		int i = 0;
        stickerRecycler = findViewById(R.id.recycler_view_sticker);
        frameRecycler = findViewById(R.id.recycler_view_frame);
        
        LinearLayoutManager stickerLayoutManager = new LinearLayoutManager(SelectedImageActivity.this, LinearLayoutManager.HORIZONTAL, false);
        stickerRecycler.setLayoutManager(stickerLayoutManager);
        
        LinearLayoutManager frameLayoutManager = new LinearLayoutManager(SelectedImageActivity.this, LinearLayoutManager.HORIZONTAL, false);
        frameRecycler.setLayoutManager(frameLayoutManager);
        
        // Panel heights are set in code through MainActivity.scale rather than taken from the
        // layout file.
        frameRecycler.getLayoutParams().height = MainActivity.scale(125);
        stickerRecycler.getLayoutParams().height = MainActivity.scale(125);
        stickerAdapter = new StickerAdapter(stickerItems);
        frameAdapter = new StickerAdapter(frameItems);

        
        frameRecycler.setVisibility(View.GONE);
        stickerRecycler.setVisibility(View.GONE);
        
        // Drawables are named sticker1..sticker60 and s1..s155
		for ( i = 0; i < stickerIds.length; i++) {
			// getIdentifier returns 0 when no drawable of that name exists, so a missing name
			// still produces a StickerItem, one holding 0.
			stickerIds[i] = getResources().getIdentifier("sticker" + (i + 1), "drawable", getPackageName());
			currentStickerItem = new StickerItem(stickerIds[i]);
            stickerItems.add(currentStickerItem);
            System.out.println("sticker" +(i + 1));
        }

		for ( i = 0; i < frameIds.length; i++) {
			frameIds[i] = getResources().getIdentifier("s" + (i + 1), "drawable", getPackageName());
			currentFrameItem = new StickerItem(frameIds[i]);
            frameItems.add(currentFrameItem);
        }

        
        stickerRecycler.setAdapter(stickerAdapter);
        frameRecycler.setAdapter(frameAdapter);        
	}
	
	/**
	 * Hides the gallery row and plays showAnimation on the panel, sliding it up from
	 * MainActivity.scale(100) pixels below its place to its final position over 300 ms.
	 */
	private void slideInPanel(View v){
		galleryLayout.setVisibility(View.GONE);
        v.startAnimation(showAnimation);
	}
	/**
	 * With sync false a loaded interstitial appears at once; with sync true the progress overlay
	 * shows for 2000 ms first, and the ad is skipped if the activity is finishing by then. When no
	 * ad is loaded, it requests one and installs a listener that shows it on load and then swaps
	 * in a listener that only requests the next ad on close.
	 */
	private void showInterstitial(final boolean sync) {
		if (adManager.interstitialAd.isLoaded()) {
			if (!sync) {
				adManager.interstitialAd.show();
			} else {
				progressLayout.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						progressLayout.setVisibility(View.GONE);
						if (!isFinishing()) {
							adManager.interstitialAd.show();
						}
					}
				}, 2000);
			}

		} else {

			final AdRequest adRequest = new AdRequest.Builder()
					.build();
			adManager.interstitialAd.loadAd(adRequest);
			adManager.interstitialAd.setAdListener(new AdListener() {
				public final void onAdLoaded() {
					if (adManager.interstitialAd.isLoaded()) {
						adManager.interstitialAd.show();
					}
					// After the first automatic show the listener is replaced, so later loads no
					// longer pop up an ad; each close just requests another one.
					adManager.interstitialAd.setAdListener(new AdListener() {
						public final void onAdClosed() {
							super.onAdClosed();

							final AdRequest adRequest = new AdRequest.Builder()
									.build();
							adManager.interstitialAd.loadAd(adRequest);
						}
					});
				}

				public final void onAdClosed() {
					super.onAdClosed();

					final AdRequest adRequest = new AdRequest.Builder()
							.build();
					adManager.interstitialAd.loadAd(adRequest);
				}
			});
		}
	}
	
	/**
	 * Wires the editor in order: layout lookups, sizing through MainActivity.scale, the text view
	 * inside its container, the slide animations, the sticker message handler and finally the
	 * recyclers. showInterstitial(false) runs before any of that, so an ad already loaded appears
	 * as the screen opens.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_selected_image);
		progressLayout = findViewById(R.id.progress_layout);
		progressLayout.setOnClickListener(this);
		progressLayout.setVisibility(View.GONE);
		showInterstitial(false);
		editViews = new ArrayList<View>();
		// One StickerTextView serves all text; addText edits this same view rather than creating
		// new ones.
		textView = new StickerTextView(getApplicationContext());
		
		globalState = (Global) getApplication();
		
		galleryLayout = findViewById(R.id.gallery1);
		galleryLayout.setVisibility(View.VISIBLE);
		stickerContainer = findViewById(R.id.frame_sticker);
		textContainer = findViewById(R.id.frame_text);
		saveButton = findViewById(R.id.save);
		photoView = findViewById(R.id.imageview_id);
		movView = findViewById(R.id.iv_mov);
		frameImageView = findViewById(R.id.mFrameIv);
		textIcon = findViewById(R.id.text);
		frameIcon = findViewById(R.id.frame);
		stickerIcon = findViewById(R.id.stickers);
		textIcon.setPadding(MainActivity.scale(10),MainActivity.scale(10),MainActivity.scale(10),MainActivity.scale(10));
		frameIcon.setPadding(MainActivity.scale(10), MainActivity.scale(10), MainActivity.scale(10), MainActivity.scale(10));
		stickerIcon.setPadding(MainActivity.scale(10), MainActivity.scale(10), MainActivity.scale(10), MainActivity.scale(10));
		
		// The photo comes from the Application-wide Global object, which the picker result and
		// onDestroy also read and write.
		photoView.setImageBitmap(globalState.bitmap);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 600);
		
		((RelativeLayout.LayoutParams)galleryLayout.getLayoutParams()).height = MainActivity.scale(120);
		RelativeLayout.LayoutParams saveButtonParams = (RelativeLayout.LayoutParams)saveButton.getLayoutParams();
		saveButtonParams.height = MainActivity.scale(90);
		saveButtonParams.width = MainActivity.scale(150);
		
		textContainer.addView(textView);
		
		// Both animations translate vertically from MainActivity.scale(100) pixels down to 0, so
		// each slides its view up into place; fillAfter false leaves no transform once they end.
		showAnimation = 
				new TranslateAnimation(0, 0,  MainActivity.scale(100), 0);
			showAnimation.setFillAfter(false);
			showAnimation.setDuration(300);
			hideAnimation = 
					new TranslateAnimation(0, 0,MainActivity.scale(100), 0);
				hideAnimation.setFillAfter(false);
				hideAnimation.setDuration(300);
				hideAnimation.setAnimationListener(new Animation.AnimationListener() {
		            @Override
		            public void onAnimationStart(Animation animation) {

		            }

		            @Override
		            public void onAnimationEnd(Animation animation) {
			
		            }

		            @Override
		            public void onAnimationRepeat(Animation animation) {}
		        });
				showAnimation.setAnimationListener(new Animation.AnimationListener() {
		            @Override
		            public void onAnimationStart(Animation animation) {

		            }

		            @Override
		            public void onAnimationEnd(Animation animation) {
			
		            }

		            @Override
		            public void onAnimationRepeat(Animation animation) {}
		        });
		
		// Message 1 carries a drawable id to add as a new sticker
		uiHandler = new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message msg) {
				// Any other what value is ignored; returning false lets the message also reach the
				// Handler's own handleMessage.
				if (msg.what == 1) {
					int drawableId = (Integer) msg.obj;
					final StickerView stickerView = new StickerView(SelectedImageActivity.this);
					// The view joins the container before its image is set, and joins editViews so
					// later reorder and remove calls can find it.
					stickerContainer.addView(stickerView);
					editViews.add(stickerView);
					stickerView.setImageResource(drawableId);
					stickerView.setOperationListener(new OperationListener() {
						
						@Override
						public void onSelect(StickerView itemView) {
							selectedView.setInEdit(false);
							selectedView = itemView;
							selectedView.setInEdit(true);
						}
						
						@Override
						public void onRemove() {
							stickerContainer.removeView(stickerView);
							editViews.remove(stickerView);
						}
						
						@Override
						public void onBringToFront(StickerView itemView) {
							int index = editViews.indexOf(itemView);
							if (index == editViews.size() - 1) {
								return;
							}
							// Moves the tapped sticker to the end of editViews; if it is already
							// last nothing changes. Example: with A, B, C and index 0 tapped, the
							// list becomes B, C, A.
							StickerView target = (StickerView) editViews.remove(index);
							editViews.add(editViews.size(), target);
						}
					});
					// Only one sticker stays in edit mode: the previous selection is switched off
					// before the new view takes over.
					if (selectedView != null) {
						selectedView.setInEdit(false);
					}
					selectedView = stickerView;
					selectedView.setInEdit(true);

				}
				return false;
			}
		});
		setupRecyclers();
	}

	/**
	 * Releases the shared photo and clears the image views; any exception, including the one a
	 * null bitmap raises at recycle, is printed and teardown still reaches super.onDestroy.
	 */
	@Override
	protected void onDestroy() {
		try {
			globalState.bitmap.recycle();
			globalState.bitmap = null;
			photoView.setImageBitmap(null);
			frameImageView.setImageBitmap(null);
			movView.setImageBitmap(null);

		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		// With a panel open, a back press restores the gallery row, hides both recyclers and stops
		// there.
		if(!galleryShown){
			galleryLayout.startAnimation(hideAnimation);
			galleryLayout.setVisibility(View.VISIBLE);
			frameRecycler.setVisibility(View.GONE);
			stickerRecycler.setVisibility(View.GONE);
			galleryLayout.setVisibility(View.VISIBLE);
			galleryShown = true;
			return;
		}
		if(exitPending){
			super.onBackPressed();
			return;
		}
		// Example: two presses 1500 ms apart exit; presses 2500 ms apart only show the toast
		// again.
		exitPending= true;
		Toast.makeText(this, "Double press BACK to exit", Toast.LENGTH_SHORT).show();
		new Handler().postDelayed(new Runnable() {			
			@Override
			public void run() {
				exitPending = false;
			}
		}, 2000);
	}

	public void back(View v) {
		onBackPressed();
	}
	
	/**
	 * Request code 222 ties this picker launch to the check in onActivityResult.
	 */
	public void change(View v) {
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		photoPickerIntent.setType("image/*");
		startActivityForResult(Intent.createChooser(photoPickerIntent, "Select File"), 222);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// loadPickedPhoto receives the result code and data; only when it returns true is the
		// photo view refreshed from globalState.bitmap.
		if (requestCode == 222 && MainActivity.loadPickedPhoto(this, resultCode, data)) {
			photoView.setImageBitmap(globalState.bitmap);
		}
	}
	
	/**
	 * Acts only while the gallery row is visible, so taps with a panel already open do nothing;
	 * about half of the openings, chosen by nextInt(2), also show an interstitial after the 2000
	 * ms overlay.
	 */
	public void selectframe(View v){
		if(galleryShown){
		galleryShown = false;
		stickerRecycler.setVisibility(View.GONE);
		frameRecycler.setVisibility(View.VISIBLE);
		slideInPanel(frameRecycler);
		galleryLayout.setVisibility(View.GONE);
		
		if ((new Random()).nextInt(2) == 1) {
			showInterstitial(true);
		}
		}
	}
	
	/**
	 * Unlike selectframe, this runs whether or not a panel is already open, so every tap can also
	 * roll for an interstitial.
	 */
	public void showSticker(View v){
		frameRecycler.setVisibility(View.GONE);
		stickerRecycler.setVisibility(View.VISIBLE);
		galleryLayout.setVisibility(View.GONE);
		
		galleryShown = false;
		slideInPanel(stickerRecycler);
		if ((new Random()).nextInt(2) == 1) {
			showInterstitial(true);
		}
	}

	
//	==============================Text Screen=================================================
	public void addText(View v){
		// The dialog is not cancelable, so it closes only through its cancel or OK button; cancel
		// leaves the text view unchanged, though font and colour picks are already stored in
		// globalState.
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.text_custom_dialog);
		dialog.setCancelable(false);
		
		textInput = dialog.findViewById(R.id.et_view);
		textInput.setText(textView.getText().toString().trim());
		
		dialog.setTitle("Text Appearance");
		dialog.show();
		fontSpinner = dialog.findViewById(R.id.spinner_text_style);
		colorButton = dialog.findViewById(R.id.ibtn_color_text);
		FontSpinnerAdapter fontSpinnerAdapter = new FontSpinnerAdapter(SelectedImageActivity.this,Fonts);
		fontSpinner.setAdapter(fontSpinnerAdapter);
		fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
				// Only the index is stored; the typeface is built from Fonts when OK is pressed.
				globalState.fontIndex = i;
			}
			
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		colorButton.setBackgroundColor(globalState.textColor);
		colorButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new ColorPickerDialog(SelectedImageActivity.this, globalState.textColor,
						new ColorPickerDialog.ColorPickerListener() {
							public void onColorChanged(int color) {
								
								colorButton.setBackgroundColor(color);
								globalState.textColor = color;
							}
						}).show();
			}
		});
		
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Applies colour and font from globalState, so OK also applies picks made in
				// earlier dialogs that were cancelled.
				textView.setTextColor(globalState.textColor);
				Typeface font = Typeface.createFromAsset(getAssets(), Fonts[globalState.fontIndex]);
				textView.setTypeface(font);
				String text = textInput.getText().toString().trim();
				textView.setText(text);
				dialog.dismiss();
			}
		});
		// Size 58 and the multi-touch listener are set every time the dialog opens, before either
		// button is pressed.
		textView.setTextSize(58);
		
		textView.setOnTouchListener(new com.gesture.touch.MultiTouchListener());
	}
	
	/**
	 * Spinner adapter whose rows preview each font by rendering a fixed sample word in the asset
	 * typeface at that position.
	 */
	public final class FontSpinnerAdapter extends ArrayAdapter<String> {
		
		public FontSpinnerAdapter(Context ctx, String[] fonts) {
			super(ctx,R.layout.spinner_row,fonts);
		}
		
		public final View getDropDownView(int position, View convertView, ViewGroup parent) { 
			return createItemView(position, parent); 
		}
		
		public final View getView(int pos, View convertView, ViewGroup parent) {
			return createItemView(pos, parent); 
		}
		
		/**
		 * Inflates a new row on every call and loads the typeface from assets each time, ignoring
		 * convertView, so both steps repeat for each row shown.
		 */
		private View createItemView(int pos, ViewGroup parent) {
			View view = getLayoutInflater().inflate(R.layout.spinner_row, parent, false);
			TextView textView = view.findViewById(R.id.textView1);
			textView.setText("SIXPACK");
			Typeface font = Typeface.createFromAsset(getAssets(), Fonts[pos]);
			textView.setTypeface(font);
			return view;
		}
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Shows a blocking progress dialog, takes every sticker out of edit mode, then renders the
	 * R.id.rl layout into a bitmap and writes it as PNG. Success continues to FinalImage and
	 * finishes this activity; failure dismisses the dialog, shows a toast and stays here.
	 */
	public void save(View v){
		
		saveDialog = new ProgressDialog(this);
		saveDialog.setTitle("Saving");
		saveDialog.setMessage("Wait while Save Your Photo...");
		saveDialog.setCancelable(false);
		saveDialog.show();
		try{
		// The cast expects every child of the sticker container to be a StickerView; any exception
		// is printed and the capture still goes ahead.
		for (int i = 0; i < stickerContainer.getChildCount(); i++) {
			((StickerView) stickerContainer.getChildAt(i)).setInEdit(false);
		}
	}catch (Exception e) {
		e.printStackTrace();
	}

	 Calendar calendar = Calendar.getInstance();
	 RelativeLayout imageLayout = findViewById(R.id.rl);
	 // The bitmap takes the layout's current on-screen width and height, so the saved image has
	 // the displayed pixel size.
	 Bitmap bitmap = Bitmap.createBitmap(imageLayout.getWidth(),
			 imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
	 Canvas savecanvas = new Canvas(bitmap);
	 imageLayout.draw(savecanvas);

	 File root = Environment.getExternalStorageDirectory();
	 File dir = new File(root.getAbsolutePath() + "/MustacheMaker/");

	 dir.mkdirs();
	 // A millisecond timestamp keeps names apart; a timestamp of 123456 gives
	 // MustacheMaker123456.png in the MustacheMaker folder.
	 final String fileName = "MustacheMaker"
			 + calendar.getTimeInMillis() + ".png";

	 File file = new File(dir, fileName);
	 FileOutputStream fos = null;

	 try {

		 fos = new FileOutputStream(file);
		 try {
			 bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			 fos.flush();
		 } finally {
			 fos.close();
		 }
	 } catch (Exception e) {
		 e.printStackTrace();
		 saveDialog.dismiss();
		 Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
		 return;
	 }
	 // The media scan registers the new file so gallery apps can list it; the completion callback
	 // does nothing.
	 MediaScannerConnection.scanFile(this, new String[]
			 { file.getPath()
	 }, null,
			 new MediaScannerConnection.OnScanCompletedListener() {

		 public void onScanCompleted(String path, Uri uri) {
		 }

	 });
	 Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT)
	 .show();

	 // Rebuilds the full path from folder and name and hands it to FinalImage under the
	 // SELECTED_PHOTO key.
	 String path = file.getParent() + "/" + fileName;
	 
	 Log.d("File Path => ", path);
	 
	 		Bundle bundle = new Bundle();
			bundle.putString("SELECTED_PHOTO", path);

			Intent intent = new Intent(SelectedImageActivity.this, FinalImage.class);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			if(textIcon.getAnimation()!=null){
				textIcon.clearAnimation();
			}
			if(frameIcon.getAnimation()!=null){
				frameIcon.clearAnimation();
			}
			// finish runs before the dialog is dismissed; the dismiss is wrapped so a failure
			// there is only printed.
			finish();


			try {

				saveDialog.dismiss();
			}catch (Exception e2) {

				e2.printStackTrace();
			}

		}

	/**
	 * saveImageAndOpen already starts FinalImage, so a successful call opens both that screen and
	 * the share chooser; a null result means the write failed and nothing is shared.
	 */
	public void share(View v){
		File file = saveImageAndOpen();
		if (file == null) {
			return;
		}
			Intent i = new Intent(Intent.ACTION_SEND);
			// The share intent carries a file Uri built straight from the saved path.
			Uri uri = Uri.fromFile(file);

			i.setType("image/*");
			i.putExtra(Intent.EXTRA_STREAM, uri);
			startActivity(Intent.createChooser(i, "Share image using"));
		
		
	}

	
	/**
	 * Same capture as save, but into the SIXPACK folder. It leaves sticker edit state and this
	 * activity as they are, and returns the file, or null when it was not written.
	 */
	private File saveImageAndOpen() {
		
		Calendar calendar = Calendar.getInstance();
		RelativeLayout imageLayout = findViewById(R.id.rl);
		Bitmap bitmap = Bitmap.createBitmap(imageLayout.getWidth(),
				imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas savecanvas = new Canvas(bitmap);
		imageLayout.draw(savecanvas);

		File root = Environment.getExternalStorageDirectory();
		File dir = new File(root.getAbsolutePath() + "/SIXPACK/");

		dir.mkdirs();
		final String fileName = "SIXPACK"
				+ calendar.getTimeInMillis() + ".png";
		File file = new File(dir, fileName);
		FileOutputStream fos = null;

		try {

			fos = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
			} finally {
				// Closing in finally releases the stream even when compress or flush throws,
				// before the outer catch reports the failure.
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
			return null;
		}
		MediaScannerConnection.scanFile(this, new String[] { file.getPath() },
				null, new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {

					}
				});
		
		Toast.makeText(this, "Image Saved to SD Card", Toast.LENGTH_SHORT)
				.show();

		String path = file.getParent() + "/" + fileName;
		
		Log.d("File Path => ", path);
		
		Bundle bundle = new Bundle();
		bundle.putString("SELECTED_PHOTO", path);
		
		Intent intent = new Intent(SelectedImageActivity.this, FinalImage.class);
		intent.putExtras(bundle);
		startActivity(intent);
		
		return file;
	}

	/**
	 * Public and static so code outside this instance can post sticker messages; each onCreate
	 * replaces it with a handler bound to the new activity.
	 */
	public static Handler uiHandler;
}
