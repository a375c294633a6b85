/*
 * Gives blocking access to the two SOAP list tasks. Each method creates a task, calls its
 * doInBackground directly and passes back the String array, or null if the task failed.
 */
package com.evlavan.ackley.airplanephotoframes.addicon;

import android.annotation.TargetApi;
import android.os.StrictMode;

@TargetApi(9)
public class James_Ackley_URLsearchBanner {
	
	static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	// The task bodies are run synchronously on the calling thread.
	public String[]  get_app_packagename_listbanner_icon() {

		// Because execute is never called, no AsyncTask callbacks run, and network access happens
		// on the caller's thread.
		getAppPackagename_listbanner_icon asyncIcon = new getAppPackagename_listbanner_icon();
		return asyncIcon.doInBackground();
	}

	public String[]  get_app_packagename_listbanner() {

		// This method returns the get_app_desc_list reply, which is produced by the name task.
		getAppPackagename_listbanner_name asyncName = new getAppPackagename_listbanner_name();
		return asyncName.doInBackground();
	}
	
}
