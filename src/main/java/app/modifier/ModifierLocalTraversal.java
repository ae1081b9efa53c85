package app.modifier;

import V.p_2;

import java.util.HashSet;

import s0.D;
import s0.m_2;

import app.ui.focus.u_2;

import app.vpn.ui.UiChecks;

// Keeps track of the modifier-local consumers and providers in the layout tree of its owner.
public final class ModifierLocalTraversal {

    /** The view whose layout tree is walked. */
    public final u_2 owner;

    public final L.d_2 consumers;

    public final L.d_2 providers;

    public final L.d_2 observers;

    public final L.d_2 providerNodes;

    /** Keeps scheduleInvalidation() from queueing the sweep callback more than once. */
    public boolean invalidated;

    public ModifierLocalTraversal(u_2 owner) {
        this.owner = owner;
        // Each list is seeded with a 16-slot array of its own element type: consumer nodes, keys,
        // D instances and keys.
        this.consumers = new L.d_2(new s0.c_2[16]);
        this.providers = new L.d_2(new ModifierLocalKey[16]);
        this.observers = new L.d_2(new D[16]);
        this.providerNodes = new L.d_2(new ModifierLocalKey[16]);
    }

    // Walks the subtree below the given node and adds every consumer node that reads the key to the set;
    // the walk of a node's children ends at a node that provides the key itself.
    public static void collectSubtreeConsumers(p_2 startNode, ModifierLocalKey localKey, HashSet consumerSet) {
        p_2 root = startNode.d;
        // The start node's d must be attached; an unattached one fails before anything is added to
        // the set.
        if (!root.p_3) {
            UiChecks.failCheck("visitSubtreeIf called on an unattached node");
            throw null;
        }
        L.d_2 subtreeQueue = new L.d_2(new p_2[16]);
        p_2 child = root.i;
        // With no i on the root, the root itself is handed to s0.f_2.b; otherwise its i is pushed
        // directly.
        if (child == null) {
            s0.f_2.b(subtreeQueue, root);
        } else {
            subtreeQueue.b(child);
        }
        queueLoop:
        while (subtreeQueue.l()) {
            // Always takes the last element, so nodes are taken in last-in, first-out order.
            p_2 subtreeNode = (p_2) subtreeQueue.n(subtreeQueue.f - 1);
            // Only nodes with bit 32 set in g are searched; the others are passed on to s0.f_2.b
            // unsearched.
            if ((subtreeNode.g & 32) != 0) {
                p_2 searchFrom = subtreeNode;
                while (searchFrom != null) {
                    if ((searchFrom.f & 32) != 0) {
                        L.d_2 stack = null;
                        p_2 currentNode = searchFrom;
                        while (currentNode != null) {
                            if (currentNode instanceof ModifierLocalNode localNode) {
                                // The consumer is added before the provider check, so a node that
                                // both reads and provides the key is still collected.
                                if (localNode instanceof s0.c_2 consumerNode
                                        && consumerNode.q instanceof ModifierLocalConsumer
                                        && consumerNode.s.contains(localKey)) {
                                    consumerSet.add(localNode);
                                }
                                if (localNode.localProvider().handleEvent(localKey)) {
                                    // The node provides the key itself: nothing below it reads this one.
                                    continue queueLoop;
                                }
                            } else if ((currentNode.f & 32) != 0 && currentNode instanceof m_2) {
                                // With exactly one delegate carrying bit 32 the walk steps into it
                                // without allocating a stack; with two or more, the current node
                                // and every such delegate are pushed onto a lazily created stack.
                                p_2 delegate = ((m_2) currentNode).r;
                                int count = 0;
                                while (delegate != null) {
                                    if ((delegate.f & 32) != 0) {
                                        count++;
                                        if (count == 1) {
                                            currentNode = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new L.d_2(new p_2[16]);
                                            }
                                            if (currentNode != null) {
                                                stack.b(currentNode);
                                                currentNode = null;
                                            }
                                            stack.b(delegate);
                                        }
                                    }
                                    delegate = delegate.i;
                                }
                                // A single matching delegate is now currentNode, so the loop
                                // restarts on it without popping.
                                if (count == 1) {
                                    continue;
                                }
                            }
                            currentNode = s0.f_2.f(stack);
                        }
                        searchFrom = searchFrom.i;
                    } else {
                        searchFrom = searchFrom.i;
                    }
                }
            }
            s0.f_2.b(subtreeQueue, subtreeNode);
        }
    }

    // Queues the sweep callback on the owner unless one has already been queued.
    public void scheduleInvalidation() {
        // While invalidated is true every call returns at once, so at most one callback is queued.
        if (!this.invalidated) {
            this.invalidated = true;
            A.g_2 sweepCallback = new A.g_2(24, this);
            if (!this.owner.s0_3.h(sweepCallback)) {
                this.owner.s0_3.b(sweepCallback);
            }
        }
    }
}
