/*
 * Reports one click to a SOAP 1.1 .NET web service through an AsyncTask. The three constructor
 * strings become the packagefrom, packageto and type request properties. doInBackground makes the
 * blocking HTTP call, reads the reply without keeping it, and returns null on every path, so a
 * caller learns nothing about success from the result.
 */
package com.evlavan.ackley.airplanephotoframes.addicon;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.StrictMode;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
@TargetApi(9)
public class James_Ackley_Request_clickcounter extends  AsyncTask<Void, Void, String> {

    String package_name;
    @SuppressLint("NewApi")
    final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    String clicklinkpakagename,checkAppOrIcon;

    /**
     * The argument order differs from the request order: _clicklinkpakagename is sent as
     * packagefrom, _packagename as packageto, and _checkFlag as type.
     */
    public James_Ackley_Request_clickcounter(String _packagename,String _clicklinkpakagename,String _checkFlag){
        package_name = _packagename;
        clicklinkpakagename = _clicklinkpakagename;
        checkAppOrIcon=_checkFlag;
    }

    @Override
    protected String doInBackground(Void... params) {
        // Installs the permit-all policy on whichever thread runs this method, so network access
        // is not blocked there by StrictMode.
        StrictMode.setThreadPolicy(policy);
        final String SOAP_ACTION = "ns_allclickcounter/clickcount_bypackagename";
        final String METHOD_NAME = "clickcount_bypackagename";
        final String NAMESPACE = "ns_allclickcounter";
        final String URL = "http://www.clickcounter.example/ws_allclickcounter.asmx";
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
        SoapSerializationEnvelope envelope= new SoapSerializationEnvelope(SoapEnvelope.VER11);
        PropertyInfo packagefrom = new PropertyInfo();
        packagefrom.setName("packagefrom");
        packagefrom.setValue(clicklinkpakagename);
        request.addProperty(packagefrom);
        PropertyInfo packageto = new PropertyInfo();
        packageto.setName("packageto");
        packageto.setValue(package_name);
        request.addProperty(packageto);
        PropertyInfo type = new PropertyInfo();
        type.setName("type");
        type.setValue(checkAppOrIcon);
        request.addProperty(type);
        envelope.setOutputSoapObject(request);
        // Switches ksoap2 to the encoding that ASMX .NET services expect; the dotNet flag is
        // needed for them to read the named parameters.
        envelope.dotNet = true;
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        try{
            // This call blocks until the server replies or the transport fails. A timeout or I/O
            // or parse error returns null right away.
            androidHttpTransport.call(SOAP_ACTION, envelope);
        }catch (SocketTimeoutException e) {
            return null;
        } catch (IOException|XmlPullParserException e) {
            return null;
        }
        SoapObject result = null;
        try {
            // The first response property is converted to text and then dropped; any exception
            // here, such as a non-SoapObject reply or an empty one, is caught silently.
            result = (SoapObject)envelope.getResponse();
            result.getProperty(0).toString();
        }
        catch (Exception e) {
        }
        return null;
    }
}
