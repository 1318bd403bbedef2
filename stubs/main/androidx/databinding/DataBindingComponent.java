// Stand-in for the androidx.databinding runtime's DataBindingComponent (not served): the optional
// object a binding is built with.
package androidx.databinding;

public interface DataBindingComponent {
}
