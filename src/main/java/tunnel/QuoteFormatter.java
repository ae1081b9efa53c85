/*
 * Kotlin one-argument function object that turns a String into quoted text; invoke switches on
 * kind, and two shared instances exist.
 */
package tunnel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuoteFormatter extends Lambda implements Function1 {
    /**
     * Arity 1 makes the object a one-argument function; the two constants differ only in kind.
     */
    public static final QuoteFormatter DEFAULT = new QuoteFormatter(1, 0);
    public static final QuoteFormatter ALTERNATE = new QuoteFormatter(1, 1);
    public final int kind;

    public QuoteFormatter(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    // Both kinds wrap the string in double quotes.
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                String text = (String) obj;
                // A null argument throws NullPointerException, and a non-String fails at the cast;
                // for example abc becomes "abc".
                Intrinsics.checkNotNullParameter(text, "it");
                return "\"" + text + "\"";
            }
            default: {
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(text, "it");
                return "\"" + text + "\"";
            }
        }
    }
}
