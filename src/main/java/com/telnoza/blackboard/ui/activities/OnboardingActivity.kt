/*
 * Runs a paged onboarding flow: a ViewPager fed by SliderAdapter with heading and description
 * string arrays, a row of dot indicators, a next button, a call-to-action button and an optional
 * native ad. onCreate binds the views, sets up page 0 by hand and registers viewListener. Each
 * page selection then rebuilds the dots, stores mCurrentPage, switches which controls and ad area
 * are shown, and relabels the button. Clicks compare the button's label with R.string.next to
 * choose between advancing one page and finishing onboarding. Finishing writes a true flag to the
 * MyPrefsOnboarding preferences and starts DrawBoardActivity.
 */
package com.telnoza.blackboard.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.telnoza.blackboard.R
import com.telnoza.blackboard.screen_casting.services.ApiCompat
import com.telnoza.blackboard.utils.Ads.ADAX_NATIVE_ID
import com.telnoza.blackboard.utils.Ads.NT3_onboarding_individual
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.views.SliderAdapter

class OnboardingActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var mSlideViewPager: ViewPager
    private lateinit var mDotsLayout: LinearLayout
    /**
     * Dot views of the current indicator row. Every addDotsIndicator call replaces this with a new
     * four-slot array, and its size decides which page gets the start label.
     */
    private lateinit var mDots: Array<TextView?>
    private lateinit var sliderAdapter: SliderAdapter
    private lateinit var buttonNext: TextView
    private lateinit var adFrame: FrameLayout
    private lateinit var pbNative: ProgressBar
    private lateinit var ads: RelativeLayout
    /**
     * Index of the last selected page, starting at 0. The click handlers add one to it to advance
     * the pager.
     */
    private var mCurrentPage = 0
    private lateinit var slideHeadings: Array<String>
    private lateinit var slideDescriptions: Array<String>
    private lateinit var tvHeading: TextView
    private lateinit var tv_desc: TextView
    private lateinit var callToAction: AppCompatButton


    private val viewListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        @RequiresApi(Build.VERSION_CODES.N)
        override fun onPageSelected(position: Int) {
            // Dots are rebuilt and the page index stored before updateViewsVisibility reads it.
            addDotsIndicator(position)
            mCurrentPage = position
            updateViewsVisibility(mCurrentPage)
            Log.e("TAG", "onPageSelected: $mCurrentPage")
            // Update title and description based on position
            if (position >= 0 && position < slideHeadings.size) {
                // The bounds checks skip the update for an index past the end of either array, so
                // that view keeps the previous page's text. Headings pass through
                // ApiCompat.fromHtml, while descriptions are set as plain text.
                tvHeading.text = ApiCompat.fromHtml(slideHeadings[position])
            }
            if (position >= 0 && position < slideDescriptions.size) {
                tv_desc.text = slideDescriptions[position]
            }

            if (position == 0) {
                buttonNext.apply {
                    isEnabled = true
                    setText(R.string.nextt)
                }
            } else if (position == mDots.size - 1) {
                buttonNext.apply {
                    isEnabled = true
                    setText(R.string.start)
                }

            } else {
                buttonNext.apply {
                    isEnabled = true
                    setText(R.string.nextt)
                }
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }


        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Clears mDotsLayout and builds exactly four TextView dots, a count fixed here rather than
     * taken from the adapter. The dot at position is a 60×24 px rectangle with 12 px corners in
     * color_primary. The others are 24×24 px gray ovals, all with 8 px side and 40 px vertical
     * margins. A position of 4 or more leaves every dot gray.
     */
    private fun addDotsIndicator(position: Int) {
        mDots = arrayOfNulls(4)

        mDotsLayout.removeAllViews()
        for (i in mDots.indices) {
            val dot = TextView(this)
            if (i == position) {
                dot.layoutParams =
                    LinearLayout.LayoutParams(60, 24).apply {
                        setMargins(8, 40, 8, 40)
                        gravity = Gravity.CENTER_VERTICAL
                    }
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 12f
                    setColor(ContextCompat.getColor(dot.context, R.color.color_primary))
                }
                dot.background = drawable
                dot.text = ""
            } else {
                dot.layoutParams =
                    LinearLayout.LayoutParams(24, 24).apply {
                        setMargins(8, 40, 8, 40)
                        gravity = Gravity.CENTER_VERTICAL
                    }
                dot.text = ""
                dot.textSize = 20f
                dot.setTextColor(Color.WHITE)
                dot.gravity = Gravity.CENTER
                val circle = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(ContextCompat.getColor(dot.context, R.color.graydot))
                }
                dot.background = circle
            }
            mDots[i] = dot
            mDotsLayout.addView(mDots[i])
        }
    }

    /**
     * Same decision as onClick, read from the activity passed in. A label equal to R.string.next,
     * ignoring case, advances one page; any other label saves the onboarding flag and opens
     * DrawBoardActivity without calling finish().
     */
    fun onNextClick(activity: OnboardingActivity, view: View) {
        if (activity.buttonNext.text.toString()
                .equals(activity.getString(R.string.next), true)
        ) {
            activity.mSlideViewPager.setCurrentItem(activity.mCurrentPage + 1)


        } else {
            val sharedPreferences: SharedPreferences =
                getSharedPreferences("MyPrefsOnboarding", MODE_PRIVATE)
            sharedPreferences.edit().putBoolean("MyPrefsOnboarding", true).apply()

            val intent = Intent(activity, DrawBoardActivity::class.java)
            startActivity(intent)

        }
    }

    private fun updateViewsVisibility(currentPage: Int) {
        // Pages 0 and 2 show only callToAction and hide the ad area and next button. Every other
        // page, for example 1 or 3, shows the ad area and next button and hides callToAction.
        if (currentPage == 0 || currentPage == 2) {
            ads.visibility = View.GONE
            buttonNext.visibility = View.GONE
            callToAction.visibility = View.VISIBLE
        } else {
            ads.visibility = View.VISIBLE
            buttonNext.visibility = View.VISIBLE
            callToAction.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        if (viewId == R.id.btn_next || viewId == R.id.call_to_actionn) {
            // Case-insensitive comparison against R.string.next; any other label, such as
            // R.string.start on the last page, takes the finishing branch.
            if (buttonNext.text.toString().equals(getString(R.string.next), true)) {
                mSlideViewPager.currentItem = mCurrentPage + 1
            } else {
                val sharedPreferences: SharedPreferences =
                    getSharedPreferences("MyPrefsOnboarding", MODE_PRIVATE)
                // apply() writes the flag asynchronously, so starting the next activity does not
                // wait for the disk write.
                sharedPreferences.edit().putBoolean("MyPrefsOnboarding", true).apply()

                val intent = Intent(this, DrawBoardActivity::class.java)
                startActivity(intent)
                // finish() removes onboarding from the back stack, so Back from DrawBoardActivity
                // does not return here.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // All views must be bound before addDotsIndicator, the listener and updateViewsVisibility
        // run, since they read these lateinit fields.
        mSlideViewPager = findViewById(R.id.slide_viewpager)
        mDotsLayout = findViewById(R.id.dots_layout)
        buttonNext = findViewById(R.id.btn_next)
        adFrame = findViewById(R.id.adFrame)
        pbNative = findViewById(R.id.pbNative)
        ads = findViewById(R.id.ads)
        tvHeading = findViewById(R.id.tv_heading)
        tv_desc = findViewById(R.id.tv_desc)
        callToAction = findViewById(R.id.call_to_actionn)


        // Load headings and descriptions from string resources
        slideHeadings = resources.getStringArray(R.array.onboarding_head)
        slideDescriptions = resources.getStringArray(R.array.onboarding_disc)

        sliderAdapter = SliderAdapter(this, slideHeadings, slideDescriptions)
        // ViewPager does not call onPageSelected for the initial page, so page 0's heading,
        // description, dots and visibility are set here by hand. An empty heading or description
        // array throws at index 0.
        tvHeading.text = ApiCompat.fromHtml(slideHeadings[0])
        tv_desc.text = slideDescriptions[0]

        mSlideViewPager.adapter = sliderAdapter

        addDotsIndicator(0)
        mSlideViewPager.addOnPageChangeListener(viewListener)
        buttonNext.setOnClickListener(this)


        // The ad loads only when remote config enables it. Network value 9 defers to
        // NT3_onboarding_individual, where 1 uses the string-resource ID loader and 2 uses the
        // AdAx loader. Network values 1 and 2 pick those loaders directly. Any other value leaves
        // adFrame untouched.
        if (RemoteConfigAds(this).isOnboardingNative()) {
            val network: Int = adsNetwork
            if (9 == network) {
                if (NT3_onboarding_individual == 1) {
                    AdsUtils.loadOnboardingNative(this, getString(R.string.onboarding_native_id), adFrame, pbNative)
                } else if (NT3_onboarding_individual == 2) {
                    AdsUtils.loadOnboardingNativeAdAx(this, ADAX_NATIVE_ID, adFrame, pbNative)
                }
            } else if (1 == network) {
                AdsUtils.loadOnboardingNative(this, getString(R.string.onboarding_native_id), adFrame, pbNative)
            } else if (2 == network) {
                AdsUtils.loadOnboardingNativeAdAx(this, ADAX_NATIVE_ID, adFrame, pbNative)
            }
        }

        // OnClickListener for call_to_action
        callToAction.setOnClickListener(DialogTargetClickListener(this, 2))


        // Initial visibility update
        updateViewsVisibility(mCurrentPage)


    }

    companion object {
        // DialogTargetClickListener (type 2) runs the next button's body under this name.
        @JvmStatic
        fun onButtonClick(activity: OnboardingActivity, view: View) = activity.onNextClick(activity, view)
    }
}
