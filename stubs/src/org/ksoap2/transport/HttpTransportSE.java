// Stand-in for ksoap2-android (see org.ksoap2.SoapEnvelope): SOAP 1.1 over java.net.HttpURLConnection.
package org.ksoap2.transport;

import android.util.Xml;
import java.io.*;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {
    private static final int TIMEOUT = 20000;
    private final String url;

    public HttpTransportSE(String url) { this.url = url; }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        envelope.bodyIn = null;
        SoapObject req = (SoapObject) envelope.bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
                .append(req.getName()).append(" xmlns=\"").append(esc(req.getNamespace())).append("\">");
        for (int i = 0; i < req.getPropertyCount(); i++) {
            PropertyInfo p = req.getPropertyInfo(i);
            if (p.name == null) continue;
            // Each named value is written as escaped text from its toString, so a nested
            // SoapObject does not become child elements here as it would in ksoap2, and a property
            // with no name is left out of the request.
            sb.append('<').append(p.name).append('>').append(esc(p.value)).append("</").append(p.name).append('>');
        }
        byte[] body = sb.append("</").append(req.getName()).append("></soap:Body></soap:Envelope>")
                .toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(TIMEOUT);
            c.setReadTimeout(TIMEOUT);
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            c.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = c.getOutputStream()) { out.write(body); }
            int code = c.getResponseCode();
            InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
            if (in == null) throw new IOException("HTTP " + code + " from " + url);
            try (InputStream i = in) {
                XmlPullParser p = Xml.newPullParser();
                p.setInput(i, null);
                envelope.bodyIn = parse(p);
            } catch (XmlPullParserException e) {
                if (code >= 400) throw new IOException("HTTP " + code + " from " + url);
                throw e;
            }
            if (envelope.bodyIn instanceof SoapFault) throw (SoapFault) envelope.bodyIn;
            if (code >= 400) throw new IOException("HTTP " + code + " from " + url);
        } finally {
            c.disconnect();
        }
    }

    /** Body's first element: a Fault becomes a SoapFault, else its first child element (the Result) a SoapObject. */
    private static Object parse(XmlPullParser p) throws IOException, XmlPullParserException {
        while (!(p.next() == XmlPullParser.START_TAG && "Body".equals(p.getName()))) {
            if (p.getEventType() == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("no soap:Body");
        }
        if (p.nextTag() != XmlPullParser.START_TAG) return null;
        if ("Fault".equals(p.getName())) {
            Object f = read(p);
            String code = "soap:Server", msg = "";
            for (int i = 0; f instanceof SoapObject && i < ((SoapObject) f).getPropertyCount(); i++) {
                PropertyInfo pi = ((SoapObject) f).getPropertyInfo(i);
                if ("faultcode".equals(pi.name)) code = String.valueOf(pi.value);
                if ("faultstring".equals(pi.name)) msg = String.valueOf(pi.value);
            }
            return new SoapFault(code, msg);
        }
        if (p.nextTag() != XmlPullParser.START_TAG) return null; // a void reply
        Object r = read(p);
        if (r instanceof String) {
            SoapObject o = new SoapObject(p.getNamespace(), p.getName());
            return ((String) r).trim().isEmpty() ? o : o.addProperty(p.getName(), r);
        }
        return r;
    }

    /** At a START_TAG: child elements make a SoapObject, otherwise the element's text (a String). */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        SoapObject o = new SoapObject(p.getNamespace(), p.getName());
        StringBuilder text = new StringBuilder();
        for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
            if (e == XmlPullParser.START_TAG) o.addProperty(p.getName(), read(p));
            else if (e == XmlPullParser.TEXT) text.append(p.getText());
            else if (e == XmlPullParser.END_DOCUMENT) throw new XmlPullParserException("truncated reply");
        }
        return o.getPropertyCount() > 0 ? o : text.toString();
    }

    private static String esc(Object v) {
        return v == null ? "" : v.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
