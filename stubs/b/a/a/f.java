// Stand-in for ksoap2's PropertyInfo (obfuscated as b.a.a.f): a named, typed request parameter.
package b.a.a;

public class f {
	public String name;
	public Object value;
	public Object type;

	public void a(String name) {
		this.name = name;
	}

	public void b(Object value) {
		this.value = value;
	}

	public void a(Object type) {
		this.type = type;
	}
}
