// Stand-in for the androidx.databinding runtime (Google's Maven only, not served here):
// the component handed to generated bindings; the app declares no binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
