/*
 * Collects an ordered list of intents in which each added target is preceded by its chain of
 * parent intents, then launches the whole array with the first intent starting a cleared task.
 */
package app.stack

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import kotlin.jvm.internal.o
import z.a_2

class IntentStackBuilder(private val context: Context) : Iterable<Intent> {
    private val intents = java.util.ArrayList<Intent>()

    fun addIntentWithParents(targetIntent: Intent?) {
        var componentName = targetIntent!!.getComponent()
        if (componentName == null) {
            componentName = targetIntent.resolveActivity(context.getPackageManager())
        }
        if (componentName != null) {
            // Parents of this target go after earlier entries: with [A] held, parent P and then
            // grandparent G both insert at 1, giving [A, G, P], and target T then ends it.
            val insertAt = intents.size
            try {
                // Each parent goes in front of those found so far, so the root ancestor ends up first.
                while (true) {
                    val parent = o.n(context, componentName) ?: break
                    intents.add(insertAt, parent)
                    componentName = parent.getComponent()
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata")
                // Parents inserted before the failure stay in the list.
                throw IllegalArgumentException(e)
            }
        }
        intents.add(targetIntent)
    }

    fun startActivities() {
        if (intents.isEmpty()) {
            throw java.lang.IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities")
        }
        val intentArray = intents.toTypedArray<Intent>()
        // A copy is flagged so the stored first intent stays unchanged.
        intentArray[0] = Intent(intentArray[0]).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME,
        )
        a_2.a(context, intentArray, null)
    }

    override fun iterator(): MutableIterator<Intent> {
        return intents.iterator()
    }
}
