/*
 * Packs eleven zero-argument callbacks into one class. The constructor stores a selector and two
 * untyped operands, and invoke forwards to dispatch, which casts the operands to whatever the
 * selected branch expects. The branches build a preferences file path, pop navigation entries,
 * open an image source as a stream, or hand values to callbacks and Compose state holders. An
 * operand of the wrong type fails with ClassCastException only when the callback runs.
 */
package app.dispatch

import android.content.Context
import android.net.Uri
import android.util.Base64InputStream
import androidx.compose.runtime.MutableState
import app.source.ContentInputStream
import app.ui.match.LiveMatchViewModel
import app.ui.match.MatchActionOption
import app.ui.match.ScoreboardBracketMatch
import androidx.navigation.compose.DialogNavigator
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.jvm.internal.Lambda
import androidx.navigation.NavController
import androidx.navigation.NavBackStackEntry
import ui.players.PlayerFilter
import ui.tournament.TournamentFilter

// Several small no-argument callbacks share this class; [kind] selects which one runs.
class ActionRunner(
   @JvmField val kind: Int,
   @JvmField val first: Any?,
   @JvmField val second: Any?
) : Lambda<Any?>(0), () -> Any? {

   @Suppress("UNCHECKED_CAST")
   private fun dispatch(): Any? {
      when (this.kind) {
         0 -> {
            val context = this.first as Context
            val fileName = (this.second as String) + ".preferences_pb"
            // For example, second "settings" gives filesDir/datastore/settings.preferences_pb, and
            // the file is not created here.
            return File(context.applicationContext.filesDir, "datastore/" + fileName)
         }
         1 -> {
            (this.first as DialogNavigator).popBackStack(this.second as NavBackStackEntry, false)
            return Unit
         }
         2 -> {
            val context = this.first as Context
            val source = this.second as String
            var inputStream: InputStream? = null
            if (source.startsWith("data:image", true)) {
               val index = source.indexOf("base64,", 0, true)
               // A data:image string without a base64 marker returns null instead of throwing.
               if (index >= 0) {
                  // Payload starts right after the "base64," marker.
                  inputStream = Base64InputStream(ContentInputStream(source, index + 7), 0)
               }
            } else if (!source.startsWith("content://", true) && !source.startsWith("file://", true)) {
               var file: File? = File(source)
               // A path that names no regular file, such as a missing file or a directory, leaves
               // the result null.
               if (!file!!.isFile) {
                  file = null
               }

               if (file != null) {
                  inputStream = FileInputStream(file)
               }
            } else {
               inputStream = context.contentResolver.openInputStream(Uri.parse(source))
            }

            return inputStream
         }
         3 -> {
            // When the callback is null, second is never cast.
            val callback = this.first as Function1<Any?, Any?>?
            if (callback != null) {
               callback.invoke(this.second as ScoreboardBracketMatch)
            }

            return Unit
         }
         4 -> {
            (this.first as Function1<Any?, Any?>).invoke((this.second as MatchActionOption).key)
            return Unit
         }
         5 -> {
            (this.first as LiveMatchViewModel).finish()
            (this.second as NavController).popBackStack()
            return Unit
         }
         6 -> {
            (this.second as MutableState<Any?>).value = this.first as PlayerFilter
            return Unit
         }
         7 -> {
            (this.second as MutableState<Any?>).value = this.first as Player
            return Unit
         }
         8 -> {
            (this.second as MutableState<Any?>).value = this.first as TournamentFilter
            return Unit
         }
         9 -> {
            (this.first as Function1<Any?, Any?>).invoke((this.second as Tournament).id)
            return Unit
         }
         else -> {
            (this.second as MutableState<Any?>).value = this.first as Tournament
            return Unit
         }
      }
   }

   /**
    * Each call runs the branch again, so kind 2 opens a fresh stream every time and the caller
    * must close it.
    */
   override fun invoke(): Any? {
      return this.dispatch()
   }
}
