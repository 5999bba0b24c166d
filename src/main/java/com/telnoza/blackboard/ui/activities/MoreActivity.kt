/*
 * Drives a menu screen whose rows open the pro, more-apps and privacy screens (only when online),
 * share the app through a chooser, or open a five-star rating dialog. On every resume it decides
 * whether to show the native ad card and the pro row together. That choice depends on
 * connectivity, the stored has_pro flag, a remote-config switch, and the adsNetwork and
 * NT2_more_individual values. The rating dialog keeps its state in rateUsBinding, replaced on each
 * opening, and finalRating, which the companion's star handlers set to 1–5 and which
 * onRateUsClick, onRateLaterClick and onRatingDismiss put back to 0. onRateUsClick sends a rating
 * of 5 to the Play Store and lower ratings to a feedback message.
 */
package com.telnoza.blackboard.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.telnoza.blackboard.R
import com.telnoza.blackboard.WhiteBoardApp
import com.telnoza.blackboard.billing_helper.DialogClickDispatcher
import com.telnoza.blackboard.billing_helper.DialogDismissDispatcher
import com.telnoza.blackboard.databinding.ActivityMoreBinding
import com.telnoza.blackboard.databinding.RatingDialogRateUsBinding
import com.telnoza.blackboard.ui.activities.MoreClickListener
import com.telnoza.blackboard.ui.activities.MoreDialogClickListener
import com.telnoza.blackboard.utils.Ads.NT2_more_individual
import com.telnoza.blackboard.utils.Ads.RemoteConfigAds
import com.telnoza.blackboard.utils.Ads.adsNetwork
import com.telnoza.blackboard.utils.AdsUtils
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.gone
import com.telnoza.blackboard.utils.isOnline
import com.telnoza.blackboard.utils.loggerAd
import com.telnoza.blackboard.utils.showSnackBar
import com.telnoza.blackboard.utils.showToast
import com.telnoza.blackboard.utils.visible
import com.telnoza.blackboard.widgets.OnSingleClickListener

class MoreActivity : AppCompatActivity() {

    /**
     * Lazy, so inflation waits until first access in onCreate, when the activity's layoutInflater
     * is usable; public because nothing restricts it.
     */
    val binding: ActivityMoreBinding by lazy {
        ActivityMoreBinding.inflate(layoutInflater)
    }

    /**
     * Deferred for the same reason as binding: the manager is built from this activity as a
     * context, which is only ready after construction.
     */
    private val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(this)
    }

    /**
     * 0 means no star has been chosen yet; the star handlers store 1 to 5, one more than the
     * zero-based position passed to setStars.
     */
    private var finalRating = 0
    /**
     * Assigned only in openRatingDialog, so setStars and onRateUsClick must not run before a
     * dialog has been opened, or lateinit access throws.
     */
    private lateinit var rateUsBinding: RatingDialogRateUsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first read of binding happens here, which inflates the layout that every listener
        // below attaches to.
        setContentView(binding.root)

        binding.imgBack.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                onBackPressed()
            }
        })

        binding.llPro.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                // Without a connection the target screen is not started at all; a no-internet
                // toast is shown instead, and the same rule repeats for the next two rows.
                if (isOnline(this@MoreActivity))
                    startActivity(Intent(this@MoreActivity, ProActivity::class.java))
                else {
                    val msg = getString(R.string.no_internet)
                    showToast(this@MoreActivity, msg)
                }
            }
        })

        binding.llMoreApps.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (isOnline(this@MoreActivity))
                    startActivity(Intent(this@MoreActivity, MoreAppsActivity::class.java))
                else {
                    val msg = getString(R.string.no_internet)
                    showToast(this@MoreActivity, msg)
                }
            }
        })

        binding.llPrivacyPolicy.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                if (isOnline(this@MoreActivity))
                    startActivity(Intent(this@MoreActivity, PrivacyPolicyActivity::class.java))
                else {
                    val msg = getString(R.string.no_internet)
                    showToast(this@MoreActivity, msg)
                }
            }
        })

        // Sharing has no connectivity check, unlike the three rows above.
        binding.llShareApp.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                openShareIntent()
            }
        })

        binding.llRateApp.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View?) {
                openRatingDialog()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AdsUtils.destroyNative()
    }

    override fun onResume() {
        super.onResume()
        // openPlayStore sets this flag to true before leaving, so it stays true only until this
        // screen resumes again.
        WhiteBoardApp.isShowingAd = false

        // Runs on every resume, so a has_pro value stored while another screen was open hides the
        // ad card and the pro row when the user returns.
        if (isOnline(this@MoreActivity) && !prefs.getBoolean("has_pro", false)) {
            checkAndShowNativeAd()
        } else {
            binding.llPro.gone()
            binding.adCard.gone()
        }
    }

    /**
     * Picks a loader from remote config and the ad-network values, showing adCard and llPro
     * together whenever it loads an ad and hiding both when the switch is off.
     */
    private fun checkAndShowNativeAd() {
        val isNativeAdEnabled = RemoteConfigAds(this).isMoreNative()

        if (isNativeAdEnabled) {
            loggerAd("Ads...MoreActivity native ads   1: ")


            // Value 9 defers the choice to NT2_more_individual, where 1 selects loadNative and 2
            // selects loadNativeAdx, the same mapping adsNetwork itself uses below.
            if (adsNetwork == 9) {

                if (NT2_more_individual == 1) {
                    loggerAd("Ads...MoreActivity native ads   show 1: ")

                    binding.adCard.visible()
                    binding.llPro.visible()
                    showNativeAd()
                } else if (NT2_more_individual == 2) {
                    loggerAd("Ads...MoreActivity native ads   show 1: ")

                    binding.adCard.visible()
                    binding.llPro.visible()
                    showNativeAdAx()

                } else {
                    loggerAd("Ads...MoreActivity native ads   gone 1: ")

                    binding.llPro.gone()
                    binding.adCard.gone()
                }

            } else {
                if (adsNetwork == 1) {
                    loggerAd("Ads...MoreActivity native ads   show 2: ")
                    binding.adCard.visible()
                    binding.llPro.visible()
                    showNativeAd()
                } else {
                    // When adsNetwork is neither 9, 1 nor 2, no branch runs and adCard and llPro
                    // keep whatever visibility they already had.
                    if (adsNetwork == 2) {
                        loggerAd("Ads...MoreActivity native ads   show 2: ")
                        binding.adCard.visible()
                        binding.llPro.visible()
                        showNativeAdAx()
                    }
                }
            }

        } else {
            // With the remote switch off, both views are hidden whatever the network values are.
            loggerAd("Ads...MoreActivity native ads   gone 2: ")
            binding.llPro.gone()
            binding.adCard.gone()
        }

    }

    private fun showNativeAd() {

        // Loads into adFrame using the ad-unit string resource; the progress bar is handed over so
        // the loader can manage it.
        AdsUtils.loadNative(
            this,
            R.string.native_ad_more,
            binding.adFrame,
            binding.progressBar
        )
    }

    private fun showNativeAdAx() {
        // Same target views as showNativeAd but without a unit resource.
        AdsUtils.loadNativeAdx(
            this,
            binding.adFrame,
            binding.progressBar
        )
    }



    internal fun openShareIntent() {
        // A plain-text send intent carrying the app name as subject and the share text as body,
        // wrapped in a chooser so the user always picks the target app.
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text))
        startActivity(Intent.createChooser(share, getString(R.string.share_using)))
    }

    /**
     * Each call inflates a new dialog layout and replaces rateUsBinding, so stars always start
     * from the layout's own state; finalRating is not reset here.
     */
    internal fun openRatingDialog() {
        rateUsBinding = RatingDialogRateUsBinding.inflate(layoutInflater)
        val builder = AlertDialog.Builder(this, R.style.mydialog)
        builder.setView(rateUsBinding.root)
            .setCancelable(true)
        val dialog = builder.create()
        // The dismiss dispatcher is given this activity and the number 1 to route the dismissal.
        dialog.setOnDismissListener(
            DialogDismissDispatcher(
                this,
                1
            )
        )
        dialog.show()

        // Each star row gets the activity and its zero-based position, 0 for the first star
        // through 4 for the fifth.
        rateUsBinding.rlStar1.setOnClickListener(MoreClickListener(this, 0))
        rateUsBinding.rlStar2.setOnClickListener(MoreClickListener(this, 1))
        rateUsBinding.rlStar3.setOnClickListener(MoreClickListener(this, 2))
        rateUsBinding.rlStar4.setOnClickListener(MoreClickListener(this, 3))
        rateUsBinding.rlStar5.setOnClickListener(MoreClickListener(this, 4))

        rateUsBinding.rlRateUs.setOnClickListener(
            MoreDialogClickListener(
                dialog,
                this
            )
        )

        // Activity first gives the close handler; dialog first, as above, gives the rate-us one.
        rateUsBinding.imgClose.setOnClickListener(
            MoreDialogClickListener(
                this,
                dialog
            )
        )
    }

    private fun openPlayStore() {
        // playstore_url is a format string filled with this app's package name.
        val uri: Uri = Uri.parse(getString(R.string.playstore_url, packageName))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
        // Set after startActivity so the flag is raised while the store is in front; onResume
        // clears it.
        WhiteBoardApp.isShowingAd = true
    }

    /**
     * Clears all five stars, then fills star1 through star(position + 1); position 2 leaves three
     * filled and two empty, a negative value leaves all empty.
     */
    private fun setStars(position: Int) {
        rateUsBinding.star1.setImageResource(R.drawable.star_empty)
        rateUsBinding.star2.setImageResource(R.drawable.star_empty)
        rateUsBinding.star3.setImageResource(R.drawable.star_empty)
        rateUsBinding.star4.setImageResource(R.drawable.star_empty)
        rateUsBinding.star5.setImageResource(R.drawable.star_empty)

        var i = 0
        // Each pass fills every star up to i + 1, so only the last pass (i = position) decides the
        // result; positions above 4 match no branch on their extra passes and end with all five
        // filled.
        while (i <= position) {
            when (i) {
                0 -> rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                1 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                }
                2 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                }
                3 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star4.setImageResource(R.drawable.star_filled)
                }
                4 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star4.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star5.setImageResource(R.drawable.star_filled)
                }
            }
            ++i
        }
    }

    /**
     * Being inside the class, these functions can call the private setStars, openPlayStore and
     * finalRating on the activity they receive.
     */
    companion object {
        //region Rating Dialog
        @JvmStatic
        fun onStar1Click(activity: MoreActivity, v: View?) {
            // Star positions are zero-based while finalRating is one-based: here position 0 means
            // a rating of 1, and onStar3Click stores 3 after filling three stars.
            activity.setStars(0)
            activity.finalRating = 1
        }

        @JvmStatic
        fun onStar2Click(activity: MoreActivity, v: View?) {
            activity.setStars(1)
            activity.finalRating = 2
        }

        @JvmStatic
        fun onStar3Click(activity: MoreActivity, v: View?) {
            activity.setStars(2)
            activity.finalRating = 3
        }

        @JvmStatic
        fun onStar4Click(activity: MoreActivity, v: View?) {
            activity.setStars(3)
            activity.finalRating = 4
        }

        @JvmStatic
        fun onStar5Click(activity: MoreActivity, v: View?) {
            activity.setStars(4)
            activity.finalRating = 5
        }

        @JvmStatic
        fun onRateUsClick(
            dialog: AlertDialog,
            activity: MoreActivity,
            v: View?
        ) {
            // With no star chosen, the dialog stays open and a snackbar is shown on the dialog's
            // own root view.
            if (activity.finalRating == 0) {
                showSnackBar(
                    activity.rateUsBinding.root,
                    activity.resources.getString(R.string.rate_us_star)
                )
            } else {
                // Ratings 1 to 4 close the rating dialog and open a feedback message instead of
                // the store; for example, 4 goes here and 5 goes to the else branch.
                if (activity.finalRating <= 4) {
                    dialog.dismiss()
                    activity.finalRating = 0


                    val builder =
                        AlertDialog.Builder(activity, R.style.RoundedCornersDialog)
                    builder.setMessage(activity.resources.getString(R.string.feedback_text))
                        .setPositiveButton(
                            activity.resources.getString(R.string.ok),
                            DialogClickDispatcher(
                                2
                            )
                        )
                    val feedbackDialog = builder.create()
                    feedbackDialog.show()
                    // getButton is called after show() because AlertDialog creates its buttons
                    // only when shown; earlier it would return null and setTextColor would fail.
                    val okBtn = feedbackDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                    okBtn.setTextColor(
                        ResourcesCompat.getColor(
                            activity.resources,
                            R.color.color_primary,
                            null
                        )
                    )
                } else {
                    // Only a 5-star rating reaches the store; the rating is cleared first, so a
                    // later opening starts unrated.
                    dialog.dismiss()
                    activity.finalRating = 0
                    activity.openPlayStore()
                }
            }
        }

        @JvmStatic
        fun onDialogOkClick(dialog: DialogInterface, which: Int) {}

        @JvmStatic
        fun onRateLaterClick(
            dialog: AlertDialog,
            activity: MoreActivity,
            view: View?
        ) {
            // Closes without acting on the rating and clears it, so the next dialog starts from 0.
            dialog.dismiss()
            activity.finalRating = 0
        }

        @JvmStatic
        fun onRatingDismiss(
            activity: MoreActivity,
            dialog: DialogInterface?
        ) {
            // Only resets the rating; the dialog itself is already closing when this runs.
            activity.finalRating = 0
        }
        //endregion
    }
}
