// Stand-in for ksoap2-android, which no registry here serves: only what the app calls; written from its callers.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    /** Request (a SoapObject); response: the Result element as a SoapObject, or a SoapFault. */
    public Object bodyOut, bodyIn;

    /**
     * The version is ignored here; ksoap2 keeps it in a field.
     */
    public SoapEnvelope(int version) { }
}
