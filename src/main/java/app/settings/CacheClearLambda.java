/*
 * Answers a pending profile prompt in one of two ways, chosen by kind. Kind 0 looks up the stored
 * profile with the prompt's profileId and saves a copy that carries prompt.proposedValue. Every
 * other kind deletes the profile with that id. Both paths then pass null to
 * vpnManager.pendingPrompt.i, even when profileId is null or no profile was found.
 */
package app.settings;

import app.core.ProfilePrompt;
import app.core.ProfileRepository;
import app.core.VpnManager;
import app.profile.SessionInfo;

public final class CacheClearLambda extends L1.k_2 implements K1.a_2 {
    /**
     * Only 0 selects the update path; every other value, including negative ones, takes the delete
     * path.
     */
    public final int kind;
    public final ProfilePrompt prompt;
    public final ProfileRepository repository;
    public final VpnManager vpnManager;

    public CacheClearLambda(ProfilePrompt prompt, ProfileRepository repository, VpnManager vpnManager, int kind) {
        super(0);
        this.kind = kind;
        this.prompt = prompt;
        this.repository = repository;
        this.vpnManager = vpnManager;
    }

    @Override
    public final Object e() {
        switch (this.kind) {
            case 0:
                {
                    String profileId = prompt.profileId;
                    // A null id skips the repository entirely, but the prompt below is still
                    // cleared.
                    if (profileId != null) {
                        SessionInfo profile = repository.findById(profileId);
                        // An id with no stored profile is skipped without error, so nothing is
                        // written.
                        if (profile != null) {
                            repository.update(SessionInfo.copy$default(profile, null, 0L, false, prompt.proposedValue, false, null, 8388351));
                        }
                    }
                    this.vpnManager.pendingPrompt.i(null);
                    return x1.l_2.a;
                }
            default:
                {
                    String profileId = this.prompt.profileId;
                    if (profileId != null) {
                        this.repository.delete(profileId);
                    }
                    this.vpnManager.pendingPrompt.i(null);
                    return x1.l_2.a;
                }
        }
    }
}
