/*
 * Wraps a launcher and an index and, when invoked with no arguments, passes one of three fixed
 * MIME-type arrays to the launcher's Y method, chosen by that index, then returns Unit.
 */
package app.profile2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class FilePickerLambda extends Lambda implements Function0 {
    public final c.e_2 launcher;
    public final int index;

    public FilePickerLambda(c.e_2 filePicker, int index) {
        super(0);
        this.index = index;
        this.launcher = filePicker;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                this.launcher.Y(new String[]{"text/plain", "text/*", "*/*"});
                return Unit.INSTANCE;
            case 1:
                this.launcher.Y(new String[]{"application/json"});
                return Unit.INSTANCE;
            case 2:
                this.launcher.Y(new String[]{"application/json", "*/*"});
                return Unit.INSTANCE;
            default:
                this.launcher.Y(new String[]{"application/json", "*/*"});
                return Unit.INSTANCE;
        }
    }
}
