/*
 * Renders one of three Compose bodies, picked by variant, from three untyped fields and a flag.
 * Variant 0 forwards to VpnComposables.serverCard. Variant 1 lays out the server form: name,
 * address and fingerprint fields, a prekey status row, a row holding a button, and route domain
 * and IP fields, each text field writing back through a cached StateFieldUpdater. Any other
 * variant draws a single button whose click handler is cached and rebuilt from the three inputs.
 */
package app.settings.ui;

import B.J_2;
import B.m_2;

import G.A0_2;
import G.K0_2;
import G.f1_2;

import J.V_2;
import J.b0_2;
import J.d_2;
import J.m0_2;
import J.p_2;

import K1.c_2;
import K1.e_2;

import L1.k_2;

import V.q_2;

import app.profile2.ProfileButtonLambdaHolder;
import app.profile2.ProfileFormState;
import app.profile2.ProfileItemLambdaHolder;
import app.profile2.StateFieldUpdater;
import app.vpn.ui.VpnComposables;

import r.O_2;
import r.P_2;

import app.core.y_2;

import s0.i_2;
import s0.j_2;

import app.settings.n_2;

import x1.l_2;

public final class ServerSettingsContent extends k_2 implements e_2 {
   // Selects which composable body this lambda renders.
   public final int variant;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Variant 0 passes it to serverCard, variant 1 enables the row button only when it is false,
    * and the default variant uses it directly as the button's enabled value.
    */
   public final boolean flag;

   public ServerSettingsContent(Object first, Object second, Object third, boolean flag, int variant) {
      super(2);
      this.variant = variant;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flag = flag;
   }

   /**
    * Typed overload for the serverCard body: variant is fixed at 0, whatever value is passed as
    * the last argument.
    */
   public ServerSettingsContent(y_2 first, n_2 second, q_2 third, boolean flag, int variant) {
      super(2);
      this.variant = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.flag = flag;
   }

   @Override
   public final Object h(Object composerArg, Object changedArg) {
      switch (this.variant) {
         case 0: {
            p_2 composer = (p_2) composerArg;
            ((Number) changedArg).intValue();
            // serverCard receives d_2.S(385) rather than the incoming changed value.
            int changed = d_2.S(385);
            n_2 second = (n_2) this.second;
            VpnComposables.serverCard((y_2) this.first, second, (q_2) this.third, this.flag, composer, changed);
            return l_2.a;
         }
         case 1: {
            p_2 composer = (p_2) composerArg;
            // When the changed bits masked with 11 equal 2 and composer.x() returns true, the body
            // is skipped through L; changed 2 skips, while changed 3 masks to 3 and renders.
            if ((((Number) changedArg).intValue() & 11) == 2 && composer.x()) {
               composer.L();
            } else {
               // In this variant second is read as the action for the Name section and first as
               // the form state that holds each field's value.
               K1.a_2 onAction = (K1.a_2) this.second;
               ProfileFormState state = (ProfileFormState) this.first;
               // The section content is a lambda keyed by a fixed integer and built from state and
               // onAction.
               VpnComposables.formSection("Name", null, R.b_2.b(-1128212364, composer, new J_2(7, state, onAction, false)), composer, 390, 2);
               VpnComposables.spacer(0, composer);
               String address = (String) state.addressState.getValue();
               // Each field's updater lives in its own group with a fixed key, opened by R and
               // closed by p(false) before the text field is drawn.
               composer.R(984027389);
               boolean addressStateChanged = composer.f(state);
               Object addressUpdater = composer.G();
               V_2 empty = J.l_2.a;
               // A new StateFieldUpdater is stored when state differs from the remembered one or
               // the slot still holds the empty marker J.l_2.a; otherwise the cached instance is
               // reused, so the callback keeps its identity across recompositions.
               if (addressStateChanged || addressUpdater == empty) {
                  // Index 1 is paired with the address field; 2, 3 and 4 below are paired with
                  // fingerprint, domains and IPs.
                  addressUpdater = new StateFieldUpdater(state, 1);
                  composer.a0(addressUpdater);
               }

               c_2 onAddressChange = (c_2) addressUpdater;
               composer.p(false);
               VpnComposables.formTextField("Server Address", address, onAddressChange, null, "wss://sg.example.com/api/v1/ws", true, false, null,
                     composer, 221190, 200);
               VpnComposables.spacer(0, composer);
               String fingerprint = (String) state.fingerprintState.getValue();
               composer.R(984027653);
               boolean fingerprintStateChanged = composer.f(state);
               Object fingerprintUpdater = composer.G();
               if (fingerprintStateChanged || fingerprintUpdater == empty) {
                  fingerprintUpdater = new StateFieldUpdater(state, 2);
                  composer.a0(fingerprintUpdater);
               }

               c_2 onFingerprintChange = (c_2) fingerprintUpdater;
               composer.p(false);
               VpnComposables.formTextField("Server Fingerprint", fingerprint, onFingerprintChange, null, "optional \u2014 trust on first use if empty",
                     true, false, null, composer, 221190, 200);
               VpnComposables.spacer(0, composer);
               // hasPrekeyBundle is called twice, once for the status flag and once to choose
               // between the two labels.
               VpnComposables.statusRow("Prekey Bundle", state.hasPrekeyBundle(), state.hasPrekeyBundle() ? "Loaded" : "Not imported", composer, 6);
               VpnComposables.spacer(0, composer);
               // The row around the button gets a modifier built with the values 48, 16 and 4, and
               // rowPolicy aligns its children with V.b_2.n.
               q_2 rowModifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.a,
                     48, 0.0F, 2), 16, 4);
               V.h_2 alignment = V.b_2.n;
               P_2 rowPolicy = O_2.a(r.k_2.a, alignment, composer, 48);
               int keyHash = composer.P;
               m0_2 locals = composer.m();
               q_2 materializedModifier = V.a_2.d(composer, rowModifier);
               j_2.c.getClass();
               s0.n_2 nodeFactory = i_2.b;
               composer.U();
               // composer.O chooses between creating the row node from nodeFactory and calling d0
               // instead.
               if (composer.O) {
                  composer.l(nodeFactory);
               } else {
                  composer.d0();
               }

               d_2.P(composer, i_2.e, rowPolicy);
               d_2.P(composer, i_2.d, locals);
               s0.h_2 setKeyHash = i_2.f;
               // keyHash is written only when composer.O is set or the stored value differs, so an
               // unchanged key costs no write.
               if (composer.O || !L1.j_2.a(composer.G(), keyHash)) {
                  m_2.l(keyHash, composer, keyHash, setKeyHash);
               }

               d_2.P(composer, i_2.c, materializedModifier);
               boolean enabled = !this.flag;
               R.a_2 buttonContent = ProfileItemLambdaHolder.buttonContent;
               // The button's click action is the f1_2 held in third, so third must be an f1_2 in
               // this variant.
               K0_2.g((f1_2) this.third, null, enabled, null, null, null, buttonContent, composer, 805306368, 506);
               composer.p(true);
               VpnComposables.spacer(0, composer);
               String domains = (String) state.domainsState.getValue();
               composer.R(984028564);
               boolean domainsStateChanged = composer.f(state);
               Object domainsUpdater = composer.G();
               if (domainsStateChanged || domainsUpdater == empty) {
                  domainsUpdater = new StateFieldUpdater(state, 3);
                  composer.a0(domainsUpdater);
               }

               c_2 onDomainsChange = (c_2) domainsUpdater;
               composer.p(false);
               VpnComposables.formTextField("Route Domains", domains, onDomainsChange, null, "google.com, cloudflare.com", true, false, null, composer,
                     1794054, 136);
               VpnComposables.spacer(0, composer);
               String ips = (String) state.ipsState.getValue();
               composer.R(984028847);
               boolean ipsStateChanged = composer.f(state);
               Object ipsUpdater = composer.G();
               if (ipsStateChanged || ipsUpdater == empty) {
                  ipsUpdater = new StateFieldUpdater(state, 4);
                  composer.a0(ipsUpdater);
               }

               c_2 onIpsChange = (c_2) ipsUpdater;
               composer.p(false);
               VpnComposables.formTextField("Route IPs", ips, onIpsChange, null, "8.8.8.8/32, 1.1.1.0/24", true, false, null, composer, 1794054,
                     136);
            }

            return l_2.a;
         }
         default: {
            p_2 composer = (p_2) composerArg;
            if ((((Number) changedArg).intValue() & 11) == 2 && composer.x()) {
               composer.L();
            } else {
               composer.R(-969712404);
               A0_2 first = (A0_2) this.first;
               // onClick is rebuilt when first, second or third has changed according to h and f,
               // or when the slot holds the empty marker; otherwise the remembered f1_2 is reused.
               boolean firstChanged = composer.h(first);
               b0_2 second = (b0_2) this.second;
               boolean secondChanged = firstChanged | composer.f(second);
               b0_2 third = (b0_2) this.third;
               boolean anyChanged = secondChanged | composer.f(third);
               Object onClick = composer.G();
               if (anyChanged || onClick == J.l_2.a) {
                  onClick = new f1_2(first, second, third, 15);
                  composer.a0(onClick);
               }

               K1.a_2 onClickAction = (K1.a_2) onClick;
               composer.p(false);
               R.a_2 buttonContent = ProfileButtonLambdaHolder.buttonContent;
               K0_2.g(onClickAction, null, this.flag, null, null, null, buttonContent, composer, 805306368, 506);
            }

            return l_2.a;
         }
      }
   }
}
