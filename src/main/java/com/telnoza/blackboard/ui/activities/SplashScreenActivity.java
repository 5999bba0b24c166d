/*
 * Shows a splash screen with the app version, starts billing, and then either shows an
 * interstitial ad or opens DrawBoardActivity. onResume builds the target intent and a
 * BillingHelper whose callbacks come back to this activity. Each product, failure or purchase
 * callback records the purchase flag in the shared PurchaseState, starts an ad load when none is
 * stored, and posts a delayed proceed step on a fresh main-thread handler. A loaded ad is shown at
 * once through showAdOrProceed, which otherwise starts the target activity. The handler,
 * interstitialAd, adShown and nextIntent fields are shared by these paths, and onPause and
 * onDestroy empty the handler's queue.
 */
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

import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.telnoza.blackboard.R;
import com.telnoza.blackboard.billing_helper.BillingHelper;

import com.telnoza.blackboard.databinding.ActivitySplashBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import base.AdWaitRunnable;
import base.BaseActivity;
import base.DelayedProceedRunnable;

import utils.InsetsListener;
import utils.NetworkUtils;
import utils.PurchaseState;

public final class SplashScreenActivity extends BaseActivity implements BillingHelper.BillingListener {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Inflates and checks the layout on the first getValue call. onCreate and getBinding then
     * share that one binding instance.
     */
    public final Lazy<Object> bindingLazy = LazyKt.lazy(new BindingInflater());
    public BillingHelper billingHelper;
    /**
     * Bound to the main looper, so posted steps run on the UI thread. The billing callbacks
     * replace this object after clearing its queue.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Rebuilt on every onResume and consumed by showAdOrProceed when no ad is shown.
     */
    public Intent nextIntent;
    public InterstitialAd interstitialAd;
    /**
     * Once true, showAdOrProceed never shows the ad again, and startTargetActivity clears the
     * handler but neither starts nor finishes.
     */
    public boolean adShown;

    public final Lazy<Object> billingStateLazy = LazyKt.lazy(new BillingStateProvider());

    /**
     * Wait used when a network is available, on the expectation that an ad may load. Otherwise
     * plainSplashDelay applies, for example 3000 ms offline.
     */
    public final long adSplashDelay = 6_000L;
    public final long plainSplashDelay = 3_000L;

    // Inflater
    private final class BindingInflater extends Lambda<Object> implements Function0<Object> {

        public BindingInflater() {
            super(0);
        }

        @Override
        public final Object invoke() {
            View view = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
            // missingId is set before each lookup, so the exception names the first absent view.
            // Six views are required here; the binding then binds all of activity_splash.
            int missingId = R.id.clMain;
            ConstraintLayout clMain = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.clMain);
            if (clMain != null) {
                missingId = R.id.img_splash;
                if (ViewBindings.findChildViewById(view, R.id.img_splash) != null) {
                    missingId = R.id.progressBar;
                    if (ViewBindings.findChildViewById(view, R.id.progressBar) != null) {
                        missingId = R.id.txt_title1;
                        if (ViewBindings.findChildViewById(view, R.id.txt_title1) != null) {
                            missingId = R.id.txt_version;
                            TextView txtVersion = (TextView) ViewBindings.findChildViewById(view, R.id.txt_version);
                            if (txtVersion != null) {
                                missingId = R.id.txt_welcome;
                                if (ViewBindings.findChildViewById(view, R.id.txt_welcome) != null) {
                                    return ActivitySplashBinding.bind(view);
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
    private final class BillingStateProvider extends Lambda<Object> implements Function0<Object> {

        public BillingStateProvider() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // PurchaseState is obtained through its companion's getInstance with this activity,
            // and billingStateLazy fetches it only once.
            return PurchaseState.Companion.getInstance(SplashScreenActivity.this);
        }
    }

    // Ad
    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from the interstitial_splash string resource. The result arrives
        // later through the callback, not as a return value.
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_splash),
                adRequest,
                new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // A failed load leaves no ad, so a later billing callback may start
                        // another load and showAdOrProceed falls through to the target activity.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;

                        // The callback must be attached before show is called, so it receives the
                        // full-screen events of this ad.
                        ad.setFullScreenContentCallback(new SplashAdCallback(SplashScreenActivity.this));

                        // The ad is shown as soon as it loads rather than when the delayed step
                        // fires; the guard avoids showing from a destroyed activity.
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

        // Forces the lazy inflation, which throws a NullPointerException naming the first missing
        // view if the layout lacks a required id.
        ActivitySplashBinding binding = (ActivitySplashBinding) bindingLazy.getValue();

        ConstraintLayout layout = binding.clMain;
        Intrinsics.checkNotNullExpressionValue(layout, "clMain");

        View decor = getWindow().getDecorView();
        // Window insets reaching the decor view are handed to an InsetsListener built around
        // clMain.
        ViewCompat.setOnApplyWindowInsetsListener(decor, new InsetsListener(layout));

        try {
            binding.txtVersion.setText(
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName
            );
        } catch (PackageManager.NameNotFoundException e) {
            // The throw keyword only satisfies the compiler; sneakyThrow itself raises the
            // NameNotFoundException unchecked.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.nextIntent = new Intent(this, DrawBoardActivity.class);

        // A new helper is built on the first resume and whenever billingClient.isReady() is false.
        // Otherwise the existing helper and its callbacks are kept, and the proceed step that
        // onPause dropped is posted again.
        if (this.billingHelper == null || !this.billingHelper.billingClient.isReady()) {
            BillingHelper h = new BillingHelper(this, this);

            this.billingHelper = h;

            String productId = getString(R.string.purchase_package);

            h.initBilling(productId, Boolean.TRUE);

        } else {
            this.handler.postDelayed(
                    new DelayedProceedRunnable(this),
                    NetworkUtils.isNetworkAvailable(this) ? adSplashDelay : plainSplashDelay
            );
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (handler != null) {
            // A null token removes every pending callback and message. The delayed proceed step is
            // therefore dropped while paused, and onResume reposts it.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (billingHelper != null) {
            // Closes the billing connection of whichever helper onResume last created.
            billingHelper.billingClient.endConnection();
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

        // With no product data the user is treated as not purchased, so showAdOrProceed may still
        // show an ad.
        this.getBillingState().setPurchased(false);

        if (this.interstitialAd == null) {
            this.loadInterstitialAd();
        }

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        // A new handler is created after clearing the old queue, so only the step posted below is
        // pending. For example, with a network available it runs after 6000 ms.
        this.handler = new Handler(Looper.getMainLooper());

        this.handler.postDelayed(
                new DelayedProceedRunnable(this),
                NetworkUtils.isNetworkAvailable(this) ? adSplashDelay : plainSplashDelay
        );
    }

    /**
     * super is not called, so the back key does nothing during the splash.
     */
    @Override
    public final void onBackPressed() {
    }

    public final PurchaseState getBillingState() {
        return (PurchaseState) this.billingStateLazy.getValue();
    }

    public final void startTargetActivity(Intent intent) {

        if (intent != null) {

            // setFlags replaces any flags already on the intent with CLEAR_TOP, and
            // REORDER_TO_FRONT is then added on top of it.
            intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
            );

            intent.addFlags(
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            );
        }

        // Clearing first keeps a still-pending delayed step from trying to navigate a second time.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        // While an ad is on screen this call does nothing beyond clearing the queue, and the
        // activity stays open.
        if (!this.adShown) {

            this.startActivity(intent);

            this.finish();
        }
    }

    @Override
    public final void onProductAvailable(BillingHelper.ProductInfo productInfo) {

        Intrinsics.checkNotNullParameter(productInfo, "productInfo");

        // An available product means billing answered without reporting a purchase here, so the
        // flag is set to false before the ad decision.
        this.getBillingState().setPurchased(false);

        Log.e("TAG", "onProductAvailable: " + productInfo.getProductId());

        // The load is skipped when an ad is already stored, which keeps a loaded ad from being
        // replaced.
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

        // Same path as onQueryProductFailed: a failed connection counts as not purchased, and the
        // user still moves on after the delay.
        this.getBillingState().setPurchased(false);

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

    public final void showAdOrProceed() {

        // Both the ad load callback and the delayed step can reach here late, so a finishing or
        // destroyed activity neither shows an ad nor starts another activity.
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }

        // The ad is shown only when one is loaded, none has been shown yet and the user has not
        // purchased. Any other case proceeds straight to the target.
        if (this.interstitialAd != null &&
                !this.adShown &&
                !this.getBillingState().isPurchased()) {

            // Set before show, so a second call arriving while the ad opens takes the else branch,
            // and startTargetActivity then returns without navigating.
            this.adShown = true;

            InterstitialAd ad = this.interstitialAd;

            if (ad != null) {
                ad.show(this);
            }

        } else {

            startTargetActivity(nextIntent);
        }
    }

    @Override
    public final void onPurchaseCompleted() {

        // With the flag true, showAdOrProceed skips the ad on the next run and goes straight to
        // the target.
        this.getBillingState().setPurchased(true);

        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        this.handler = new Handler(Looper.getMainLooper());

        // The plain 3000 ms delay is used whatever the network state, since no ad will be shown.
        this.handler.postDelayed(
                new DelayedProceedRunnable(this),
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
    public final ViewBinding getBinding() {
        // Returns the same lazily built instance that onCreate used, cast to the base ViewBinding
        // type for BaseActivity.
        return (ViewBinding) bindingLazy.getValue();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown
        // without a throws clause naming it.
        throw (T) thrown;
    }
}
