/*
 * Shows app entries from remote config as rows with an icon loaded by Glide, a name and a
 * description, bound from moreAppsList by position. A tap on the row or on its install button goes
 * through startOpenApp. That method launches the app when its package is on the device; otherwise
 * it sends a view intent built from the entry's short URL with the package name appended.
 */
package com.telnoza.blackboard.adapters

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telnoza.blackboard.databinding.ItemMoreAppsBinding
import com.telnoza.blackboard.remote_config.RemoteConfigUtils
import com.telnoza.blackboard.widgets.OnSingleClickListener

class MoreAppsAdapter(
    var context: Context,
    var moreAppsList: ArrayList<RemoteConfigUtils.Companion.MoreAppsData.MoreAppsDetails>
) : RecyclerView.Adapter<MoreAppsAdapter.VH>() {

    /**
     * Overwritten by every onCreateViewHolder call, so it only refers to the most recently
     * inflated row; each holder keeps its own binding in VH.binding, which is what binding uses.
     */
    lateinit var binding: ItemMoreAppsBinding

    class VH(binding: ItemMoreAppsBinding) : RecyclerView.ViewHolder(binding.getRoot()) {
        var binding: ItemMoreAppsBinding

        init {
            this.binding = binding
        }
    }

    /**
     * getPackageInfo throws when the package is not on the device, so reaching the next line means
     * it is installed; any exception at all is read as not installed.
     */
    private fun isAppInstalled(
        context: Context,
        packageName: String
    ): Boolean {
        val packageManager = context.packageManager
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Any exception from building the launch intent or starting it is printed and swallowed, so
     * the tap then has no visible effect.
     */
    private fun openApp(context: Context, packageName: String) {

        try {
            val intent = Intent(
                context.packageManager.getLaunchIntentForPackage(packageName)
            )
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The URI is plain string concatenation: a prefix ending in "id=" and package "a.b" give the
     * prefix followed by "a.b", so app_short_url must already end where the package name belongs.
     */
    private fun openPlayStore(
        context: Context,
        app_short_url: String,
        packageName: String
    ) {
        context
            .startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(app_short_url + packageName)
                )
            )

    }

    /**
     * Needs a non-null app_package_name; app_short_url must also be non-null when the app is not
     * installed, or the !! throws.
     */
    private fun startOpenApp(appDetails: RemoteConfigUtils.Companion.MoreAppsData.MoreAppsDetails) {

        if (isAppInstalled(context, appDetails.app_package_name!!)) {
            openApp(context, appDetails.app_package_name!!)
        } else {
            openPlayStore(
                context,
                appDetails.app_short_url!!,
                appDetails.app_package_name!!
            )
        }

    }


    override fun getItemCount(): Int {
        return moreAppsList.size
    }

    /**
     * Listeners are set again on every bind, replacing the ones of a recycled row, so a tap always
     * acts on the entry now shown at this position.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val appDetails = moreAppsList[position]

        Glide.with(context).load(appDetails.app_icon_url).into(holder.binding.appImg)
        holder.binding.appTitle.text = appDetails.app_name
        holder.binding.txtSubText.text = appDetails.app_desc

        holder.binding.root.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                startOpenApp(appDetails)

            }
        })

        holder.binding.btnInstall.setOnClickListener(object : OnSingleClickListener(){
            override fun onSingleClick(v: View?) {
                startOpenApp(appDetails)
            }
        })


    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        binding = ItemMoreAppsBinding.inflate(LayoutInflater.from(context), parent, false)
        return VH(binding)
    }
}
