/*
 * Shows a vertical, divider-separated list of app entries taken from remote config data. onCreate
 * sets up the RecyclerView and reads the cached list. A non-empty list is bound at once; otherwise
 * a remote fetch runs first and the list is bound when it completes. The companion's static click
 * hook leads to onBackPressed, which closes the screen.
 */
package com.telnoza.blackboard.ui.activities

import android.os.Bundle
import android.view.View
import com.telnoza.blackboard.R
import com.telnoza.blackboard.adapters.MoreAppsAdapter
import com.telnoza.blackboard.databinding.ActivityMoreAppsBinding
import com.telnoza.blackboard.remote_config.RemoteConfigUtils
import com.telnoza.blackboard.utils.visible
import com.telnoza.blackboard.widgets.ItemDecorationMoreApps
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

class MoreAppsActivity : AppCompatActivity() {
    val binding by lazy {
        ActivityMoreAppsBinding.inflate(layoutInflater)
    }
    lateinit var moreAppsAdapter: MoreAppsAdapter
    /**
     * Starts as an empty list, so the size check in onCreate still works when the read below
     * throws.
     */
    var moreAppsDetails: List<RemoteConfigUtils.Companion.MoreAppsData.MoreAppsDetails> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.imgBack.setOnClickListener(DialogTargetClickListener(this, 1))
        binding.progressBar.visible()
        val linearLayoutManager =
            LinearLayoutManager(this@MoreAppsActivity)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.rvMoreApps.layoutManager = linearLayoutManager
        val dividerItemDecoration = ItemDecorationMoreApps(
            ContextCompat.getDrawable(
                this@MoreAppsActivity,
                R.drawable.divider
            )!!
        )
        binding.rvMoreApps.addItemDecoration(dividerItemDecoration)
        binding.rvMoreApps.hasFixedSize()
        // A failed read leaves the list empty, which sends control to fetchMoreApps.
        try {
            moreAppsDetails = RemoteConfigUtils.getMoreApps()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A non-empty list is shown at once. An empty one starts a fetch and leaves the progress
        // bar visible until the fetch completes and populateMoreApps shows what it brought.
        if (moreAppsDetails.size > 0) {
            populateMoreApps()
        } else {
            fetchMoreApps()
        }
    }

    private fun fetchMoreApps() {
        // The listener is tied to this activity's lifecycle and runs on success or failure alike.
        // If the fetch call returns null, no listener is added and the progress bar stays visible.
        RemoteConfigUtils.fetchDataFromRemoteConfig(this@MoreAppsActivity)?.addOnCompleteListener(this) {
            moreAppsDetails = RemoteConfigUtils.getMoreApps()
            populateMoreApps()
        }
    }

    private fun populateMoreApps() {
        // Hides the progress bar that onCreate made visible.
        binding.progressBar.visibility = View.GONE
        moreAppsAdapter =
            MoreAppsAdapter(this@MoreAppsActivity, ArrayList(moreAppsDetails))
        binding.rvMoreApps.adapter = moreAppsAdapter
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finish()
    }

    companion object {
        @JvmStatic
        fun onButtonClick(activity: MoreAppsActivity, v: View?) {
            activity.onBackPressed()
        }
    }
}
