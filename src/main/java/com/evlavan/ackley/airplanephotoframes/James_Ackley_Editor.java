/*
 * Main editing screen: it loads the chosen frame from the assets "frame" folder, places it over a
 * photo layer, and adds stickers built from "emoji" assets, effects from "effects" assets, or text
 * drawn into a bitmap. Stickers and effects are picked from the horizontal recycler, and
 * SELECTION_ID records which list it shows. Many fields are public static and reachable from other
 * classes, such as the current sticker, the frame layout, the text field and the text colour.
 * Saving takes the frame layout's drawing cache, saves it and opens the share screen. onResume
 * reloads the frame each time, so a frame picked in the frame selector shows on return.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evlavan.ackley.airplanephotoframes.customviews.James_Ackley_SandboxView;
import com.evlavan.ackley.airplanephotoframes.stickerview.James_Ackley_StickerImageView;
import com.evlavan.ackley.airplanephotoframes.stickerview.James_Ackley_StickerTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class James_Ackley_Editor extends ActionBarActivity {
	Typeface face;
	int h, w;
	static String[] font;
	Bitmap b2, bmp, txtbmp;
	static ImageView mainframe;
	/**
	 * Static, so the font index chosen last survives across dialogs and new editor instances, and
	 * the spinner reopens on it.
	 */
	static int finalPosition = 0;
	/**
	 * Stacking order of the sticker views; onTop moves a view to the end of this list only, not
	 * among the layout's children.
	 */
	private ArrayList<View> mViews;
	/**
	 * The sticker in edit mode. It stays null until the first sticker is added, and it is changed
	 * by setCurrentEdit and onEdit.
	 */
	public static James_Ackley_StickerViews CurrentView;
	DisplayMetrics om;
	ArrayList<Bitmap> Effect_List = new ArrayList<Bitmap>();
	/**
	 * SELECTION_ID is set to "effect" or "stickers" before the recycler is filled. FILE_PATH is
	 * sent as the "file" extra when saving.
	 */
	public static String SELECTION_ID = "", FILE_PATH = "";
	public static Bitmap main;

	public static RecyclerView rcv;
	ImageButton gal, frame, effect, btntext, emoji, save;
	public static ArrayList<Integer> ID_VIEW = new ArrayList<Integer>();
	public static ArrayList<Integer> ID_TEXT_VIEW = new ArrayList<Integer>();
	public static James_Ackley_StickerImageView iv_sticker;
	public static James_Ackley_StickerTextView iv_text;
	public static EditText text;
	LinearLayout main_lay;
	TextView txtdemo;
	public static int myColor = Color.BLACK;
	public static FrameLayout mainframe_Layout;
	private String[] stick_data, pipdata;
	ArrayList<Bitmap> my_STICKER = new ArrayList<Bitmap>();
	Paint mpaint;
	ImageView mainimg;
	RelativeLayout v;
	Bitmap bit;
	float width, height;
	/**
	 * Goes false when the frame button removes the photo layer, and back to true once onResume
	 * re-adds it. It starts true so the first onResume after onCreate doesn't add a second layer.
	 */
	boolean PHOTO_LAYER_ADDED = true;
	/**
	 * Request code for the gallery picker; onActivityResult does not compare it.
	 */
	int GALLRY_REQUEST = 11;

	private int[][] rgbValues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.james_ackley_activity_editor);
		loadInterstitial();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mViews = new ArrayList<View>();
		om = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(om);
		h = om.heightPixels;
		w = om.widthPixels;
		/* getting list of stickers ,pip effects and fonts */
		try {
			pipdata = getApplicationContext().getAssets().list("effects");
		} catch (IOException e1) {

			e1.printStackTrace();
		}
		try {
			stick_data = getApplicationContext().getAssets().list("emoji");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		AssetManager am = getAssets();
		try {
			font = am.list("fonts");
		} catch (IOException e) {
			e.printStackTrace();
		}
		gal = (ImageButton) findViewById(R.id.gal);
		frame = (ImageButton) findViewById(R.id.frame);
		effect = (ImageButton) findViewById(R.id.effect);
		emoji = (ImageButton) findViewById(R.id.emoji);
		btntext = (ImageButton) findViewById(R.id.text);
		save = (ImageButton) findViewById(R.id.save);
		main_lay = (LinearLayout) findViewById(R.id.mymainlay);
		txtdemo = (TextView) findViewById(R.id.txt_demo);
		rcv = (RecyclerView) findViewById(R.id.recycler_view);
		mpaint = new Paint();
		mainframe_Layout = (FrameLayout) findViewById(R.id.myImagrlay);


		LinearLayoutManager layoutManager = new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false);
		rcv.setLayoutManager(layoutManager);

		mainframe = (ImageView) findViewById(R.id.mainframe);
		// SELECTED_FRAME is a file name inside the assets "frame" folder; onResume repeats this
		// same load.
		String name = James_Ackley_MyConstant.SELECTED_FRAME.toString();
		try {
			main = BitmapFactory.decodeStream((getApplicationContext()
					.getAssets().open("frame/" + name)));
			main = Bitmap.createScaledBitmap(main, main.getWidth(),
					main.getHeight(), false);
		} catch (IOException e) {

			e.printStackTrace();
		}
		mainframe.setImageBitmap(main);
		gal.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				James_Ackley_Util.start_Gallary(James_Ackley_Editor.this, GALLRY_REQUEST);
				interstitialAd.show(); // To show new Interstitial Ad...
			}
		});
		frame.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clearing the flag makes onResume attach a new photo layer. The removal below
				// needs photo_Layer to have a parent at this point.
				PHOTO_LAYER_ADDED = false;
				((ViewManager) James_Ackley_Util.photo_Layer.getParent())
						.removeView(James_Ackley_Util.photo_Layer);
				Intent ip = new Intent(James_Ackley_Editor.this,
						James_Ackley_SelectFrame.class);
				startActivity(ip);
				interstitialAd.show(); // To show new Interstitial Ad...
			}
		});

		effect.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Every tap clears and decodes the whole effects list again before a new adapter
				// is set.
				Add_Effect_Item();
				SELECTION_ID = "effect";
				rcv.setVisibility(View.VISIBLE);
				James_Ackley_MyFiltterAdapter adapter = new James_Ackley_MyFiltterAdapter(
						James_Ackley_Editor.this, Effect_List);
				rcv.setAdapter(adapter);
				interstitialAd.show(); // To show new Interstitial Ad...
			}
		});
		emoji.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GET_STICKERS();
				SELECTION_ID = "stickers";
				rcv.setVisibility(View.VISIBLE);
				James_Ackley_MyFiltterAdapter adapter = new James_Ackley_MyFiltterAdapter(
						James_Ackley_Editor.this, my_STICKER);
				rcv.setAdapter(adapter);
				interstitialAd.show(); // To show new Interstitial Ad...
			}
		});

		btntext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Show_Dialog();
			}
		});
		save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Takes the current sticker out of edit mode and hides the recycler before the
				// layout is captured.
				REMOVE_BORDER();
				mainframe_Layout.setDrawingCacheEnabled(true);
				mainframe_Layout.buildDrawingCache(true);
				// b is taken from the cache before caching is turned off below, so LAST_BMP is set
				// from this bitmap, not from the cache.
				Bitmap b = Bitmap.createBitmap(mainframe_Layout.getDrawingCache());
				James_Ackley_Util.saveBitmap(James_Ackley_Editor.this, mainframe_Layout.getDrawingCache());
				James_Ackley_MyConstant.LAST_BMP = b;
				mainframe_Layout.setDrawingCacheEnabled(false);
				Intent ip = new Intent(James_Ackley_Editor.this,James_Ackley_ShareDelete.class);
				ip.putExtra("file", FILE_PATH);
				startActivity(ip);
				interstitialAd.show(); // To show new Interstitial Ad...
			}
		});
		main_lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				REMOVE_BORDER();
			}
		});
		v = (RelativeLayout) findViewById(R.id.secound_imageview);
		// Adds the first photo layer into the secound_imageview container; a gallery pick later
		// replaces it in onActivityResult.
		James_Ackley_Util.add_Photo_Layer(James_Ackley_Editor.this, v);
		mainimg = new ImageView(this);

	}

	public void REMOVE_BORDER() {
		// The null check lets this run before any sticker exists, as it does from a tap on the
		// main layout.
		if (CurrentView != null) {
			CurrentView.setInEdit(false);
		}

		rcv.setVisibility(View.GONE);
	}

	/**
	 * Builds the text-sticker dialog. The spinner lists the files in the "fonts" asset folder, the
	 * colour button opens the picker, and the confirm button renders the typed text into a sticker
	 * bitmap.
	 */
	public void Show_Dialog() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.james_ackley_dialog);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		text = (EditText) dialog.findViewById(R.id.textDialog);
		Spinner sp = (Spinner) dialog.findViewById(R.id.fontstyle);
		James_Ackley_FontListAdapter adapter = new James_Ackley_FontListAdapter(this,
				font);
		sp.setAdapter(adapter);
		sp.setSelection(finalPosition);
		sp.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> v, View arg1, int pos,
									   long arg3) {
				// face is set only here, so text confirmed before any font selection is drawn with
				// whatever face already holds.
				face = Typeface.createFromAsset(getAssets(), "fonts/" + font[pos]);
				finalPosition = pos;
				text.setTypeface(face);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		dialog.show();
		ImageButton bcolor = (ImageButton) dialog.findViewById(R.id.colorpic);
		bcolor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				James_Ackley_ColorPickerDialog color = new James_Ackley_ColorPickerDialog(
						James_Ackley_Editor.this, null, mpaint.getColor());
				color.show();
			}
		});
		ImageButton declineButton = (ImageButton) dialog.findViewById(R.id.declineButton);
		declineButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Empty text only shows a toast. The dialog is dismissed in both cases.
				if (text.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(James_Ackley_Editor.this, "Please Wtite Text!",
							Toast.LENGTH_SHORT).show();
				} else {
					String Sticker_Text = text.getText().toString();
					txtdemo.setText(Sticker_Text);
					txtdemo.setTextColor(myColor);
					txtdemo.setTypeface(face);
					// measure(0, 0) passes UNSPECIFIED for both sizes, so txtdemo takes its
					// natural text size. Laying it out at that size gives the drawing cache a
					// bitmap of exactly the text.
					txtdemo.measure(0, 0);
					txtdemo.layout(0, 0, txtdemo.getMeasuredWidth(), txtdemo.getMeasuredHeight());
					txtdemo.setDrawingCacheEnabled(true);
					txtdemo.buildDrawingCache();
					txtbmp = Bitmap.createBitmap(txtdemo.getDrawingCache());
					addSticker(txtbmp);
				}
				dialog.dismiss();

			}
		});
		ImageView close = (ImageView) dialog.findViewById(R.id.btnClose);
		close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Request and result codes are not checked; only a null intent is ignored. Any exception while
	 * opening or decoding is swallowed, and because removeAllViews comes after decoding, a failure
	 * leaves the old photo layer in place.
	 */
	@Override
	protected void onActivityResult(int request, int result, Intent data) {
		// picker was cancelled, nothing was chosen
		if (data == null) {
			return;
		}
		Uri imageUri = data.getData();
		try {

			InputStream imageStream = getContentResolver().openInputStream(
					imageUri);
			Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
			imageStream.close();
			v.removeAllViews();
			// Replaces the static James_Ackley_Util.photo_Layer, so the frame button later removes
			// this new layer.
			James_Ackley_Util.photo_Layer = new James_Ackley_SandboxView(this, selectedImage);
			v.addView(James_Ackley_Util.photo_Layer);

		} catch (Exception e) {
		}
	}

	/**
	 * A failed open is only logged, leaving istr null; the stream is closed only if it was opened.
	 */
	private Bitmap getBitmapFromAsset(String folder, String strName)
			throws IOException {
		AssetManager assetManager = getAssets();
		InputStream istr = null;
		try {
			istr = assetManager.open(folder + "/" + strName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		if (istr != null) {
			istr.close();
		}
		return bitmap;
	}

	/**
	 * b2 is a field. If getBitmapFromAsset throws, this returns the bitmap left there by the
	 * previous call.
	 */
	public Bitmap getEffectBitmap(String imgName) {
		try {
			b2 = getBitmapFromAsset("effects", imgName);
		} catch (IOException e) {

			e.printStackTrace();
		}
		return b2;
	}

	public Bitmap getEmojiBitmap(String imgName) {
		try {
			b2 = getBitmapFromAsset("emoji", imgName);
		} catch (IOException e) {

			e.printStackTrace();
		}
		return b2;
	}

	/**
	 * One entry per file in the effects folder, in the order list returned. An exception for one
	 * file is passed to show_Text and the loop continues.
	 */
	public void Add_Effect_Item() {
		Effect_List.clear();
		for (int i = 0; i < pipdata.length; i++) {
			try {
				String name = pipdata[i];
				Effect_List.add(getEffectBitmap(name));
			} catch (Exception e) {
				James_Ackley_Util.show_Text(this, e.toString());
			}
		}
	}

	/**
	 * Same pattern as Add_Effect_Item, over the emoji folder into my_STICKER.
	 */
	private void GET_STICKERS() {
		my_STICKER.clear();
		for (int i = 0; i < stick_data.length; i++) {
			try {
				String name = stick_data[i];
				my_STICKER.add(getEmojiBitmap(name));
			} catch (Exception e) {
				James_Ackley_Util.show_Text(this, e.toString());
			}
		}
	}

	@Override
	protected void onResume() {
		// Restores the photo layer that the frame button removed before opening the frame
		// selector.
		if (PHOTO_LAYER_ADDED == false) {
			James_Ackley_Util.add_Photo_Layer(this, v);
			PHOTO_LAYER_ADDED = true;
		}
		String name = James_Ackley_MyConstant.SELECTED_FRAME.toString();
		try {
			main = BitmapFactory.decodeStream((getApplicationContext()
					.getAssets().open("frame/" + name)));
			main = Bitmap.createScaledBitmap(main, main.getWidth(),
					main.getHeight(), false);
		} catch (IOException e) {
			e.printStackTrace();
		}
		mainframe.setImageBitmap(main);
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		 // Starts the start activity, then super.onBackPressed finishes this one.
		 Intent ip = new Intent(this,James_Ackley_Start_Activity.class);
		 startActivity(ip);
		 super.onBackPressed();
		 interstitialAd.show(); // To show new Interstitial Ad...
	}

	/**
	 * The new sticker view fills the frame layout and is added above the existing children. It
	 * goes at the end of mViews and becomes CurrentView, which leaves the previous one out of edit
	 * mode.
	 */
	public void addSticker(Bitmap b) {
		final James_Ackley_StickerViews stickerViewT = new James_Ackley_StickerViews(
				this);
		stickerViewT.setImageBitmap(b);
		stickerViewT
				.setOperationListener(new James_Ackley_StickerViews.OperationListener() {
					@Override
					public void onDeleteClick() {
						// The view leaves both the stacking list and the layout; CurrentView is
						// not changed here.
						mViews.remove(stickerViewT);
						mainframe_Layout.removeView(stickerViewT);
					}

					@Override
					public void onEdit(James_Ackley_StickerViews stickerView) {
						// addSticker sets CurrentView before any sticker exists to report an edit,
						// so the old one is taken out of edit mode before the new one is marked.
						CurrentView.setInEdit(false);
						CurrentView = stickerView;
						CurrentView.setInEdit(true);
					}

					@Override
					public void onTop(James_Ackley_StickerViews stickerView) {
						// Example: with mViews [A, B, C], onTop(A) finds index 0, removes A to
						// give [B, C], then appends it to give [B, C, A]. A sticker already last
						// returns early.
						int position = mViews.indexOf(stickerView);
						if (position == mViews.size() - 1) {
							return;
						}
						James_Ackley_StickerViews stickerTemp = (James_Ackley_StickerViews) mViews
								.remove(position);
						mViews.add(mViews.size(), stickerTemp);
					}
				});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mainframe_Layout.addView(stickerViewT, lp);
		mViews.add(stickerViewT);
		setCurrentEdit(stickerViewT);
	}

	/**
	 * Only one sticker is meant to be in edit mode, so the previous one is cleared before the new
	 * one is set.
	 */
	private void setCurrentEdit(James_Ackley_StickerViews stickerView) {
		if (CurrentView != null) {
			CurrentView.setInEdit(false);
		}
		CurrentView = stickerView;
		stickerView.setInEdit(true);
	}

	// ADD's Code here............
	private InterstitialAd interstitialAd;

	public void loadInterstitial() {
		// Same setup as in the crop screen: the placement id comes from a string resource, loading
		// starts at once and the listener callbacks do nothing.
		interstitialAd = new InterstitialAd(getApplicationContext(),getResources().getString(R.string.intertial));
		interstitialAd.loadAd();
		interstitialAd.setAdListener(new InterstitialAdListener() {

			@Override
			public void onInterstitialDisplayed(Ad arg0) {

			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {
			}

			@Override
			public void onError(Ad arg0, AdError arg1) {
			}

			@Override
			public void onAdLoaded(Ad arg0) {
			}

			@Override
			public void onAdClicked(Ad arg0) {
			}

			@Override
			public void onLoggingImpression(Ad arg0) {

			}
		});
	}

}
