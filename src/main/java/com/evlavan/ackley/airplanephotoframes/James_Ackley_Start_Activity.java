/*
 * Main screen: it shows a banner ad and loads an interstitial, keeps the screen on, and links two
 * text tabs to a two-page ViewPager and a left navigation drawer opened by the more button. Tab
 * clicks and pager swipes both recolour the same pair of tab backgrounds, so the highlighted tab
 * follows the current page however the page changed. The drawer list is built from Drawer_TEM
 * labels and Drawer_IMG images, and a tap is handled by comparing the label text at the tapped
 * position. The interstitial is loaded once in onCreate and shown on each tab click and on each
 * pager scroll-state change.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class James_Ackley_Start_Activity extends FragmentActivity {
	ViewPager pager;
	James_Ackley_TabPagerAdapter adapter;
	TextView tvTabFirst, tvTabSecond;
	ImageButton more;
	DrawerLayout mDrawerLayout;
	/**
	 * Recomputed from the drawer's real state on every click of the more button, and nothing in
	 * this class reads it otherwise.
	 */
	boolean isclose = true;
	ListView lv_left;
	/**
	 * Created in loadInterstitial, which onCreate calls before any listener that calls show() is
	 * attached.
	 */
	private InterstitialAd interstitialAd;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.james_ackley_main_xml);
		
		// Both ad calls follow setContentView because showBanner looks up banner_container in the
		// inflated layout, and the interstitial must exist before the tab and pager listeners can
		// call show().
		showBanner();
		loadInterstitial();
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		more = (ImageButton) findViewById(R.id.more);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		lv_left = (ListView) findViewById(R.id.left_drawer);
		
		// Drawer_TEM supplies the labels that the item click handler below matches by text, so
		// renaming an entry there changes which branch runs.
		lv_left.setAdapter(new James_Ackley_ListAdapter(James_Ackley_Start_Activity.this,
				James_Ackley_MyConstant.Drawer_TEM, James_Ackley_MyConstant.Drawer_IMG));

		tvTabFirst = (TextView) findViewById(R.id.tvTabFirst);
		tvTabSecond = (TextView) findViewById(R.id.tvTabSecond);

		// Must run after both tab TextViews are found, because setViewPager colours them straight
		// away.
		setViewPager();

		tvTabFirst.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvTabFirst.setTextColor(getResources().getColor(R.color.white));
				// Changing the page also fires onPageSelected, which recolours the tabs the same
				// way.
				pager.setCurrentItem(0);
				tvTabFirst.setBackgroundColor(Color.parseColor("#3B5F80"));
				tvTabSecond.setBackgroundColor(Color.parseColor("#35506A"));
				interstitialAd.show();
			}
		});
		tvTabSecond.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvTabSecond.setTextColor(getResources().getColor(R.color.white));
				pager.setCurrentItem(1);
				tvTabFirst.setBackgroundColor(Color.parseColor("#35506A"));
				tvTabSecond.setBackgroundColor(Color.parseColor("#3B5F80"));
				interstitialAd.show();
			}
		});

		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the drawer's actual state: a drawer that is not open is opened, an open
				// one is closed.
				isclose = !mDrawerLayout.isDrawerOpen(Gravity.LEFT);
				if (isclose) {
					// OPEN DRAWER
					mDrawerLayout.openDrawer(Gravity.LEFT);

				} else {
					// close drawer
					mDrawerLayout.closeDrawer(Gravity.LEFT);

				}
				isclose = !isclose;
			}
		});

		lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// Dispatch is by label text, so a label other than the four strings tested here
				// does nothing when tapped.
				if (James_Ackley_MyConstant.Drawer_TEM[position].equals("More Apps")) {
					// Opens the link stored in R.string.more with whatever app handles ACTION_VIEW
					// for it.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more)));
					startActivity(browserIntent);
				} else if (James_Ackley_MyConstant.Drawer_TEM[position].equals("Trending Apps")) {
					Intent i = new Intent(James_Ackley_Start_Activity.this,James_Ackley_TrendingActivity.class);
					startActivity(i);
				} else if (James_Ackley_MyConstant.Drawer_TEM[position].equals("Rate Apps")) {
					// A market URI with this app's own package id opens its store page.
					Uri uri = Uri.parse("market://details?id="+ getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				}else if (James_Ackley_MyConstant.Drawer_TEM[position].equals("Share Apps")) {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT,
                            "Try this awesome application "+ getResources().getString(R.string.app_name) +" .click the link to download now http://play.google.com/store/apps/details?id="+ getPackageName());
                    // createChooser makes the system show an app picker titled Share using, even
                    // if a default share app is set.
                    startActivity(Intent.createChooser(sharingIntent, "Share using"));
				}
			}
		});
	}

	/**
	 * Attaches the tab adapter, starts on page 0 with the first tab highlighted, and installs the
	 * page listener that keeps the tab colours in step with swipes.
	 */
	private void setViewPager() {
		pager = (ViewPager) findViewById(R.id.pager);
		adapter = new James_Ackley_TabPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);

		pager.setCurrentItem(0);
		tvTabFirst.setBackgroundColor(Color.parseColor("#3B5F80"));
		tvTabSecond.setBackgroundColor(Color.parseColor("#35506A"));

		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Only pages 0 and 1 are handled, and any other index leaves the tabs unchanged.
				if (arg0 == 0) {
					tvTabFirst.setTextColor(getResources().getColor(R.color.white));
					tvTabFirst.setBackgroundColor(Color.parseColor("#3B5F80"));
					tvTabSecond.setBackgroundColor(Color.parseColor("#35506A"));
					adapter.notifyDataSetChanged();
				} else if (arg0 == 1) {
					tvTabSecond.setTextColor(getResources().getColor(R.color.white));
					tvTabFirst.setBackgroundColor(Color.parseColor("#35506A"));
					tvTabSecond.setBackgroundColor(Color.parseColor("#3B5F80"));
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// This callback fires on each drag, settle and idle transition, so one swipe can
				// call show() more than once.
				interstitialAd.show();
			}
		});

	}

	/**
	 * Builds the interstitial with the placement id from R.string.intertial and starts loading it.
	 * All listener callbacks are empty, so load errors and dismissals are ignored and the same
	 * instance stays in the field.
	 */
	public void loadInterstitial() {
		interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.intertial));
		interstitialAd.loadAd();
		interstitialAd.setAdListener(new InterstitialAdListener() {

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

			@Override
			public void onInterstitialDisplayed(Ad arg0) {
				
			}

			@Override
			public void onInterstitialDismissed(Ad arg0) {
				
			}
		});
	}

	
	public void showBanner() {
		// Builds a 50dp-high banner with the placement id from R.string.banner. The cast on the
		// next line needs banner_container to be a LinearLayout in the main layout.
		adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
		((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(Ad ad) {
				
			}

			@Override
			public void onError(Ad arg0, AdError arg1) {
				
			}

			@Override
			public void onAdClicked(Ad arg0) {
				
			}

			@Override
			public void onLoggingImpression(Ad arg0) {
				
			}
		});
		// Loading starts only after the view is in the layout and its listener is attached.
		adView.loadAd();
	}
}
