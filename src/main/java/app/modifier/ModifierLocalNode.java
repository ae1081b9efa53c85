/*
 * Resolves a modifier-local value for a key by searching ancestor nodes, zone by zone, for the
 * first ModifierLocalNode whose provider handles the key. If none does, it returns the value from
 * the key's default factory. A node that implements this interface inherits both default methods,
 * and localProvider returns the shared MissingLocalProvider. Such a node therefore answers no key
 * unless it overrides localProvider.
 */
package app.modifier;

import V.p_2;

import s0.D;
import s0.l_2;
import s0.m_2;
import s0.p0;

import app.kotlin.ProfileUi;
import app.vpn.ui.UiChecks;

/**
 * Base node type for modifier elements that can provide or consume "local" values
 * traversed through the layout hierarchy.
 */
public interface ModifierLocalNode extends ModifierLocalReader, l_2 {

    // Walks the ancestors of this node to resolve the value for the given key, falling back to the key's default factory.
    @Override
    default Object findLocalValue(ModifierLocalKey localKey) {
        p_2 node = ((p_2) this).d;
        // The lookup needs the p_3 flag of the node held in d; when that flag is false, failState
        // is called and the method throws instead of walking.
        if (!node.p_3) {
            UiChecks.failState("ModifierLocal accessed from an unattached node");
            throw null;
        }
        if (!node.p_3) {
            throw new IllegalStateException("visitAncestors called on an unattached node");
        }
        // The walk begins at the node linked through h, so in the first zone this node itself is
        // never examined.
        p_2 hitNode = node.h;
        D zone = s0.f_2.t(this);
        while (zone != null) {
            // A zone is scanned only when the g field of its y.f node has bit 32 set; otherwise
            // the whole zone is skipped.
            if ((((p_2) zone.y.f).g & 32) != 0) {
                for (; hitNode != null; hitNode = hitNode.h) {
                    if ((hitNode.f & 32) != 0) {
                        L.d_2 stack = null;
                        p_2 currentNode = hitNode;
                        while (currentNode != null) {
                            if (currentNode instanceof ModifierLocalNode localNode) {
                                // The first provider that accepts the key wins, so nearer
                                // ancestors shadow farther ones.
                                if (localNode.localProvider().handleEvent(localKey)) {
                                    return localNode.localProvider().processRequest(localKey);
                                }
                            } else if ((currentNode.f & 32) != 0 && currentNode instanceof m_2) {
                                // If exactly one child has bit 32 set, the walk enters it directly
                                // without a stack. With children A, B and C all set, current
                                // becomes A, then A and B are pushed, then C is pushed, and the
                                // walk goes on with what s0.f_2.f takes from the stack.
                                p_2 child = ((m_2) currentNode).r;
                                int count = 0;
                                while (child != null) {
                                    if ((child.f & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            currentNode = child;
                                        } else {
                                            if (stack == null) {
                                                stack = new L.d_2(new p_2[16]);
                                            }
                                            if (currentNode != null) {
                                                stack.b(currentNode);
                                                currentNode = null;
                                            }
                                            stack.b(child);
                                        }
                                    }
                                    child = child.i;
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            currentNode = s0.f_2.f(stack);
                        }
                    }
                }
            }
            // The next zone comes from t(), and its y.e node becomes the next start node; with no
            // zone or no y there is no start node.
            D nextZone = zone.t();
            if (nextZone != null && nextZone.y != null) {
                hitNode = (p0) nextZone.y.e;
            } else {
                hitNode = null;
            }
            zone = nextZone;
        }
        // Reached only when no provider in any zone handled the key.
        return ((K1.a_2) localKey.defaultFactory).e();
    }

    // Provides no values by default.
    default ProfileUi localProvider() {
        return MissingLocalProvider.EMPTY;
    }
}
