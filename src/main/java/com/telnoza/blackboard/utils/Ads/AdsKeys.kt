/*
 * Holds shared ad settings as top-level values: text labels for each ad placement, mutable
 * switches and counters, and ad unit id strings that start empty. RemoteConfigAds reads adsNetwork
 * and the per-placement flags each time it checks, so any new value assigned here applies from the
 * next check on.
 */
package com.telnoza.blackboard.utils.Ads

 const val ao1="AO1 common app open"
 const val fs1="FS1 splash screen fs"
 const val fs2="FS2 card casting click fs"
 const val nt1="NT1 exit native"
 const val nt2="NT2 more screen"
 const val nt3="NT3 onboarding native"
 const val bn1="BN1 splash screen"
 const val bn2="BN2 drawing screen"
 const val bn3="BN3 screen mirroring"
 const val bn4="BN4 screen cast"
 const val bn5="BN5 web browser"
 const val bn6="BN6 pdf screen"
 const val global="global counter"

 /**
  * RemoteConfigAds allows ads for any value other than 0, and 0 turns off every placement check
  * there.
  */
 var adsNetwork = 1
 var CHECK_COUNTER = 1
 var GLOBAL_COUNTER = 1
 const val RESET_COUNTER = 1
 var SHOW_ADAX  = 1

 var ADAX_BANNER_ID = ""
 var ADAX_APPOPEN_ID = ""
 var ADAX_FS_ID = ""
 var ADAX_NATIVE_ID = ""

 /**
  * RemoteConfigAds enables a placement only when its flag is exactly 1, so a value such as 0 or 2
  * hides that placement.
  */
 var AO1_common = 1
 var FS1_splash = 1
 var NT1_home = 1
 var NT2_more = 1
 var NT3_onboarding = 1
 var BN1_splash_screen = 1
 var BN2_drawing_screen = 1
 var BN3_screen_mirroring = 1
 var BN4_screen_cast = 1
 var BN5_web_browser = 1
 var BN6_pdf_screen = 1
 var FS2_card_casting_click = 1

 var BN1_splash_screen_individual = 1
 var BN2_drawing_screen_individual = 1
 var BN3_screen_mirroring_individual = 1
 var BN4_screen_cast_individual = 1
 var BN5_web_browser_individual = 1
 var BN6_pdf_screen_individual = 1

 var NT1_home_individual = 1
 var NT2_more_individual = 1
 var NT3_onboarding_individual = 1

 var AO1_common_individual = 1
 var FS1_splash_individual = 1
 var FS2_card_casting_click_individual = 1
