// Stand-in for ksoap2-android (see org.ksoap2.SoapEnvelope).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Accepted for compatibility; requests are always written .NET style (children in the method's namespace). */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) { super(version); }

    public void setOutputSoapObject(SoapObject request) { bodyOut = request; }

    /** The Result element of the last reply as a SoapObject (a text-only Result holds its text as one property), or null. */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) throw (SoapFault) bodyIn;
        return bodyIn;
    }
}
