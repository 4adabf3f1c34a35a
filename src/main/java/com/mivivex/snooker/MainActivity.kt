package com.mivivex.snooker

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui2.MainContent

/** The TV's only screen: MainContent's layers, language first (2), down to the navigation. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MainContent(application as MiviVexApp, 2) }
    }
}
