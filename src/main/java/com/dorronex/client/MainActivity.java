package com.dorronex.client;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.ContentBuilderKt;
import app.tabs.ImportUriTaskKt;

public final class MainActivity extends ComponentActivity {
    // The text of an encrypted profile file that waits for its passphrase (see importUri)
    public final MutableState<String> pendingImport = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    // Imports a profile when the activity is opened with a .rvpn file or a profile MIME type
    public final void handleIntent(Intent intent) {
        String action = intent != null ? intent.getAction() : null;
        Uri data = intent != null ? intent.getData() : null;
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            String lastPathSegment = data.getLastPathSegment();
            // The file-name suffix is checked first; the MIME type is the fallback for URIs whose
            // last segment lacks ".rvpn", such as content URIs.
            if (lastPathSegment == null || !lastPathSegment.endsWith(".rvpn")) {
                if (!"application/x-rvpn-profile".equals(intent.getType())) {
                    return;
                }
            }
            // The import runs as importUri for this activity and URI in the activity's lifecycle
            // scope, so handleIntent itself does no reading of the URI.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, continuation) -> ImportUriTaskKt.importUri(this, data, continuation));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        // A launch intent is handled before the UI is built, so opening a profile file imports it
        // on a cold start as well; a recreated activity has handled it already.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
        // The root composable: theme, tabs and the app-level dialogs
        Function2<Composer, Integer, Unit> content = (composer, changed) -> {
            ContentBuilderKt.ContentBuilder(this, composer, 0);
            return Unit.INSTANCE;
        };
        ComponentActivityKt.setContent(this, null, content);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only the intent passed in here is handled; getIntent() still returns the one the
        // activity was started with.
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
