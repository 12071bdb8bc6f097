package app.checks;

import kotlin.jvm.internal.Intrinsics;

/** The parameter check of the listeners written from Kotlin lambdas. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Kotlin's !! on a value that must be there. */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
