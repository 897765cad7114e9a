// Stand-in for ksoap2's SoapObject (obfuscated as b.a.a.g): an operation with its namespace and parameters.
package b.a.a;

import java.util.ArrayList;
import java.util.List;

public class g {
	public final String namespace, name;
	public final List<f> properties = new ArrayList<f>();

	public g(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public void a(f property) {
		properties.add(property);
	}
}
