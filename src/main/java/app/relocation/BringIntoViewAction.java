/*
 * Declares one request: bring a lazily supplied rectangle, given against source coordinates, into
 * view.
 */
package app.relocation;

import s0.b0_2;

public interface BringIntoViewAction {
   Object bringIntoView(b0_2 coordinates, K1.a_2 rectProvider, D1.c_2 continuation);
}
