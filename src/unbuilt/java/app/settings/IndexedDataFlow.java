/*
 * Wraps a source DataFlow and, when collected, hands the collector, the source and the caller's
 * continuation to one static method of a_2. The method and its integer argument are chosen by the
 * index fixed at construction. The return value is checked only against COROUTINE_SUSPENDED: if it
 * matches, collect returns that marker so the caller waits to be resumed through completion.
 * Otherwise collect returns UnitValue.INSTANCE and the method's value is dropped. The class holds
 * nothing beyond its two final fields, so repeated collect calls on one instance always pick the
 * same method and argument.
 */
package app.settings;

import androidx.compose.material3.a_2;
import app.flow.DataFlow;
import app.flow.FlowCollector;
import continuation.Continuation;
import intrinsics.CoroutineSingletons;
import unit.UnitValue;

public final class IndexedDataFlow implements DataFlow {
    /**
     * Any value outside 0 to 25, negative ones included, falls to the default branch of collect.
     */
    public final int index;
    /**
     * Passed through to the a_2 call as is; this class never collects it itself.
     */
    public final DataFlow source;

    public IndexedDataFlow(DataFlow source, int index) {
        this.index = index;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        // Loaded before the switch so that every branch that does not suspend breaks to the single
        // return of Unit below.
        Object result = UnitValue.INSTANCE;
        int i = index;
        DataFlow dataFlow = this.source;
        // For most indices C receives the index plus one: index 0 passes 1, index 3 passes 4,
        // index 15 passes 16 and index 20 passes 21.
        switch (i) {
            case 0: {
                // Only the suspension marker matters here; any other result leads to the break and
                // the Unit return.
                if (a_2.C(collector, 1, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 1: {
                if (a_2.C(collector, 2, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 2: {
                if (a_2.C(collector, 3, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 3: {
                if (a_2.C(collector, 4, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 4: {
                if (a_2.C(collector, 5, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 5: {
                // Index 5 is the only branch that calls o instead of C, and it passes 25.
                if (a_2.o(collector, 25, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 6: {
                if (a_2.C(collector, 7, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 7: {
                if (a_2.C(collector, 8, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 8: {
                if (a_2.C(collector, 9, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 9: {
                if (a_2.C(collector, 10, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 10: {
                if (a_2.C(collector, 11, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 11: {
                if (a_2.C(collector, 12, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 12: {
                if (a_2.C(collector, 13, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 13: {
                if (a_2.C(collector, 14, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 14: {
                if (a_2.C(collector, 15, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 15: {
                if (a_2.C(collector, 16, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 16: {
                // Index 16 departs from the plus-one rule and passes 6, a value no other branch
                // gives to C.
                if (a_2.C(collector, 6, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 17: {
                if (a_2.C(collector, 18, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 18: {
                if (a_2.C(collector, 19, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 19: {
                if (a_2.C(collector, 20, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 20: {
                if (a_2.C(collector, 21, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 21: {
                // Index 21 passes 17 instead of 22. With case 16 taking 6, C is given each value
                // from 1 to 26 exactly once across the branches, and only index 5 skips C.
                if (a_2.C(collector, 17, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 22: {
                // From index 22 through 25 the argument equals the index itself, so index 24
                // passes 24.
                if (a_2.C(collector, 22, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 23: {
                if (a_2.C(collector, 23, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 24: {
                if (a_2.C(collector, 24, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            case 25: {
                if (a_2.C(collector, 25, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
            default: {
                // Every index outside 0 to 25, for example 26 or -1, passes 26.
                if (a_2.C(collector, 26, dataFlow, completion) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            }
        }
        // Reached only when the chosen call did not suspend; the value is always
        // UnitValue.INSTANCE.
        return result;
    }
}
