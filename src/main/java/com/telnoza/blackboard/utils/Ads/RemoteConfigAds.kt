/*
 * Decides whether each ad placement may be shown, and sends analytics events. Every placement
 * check first calls canShowAds. That call needs a non-null context, a connection as reported by
 * isOnline, and no stored has_pro flag. The check then requires adsNetwork to be non-zero and that
 * placement's flag from AdsKeys to equal 1.
 */
package com.telnoza.blackboard.utils.Ads

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.telnoza.blackboard.utils.SharedPrefsManager
import com.telnoza.blackboard.utils.isOnline

class RemoteConfigAds(val context: Context?) {

    /**
     * Created on first use. It stays null when context is null, so the pro check then falls back
     * to false.
     */
    private val prefs by lazy { context?.let { SharedPrefsManager.newInstance(it) } }

    fun canShowAds():Boolean{
        val isPro = prefs?.getBoolean("has_pro",false) ?: false
        return (context != null && isOnline(context) && !isPro)
    }

    fun isSplashFS():Boolean{
        return (canShowAds() && adsNetwork!= 0 && FS1_splash ==1)
    }

    fun isAppOpenAd():Boolean{
        return canShowAds() && adsNetwork!=0 && AO1_common ==1
    }

    fun isExitNative():Boolean{
        return canShowAds() && adsNetwork!=0 && NT1_home ==1
    }
    fun isMoreNative():Boolean{
        return canShowAds() && adsNetwork!=0 && NT2_more ==1
    }
    fun isOnboardingNative():Boolean{
       return canShowAds() && adsNetwork!=0 && NT3_onboarding ==1
    }

    fun isSplashBanner():Boolean{
        return (canShowAds() && adsNetwork!= 0 && BN1_splash_screen ==1)
    }
    fun isDrawingBanner():Boolean{
        return (canShowAds() && adsNetwork!= 0 && BN2_drawing_screen ==1)
    }
    fun isScreenMirrorBanner():Boolean{
        return (canShowAds() && adsNetwork!= 0 && BN3_screen_mirroring ==1)
    }
    fun isScreenCastBanner():Boolean{
        return (canShowAds() && adsNetwork!= 0 && BN4_screen_cast ==1)
    }
    fun isWebBrowserBanner():Boolean{
        return (canShowAds() && adsNetwork!= 0 && BN5_web_browser ==1)
    }
    fun isPdfBanner():Boolean{
        return (canShowAds() && adsNetwork!= 0 && BN6_pdf_screen ==1)
    }
    fun isCardCastClickFS():Boolean{
        return (canShowAds() && adsNetwork!= 0 && FS2_card_casting_click ==1)
    }



    companion object{
        /**
         * Sends event_name as the event name, with a bundle whose key and value are both
         * event_name. A null context sends nothing, and event_name must be non-null whenever a
         * context is given.
         */
        fun firebaseEvent(context: Context?,event_name:String?){
            Log.e("TAG", "firebaseEvent:firebaseEvent"+event_name)
            if (context!=null){
                val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString(event_name,event_name)
                mFirebaseAnalytics.logEvent(event_name!!,bundle)
            }
        }
    }


}
