/*
 * Holds the scoreboard's fixed color palette and three Barlow font families loaded from bundled
 * font resources, shared as a singleton by the match screens; GoHomeButtonContent reads
 * surfaceLight, textPrimary and borderGray from it.
 */
package app.ui.match

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.snookerpilotscoreboard.R

object ScoreboardTheme {
    private val cardBackground = Color(0xFF081924)
    val surfaceLight = Color(0xFFF6EEE2)
    val surfaceDark = Color(0xFF071722)
    val accentOrange = Color(0xFFF56C0D)
    val accentBlue = Color(0xFF567384)
    val borderGray = Color(0xFFCDCAC2)
    val slateGray = Color(0xFF506371)
    val offWhite = Color(0xFFF7F5EF)
    val accentGreen = Color(0xFF2CE654)
    val accentYellow = Color(0xFFF2C14E)
    /**
     * textPrimary holds the same color value as errorRed, and textSecondary the same as slateGray,
     * yet each is a separate value, so changing one leaves the other as it is.
     */
    val textPrimary = Color(0xFFC84036)
    val textSecondary = Color(0xFF506371)
    val accentPink = Color(0xFFE8457C)
    val errorRed = Color(0xFFC84036)
    val textOnError = Color(0xFFF7F5EF)
    val barlowExtraBold = FontFamily(Font(R.font.barlow_extra_bold, FontWeight.ExtraBold))
    val barlowSemiCondensedBold = FontFamily(Font(R.font.barlow_semi_condensed_bold, FontWeight.Bold))
    val barlowBlack = FontFamily(Font(R.font.barlow_black, FontWeight.Black))
}
