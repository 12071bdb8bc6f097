package app.error

/** Maps failures of the repositories to what the screens show (filled in with the network layer). */
class ErrorMapper
