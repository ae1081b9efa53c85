/*
 * Value type for one tab: a title plus outlined and filled h0.e_2 values, with equality, hashing
 * and text form all derived from those three fields.
 */
package app.tabs;

import kotlin.jvm.internal.Intrinsics;

public final class Tab {
    public final h0.e_2 filled;
    public final h0.e_2 outlined;
    public final String title;

    public Tab(String title, h0.e_2 outlined, h0.e_2 filled) {
        this.title = title;
        this.outlined = outlined;
        this.filled = filled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tab)) {
            return false;
        }
        Tab tab = (Tab) obj;
        return Intrinsics.areEqual(this.title, tab.title) && Intrinsics.areEqual(this.outlined, tab.outlined) && Intrinsics.areEqual(this.filled, tab.filled);
    }

    public final int hashCode() {
        // Folds as (title·31 + outlined)·31 + filled, matching equals, so two Tabs with equal
        // fields give equal hashes.
        return this.filled.hashCode() + ((this.outlined.hashCode() + (this.title.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "Tab(title=" + this.title + ", outlined=" + this.outlined + ", filled=" + this.filled + ')';
    }
}
