/*
 * Packs one of seventeen zero-argument actions into one callable object. The action code picks a
 * branch in invoke, and the untyped slots primary, secondary and tertiary carry that branch's
 * inputs, cast back on use. Two constructors fix the code to 8 or 11, and the four-argument one
 * takes any code. Codes outside 0 to 15 fall to the last branch, which removes an item by id and
 * clears a state. Branches return Unit, except 1, which returns true, and 4 and 11, which return
 * computed values.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import backup.ImportOption
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import model.Item
import settings.Appearance
import settings.ItemsViewModel
import settings.Link
import settings.SettingsRepository
import tasks.StateUpdateCoroutine
import java.util.NoSuchElementException

class MultiActionTask : Lambda<Any?>, () -> Any? {
    @JvmField
    val action: Int

    @JvmField
    val secondary: Any?

    @JvmField
    val primary: Any?

    @JvmField
    val tertiary: Any?

    constructor(scope: Z1.d_2, firstState: MutableState<*>, secondState: MutableState<*>) : super(0) {
        // Slots are arranged the way branch 8 reads them back.
        action = 8
        secondary = scope
        primary = firstState
        tertiary = secondState
    }

    /**
     * Nothing checks that the slots suit the code; a wrong type shows only as a ClassCastException
     * in invoke.
     */
    constructor(primary: Any?, secondary: Any?, tertiary: Any?, action: Int) : super(0) {
        this.action = action
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(node: u.i_2, coordinator: s0.b0_2, boundsProvider: () -> Any?) : super(0) {
        action = 11
        primary = node
        secondary = coordinator
        tertiary = boundsProvider
    }

    override fun invoke(): Any? {
        when (action) {
            // Launches G.d1_2 in the secondary scope only when b.d(Hidden) is true. G.e1_2 gets
            // tertiary's callback through invokeOnCompletion, so it runs however the job ends.
            0 -> {
                val sheetState = primary as G.x2
                if (sheetState.b.d(G.y2.Hidden) as Boolean) {
                    val job = (secondary as Z1.d_2).launch(
                        block = G.d1_2(sheetState, null) as suspend CoroutineScope.() -> Unit
                    )
                    job.invokeOnCompletion(G.e1_2(sheetState, tertiary as () -> Any?, 0))
                }
                return Unit
            }
            1 -> {
                // The check reads primary's state but expandCoroutine runs on tertiary's; true is
                // returned whether or not anything was launched.
                if ((primary as G.x2).b.d(G.y2.Expanded) as Boolean) {
                    val sheetState = tertiary as G.x2
                    (secondary as Z1.d_2).launch { expandCoroutine(sheetState) }
                }
                return true
            }
            2 -> {
                // The outline is built from secondary's r with drawScope.d.b(), the layout
                // direction and the draw scope. It leaves through the ObjectRef in primary rather
                // than as the return value.
                val shape = (secondary as n.o_2).r
                val drawScope = tertiary as s0.F_2
                val outline = shape.d(drawScope.d.b(), drawScope.layoutDirection, drawScope)
                (primary as Ref.ObjectRef<Any?>).element = outline
                return Unit
            }
            3 -> {
                val node = primary as p.k_2
                val requests = node.t
                // Resume every pending request whose bounds are already visible
                while (requests.a.l()) {
                    val vector = requests.a
                    if (vector.k()) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    // Works from the tail: while the last request's bounds are null or accepted by
                    // G0 against node.x, n(f - 1) takes it and its b.d gets Unit. The first
                    // rejected one stops the loop.
                    val lastIndex = vector.f - 1
                    val bounds = (vector.d[lastIndex] as p.h_2).a_3.invoke() as b0.f_2?
                    if (bounds != null && !node.G0(bounds, node.x)) {
                        break
                    }
                    (vector.n(vector.f - 1) as p.h_2).b.d(Unit)
                }
                // Flag w is cleared only once F0 yields bounds that pass the same G0 check.
                // Secondary's e is then set from E0 with tertiary.
                if (node.w) {
                    val focusedBounds = node.F0()
                    if (focusedBounds != null && node.G0(focusedBounds, node.x)) {
                        node.w = false
                    }
                }
                (secondary as p.b1_2).e = p.k_2.E0(node, tertiary as p.d_2)
                return Unit
            }
            4 -> {
                val itemsSnapshot = (primary as State<*>).value as s.f_2
                val itemProvider = secondary as s.v_2
                val nearestRange = (itemProvider.d.e as t.u_2).value as IntRange
                val keyIndexMap = B.l_2()
                val intervals = itemsSnapshot.a
                val first = nearestRange.first
                if (first < 0) {
                    throw IllegalStateException("negative nearestRange.first")
                }
                // last is clamped to the final item index: with nearestRange 5..20 and 12 items,
                // last = min(20, 11) = 11 and size = 11 - 5 + 1 = 7.
                val lastIndex = intervals.d - 1
                val last = minOf(nearestRange.last, lastIndex)
                // A window lying wholly past the end leaves an empty table: j.C.a, a zero-length
                // array and offset 0.
                if (last < first) {
                    keyIndexMap.e = j.C.a
                    keyIndexMap.f = arrayOfNulls<Any>(0)
                    keyIndexMap.d = 0
                } else {
                    val size = last - first + 1
                    keyIndexMap.f = arrayOfNulls<Any>(size)
                    keyIndexMap.d = first
                    val indexMap = j.v_2(size)
                    intervals.b(first)
                    intervals.b(last)
                    if (last < first) {
                        throw IllegalArgumentException("toIndex ($last) should be not smaller than fromIndex ($first)")
                    }
                    val intervalVector = intervals.e as L.d_2
                    // Starting from the interval index that b0.b_2.B returns for first, intervals
                    // are walked in order while their start stays at or below last.
                    var intervalIndex = b0.b_2.B(first, intervalVector)
                    var intervalStart = (intervalVector.d[intervalIndex] as t.h_2).a
                    // Collect the keys of all items inside the nearest range
                    while (intervalStart <= last) {
                        val interval = intervalVector.d[intervalIndex] as t.h_2
                        val keyFactory = interval.c.a as ((Int) -> Any?)?
                        val start = interval.a
                        // An interval covers a to a + b - 1, clipped to the window: a = 8 and b =
                        // 10 within 5..11 gives 8..11.
                        val rangeStart = maxOf(first, start)
                        val rangeEnd = minOf(last, interval.b + start - 1)
                        for (index in rangeStart..rangeEnd) {
                            // The key factory receives the position relative to the interval
                            // start; without one, t.f_2 of the absolute index is used.
                            val key = keyFactory?.invoke(index - start) ?: t.f_2(index)
                            indexMap.f(index, key)
                            (keyIndexMap.f as Array<Any?>)[index - keyIndexMap.d] = key
                        }
                        intervalStart += interval.b
                        intervalIndex++
                    }
                    keyIndexMap.e = indexMap
                }
                return s.i_2(itemProvider, itemsSnapshot, tertiary as s.c_2, keyIndexMap)
            }
            5 -> {
                val measureDelegate = primary as s0.I_2
                val layoutDelegate = measureDelegate.A
                // Each child's k moves to j and k becomes Int.MAX_VALUE as a sentinel, and an l of
                // 2 becomes 3. A later pass calls n0() on children whose k still holds the
                // sentinel after v0().c().
                layoutDelegate.j = 0
                val children = layoutDelegate.a.w()
                val childCount = children.f
                val childArray = children.d
                for (index in 0 until childCount) {
                    val child = (childArray[index] as s0.D).z.s!!
                    child.j = child.k
                    child.k = Int.MAX_VALUE
                    if (child.l == 2) {
                        child.l = 3
                    }
                }

                val currentDelegate = measureDelegate.A
                val currentChildren = currentDelegate.a.w()
                val currentCount = currentChildren.f
                val currentArray = currentChildren.d
                // t.d is cleared on every child before v0().c(). The final pass copies t.d into
                // t.e, so e reflects only what was set in between.
                for (index in 0 until currentCount) {
                    (currentArray[index] as s0.D).z.s!!.t.d = false
                }

                val lookahead = measureDelegate.C().N
                val owner = tertiary as s0.L_2
                // While lookahead N exists, each node's K0() k takes lookahead.k just for v0().c()
                // and is reset to false after it. Null K0() results are skipped.
                if (lookahead != null) {
                    val placing = lookahead.k
                    val nodes = owner.a.o() as L.a_2
                    val nodeCount = nodes.d.f
                    for (index in 0 until nodeCount) {
                        ((nodes[index] as s0.D).y.d as s0.b0_2).K0()?.k = placing
                    }
                }
                (secondary as s0.s_2).v0().c()

                if (measureDelegate.C().N != null) {
                    val nodes = owner.a.o() as L.a_2
                    val nodeCount = nodes.d.f
                    for (index in 0 until nodeCount) {
                        ((nodes[index] as s0.D).y.d as s0.b0_2).K0()?.k = false
                    }
                }

                val layoutNode = currentDelegate.a
                val placedChildren = layoutNode.w()
                val placedCount = placedChildren.f
                val placedArray = placedChildren.d
                for (index in 0 until placedCount) {
                    val child = (placedArray[index] as s0.D).z.s!!
                    val previousIndex = child.j
                    val placeIndex = child.k
                    if (previousIndex != placeIndex && placeIndex == Int.MAX_VALUE) {
                        child.n0()
                    }
                }

                val updatedChildren = layoutNode.w()
                val updatedCount = updatedChildren.f
                val updatedArray = updatedChildren.d
                for (index in 0 until updatedCount) {
                    val alignmentLines = (updatedArray[index] as s0.D).z.s!!.t
                    alignmentLines.e = alignmentLines.d
                }
                return Unit
            }
            6 -> {
                (primary as s0.b0_2).G0(secondary as c0.q_2, tertiary as f0.b_2)
                return Unit
            }
            7 -> {
                val view: View = primary as t0.a_2
                view.removeOnAttachStateChangeListener(secondary as t0.x_2)
                val poolingListener = tertiary as B.s_2
                app.kotlin.D.K(view).a.remove(poolingListener)
                return Unit
            }
            8 -> {
                // StateUpdateCoroutine gets the two states and null as its third argument, and is
                // launched in the secondary scope.
                val task = StateUpdateCoroutine(primary as MutableState<*>, tertiary as MutableState<*>, null)
                (secondary as Z1.d_2).launch(block = task as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            9 -> {
                val repository = primary as SettingsRepository
                // Four preference keys are removed in one editor. apply() writes asynchronously,
                // while the in-memory appearance is set to SYSTEM right after.
                val editor = repository.preferences.edit()
                editor.remove("dynamic_color")
                editor.remove("onboarding_complete")
                editor.remove("appearance")
                editor.remove("notifications_permission_asked")
                editor.apply()
                repository.appearance.value = Appearance.SYSTEM
                val viewModel = secondary as ItemsViewModel
                // remove is called for each id in the list items holds at this moment; the
                // tertiary flag is set to false last.
                for (item in viewModel.items.value) {
                    viewModel.remove(item.id)
                }
                (tertiary as MutableState<Boolean>).value = false
                return Unit
            }
            10 -> {
                // If no activity handles ACTION_VIEW for the URI, startActivity throws and the
                // tertiary callback is skipped.
                val uri = Uri.parse((secondary as Link).url)
                val intent = Intent("android.intent.action.VIEW", uri)
                (primary as Context).startActivity(intent)
                (tertiary as () -> Any?).invoke()
                return Unit
            }
            11 -> {
                val coordinator = secondary as s0.b0_2
                val node = primary as u.i_2
                val rect = u.i_2.E0(node, coordinator, tertiary as () -> Any?)
                var result: Any? = null
                // A null rect from E0 passes through as null. A non-null rect needs N0.j_2.a to
                // reject contentNode.x against 0L; otherwise the state error is thrown.
                if (rect != null) {
                    val contentNode = node.q
                    if (N0.j_2.a(contentNode.x, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping both sign bits negates the packed offset
                    result = rect.h(contentNode.I0(rect, contentNode.x) xor -0x7fffffff80000000L)
                }
                return result
            }
            12 -> {
                // The + operator builds a new list ending with tertiary's string, leaving
                // secondary's list unchanged.
                val list = (secondary as List<String>) + (tertiary as String)
                (primary as (List<String>) -> Any?).invoke(list)
                return Unit
            }
            13 -> {
                val selected = (primary as ImportOption).id
                (tertiary as MutableState<String>).value = selected
                val mimeTypes = arrayOf("application/json")
                (secondary as c.e_2).Y(mimeTypes)
                return Unit
            }
            // The flag is set to false before the callback runs, so it stays false even if the
            // callback throws.
            14 -> {
                (tertiary as MutableState<Boolean>).value = false
                (primary as (Item) -> Any?).invoke(secondary as Item)
                return Unit
            }
            15 -> {
                val enabled: Boolean = (secondary as MutableState<Boolean>).value
                val password = tertiary as MutableState<String>
                var chars: CharArray? = null
                // An empty password reaches the callback as null rather than an empty array;
                // otherwise the callback gets a new CharArray copy of the text.
                if (password.value.isNotEmpty()) {
                    chars = password.value.toCharArray()
                }
                (primary as (Boolean, CharArray?) -> Any?).invoke(enabled, chars)
                return Unit
            }
            else -> {
                (primary as ItemsViewModel).remove(secondary as String)
                (tertiary as MutableState<Any?>).value = null
                return Unit
            }
        }
    }
}
