// Stand-in for androidx.databinding (not served): the component handed to generated bindings.
// This app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
