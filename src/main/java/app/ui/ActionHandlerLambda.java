/*
 * Implements many unrelated one-argument callbacks in one Function1 class: the kind set by the
 * constructor picks the branch that invoke runs, and the three Object fields hold that branch's
 * captured values, which each branch casts back to the types it expects. The branches include
 * placing children at computed offsets, filtering focus-search candidates, checking how much of a
 * scroll was consumed, hit-testing drag-and-drop targets, registering keys, running a one-second
 * ticker driven by a service state, merging entries from a picked file, saving or importing
 * profiles, forwarding text values and drawing a text field with its highlights. The fields are
 * final, so an instance always runs the same branch. Most branches return Unit, but kinds 2, 3, 4
 * and 9 return values the caller uses.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;
import android.view.DragEvent;

import app.core.ProfileStore;
import app.core.ServiceState;
import app.profile2.ProfileImporter;
import app.profile.Profile;
import app.timer.TickTask;

import G.e1_2;
import G.g1_2;
import G.u1_2;
import G.x2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.CancellationException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Every constructor passes arity 1 to Lambda. The meaning of holder, state and target differs for
 * each kind, so a new kind must match its constructor call on which object goes into which slot.
 */
public final class ActionHandlerLambda extends Lambda implements Function1 {

    /**
     * Values 0 to 14 each have their own case, and any other value falls into the default branch,
     * which treats the argument as a List.
     */
    public final int kind;
    public final Object holder;
    public final Object state;
    public final Object target;

    /**
     * Callers must pass the captured objects in the slot order that the chosen kind reads them
     * back.
     */
    public ActionHandlerLambda(Object holder, Object state, Object target, int kind) {
        super(1);
        this.kind = kind;
        this.holder = holder;
        this.state = state;
        this.target = target;
    }

    /**
     * Always builds kind 8, with items in holder, current in state and trigger in target.
     */
    public ActionHandlerLambda(ArrayList items, s.o_2 current, boolean flag, J.b0_2 trigger) {
        super(1);
        this.kind = 8;
        this.holder = items;
        this.state = current;
        this.target = trigger;
    }

    /**
     * Always builds kind 4, with the search origin in holder, the focus owner in state and the
     * accepting callback in target.
     */
    public ActionHandlerLambda(a0.t_2 origin, androidx.compose.ui.focus.b_2 focusOwner, Function1 onFound) {
        super(1);
        this.kind = 4;
        this.holder = origin;
        this.state = focusOwner;
        this.target = onFound;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;

        switch (this.kind) {
            case 0: {
                float value = ((Number) obj).floatValue();
                x2 targetState = (x2) this.state;
                // A g1_2 is built from the x2 state and the float argument and passed with the
                // holder to U1.x_2.q. An e1_2 wrapping the same state and the target Function0 is
                // then handed to z on the returned object.
                U1.d0_2 job = U1.x_2.q((Z1.d_2) this.holder, null, new g1_2(targetState, value, null), 3);
                job.z(new e1_2(targetState, (Function0) this.target, 1));
                result = Unit.INSTANCE;
                break;
            }
            case 1: {
                app.layout.M_2 placementScope = (app.layout.M_2) obj;
                H.v_2 draggableState = (H.v_2) this.state;
                // When the holder's a0() is true, the offset comes from passing the value in q.h
                // through q.d(). Otherwise it is q.f() directly.
                float offset = ((app.layout.H_2) this.holder).a0() ? draggableState.q.d().d(draggableState.q.h.getValue()) : draggableState.q.f();
                // Only the axis that matches the orientation gets the offset, and the other axis
                // gets 0. With Vertical, for example, an offset of 12.6 gives a horizontal
                // argument of N(0) and a vertical argument of N(12.6).
                float horizontal = draggableState.s == ui.gesture.V_2.Horizontal ? offset : 0.0f;
                float vertical = draggableState.s == ui.gesture.V_2.Vertical ? offset : 0.0f;
                app.layout.M_2.d(placementScope, (app.layout.N_2) this.target, N1.a_2.N(horizontal), N1.a_2.N(vertical));
                result = Unit.INSTANCE;
                break;
            }
            case 2: {
                J.H_2 effectScope = (J.H_2) obj;
                S.h_2 registry = (S.h_2) this.holder;
                Object key = this.state;
                Map map = registry.b;
                // A key may appear only once in map b. A second registration throws before
                // anything is modified, so the first entry stays intact.
                if (map.containsKey(key)) {
                    throw new IllegalArgumentException("Key " + key + " was used multiple times ");
                }
                // Any entry for the key in a is dropped, and the target S.f_2 is stored in b under
                // the key. The returned S.g_2 carries the entry, the registry and the key
                // together.
                registry.a.remove(key);
                map.put(key, (S.f_2) this.target);
                result = new S.g_2((S.f_2) this.target, registry, key);
                break;
            }
            case 3: {
                s0.r0_2 node = (s0.r0_2) obj;
                Y.e_2 dropTarget = (Y.e_2) node;
                // A node qualifies only if two things hold: the drag-and-drop manager reached from
                // the state node currently lists it in b, and the drag event's x and y pass
                // k0.c_2.f against it.
                if (((t0.l0_2) ((t0.u_2) s0.f_2.u((Y.e_2) this.state)).getDragAndDropManager()).b.contains(dropTarget)) {
                    DragEvent dragEvent = (DragEvent) ((B.Z_2) this.target).e;
                    if (k0.c_2.f(dropTarget, app.kotlin.D.d(dragEvent.getX(), dragEvent.getY()))) {
                        ((Ref.ObjectRef) this.holder).element = node;
                        result = s0.q0_2.CancelTraversal;
                        break;
                    }
                }
                result = s0.q0_2.ContinueTraversal;
                break;
            }
            case 4: {
                a0.t_2 focusTarget = (a0.t_2) obj;
                boolean accepted;
                // The origin itself is rejected, and reaching the focus owner's f throws. Any
                // other candidate is accepted only when the target callback returns true.
                if (Intrinsics.areEqual(focusTarget, (a0.t_2) this.holder)) {
                    accepted = false;
                } else {
                    if (Intrinsics.areEqual(focusTarget, ((androidx.compose.ui.focus.b_2) this.state).f)) {
                        throw new IllegalStateException("Focus search landed at the root.");
                    }
                    accepted = ((Boolean) ((Function1) this.target).invoke(focusTarget)).booleanValue();
                }
                // Returns the Boolean directly instead of going through result.
                return Boolean.valueOf(accepted);
            }
            case 5: {
                float delta = ((Number) obj).floatValue();
                p.k_2 scrollNode = (p.k_2) this.holder;
                // Flag s sets the direction. With s false, a delta of 10 becomes -10 before it
                // reaches the scrolling logic, and the consumed amount is multiplied by the same
                // sign so it compares in the caller's direction.
                float sign = scrollNode.s ? 1.0f : -1.0f;
                float scaled = sign * delta;
                ui.gesture.A0_2 scrollingLogic = scrollNode.r;
                long scrollOffset = scrollingLogic.d(scrollingLogic.g(scaled));
                ui.gesture.A0_2 targetLogic = ((p.x0_2) this.target).a;
                float consumed = scrollingLogic.f(scrollingLogic.d(ui.gesture.A0_2.a(targetLogic, targetLogic.h, scrollOffset, 1))) * sign;
                // Compares magnitudes only. If just 4 of a delta of 10 was consumed, the U1.U_2 in
                // state receives a CancellationException through a, and its message carries both
                // numbers. Full consumption leaves it untouched.
                if (Math.abs(consumed) < Math.abs(delta)) {
                    U1.U_2 continuation = (U1.U_2) this.state;
                    CancellationException cancellationException = new CancellationException("Scroll animation cancelled because scroll was not consumed (" + consumed + " < " + delta + ")");
                    // initCause may be called only once, so the cause is now fixed at null.
                    cancellationException.initCause(null);
                    continuation.a(cancellationException);
                }
                result = Unit.INSTANCE;
                break;
            }
            case 6: {
                app.layout.M_2 placementScope = (app.layout.M_2) obj;
                r.I_2 offsetNode = (r.I_2) this.holder;
                // Both branches use the same offsets, which the target's m converts from
                // offsetNode.q and offsetNode.r. They differ only in the placement call: f when u
                // is true, d otherwise.
                if (offsetNode.u) {
                    app.layout.M_2.f(placementScope, (app.layout.N_2) this.state, ((app.layout.H_2) this.target).m(offsetNode.q), ((app.layout.H_2) this.target).m(offsetNode.r));
                } else {
                    app.layout.M_2.d(placementScope, (app.layout.N_2) this.state, ((app.layout.H_2) this.target).m(offsetNode.q), ((app.layout.H_2) this.target).m(offsetNode.r));
                }
                result = Unit.INSTANCE;
                break;
            }
            case 7: {
                app.layout.M_2 placementScope = (app.layout.M_2) obj;
                r.L_2 paddingNode = (r.L_2) this.target;
                app.layout.H_2 measureScope = (app.layout.H_2) this.state;
                // Only the left offset depends on layout direction, so q.c receives the current
                // direction while q.d() takes no argument.
                int left = measureScope.m(paddingNode.q.c(measureScope.getLayoutDirection()));
                int top = measureScope.m(paddingNode.q.d());
                app.layout.M_2.d(placementScope, (app.layout.N_2) this.holder, left, top);
                result = Unit.INSTANCE;
                break;
            }
            case 8: {
                app.layout.M_2 placementScope = (app.layout.M_2) obj;
                ArrayList items = (ArrayList) this.holder;
                int size = items.size();
                // Every item except current is handled first, in list order, and current is
                // handled last, even if it sits earlier in the list. When current is null, the
                // loop covers every item and nothing runs after it.
                for (int i = 0; i < size; i++) {
                    s.o_2 item = (s.o_2) items.get(i);
                    if (item != ((s.o_2) this.state)) {
                        item.b(placementScope);
                    }
                }
                if (((s.o_2) this.state) != null) {
                    s.o_2 current = (s.o_2) this.state;
                    current.b(placementScope);
                }
                ((J.b0_2) this.target).getValue();
                result = Unit.INSTANCE;
                break;
            }
            case 9: {
                // Ordinal 2 starts a one-second ticker; ordinals 0 and 4 stop it and reset the start time.
                int ordinal = ((ServiceState) ((J.b0_2) this.holder).getValue()).ordinal();
                J.g0 startTime = (J.g0) this.state;
                J.b0_2 timerState = (J.b0_2) this.target;
                if (ordinal == 2) {
                    // A start time of 0 means unset, so a repeated ordinal-2 call keeps the first
                    // recorded start time.
                    if (startTime.g() == 0L) {
                        startTime.h(System.currentTimeMillis());
                    }
                    Timer timer = new Timer();
                    // The TickTask runs immediately and then every 1000 ms on the Timer's own
                    // thread. The timer is stored in target so that a later stop can cancel it.
                    timer.scheduleAtFixedRate(new TickTask(), 0L, 1000L);
                    timerState.setValue(timer);
                } else if (ordinal == 0 || ordinal == 4) {
                    Timer timer = (Timer) timerState.getValue();
                    if (timer != null) {
                        timer.cancel();
                    }
                    // Clearing the stored timer together with the start time means the next
                    // ordinal 2 starts counting from a fresh time.
                    timerState.setValue(null);
                    startTime.h(0L);
                }
                // Ordinals other than 0, 2 and 4 change nothing here. Every ordinal ends by
                // returning a u1_2 built with 8 and the timer state.
                result = new u1_2(8, timerState);
                break;
            }
            case 10: {
                // Merges the non-empty, non-comment entries of the picked file into the current comma-separated value.
                Uri uri = (Uri) obj;
                // The collection y1.s_2.d is kept as lines if the stream is null, cannot be opened
                // or fails while being read.
                Collection lines = y1.s_2.d;
                if (uri != null) {
                    try {
                        // Any exception from opening or reading is caught by the outer catch
                        // without being rethrown, so a failure leaves lines at its starting
                        // collection.
                        InputStream inputStream = ((Context) this.holder).getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            Charset charset = T1.a_2.a;
                            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                            ArrayList kept;
                            try {
                                String text = k0.c_2.Q(reader);
                                // Splits on commas, CR and LF. A CRLF pair yields an empty piece
                                // between its two characters, which the length filter later drops.
                                // For example, "a,b\r\n#c" gives the pieces a, b, an empty piece
                                // and #c, of which only a and b are kept.
                                Pattern pattern = Pattern.compile("[,\\n\\r]");
                                Matcher matcher = pattern.matcher(text);
                                Iterable parts;
                                // With no separator at all, the whole text goes to b0.c_2.G
                                // instead of the manual split.
                                if (!matcher.find()) {
                                    parts = b0.c_2.G(text.toString());
                                } else {
                                    ArrayList split = new ArrayList(10);
                                    int start = 0;
                                    do {
                                        split.add(text.subSequence(start, matcher.start()).toString());
                                        start = matcher.end();
                                    } while (matcher.find());
                                    // The text after the last separator is always added, so a
                                    // trailing comma produces an empty final piece.
                                    split.add(text.subSequence(start, text.length()).toString());
                                    parts = split;
                                }
                                ArrayList trimmed = new ArrayList(y1.m_2.c0(parts));
                                for (String part : (Iterable<String>) parts) {
                                    trimmed.add(T1.i_2.p0(part).toString());
                                }
                                kept = new ArrayList();
                                for (Object entry : trimmed) {
                                    String line = (String) entry;
                                    // The '#' test runs after trimming, so an indented "#x" is
                                    // still dropped.
                                    if (line.length() > 0 && !line.startsWith("#")) {
                                        kept.add(entry);
                                    }
                                }
                            } catch (Throwable e) {
                                // The reader is passed to N1.a_2.n with the error before that
                                // error is rethrown, and with null on success, so both paths go
                                // through that call.
                                N1.a_2.n(reader, e);
                                throw e;
                            }
                            N1.a_2.n(reader, null);
                            lines = kept;
                        }
                    } catch (Exception ignored) {
                    }
                    // When no entries are kept, the current value is left alone and the target
                    // callback never runs.
                    if (!lines.isEmpty()) {
                        String[] separators = {","};
                        Iterable existing = T1.i_2.k0((String) this.state, separators);
                        ArrayList trimmedExisting = new ArrayList(y1.m_2.c0(existing));
                        for (String part : (Iterable<String>) existing) {
                            trimmedExisting.add(T1.i_2.p0(part).toString());
                        }
                        ArrayList nonEmpty = new ArrayList();
                        for (Object entry : trimmedExisting) {
                            if (((String) entry).length() > 0) {
                                nonEmpty.add(entry);
                            }
                        }
                        // The LinkedHashSet keeps first-seen order and drops duplicates. Existing
                        // "a, b" merged with file entries b and c yields a, b, c in that order
                        // before it goes to y1.k_2.m0 with ", ".
                        LinkedHashSet merged = new LinkedHashSet(nonEmpty);
                        merged.addAll(lines);
                        ((Function1) this.target).invoke(y1.k_2.m0(merged, ", ", null, null, null, 62));
                    }
                }
                result = Unit.INSTANCE;
                break;
            }
            case 11: {
                Profile profile = (Profile) obj;
                J.b0_2 editingProfile = (J.b0_2) this.state;
                Profile existing = (Profile) editingProfile.getValue();
                ProfileStore store = (ProfileStore) this.holder;
                // If a profile is currently being edited, the result replaces it through update.
                // Otherwise it is added as a new profile.
                if (existing != null) {
                    store.update(profile);
                } else {
                    ProfileStore.add(store, profile);
                }
                ((J.b0_2) this.target).setValue(Boolean.FALSE);
                editingProfile.setValue(null);
                result = Unit.INSTANCE;
                break;
            }
            case 12: {
                Uri pickedUri = (Uri) obj;
                // A null Uri makes this branch return Unit without doing anything else.
                if (pickedUri != null) {
                    J.b0_2 statusState = (J.b0_2) this.target;
                    // The importer receives the context, the Uri, a p.t0_2 built over the status
                    // state with 22, and the store. It is then passed to U1.x_2.q along with a
                    // value built from U1.D.b.
                    ProfileImporter profileImporter = new ProfileImporter((Context) this.holder, pickedUri, new p.t0_2(statusState, 22), (ProfileStore) this.state, null);
                    U1.x_2.q(U1.x_2.a(U1.D.b), null, profileImporter, 3);
                }
                result = Unit.INSTANCE;
                break;
            }
            case 13: {
                H0.z_2 textValue = (H0.z_2) obj;
                ((J.b0_2) this.state).setValue(textValue);
                J.b0_2 textState = (J.b0_2) this.target;
                // The comparison happens before the write, so the holder callback fires only when
                // the text string actually differs. The state still receives every new value.
                boolean unchanged = Intrinsics.areEqual((String) textState.getValue(), textValue.a_3.a);
                textState.setValue(textValue.a_3.a);
                if (!unchanged) {
                    ((Function1) this.holder).invoke(textValue.a_3.a);
                }
                result = Unit.INSTANCE;
                break;
            }
            case 14: {
                e0.d_2 drawScope = (e0.d_2) obj;
                x.L_2 fieldState = (x.L_2) this.holder;
                x.j0_2 layoutResult = fieldState.d();
                if (layoutResult != null) {
                    c0.q_2 canvas = drawScope.x().h();
                    long selection = ((B0.J_2) fieldState.x_3.getValue()).a_3;
                    long deletion = ((B0.J_2) fieldState.y.getValue()).a_3;
                    long highlightColor = fieldState.w;
                    // At most one range is highlighted. A non-collapsed selection wins. Otherwise
                    // the composition is used when the deletion range is collapsed, and the
                    // deletion range is used when it is not.
                    boolean collapsed = B0.J_2.b(selection);
                    H0.s_2 offsetMapping = (H0.s_2) this.target;
                    B0.H_2 textLayout = layoutResult.a;
                    B0.G_2 layoutInput = textLayout.a_3;
                    c0.g_2 paint = fieldState.v;
                    if (!collapsed) {
                        paint.e(highlightColor);
                        // Offsets pass through the mapping's c before reaching the layout, and a
                        // mapped range whose start equals its end draws nothing.
                        int start = offsetMapping.c(B0.J_2.e(selection));
                        int end = offsetMapping.c(B0.J_2.d(selection));
                        if (start != end) {
                            canvas.k(textLayout.j(start, end), paint);
                        }
                    } else if (B0.J_2.b(deletion)) {
                        long composition = ((H0.z_2) this.state).b;
                        if (!B0.J_2.b(composition)) {
                            paint.e(highlightColor);
                            int start = offsetMapping.c(B0.J_2.e(composition));
                            int end = offsetMapping.c(B0.J_2.d(composition));
                            if (start != end) {
                                canvas.k(textLayout.j(start, end), paint);
                            }
                        }
                    } else {
                        long textColor = layoutInput.b.b();
                        c0.s_2 color = new c0.s_2(textColor);
                        // A text color equal to 16 is replaced by c0.s_2.b. The deletion paint
                        // then uses that color with 0.2 times the value c0.s_2.d gives for it.
                        if (textColor == 16) {
                            color = null;
                        }
                        paint.e(c0.s_2.b(c0.s_2.d(color != null ? color.a : c0.s_2.b) * 0.2f, color != null ? color.a : c0.s_2.b));
                        int start = offsetMapping.c(B0.J_2.e(deletion));
                        int end = offsetMapping.c(B0.J_2.d(deletion));
                        if (start != end) {
                            canvas.k(textLayout.j(start, end), paint);
                        }
                    }
                    long layoutSize = textLayout.c;
                    B0.o_2 paragraph = textLayout.b_3;
                    // Width is read from the high 32 bits of the size and height from the low 32,
                    // so 0x0000006400000032 reads as 100 by 50. Clipping is needed when either
                    // value is below the paragraph's d or e, or when paragraph.c is set.
                    int clip = (((int) (layoutSize >> 32)) < paragraph.d || paragraph.c || ((int) (layoutSize & 4294967295L)) < paragraph.e) ? 1 : 0;
                    // Even when clipping is needed, a true k0.c_2.v on layoutInput.f and 3 turns
                    // it off.
                    if (clip == 0 || k0.c_2.v(layoutInput.f, 3)) {
                        clip = 0;
                    }
                    if (clip != 0) {
                        // When clipping, canvas.j() runs before the clip to the layout bounds, and
                        // the matching canvas.b() is in the finally block, so the pair stays
                        // balanced even if drawing throws.
                        b0.f_2 bounds = b0.b_2.k(0L, app.kotlin.D.j((int) (layoutSize >> 32), (int) (layoutSize & 4294967295L)));
                        canvas.j();
                        c0.q_2.e(canvas, bounds);
                    }
                    B0.D style = layoutInput.b.a;
                    M0.j_2 decoration = style.m;
                    M0.m_2 foreground = style.a;
                    // A null decoration, shadow or draw style falls back to its default before
                    // drawing.
                    if (decoration == null) {
                        decoration = M0.j_2.b;
                    }
                    c0.K_2 shadow = style.n == null ? c0.K_2.d : style.n;
                    e0.e_2 drawStyle = style.p;
                    if (drawStyle == null) {
                        drawStyle = e0.g_2.a;
                    }
                    try {
                        c0.o_2 brush = foreground.b();
                        M0.l_2 unspecified = M0.l_2.a;
                        // With a brush, the whole paragraph is drawn at once, with alpha from
                        // foreground.c(), or 1 for the unspecified style. Without a brush, each
                        // paragraph is drawn in a solid color inside its own j()/b() pair, and the
                        // canvas is moved down by that paragraph's b() after each one.
                        if (brush != null) {
                            B0.o_2.g(paragraph, canvas, brush, foreground != unspecified ? foreground.c() : 1.0f, shadow, decoration, drawStyle);
                        } else {
                            long foregroundColor = foreground != unspecified ? foreground.a() : c0.s_2.b;
                            canvas.j();
                            ArrayList paragraphs = paragraph.h;
                            int count = paragraphs.size();
                            int i = 0;
                            while (i < count) {
                                B0.r_2 paragraphInfo = (B0.r_2) paragraphs.get(i);
                                paragraphInfo.a_3.f(canvas, foregroundColor, shadow, decoration, drawStyle);
                                canvas.o(0.0f, paragraphInfo.a_3.b());
                                i++;
                            }
                            canvas.b();
                        }
                    } finally {
                        if (clip != 0) {
                            canvas.b();
                        }
                    }
                }
                result = Unit.INSTANCE;
                break;
            }
            default: {
                // Reached by any kind outside 0 to 14. The holder's o turns the list into a value.
                // When the ObjectRef holds a session, it receives that value through a(null,
                // value) first, and then the state's j receives it.
                List list = (List) obj;
                H0.F_2 session = (H0.F_2) ((Ref.ObjectRef) this.target).element;
                H0.z_2 textValue = ((z.r_2) this.holder).o(list);
                if (session != null) {
                    session.a(null, textValue);
                }
                ((x.o_2) this.state).j(textValue);
                result = Unit.INSTANCE;
                break;
            }
        }
        return result;
    }
}
