/*
 * Supplies onboarding pages to a ViewPager, with one page per heading. Each page inflates
 * slide_layout and shows the drawable at the same index in a fixed four-image array. The page view
 * doubles as the adapter's key, and the companion field keeps the last position inflated.
 */
package com.telnoza.blackboard.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.telnoza.blackboard.R

class SliderAdapter(
    private val context: Context,
    private val slideHeadings: Array<String>,
    private val slideDescriptions: Array<String>
) : PagerAdapter() {

    // Static image array
    private val slideImages = intArrayOf(
        R.drawable.ob_one,
        R.drawable.ob_two,
        R.drawable.ob_three,
        R.drawable.ob_four
    )

    companion object {
        // Shared by all instances and holds the most recently inflated page, which need not be the
        // one on screen.
        var positions = 0
    }


    override fun getCount(): Int {
        return slideHeadings.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View = inflater.inflate(R.layout.slide_layout, container, false)

        val slideImageView = view.findViewById<ImageView>(R.id.iv_image_icon)

        // Set image from the static array
        slideImageView.setImageResource(slideImages[position])

        positions = position

        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
