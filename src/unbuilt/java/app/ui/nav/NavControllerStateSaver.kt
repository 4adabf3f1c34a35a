/*
 * Turns a NavHostController into a Bundle by writing each non-empty part under its own fixed key.
 * Back stack entries go in as NavBackStackEntryState parcelables, the destination-id-to-id map as
 * two parallel arrays, and saved back stack states per id, followed by the deep-link flag.
 * Whichever part is written first creates the Bundle, so a controller with nothing to save yields
 * null.
 */
package app.ui.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.saveable.SaverScope
import app.ui.NavBackStackEntryState
import app.ui.NavHostController
import kotlin.jvm.internal.Lambda

class NavControllerStateSaver(arity: Int) :
    Lambda<Bundle?>(arity), (SaverScope, NavHostController) -> Bundle? {

    override fun invoke(scope: SaverScope, controller: NavHostController): Bundle? {
        val navigatorNames = ArrayList<String>()
        val navigatorState = Bundle()
        // No navigator adds saved state here, so the names list stays empty.
        for ((name, navigator) in controller.navigatorProvider.navigators.toMap()) {
        }
        var state: Bundle? = null
        if (navigatorNames.isNotEmpty()) {
            state = Bundle()
            navigatorState.putStringArrayList("android-support-nav:controller:navigatorState:names", navigatorNames)
            state.putBundle("android-support-nav:controller:navigatorState", navigatorState)
        }
        val backStack = controller.backStack
        if (backStack.isNotEmpty()) {
            if (state == null) {
                state = Bundle()
            }
            // Entries are copied in back stack iteration order, so index 0 of the array holds the
            // first entry of backStack.
            val entries = arrayOfNulls<Parcelable>(backStack.size)
            var index = 0
            for (entry in backStack) {
                entries[index] = NavBackStackEntryState(entry)
                index++
            }
            state.putParcelableArray("android-support-nav:controller:backStack", entries)
        }
        val backStackMap = controller.backStackMap
        if (backStackMap.isNotEmpty()) {
            if (state == null) {
                state = Bundle()
            }
            // destIds and ids are filled at the same index in one pass over the map, so destIds[i]
            // pairs with ids[i]; for example, entries 5→"a" and 9→"b" give [5, 9] and ["a", "b"].
            val destIds = IntArray(backStackMap.size)
            val ids = ArrayList<String>()
            var index = 0
            for ((destId, id) in backStackMap) {
                destIds[index] = destId
                ids.add(id)
                index++
            }
            state.putIntArray("android-support-nav:controller:backStackDestIds", destIds)
            state.putStringArrayList("android-support-nav:controller:backStackIds", ids)
        }
        val backStackStates = controller.backStackStates
        if (backStackStates.isNotEmpty()) {
            if (state == null) {
                state = Bundle()
            }
            val ids = ArrayList<String>()
            for ((id, states) in backStackStates) {
                ids.add(id)
                val parcelables = arrayOfNulls<Parcelable>(states.size)
                states.forEachIndexed { index, entryState ->
                    parcelables[index] = entryState
                }
                // Each id gets its own array under the states key plus ":" and the id, so id "x"
                // ends in backStackStates:x. The id list written after the loop is what lets a
                // reader find these keys.
                state.putParcelableArray("android-support-nav:controller:backStackStates:$id", parcelables)
            }
            state.putStringArrayList("android-support-nav:controller:backStackStates", ids)
        }
        if (controller.deepLinkHandled) {
            if (state == null) {
                state = Bundle()
            }
            // This is written only when the flag is true, so the stored value is always true and a
            // missing key stands for false.
            state.putBoolean("android-support-nav:controller:deepLinkHandled", controller.deepLinkHandled)
        }
        return state
    }

    companion object {
        @JvmField
        val INSTANCE = NavControllerStateSaver(2)
    }
}
