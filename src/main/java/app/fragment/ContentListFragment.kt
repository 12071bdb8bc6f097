package app.fragment

/** The parental control's name for its category tab. */
typealias ContentListFragment = CategoryListFragment
