/*
 * Callback with one argument and two roles, chosen by index, which the constructor used sets.
 * Index 0 handles a picked file Uri: it takes and clears the pending name and, when both are
 * non-null, sets importing to TRUE and launches a PrekeyImportTask on the given scope through
 * U1.x_2.q. Index 1 fills a LazyColumn scope. It splits the profile List held in pendingName by
 * whether each id equals the string in query, and adds a block for each group that has entries,
 * followed by one IdentityButtonContent item. An empty list adds only a DropdownContent item.
 */
package app.profile2;

import J.b0_2;
import app.core.IdentityStore;
import app.core.ProfileManager;
import app.profile.SessionInfo;
import android.content.Context;
import android.net.Uri;
import java.util.ArrayList;
import java.util.List;

public final class ProfileListLambda extends L1.k_2 implements K1.c_2 {
    /**
     * The fields mean different things per index. For index 0, query is the IdentityStore, store
     * the profile id string and settings the T.r_2 entries. For index 1, pendingName holds the
     * profile List and query the active id, while importing, scope and settings go to
     * ProfileItemRow as its selectedProfile, showDialog and pendingName.
     */
    public final Object context;
    public final Object query;
    public final b0_2 pendingName;
    public final b0_2 importing;
    public final Object store;
    public final Object scope;
    public final Object settings;
    public final int index;

    public ProfileListLambda(Z1.d_2 scope, b0_2 pendingName, b0_2 importing, Context context, IdentityStore identityStore, String profileId, T.r_2 entries) {
        super(1);
        this.index = 0;
        this.scope = scope;
        this.pendingName = pendingName;
        this.importing = importing;
        this.context = context;
        this.query = identityStore;
        this.store = profileId;
        this.settings = entries;
    }

    public ProfileListLambda(b0_2 pendingName, b0_2 importing, b0_2 scope, c.e_2 context, b0_2 query, ProfileManager store, b0_2 settings) {
        super(1);
        this.index = 1;
        this.pendingName = pendingName;
        this.importing = importing;
        this.scope = scope;
        this.context = context;
        this.query = query;
        this.store = store;
        this.settings = settings;
    }

    @Override
    public final Object j(Object arg) {
        switch (this.index) {
            case 0: {
                // A file was picked: start the import under the pending name
                Uri uri = (Uri) arg;
                String name = (String) this.pendingName.getValue();
                // The name is cleared before the null check, so a null uri still discards the
                // pending name.
                this.pendingName.setValue(null);
                if (uri != null && name != null) {
                    // importing is set to TRUE before the task is launched, and the same holder is
                    // handed to the task.
                    this.importing.setValue(Boolean.TRUE);
                    PrekeyImportTask task = new PrekeyImportTask((Context) this.context, uri, (IdentityStore) this.query, (String) this.store, name, (T.r_2) this.settings, this.importing, null);
                    U1.x_2.q((Z1.d_2) this.scope, null, task, 3);
                }
                return x1.l_2.a;
            }
            default: {
                s.f_2 lazyListScope = (s.f_2) arg;
                L1.j_2.e(lazyListScope, "$this$LazyColumn");
                // The value is cast to List, and a null value would throw NullPointerException on
                // isEmpty.
                if (!((List) this.pendingName.getValue()).isEmpty()) {
                    // Profiles whose id matches the active id, then all others
                    ArrayList activeProfiles = new ArrayList();
                    for (Object element : (List) this.pendingName.getValue()) {
                        // The active id is read again for each element. The second loop applies
                        // the negated test of the same comparison, so it keeps the elements the
                        // first loop rejects.
                        if (L1.j_2.a(((SessionInfo) element).id, (String) ((b0_2) this.query).getValue())) {
                            activeProfiles.add(element);
                        }
                    }
                    ArrayList otherProfiles = new ArrayList();
                    for (Object element2 : (List) this.pendingName.getValue()) {
                        if (!L1.j_2.a(((SessionInfo) element2).id, (String) ((b0_2) this.query).getValue())) {
                            otherProfiles.add(element2);
                        }
                    }
                    // Example: three profiles with one matching id give a first block of size 1
                    // and a second block of size 2.
                    if (!activeProfiles.isEmpty()) {
                        s.f_2.a(lazyListScope, ProfileScreenLambdaHolder.exportScreenLambda);
                        int size = activeProfiles.size();
                        ProfileItemRow row = new ProfileItemRow(activeProfiles, (ProfileManager) this.store, this.importing, (b0_2) this.scope, (b0_2) this.settings, 0);
                        // The size and the content come from the same group list, so the count
                        // passed on matches the list that ProfileItemRow indexes by position.
                        D1.f_2 content = new D1.f_2(new B.S_2(4, activeProfiles), new B.S_2(5, activeProfiles), new R.a_2(-632812321, true, row));
                        lazyListScope.a.a(size, content);
                    }
                    if (!otherProfiles.isEmpty()) {
                        s.f_2.a(lazyListScope, ProfileScreenLambdaHolder.importScreenLambda);
                        int size = otherProfiles.size();
                        // Same as the block above, but with the non-matching list, B.S_2 codes 6
                        // and 7, and row index 1, so rows get false and callbacks of index 1.
                        ProfileItemRow row = new ProfileItemRow(otherProfiles, (ProfileManager) this.store, this.importing, (b0_2) this.scope, (b0_2) this.settings, 1);
                        D1.f_2 content = new D1.f_2(new B.S_2(6, otherProfiles), new B.S_2(7, otherProfiles), new R.a_2(-632812321, true, row));
                        lazyListScope.a.a(size, content);
                    }
                    // When the list is non-empty, this item is always added after both groups,
                    // even if one group is empty.
                    s.f_2.a(lazyListScope, new R.a_2(1268000626, true, new IdentityButtonContent(this.importing, (b0_2) this.scope, 1)));
                } else {
                    // With no profiles, only this DropdownContent item with index 2 is added, and
                    // it is the only branch that uses context.
                    s.f_2.a(lazyListScope, new R.a_2(-121221015, true, new DropdownContent(this.importing, (b0_2) this.scope, (c.e_2) this.context, 2)));
                }
                return x1.l_2.a;
            }
        }
    }
}
