package unnamed;

import kotlin.jvm.functions.Function1;

/** A Kotlin (A) -> R written as a Java callback. */
public interface ChoiceCallback<A, R> extends Function1<A, R> {
}
