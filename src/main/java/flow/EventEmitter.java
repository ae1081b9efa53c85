/*
 * Sends Event values into one shared object, created once and also returned by asFlow for reading.
 * emit may suspend the caller; tryEmit passes no continuation and ignores the result.
 */
package flow;

import C1.CoroutineSingletons;
import D1.c_2;
import X1.d_2;
import X1.t_2;
import X1.u_2;
import x1.Unit;

public final class EventEmitter implements SharedFlowSource {
    public final t_2 sharedFlow = u_2.a(2, 1);

    @Override
    public final d_2 asFlow() {
        return this.sharedFlow;
    }

    public final Object emit(Event event, c_2 continuation) {
        Object result = this.sharedFlow.a(event, continuation);
        // A suspended call hands the marker back so the caller suspends; any other result becomes
        // Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    public final void tryEmit(Event event) {
        this.sharedFlow.q(event);
    }
}
