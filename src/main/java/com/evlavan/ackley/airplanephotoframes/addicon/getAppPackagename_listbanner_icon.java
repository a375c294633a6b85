/*
 * Fetches a list of strings from the get_app_package_list SOAP method, sending the shared
 * PACKAGE_NAME as its only argument. doInBackground builds a SOAP 1.1 .NET request, calls the
 * service, and turns each child of the response object into one string. On transport errors,
 * faults or a reply that cannot be read, it returns null instead of an array.
 */
package com.evlavan.ackley.airplanephotoframes.addicon;

import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

class getAppPackagename_listbanner_icon extends AsyncTask<Void, Void, String[]> {

	/**
	 * The class keeps one policy object that all its instances share; it only takes effect once
	 * doInBackground installs it on the running thread.
	 */
	static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	protected String[] doInBackground(Void ... v) {
		// The value stays null if the HTTP call fails, so the catch blocks below return null.
		String[] mStrings = null;

		StrictMode.setThreadPolicy(policy);
		final String SOAP_ACTION = "ns_applistby_apppackagename/get_app_package_list";
		final String METHOD_NAME = "get_app_package_list";
		final String NAMESPACE = "ns_applistby_apppackagename";
		final String URL = "http://applist.example/applist/ws_applist.asmx";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		SoapSerializationEnvelope envelope= new SoapSerializationEnvelope(SoapEnvelope.VER11);

		PropertyInfo apppackagename = new PropertyInfo();
		apppackagename.setName("apppackagename");
		apppackagename.setValue(James_Ackley_ConstantsBanner.PACKAGE_NAME);
		request.addProperty(apppackagename);


		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try{
			androidHttpTransport.call(SOAP_ACTION, envelope);
		}catch (SocketTimeoutException e) {
			return mStrings;
		} catch (IOException|XmlPullParserException e) {
			return mStrings;
		}
		SoapObject result = null;
		try {
			result = (SoapObject)envelope.getResponse();
			// The array is sized to the child count, so an empty reply gives a zero-length array
			// rather than null. Example: a reply with three children gives a three-element array
			// in server order.
			mStrings = new String[result.getPropertyCount()];
			for (int i = 0; i < result.getPropertyCount(); i++) {
				mStrings[i]= result.getProperty(i).toString();
			}
			return mStrings;
		}
		catch (SoapFault e) {
			return null;
		}
		catch (Exception e) {
			return null;
		}
	}
	@Override
	protected void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
	}
}
