package app.parental

import android.content.Context

/** One of the app's stores that AppComponent provides, over ParentalControlDatabase. */
class ParentalControlRepository(val context: Context?, val parentalDb: ParentalControlDatabase)
