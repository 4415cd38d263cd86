// Stand-in for the data binding library's DataBindingComponent (not served on Maven Central).
package androidx.databinding;

/** Carries binding adapters; the app binds none, so it has no members. */
public interface DataBindingComponent {
}
