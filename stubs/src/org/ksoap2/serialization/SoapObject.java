// Stand-in for ksoap2-android (see org.ksoap2.SoapEnvelope): an XML element with ordered named properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
    private final String namespace, name;
    private final List<PropertyInfo> props = new ArrayList<>();

    public SoapObject(String namespace, String name) { this.namespace = namespace; this.name = name; }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }

    public SoapObject addProperty(PropertyInfo p) { props.add(p); return this; }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo p = new PropertyInfo();
        p.setName(name);
        p.setValue(value);
        return addProperty(p);
    }

    /**
     * Text leaves come back as a String here, where ksoap2 gives a SoapPrimitive.
     */
    public int getPropertyCount() { return props.size(); }
    /** A text leaf is a String; a nested element a SoapObject. */
    public Object getProperty(int i) { return props.get(i).value; }
    public PropertyInfo getPropertyInfo(int i) { return props.get(i); }
}
