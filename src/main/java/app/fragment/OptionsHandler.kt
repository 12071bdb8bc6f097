package app.fragment

/** A fragment injected through HiltOptionsHandler (OptionsHandlerInjector); no screen shows it. */
class OptionsHandler : HiltOptionsHandler()
