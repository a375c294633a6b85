/*
 * Shows the shared crop bitmap in a crop view, lets the user rotate it and confirm the crop, then
 * passes the cropped image on through the same static field. getCrop shows a progress dialog and,
 * two seconds later, cancels it, writes the cropped bitmap back into that field, opens the editor
 * and shows an interstitial ad. Back finishes this screen and returns to the start activity. The
 * interstitial is created and starts loading in onCreate, so every later show call relies on
 * onCreate having run first.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.evlavan.ackley.airplanephotoframes.cropper.James_Ackley_CropImageView;

public class James_Ackley_CropMe extends ActionBarActivity {
	ImageButton back;
	James_Ackley_CropImageView crop;
	private InterstitialAd interstitialAd;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.james_ackley_activity_crop_me);
		loadInterstitial();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		crop = (James_Ackley_CropImageView) findViewById(R.id.cropview);
		back = (ImageButton) findViewById(R.id.back);
		// James_Ackley_MyConstant.CROP_BITMAP must be set before this activity starts, because the
		// crop view is filled from it here.
		Bitmap bmp = Bitmap.createBitmap(James_Ackley_MyConstant.CROP_BITMAP);
		crop.setImageBitmap(bmp);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	public void getCrop(View v) {
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setTitle("Loading");
		progress.setMessage("Please wait it takes few moments...");
		progress.show();
		Runnable progressRunnable = new Runnable() {
			@Override
			public void run() {
				progress.cancel();
				// Writes the result into the same static field that onCreate read, replacing the
				// uncropped bitmap for whichever screen reads it next.
				James_Ackley_MyConstant.CROP_BITMAP = crop.getCroppedImage();
				Intent ip = new Intent(James_Ackley_CropMe.this,
						James_Ackley_Editor.class);
				startActivity(ip);
				interstitialAd.show(); // To show new Interstitial Ad...
			}
		};
		// The Handler is created on the thread that calls getCrop, which is the UI thread for a
		// view click, so the runnable runs there after the 2000 ms delay.
		Handler mPendingHandler2 = new Handler();
		mPendingHandler2.postDelayed(progressRunnable, 2000);

	}

	public void onClickRotate(View v) {
		
		// Rotates the whole view by 90 degrees on each tap: 0 becomes 90, then 180, 270, 360, 450.
		// The angle keeps growing and is never wrapped back to 0.
		crop.setRotation(crop.getRotation() + 90); 
		
	}

	@Override
	public void onBackPressed() {
		// This activity finishes first; CLEAR_TOP then brings an existing start activity forward
		// and removes any activities above it.
		finish();
		Intent newIntent = new Intent(this, James_Ackley_Start_Activity.class);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);
		interstitialAd.show(); // To show new Interstitial Ad...
	}

	// ADD's Code here............
	public void loadInterstitial() {
		// The placement id comes from the intertial string resource. Loading starts before the
		// listener is attached, and every callback is empty, so load errors are ignored.
		interstitialAd = new InterstitialAd(getApplicationContext(),
				getResources().getString(R.string.intertial));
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
