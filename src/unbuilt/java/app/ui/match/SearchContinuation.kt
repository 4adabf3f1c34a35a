package app.ui.match
