/*
 * Callback with no arguments that resets two shared state holders. Its index decides which holder
 * is cleared and which is set.
 */
package app.profile2;

import J.b0_2;
import app.kotlin.ProfileUi;

public final class DialogDismissAction extends L1.k_2 implements K1.a_2 {
    public final int index;
    public final b0_2 showDialog;
    public final b0_2 importing;

    public DialogDismissAction(b0_2 showDialog, b0_2 importing, int index) {
        super(0);
        this.index = index;
        this.showDialog = showDialog;
        this.importing = importing;
    }

    @Override
    public final Object e() {
        // Indexes 0 and 1 run the same steps: they clear showDialog and pass true to
        // setBooleanState for importing. Any other index does the reverse: it passes false for
        // showDialog and clears importing.
        switch (this.index) {
            case 0:
                this.showDialog.setValue(null);
                ProfileUi.setBooleanState(this.importing, true);
                return x1.l_2.a;
            case 1:
                this.showDialog.setValue(null);
                ProfileUi.setBooleanState(this.importing, true);
                return x1.l_2.a;
            default:
                ProfileUi.setBooleanState(this.showDialog, false);
                this.importing.setValue(null);
                return x1.l_2.a;
        }
    }
}
