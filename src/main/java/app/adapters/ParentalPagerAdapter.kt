/*
 * Each tab has one fragment and one title in two parallel lists, so one position indexes both.
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the shown tab is resumed.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The parental control's tabs: the fragments in the order added, each under its title. */
class ParentalPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()

    /**
     * Both lists grow together so they stay the same length. Nothing here calls
     * notifyDataSetChanged, so add the tabs before the pager shows the adapter.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
