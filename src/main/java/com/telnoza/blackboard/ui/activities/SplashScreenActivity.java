package com.telnoza.blackboard.ui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import c1.g_2;

import c6.j_2;

import com.telnoza.blackboard.R;
import com.telnoza.blackboard.billing_helper.BillingHelper;

import databinding.ActivitySplashBinding;

import ee.m_2;

import base.AdWaitRunnable;
import base.BaseActivity;
import base.DelayedProceedRunnable;

import utils.InsetsListener;
import utils.NetworkUtils;
import utils.PurchaseState;

import java.util.WeakHashMap;

import q0.e1_2;
import q0.f0_2;

import q1.t_2;

import re.k_2;

/**
 * Splash screen that starts billing on resume, then either shows one interstitial or moves on to
 * DrawBoardActivity. Every billing callback cancels earlier timers and posts a single delayed
 * step.
 */
public final class SplashScreenActivity extends BaseActivity implements BillingHelper.BillingListener {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final m_2 bindingLazy = new m_2(new BindingInflater());
    public BillingHelper billingHelper;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Intent nextIntent;
    public m6.a_2 interstitialAd;
    public boolean adShown;

    public final m_2 billingStateLazy = new m_2(new BillingStateProvider());

    /**
     * With a network the wait is 6 000 ms, leaving room for the ad to load. Offline it is 3 000
     * ms.
     */
    public final long adSplashDelay = 6_000L;
    public final long plainSplashDelay = 3_000L;

    // Inflater
    private final class BindingInflater extends k_2 implements qe.a_2 {

        public BindingInflater() {
            super(0);
        }

        @Override
        public final Object b() {
            View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
            // missingId is set before each lookup, so the exception names the first absent view.
            // Six views are required, but the binding keeps only clMain and txt_version.
            int missingId = R.id.clMain;
            ConstraintLayout clMain = (ConstraintLayout) g_2.f(view, R.id.clMain);
            if (clMain != null) {
                missingId = R.id.img_splash;
                if (g_2.f(view, R.id.img_splash) != null) {
                    missingId = R.id.progressBar;
                    if (g_2.f(view, R.id.progressBar) != null) {
                        missingId = R.id.txt_title1;
                        if (g_2.f(view, R.id.txt_title1) != null) {
                            missingId = R.id.txt_version;
                            TextView txtVersion = (TextView) g_2.f(view, R.id.txt_version);
                            if (txtVersion != null) {
                                missingId = R.id.txt_welcome;
                                if (g_2.f(view, R.id.txt_welcome) != null) {
                                    return new ActivitySplashBinding((RelativeLayout) view, clMain, txtVersion);
                                }
                            }
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    // State
    private final class BillingStateProvider extends k_2 implements qe.a_2 {

        public BillingStateProvider() {
            super(0);
        }

        @Override
        public final Object b() {
            return PurchaseState.Companion.getInstance(SplashScreenActivity.this);
        }
    }

    // Ad
    public final void loadInterstitialAd() {
        c6.e_2 adRequest = new c6.e_2(new c6.e_2.a_2());
        m6.a_2.b(
                this,
                getResources().getString(R.string.interstitial_splash),
                adRequest,
                new m6.b_2() {

                    @Override
                    public void f(j_2 error) {
                        interstitialAd = null;
                    }

                    @Override
                    public void h(Object ad) {
                        m6.a_2 a2 = (m6.a_2) ad;

                        interstitialAd = a2;

                        // The callback is attached before the ad can be shown, so its events reach
                        // this activity.
                        a2.c(new SplashAdCallback(SplashScreenActivity.this));

                        // The load can complete after the activity is gone, and showing is skipped
                        // then.
                        if (!isDestroyed()) {
                            showAdOrProceed();
                        }

                        Handler current = handler;
                        if (current != null) {
                            current.removeCallbacks(new AdWaitRunnable(SplashScreenActivity.this));
                        }
                    }
                }
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySplashBinding binding = (ActivitySplashBinding) bindingLazy.getValue();

        ConstraintLayout layout = binding.clMain;
        re.i_2.e(layout, "clMain");

        View decor = getWindow().getDecorView();
        // Reading the static field initialises the class before the listener is installed.
        WeakHashMap<View, e1_2> animatorMap = f0_2.a;
        f0_2.i_2.u(decor, new InsetsListener(layout));

        try {
            binding.txtVersion.setText(
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName
            );
        } catch (PackageManager.NameNotFoundException e) {
            // The package looks up its own info here. A lookup failure is rethrown unchecked and
            // ends onCreate.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The target intent is rebuilt on every resume.
        this.nextIntent = new Intent(this, DrawBoardActivity.class);

        // A new helper is built on the first resume and whenever billingClient.e() is false.
        // Otherwise the existing helper and its callbacks are kept.
        if (this.billingHelper == null || !this.billingHelper.billingClient.e()) {
            BillingHelper h = new BillingHelper(this, this);

            this.billingHelper = h;

            String productId = getString(R.string.purchase_package);

            h.initBilling(productId, Boolean.TRUE);

        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Every pending post is dropped on pause, so no delayed navigation fires while the
        // activity is in the background.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (billingHelper != null) {
            billingHelper.billingClient.i(null);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onBillingSetupDone() {
    }

    @Override
    public final void onBillingReady() {
    }

    @Override
    public final void onQueryProductFailed() {
        Log.e("TAG", "onQueryProductFailed:");

        // A failed query counts as not purchased, which keeps the ad path open.
        this.getBillingState().setPurchased(false);

        if (this.interstitialAd == null) {
            this.loadInterstitialAd();
        }

        // Old posts are removed before a fresh handler replaces the field, so only one proceed
        // timer is pending.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.handler = new Handler(Looper.getMainLooper());

        this.handler.postDelayed(
                new q1.r_2(1, this),
                NetworkUtils.isNetworkAvailable(this) ? adSplashDelay : plainSplashDelay
        );
    }

    /**
     * Back presses are ignored while the splash is up.
     */
    @Override
    public final void onBackPressed() {
    }

    public final PurchaseState getBillingState() {
        return (PurchaseState) this.billingStateLazy.getValue();
    }

    public final void startTargetActivity(Intent intent) {

        if (intent != null) {

            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            );

            intent.setFlags(
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            );
        }

        // Pending posts are cleared before the adShown check, so a queued proceed cannot fire a
        // second time even when navigation is skipped.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        // Once an ad has been shown, this method starts nothing and finishes nothing.
        if (!this.adShown) {

            this.startActivity(intent);

            this.finish();
        }
    }

    @Override
    public final void onProductAvailable(BillingHelper.ProductInfo productInfo) {

        re.i_2.f(productInfo, "productInfo");

        this.getBillingState().setPurchased(false);

        Log.e("TAG", "onProductAvailable: " + productInfo.getProductId());

        if (this.interstitialAd == null) {
            this.loadInterstitialAd();
        }

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.handler = new Handler(Looper.getMainLooper());

        this.handler.postDelayed(
                new DelayedProceedRunnable(this),
                NetworkUtils.isNetworkAvailable(this) ? adSplashDelay : plainSplashDelay
        );
    }

    @Override
    public final void onConnectionFailed() {

        Log.e("TAG", "onConnectionFailed:");

        this.getBillingState().setPurchased(false);

        if (this.interstitialAd == null) {
            this.loadInterstitialAd();
        }

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.handler = new Handler(Looper.getMainLooper());

        this.handler.postDelayed(
                new androidx.activity.k_2(2, this),
                NetworkUtils.isNetworkAvailable(this) ? adSplashDelay : plainSplashDelay
        );
    }

    public final void showAdOrProceed() {

        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        // An ad is shown at most once, and only if it has loaded and the product is not purchased.
        // Otherwise the flow goes straight on.
        if (this.interstitialAd != null &&
                !this.adShown &&
                !this.getBillingState().isPurchased()) {

            // The flag is set before the ad is shown, so any re-entry while it is on screen takes
            // neither branch.
            this.adShown = true;

            m6.a_2 ad = this.interstitialAd;

            if (ad != null) {
                ad.e(this);
            }

        } else {

            startTargetActivity(nextIntent);
        }
    }

    @Override
    public final void onPurchaseCompleted() {

        // After a purchase no ad is loaded, and the wait is always 3 000 ms, whatever the network
        // state.
        this.getBillingState().setPurchased(true);

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.handler = new Handler(Looper.getMainLooper());

        this.handler.postDelayed(
                new t_2(1, this),
                plainSplashDelay
        );
    }

    @Override
    public final void onPurchaseCancelled() {
    }

    @Override
    public final void onPurchaseFailed() {
        Log.e("TAG", "onPurchaseFailed:");
    }

    @Override
    public final g2.a_2 getBinding() {
        return (g2.a_2) bindingLazy.getValue();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable passes through unchecked. The return type lets
        // callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
