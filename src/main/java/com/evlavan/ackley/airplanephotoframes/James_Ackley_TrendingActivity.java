/*
 * Shows a grid of apps taken from the lists that James_Ackley_URLsearchBanner returns, leaving out
 * any already installed on the device. Each row has an icon loaded from a URL, a randomly chosen
 * frame drawable, and an install button that opens the store page. On first use onCreate starts
 * GetImagebennerIcon, which fills the static lists packArr (package ids) and namearr (names) in
 * James_Ackley_Frame_Icon_Utils in the background, sets packageisLoad, and only then builds the
 * adapter. Later visits reuse those static lists directly. Nothing loads without a connection, and
 * going back always relaunches the start screen.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavan.ackley.airplanephotoframes.addicon.James_Ackley_AppStatusBanner;
import com.evlavan.ackley.airplanephotoframes.addicon.James_Ackley_ConstantsBanner;
import com.evlavan.ackley.airplanephotoframes.addicon.James_Ackley_Request_clickcounter;
import com.evlavan.ackley.airplanephotoframes.addicon.James_Ackley_URLsearchBanner;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Random;

public class James_Ackley_TrendingActivity extends Activity {

	private GridView grid;

	SimpleAdapter adapter;
	/**
	 * Set up by initImageLoader before an adapter can be created, since getView calls displayImage
	 * on it.
	 */
	ImageLoader imgLoader;
	DisplayImageOptions imgoptions;

	ImageButton back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.james_ackley_apps_xml);

		grid = (GridView) findViewById(R.id.gridView);
		back = (ImageButton) findViewById(R.id.back);

		if (James_Ackley_AppStatusBanner.getInstance(this).isOnline(James_Ackley_TrendingActivity.this)) {

			try {
				// Initialised before either branch so that getView can use it however the adapter
				// gets created.
				initImageLoader(this);
				// packageisLoad is static, so once a fetch has found at least one app, later
				// visits skip the download and reuse packArr and namearr.
				if (James_Ackley_Frame_Icon_Utils.packageisLoad) {

					adapter = new SimpleAdapter();
					grid.setAdapter(adapter);

				} else {
					James_Ackley_Frame_Icon_Utils.load = true;
					// The adapter is created in onPostExecute once the lists are filled, and until
					// then the grid stays empty.
					new GetImagebennerIcon().execute();
				}
			} catch (Exception e) {
			}

		} else {
			Toast.makeText(James_Ackley_TrendingActivity.this,
					"Please connect to Internet", Toast.LENGTH_SHORT).show();
		}

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {

		// finish() ends this screen. The start screen is then launched with CLEAR_TOP, so an
		// existing start activity in the task is brought back with the activities above it
		// removed.
		finish();
		Intent newIntent = new Intent(James_Ackley_TrendingActivity.this,
				James_Ackley_Start_Activity.class);
		newIntent.putExtra("isback", true);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(newIntent);

	}

	/**
	 * Returns true only when getPackageInfo succeeds. Any exception, such as the package not being
	 * found, counts as not installed.
	 */
	private boolean checkPackageExist(String packagename) {
		PackageManager packageManager = this.getPackageManager();
		boolean installorNot = false;

		try {
			packageManager.getPackageInfo(packagename,
					PackageManager.GET_META_DATA);

			installorNot = true;
		} catch (Exception e) {

			installorNot = false;
		}
		return installorNot;
	}

	class SimpleAdapter extends BaseAdapter {

		/**
		 * Fills the outer imgoptions field: a transparent placeholder while loading, memory and
		 * disk caching, and RGB_565 bitmaps, which use 2 bytes per pixel instead of 4.
		 */
		private SimpleAdapter() {

			imgoptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(android.R.color.transparent)
					.cacheInMemory().cacheOnDisc()
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}

		@Override
		public int getCount() {
			// The row count comes from packArr, and getView indexes namearr by the same position,
			// so the two lists must stay aligned.
			return James_Ackley_Frame_Icon_Utils.packArr.size();
		}

		@Override
		public Object getItem(int arg0) {
			return James_Ackley_Frame_Icon_Utils.packArr.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			
			Bitmap bMap;
			// nextInt(3) gives 0, 1 or 2, so frm0, frm1 or frm2 is looked up by name; for example,
			// t1 = 2 resolves drawable frm2 in this app's package. A new pick is made on every
			// getView, so a row's frame can change when it is redrawn.
			Random r1 = new Random(); int t1 = r1.nextInt(3);
			final int frameId = getResources().getIdentifier(getPackageName()+ ":drawable/frm"+t1, null, null);
			bMap = BitmapFactory.decodeResource(getResources(),frameId);
			
			ViewHolder viewHolder;
			LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Child views are inflated and found only for a new row, and a recycled row reuses the
			// ViewHolder kept in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.james_ackley_frame_online_applist, null);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
				viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
				viewHolder.btndownload = (Button) convertView.findViewById(R.id.btn_install);
				viewHolder.ll_row = (LinearLayout)convertView.findViewById(R.id.ll_row);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			// The icon URL is the R.string.addUrl1icon prefix, then the package id at this
			// position, then .png.
			String url1 = getResources().getString(R.string.addUrl1icon)+ James_Ackley_Frame_Icon_Utils.packArr.get(position) + ".png";
			imgLoader.displayImage(url1, viewHolder.imageView, imgoptions);
			
			// Concatenating with an empty string makes a null name display as the text null.
			viewHolder.tvTitle.setText(""+ James_Ackley_Frame_Icon_Utils.namearr.get(position));
			viewHolder.img.setImageBitmap(bMap);
			// Listeners are reattached on every getView, so a recycled row always acts on its
			// current position.
			viewHolder.btndownload.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
					public void onClick(View v) {
				
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id="+ James_Ackley_Frame_Icon_Utils.packArr.get(position)));

					// The click counter request is started before the store is opened. Any
					// exception, such as no app handling market URIs, is swallowed without
					// feedback.
					new James_Ackley_Request_clickcounter(James_Ackley_Frame_Icon_Utils.packArr.get(position), getPackageName(), "icon").execute();

					startActivity(intent);	
				}
				catch(Exception e){
					
				}
				
			}
			});
			// Tapping anywhere on the row does the same as the install button.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
					public void onClick(View v) {
				
				try
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.parse("market://details?id="+ James_Ackley_Frame_Icon_Utils.packArr.get(position)));

					new James_Ackley_Request_clickcounter(James_Ackley_Frame_Icon_Utils.packArr.get(position), getPackageName(), "icon").execute();

					startActivity(intent);	
				}
				catch(Exception e){
					
				}
				
			}
			});

			return convertView;
		}

		private class ViewHolder {
			LinearLayout ll_row;
			TextView tvTitle;
			ImageView imageView,img;
			Button btndownload;
		}
	}

	/**
	 * Builds the app lists off the UI thread and returns true only when at least one listed
	 * package is not installed.
	 */
	public class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			// Set on the UI thread from R.string.packagename before doInBackground runs.
			James_Ackley_ConstantsBanner.PACKAGE_NAME = getResources().getString(R.string.packagename);
		}

		@Override
		public Boolean doInBackground(Void... params) {

			James_Ackley_URLsearchBanner ourlsearch = new James_Ackley_URLsearchBanner();
			James_Ackley_ConstantsBanner.apppackagenamelistbanner = ourlsearch.get_app_packagename_listbanner_icon();
			James_Ackley_ConstantsBanner.appnamelistbanner = ourlsearch.get_app_packagename_listbanner();
			
			// Fresh lists replace the shared ones, so a repeated fetch does not append to earlier
			// entries.
			James_Ackley_Frame_Icon_Utils.namearr = new ArrayList<String>();
			James_Ackley_Frame_Icon_Utils.packArr = new ArrayList<String>();

			// A null package list ends the fetch with false, so no adapter is built.
			if (James_Ackley_ConstantsBanner.apppackagenamelistbanner != null) {

				for (int i = 0; i < James_Ackley_ConstantsBanner.apppackagenamelistbanner.length; i++) {
					boolean isinstall = checkPackageExist(James_Ackley_ConstantsBanner.apppackagenamelistbanner[i]);
					if (!isinstall) {
						James_Ackley_Frame_Icon_Utils.packArr.add(James_Ackley_ConstantsBanner.apppackagenamelistbanner[i]);
					}
				}

				// Each name is filtered by the package at the same index, so namearr stays in step
				// with packArr. For example, with packages a, b, c and b installed, packArr
				// becomes a, c and namearr gets the names at indexes 0 and 2.
				for (int i = 0; i < James_Ackley_ConstantsBanner.appnamelistbanner.length; i++) {
					boolean isinstall = checkPackageExist(James_Ackley_ConstantsBanner.apppackagenamelistbanner[i]);
					if (!isinstall) {
						James_Ackley_Frame_Icon_Utils.namearr.add(James_Ackley_ConstantsBanner.appnamelistbanner[i]);
					}
				}

				if (James_Ackley_Frame_Icon_Utils.packArr.size() > 0) {
					return true;
				} else {
					return false;
				}

			} else {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Stored in the shared flag, so the next visit either reuses the lists (true) or
			// fetches again (false).
			James_Ackley_Frame_Icon_Utils.packageisLoad = result;
			if (result) {
				adapter = new SimpleAdapter();
				grid.setAdapter(adapter);
			}
		}
	}

	/**
	 * Configures the singleton ImageLoader with below-normal thread priority, one cached size per
	 * image in memory, and MD5-hashed disk cache file names. LIFO ordering makes the most recently
	 * requested images, such as rows just scrolled into view, load first.
	 */
	public void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();

		imgLoader = ImageLoader.getInstance();
		imgLoader.init(config);
	}
}
