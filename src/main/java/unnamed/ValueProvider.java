package unnamed;

/** A value made on demand; Java passes a lambda, Kotlin calls invoke(). */
public interface ValueProvider<T> {
    T invoke();
}
