/*
 * A one-argument function object over View whose kind selects the lookup. Kind 0 returns the
 * view's parent when that parent is itself a View. Any other kind returns the
 * SavedStateRegistryOwner stored in the view's tag under
 * R.id.view_tree_saved_state_registry_owner. Anything else yields null.
 */
package app.view

import android.view.View
import android.view.ViewParent
import androidx.savedstate.SavedStateRegistryOwner
import com.snookerpilotscoreboard.R
import kotlin.jvm.internal.Lambda

class ViewLookup(
    val kind: Int,
) : Lambda<Any?>(1),
    Function1<View, Any?> {
    companion object {
        val parentLookup = ViewLookup(0)
        val savedStateOwnerLookup = ViewLookup(1)
    }

    public override fun invoke(view: View): Any? {
        when (this.kind) {
            0 -> {
                val parent: ViewParent? = view.parent
                return when {
                    // A root view's parent is not a View, so a lookup there returns null.
                    parent !is View -> null
                    else -> parent
                }
            }
            else -> {
                val tag = view.getTag(R.id.view_tree_saved_state_registry_owner)
                return when {
                    // A tag that is missing or of another type reads as null rather than failing.
                    tag !is SavedStateRegistryOwner -> null
                    else -> tag
                }
            }
        }
    }
}
