/*
 * Fetches three integers from a SOAP web service, keyed by the app's package name, and stores them
 * as the settings that drive the slot counter. onPreExecute puts the package name into a shared
 * constant, doInBackground sends it and turns each response property into a string, and
 * onPostExecute parses the first three strings. Only when they differ from the stored values does
 * it rewrite the settings and restart the cycle.
 */
package com.evlavan.ackley.airplanephotoframes.callcounterdemo;

import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;

import com.evlavan.ackley.airplanephotoframes.R;
import com.evlavan.ackley.airplanephotoframes.adsbanner.James_Ackley_App_Constants;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class James_Ackley_GetImageBanner extends AsyncTask<Void,Void,String[]> {
    Context ctx;
    /**
     * Permissive policy, applied on the worker thread in doInBackground, so StrictMode does not
     * flag the blocking network call there.
     */
    final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();

    public James_Ackley_GetImageBanner(Context context)
    {
        this.ctx = context;
    }

    @Override
    protected void onPreExecute() {

        try {
            // Runs on the UI thread before doInBackground, so the request built there sees this
            // value.
            James_Ackley_App_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);
        }
        catch (Exception e) {
            James_Ackley_App_Constants.PACKAGE_NAME = ctx.getResources().getString(R.string.packagename);
        }
    }

    @Override
    public String[] doInBackground(Void... params) {
        StrictMode.setThreadPolicy(policy);
        String SOAP_ACTION = "ns_advmanagement/get_advdetail";

        String METHOD_NAME = "get_advdetail";

        String NAMESPACE = "ns_advmanagement";
        String URL = "http://www.adserver.example/advmanagement/ws_advmanagement.asmx";

        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

        PropertyInfo packagename = new PropertyInfo();

        packagename.setName("packagename");

        packagename.setValue(James_Ackley_App_Constants.PACKAGE_NAME);

        request.addProperty(packagename);

        envelope.setOutputSoapObject(request);

        envelope.dotNet = true;

        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

        String[] mStrings = null;

        try {

            androidHttpTransport.call(SOAP_ACTION, envelope);

            // A response that is not a SoapObject throws ClassCastException here, which the
            // general catch turns into null.
            SoapObject result = (SoapObject) envelope.getResponse();

            // One string per response property, in order; onPostExecute reads indexes 0, 1 and 2
            // as param1, param2 and variant.
            mStrings = new String[result.getPropertyCount()];

            for (int i = 0; i < result.getPropertyCount(); i++) {

                mStrings[i] = result.getProperty(i).toString();
            }

            return mStrings;

        } catch (SocketTimeoutException se) {
            // Every failure path returns null, which onPostExecute treats as no update.
            return null;

        } catch (IOException | XmlPullParserException e) {
            // also covers SoapFault, which is an IOException
            return null;

        } catch (Exception e) {
            return null;

        }
    }


    protected void onPostExecute(String[] result) {

        // Fewer than three values, or any value that is not an integer, leaves the stored settings
        // untouched; entries past the third are ignored.
        if(result!=null && result.length >= 3) {
            int param1;
            int param2;
            int variant;
            try {
                param1 = Integer.parseInt(result[0]);
                param2 = Integer.parseInt(result[1]);
                variant = Integer.parseInt(result[2]);
            } catch (NumberFormatException nfe) {
                return;
            }



            // Compared with the stored fixed values, where variant defaults to 1, so an unchanged
            // reply keeps the running cycle as it is.
            if(James_Ackley_PreferenceManager.getFixParam1() != param1 || James_Ackley_PreferenceManager.getFixParam2() != param2
                    || James_Ackley_PreferenceManager.getFixVariant() != variant) {
                // On a change, each limit is stored both as fixed and as running value, both
                // counters return to 0 and the reset flag is set, so the next counterCal call
                // starts a fresh cycle with variant shifting enabled.
                James_Ackley_PreferenceManager.setFixParam1(param1);
                James_Ackley_PreferenceManager.setVarParam1(param1);
                James_Ackley_PreferenceManager.setVarV1(0);
                James_Ackley_PreferenceManager.setVarV2(0);
                James_Ackley_PreferenceManager.setVReset(true);
                James_Ackley_PreferenceManager.setFixParam2(param2);
                James_Ackley_PreferenceManager.setVarParam2(param2);
                James_Ackley_PreferenceManager.setVarV1(0);
                James_Ackley_PreferenceManager.setVarV2(0);
                James_Ackley_PreferenceManager.setVReset(true);
                James_Ackley_PreferenceManager.setFixVariant(variant);
                James_Ackley_PreferenceManager.setVarV1(0);
                James_Ackley_PreferenceManager.setVarV2(0);
                James_Ackley_PreferenceManager.setVReset(true);
            }
        }
    }
}
