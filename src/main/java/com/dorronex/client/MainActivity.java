package com.dorronex.client;

import J.V_2;
import J.d_2;
import J.i0_2;

import K1.c_2;

import L1.j_2;

import R.a_2;

import U1.x_2;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.I_2;

import app.kotlin.E;
import app.kotlin.F_2;
import app.kotlin.n_2;
import app.kotlin.p_2;
import app.kotlin.t_2;

import app.vpn.ui.b_2;

import app.ui.focus.g0;

import ui.ContentBuilder;
import app.tabs.ImportUriTask;

public final class MainActivity extends n_2 {
    public final i0_2 result = d_2.I(null, V_2.i);

    // Imports a profile when the activity is opened with a .rvpn file or a profile MIME type
    public final void handleIntent(Intent intent) {
        Uri data;
        String action = intent != null ? intent.getAction() : null;
        if (intent != null) {
            data = intent.getData();
        } else {
            data = null;
        }
        if (j_2.a(action, "android.intent.action.VIEW") && data != null) {
            String lastPathSegment = data.getLastPathSegment();
            // The file-name suffix is checked first; the MIME type is the fallback for URIs whose
            // last segment lacks ".rvpn", such as content URIs.
            if (lastPathSegment == null || !lastPathSegment.endsWith(".rvpn")) {
                String type = intent.getType();
                if (!j_2.a(type, "application/x-rvpn-profile")) {
                    return;
                }
            }
            // The import runs as an ImportUriTask for this activity and URI, so handleIntent
            // itself does no reading of the URI.
            x_2.q(I_2.d(this), null, new ImportUriTask(this, data, null), 3);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        View view;
        super.onCreate(savedInstanceState);
        c_2 themeResolver = E.e;
        F_2 lightStyle = new F_2(0, 0, themeResolver);
        F_2 darkStyle = new F_2(p_2.a, p_2.b, themeResolver);
        view = getWindow().getDecorView();
        Resources resources = view.getResources();
        boolean detectDarkMode = (Boolean) themeResolver.j(resources);
        Resources resources2 = view.getResources();
        boolean nightMode = (Boolean) themeResolver.j(resources2);
        t_2 edgeToEdge = new t_2();
        Window window = getWindow();
        edgeToEdge.a(lightStyle, darkStyle, window, view, detectDarkMode, nightMode);
        Window window2 = getWindow();
        edgeToEdge.b(window2);
        // A launch intent is handled before the UI is built, so opening a profile file imports it
        // on a cold start as well.
        handleIntent(getIntent());
        ContentBuilder contentBuilder = new ContentBuilder(this, 2);
        a_2 content = new a_2(-1629645682, true, contentBuilder);
        ViewGroup.LayoutParams defaultLayoutParams = c.c_2.a;
        // getChildAt(0) is null when the content frame is empty; instanceof is then false and a
        // new view is created below.
        View existingView = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        g0 composeView = null;
        if (existingView instanceof g0) {
            composeView = (g0) existingView;
        }
        // Reusing an existing view replaces its content in place instead of adding a second view
        // to the content frame.
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(content);
            return;
        }
        g0 composeView2 = new g0(this);
        composeView2.setParentCompositionContext(null);
        composeView2.setContent(content);
        // Attach the view tree owners to the decor view if they are missing
        View ownerView = getWindow().getDecorView();
        if (I_2.b(ownerView) == null) {
            I_2.e(ownerView, this);
        }
        if (I_2.c(ownerView) == null) {
            ownerView.setTag(2131034199, this);
        }
        if (b_2.R(ownerView) == null) {
            ownerView.setTag(2131034198, this);
        }
        // setContentView runs last, after the decor view has its owners, so the new view can find
        // them when it attaches.
        setContentView(composeView2, c.c_2.a);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only the intent passed in here is handled; getIntent() still returns the one the
        // activity was started with.
        super.onNewIntent(intent);
        handleIntent(intent);
    }
}
