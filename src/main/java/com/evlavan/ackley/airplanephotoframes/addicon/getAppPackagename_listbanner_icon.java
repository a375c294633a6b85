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

	static StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

	@Override
	protected String[] doInBackground(Void ... v) {
		String[] mStringsmyurls = null;

		StrictMode.setThreadPolicy(policy);
		final String SOAP_ACTIONname = "ns_applistby_apppackagename/get_app_package_list";
		final String METHOD_NAMEname = "get_app_package_list";
		final String NAMESPACE = "ns_applistby_apppackagename";
		final String URL = "http://applist.example/applist/ws_applist.asmx";

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAMEname);
		SoapSerializationEnvelope envelope= new SoapSerializationEnvelope(SoapEnvelope.VER11);

		PropertyInfo picategory = new PropertyInfo();
		picategory.setName("apppackagename");
		picategory.setValue(James_Ackley_ConstantsBanner.PACKAGE_NAME);
		request.addProperty(picategory);


		envelope.setOutputSoapObject(request);
		envelope.dotNet = true;

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		try{
			androidHttpTransport.call(SOAP_ACTIONname, envelope);
		}catch (SocketTimeoutException e) {
			return mStringsmyurls;
		} catch (IOException|XmlPullParserException e) {
			return mStringsmyurls;
		}
		SoapObject result = null;
		try {
			result = (SoapObject)envelope.getResponse();
			mStringsmyurls = new String[result.getPropertyCount()];
			for (int i = 0; i < result.getPropertyCount(); i++) {
				mStringsmyurls[i]= result.getProperty(i).toString();
			}
			return mStringsmyurls;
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
