package app.fragment

/** A fragment injected through HiltAppFragment (FragmentInjectorB); no screen shows it. */
class OptionsHandler : HiltAppFragment()
