// Stand-in for ksoap2-android (see SoapEnvelope): a soap:Fault in a reply, thrown as an IOException.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    /**
     * ksoap2 keeps faultcode and faultstring as fields; this stub keeps them only in the message.
     */
    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
    }
}
