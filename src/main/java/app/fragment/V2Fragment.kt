package app.fragment

/** A fragment injected through HiltV2Fragment (V2FragmentInjector); no screen shows it. */
class V2Fragment : HiltV2Fragment()
