package app.fragment

/** A fragment injected through HiltV2Fragment (ComponentInjectorF); no screen shows it. */
class V2Fragment : HiltV2Fragment()
