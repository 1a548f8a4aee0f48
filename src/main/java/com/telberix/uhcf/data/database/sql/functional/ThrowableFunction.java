/*
 * Lets a function declare a checked Throwable type and adapts between it and
 * java.util.function.Function. Both make overloads wrap a plain Function, while sneaky and orElse
 * turn a throwing function back into a plain one.
 */
package com.telberix.uhcf.data.database.sql.functional;

import java.util.function.Function;

@FunctionalInterface
public interface ThrowableFunction<I, O, T extends Throwable> {
    O apply(I input) throws T;

    static <T, R> ThrowableFunction<T, R, Throwable> make(Function<T, R> f) {
        return t -> {
            return f.apply(t);
        };
    }

    static <T, R, E extends Throwable> ThrowableFunction<T, R, E> make(Function<T, R> f, Class<E> throwClass) {
        return t -> {
            return (R) f.apply(t);
        };
    }

    /**
     * Every Throwable, including a RuntimeException, is wrapped in a new RuntimeException.
     */
    static <I, O> Function<I, O> sneaky(ThrowableFunction<I, O, ?> tf) {
        return i -> {
            try {
                return tf.apply(i);
            }catch (Throwable throwable) {
                throw new RuntimeException(throwable);
            }
        };
    }

    /**
     * Catches every Throwable and returns the fixer's result in place of the failed call.
     */
    static <I, O, E extends Throwable> Function<I, O> orElse(ThrowableFunction<I, O, E> tf, Function<E, O> fixer) {
        return i -> {
            try {
                return tf.apply(i);
            } catch (Throwable e) {
                return (O)fixer.apply((E)e);
            }
        };
    }
}
