/*
 * Bundles the scope, repository, file name, context and three export states, and starts a
 * ProfileIdentityGenerator over them in that scope each time e() is called.
 */
package app.profile2;

import J.b0_2;

import android.content.Context;

import app.core.IdentityStore;

public final class ProfileExportEffect extends L1.k_2 implements K1.a_2 {
    public final Z1.d_2 scope;
    public final IdentityStore repository;
    public final String fileName;
    public final Context context;
    public final b0_2 pathState;
    public final b0_2 passphraseState;
    public final b0_2 includeKeyState;

    public ProfileExportEffect(Z1.d_2 scope, IdentityStore repository, String fileName, Context context, b0_2 pathState, b0_2 passphraseState, b0_2 includeKeyState) {
        super(0);
        this.scope = scope;
        this.repository = repository;
        this.fileName = fileName;
        this.context = context;
        this.pathState = pathState;
        this.passphraseState = passphraseState;
        this.includeKeyState = includeKeyState;
    }

    /**
     * Each call builds a fresh generator from the same fields and passes the state holders
     * themselves, not their current values, with null as the final argument; it then returns
     * x1.l_2.a.
     */
    @Override
    public final Object e() {
        // Launch the export coroutine in the given scope
        U1.x_2.q(this.scope, null, new ProfileIdentityGenerator(this.repository, this.fileName, this.context, this.pathState, this.passphraseState, this.includeKeyState, null), 3);
        return x1.l_2.a;
    }
}
