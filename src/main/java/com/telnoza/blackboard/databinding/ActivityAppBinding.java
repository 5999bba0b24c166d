/*
 * Gives typed, non-null access to the views of the activity_app layout. inflate builds the layout
 * without attaching it, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each required child by ID in a fixed order, then either builds the binding or throws naming the
 * first ID it could not find. The root view itself, cast to ConstraintLayout, fills both rootView
 * and container, and getRoot returns it.
 */
package com.telnoza.blackboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.telnoza.blackboard.R;

/**
 * The constructor is private and inflate goes through bind, so instances come only from bind, and
 * every field is set once and is non-null.
 */
public final class ActivityAppBinding implements ViewBinding {
    @NonNull
    public final FrameLayout bannerContainer;
    @NonNull
    public final ConstraintLayout cons2;
    @NonNull
    public final ConstraintLayout cons3;
    @NonNull
    public final ConstraintLayout cons4;

    /**
     * Not looked up by ID: it is the same object as rootView, the view passed to bind.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ShapeableImageView imgActivityAppStartStop;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final LottieAnimationView lottiView;

    @NonNull
    public final View lottie1;

    @NonNull
    public final View lottie2;

    @NonNull
    public final View lottie3;
    /**
     * Private, unlike the other fields, and exposed only through getRoot as ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    
    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tvActivityAppStartStop;

    @NonNull
    public final MaterialTextView tvIpAddress;

    /**
     * Does not check its arguments; bind calls it only after every lookup has returned non-null,
     * which is what backs the NonNull annotations.
     */
    private ActivityAppBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bannerContainer, @NonNull ConstraintLayout cons2, @NonNull ConstraintLayout cons3, @NonNull ConstraintLayout cons4, @NonNull ConstraintLayout container, @NonNull ShapeableImageView imgActivityAppStartStop, @NonNull AppCompatImageView imgBack, @NonNull LottieAnimationView lottiView, @NonNull View lottie1, @NonNull View lottie2, @NonNull View lottie3, @NonNull RelativeLayout toolbar, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvActivityAppStartStop, @NonNull MaterialTextView tvIpAddress) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.cons2 = cons2;
        this.cons3 = cons3;
        this.cons4 = cons4;
        this.container = container;
        this.imgActivityAppStartStop = imgActivityAppStartStop;
        this.imgBack = imgBack;
        this.lottiView = lottiView;
        this.lottie1 = lottie1;
        this.lottie2 = lottie2;
        this.lottie3 = lottie3;
        this.toolbar = toolbar;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvActivityAppStartStop = tvActivityAppStartStop;
        this.tvIpAddress = tvIpAddress;
    }

    @NonNull
    public static ActivityAppBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress, so the final exception can name the
        // first view that was missing.
        int id = R.id.bannerContainer;
        // findChildViewById searches the descendants of view for the ID and returns null when none
        // matches, which is what each nested check below tests for.
        FrameLayout bannerContainer = ViewBindings.findChildViewById(view, R.id.bannerContainer);
        if (bannerContainer != null) {
            id = R.id.cons2;
            ConstraintLayout cons2 = ViewBindings.findChildViewById(view, R.id.cons2);
            if (cons2 != null) {
                id = R.id.cons3;
                ConstraintLayout cons3 = ViewBindings.findChildViewById(view, R.id.cons3);
                if (cons3 != null) {
                    id = R.id.cons4;
                    ConstraintLayout cons4 = ViewBindings.findChildViewById(view, R.id.cons4);
                    if (cons4 != null) {
                        // The root is cast rather than searched for, so a layout whose root is not
                        // a ConstraintLayout fails here with ClassCastException. Because the cast
                        // comes after the cons4 lookup, a missing bannerContainer or cons view is
                        // still reported as a missing view first.
                        ConstraintLayout container = (ConstraintLayout) view;
                        // Each id is assigned before its lookup, so when that lookup fails the
                        // throw below names this ID rather than the previous one.
                        id = R.id.imgActivityAppStartStop;
                        ShapeableImageView imgActivityAppStartStop = ViewBindings.findChildViewById(view, R.id.imgActivityAppStartStop);
                        if (imgActivityAppStartStop != null) {
                            id = R.id.imgBack;
                            AppCompatImageView imgBack = ViewBindings.findChildViewById(view, R.id.imgBack);
                            if (imgBack != null) {
                                id = R.id.lottiView;
                                // Lookups run in this fixed order and stop at the first one that
                                // is absent; if both lottie1 and tv3 are missing, only lottie1 is
                                // named.
                                LottieAnimationView lottiView = ViewBindings.findChildViewById(view, R.id.lottiView);
                                if (lottiView != null) {
                                    id = R.id.lottie1;
                                    View lottie1 = ViewBindings.findChildViewById(view, R.id.lottie1);
                                    if (lottie1 != null) {
                                        id = R.id.lottie2;
                                        View lottie2 = ViewBindings.findChildViewById(view, R.id.lottie2);
                                        if (lottie2 != null) {
                                            id = R.id.lottie3;
                                            View lottie3 = ViewBindings.findChildViewById(view, R.id.lottie3);
                                            if (lottie3 != null) {
                                                id = R.id.toolbar;
                                                RelativeLayout toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    id = R.id.tv1;
                                                    TextView tv1 = ViewBindings.findChildViewById(view, R.id.tv1);
                                                    if (tv1 != null) {
                                                        id = R.id.tv2;
                                                        TextView tv2 = ViewBindings.findChildViewById(view, R.id.tv2);
                                                        if (tv2 != null) {
                                                            id = R.id.tv3;
                                                            TextView tv3 = ViewBindings.findChildViewById(view, R.id.tv3);
                                                            if (tv3 != null) {
                                                                id = R.id.tvActivityAppStartStop;
                                                                TextView tvActivityAppStartStop = ViewBindings.findChildViewById(view, R.id.tvActivityAppStartStop);
                                                                if (tvActivityAppStartStop != null) {
                                                                    id = R.id.tvIpAddress;
                                                                    MaterialTextView tvIpAddress = ViewBindings.findChildViewById(view, R.id.tvIpAddress);
                                                                    if (tvIpAddress != null) {
                                                                        // container is passed twice because the
                                                                        // constructor's first parameter is rootView and its
                                                                        // sixth is the container field, and both get the
                                                                        // root.
                                                                        return new ActivityAppBinding(container, bannerContainer, cons2, cons3, cons4, container, imgActivityAppStartStop, imgBack, lottiView, lottie1, lottie2, lottie3, toolbar, tv1, tv2, tv3, tvActivityAppStartStop, tvIpAddress);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. For example, if tv2 is absent, id equals
        // R.id.tv2 and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Convenience form with no parent, so the inflated root gets no layout params generated from a
     * parent and is not attached anywhere.
     */
    @NonNull
    public static ActivityAppBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityAppBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout's own root even when a
        // parent is given. Passing true would hand bind the parent, and the lookups and the cast
        // would run against the wrong view.
        View root = layoutInflater.inflate(R.layout.activity_app, parent, false);
        // Attaching is done by hand afterwards, so a caller passing true must also pass a non-null
        // parent, or this addView call throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind gets the same root whether or not it was attached, since the lookups search only
        // beneath it.
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the exact view given to bind, the same object as container.
        return this.rootView;
    }
}
