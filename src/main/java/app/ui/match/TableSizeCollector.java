/*
 * Flow collector that receives raw table-size strings. For each one it stores on the view model
 * the raw value of the SnookerTableSize that fromRaw maps the string to, replacing any earlier
 * value.
 */
package app.ui.match;

import com.mivivex.snooker.data.model.SnookerTableSize;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class TableSizeCollector implements FlowCollector {
    public final LiveMatchViewModel viewModel;

    public TableSizeCollector(LiveMatchViewModel liveMatchViewModel) {
        this.viewModel = liveMatchViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        this.viewModel.tableSize = SnookerTableSize.Companion.fromRaw(str).getRawValue();
        // Returns Unit at once, so emit never suspends.
        return Unit.INSTANCE;
    }
}
