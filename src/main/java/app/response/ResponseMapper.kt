package app.response

/** Maps the panel's answers to the app's models (filled in with the network layer). */
class ResponseMapper
