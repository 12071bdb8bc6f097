package app.parental

/** The content store as the components hand it out (AppComponent's parentalStoreProvider: MovieDao). */
interface ParentalStore
