/*
 * Editor title bar that swaps between a clickable logo and the normal title box depending on the
 * active tool. updateForMenuState fades the logo in and hides the title box when the main-menu
 * tool is active. For any other tool it fades the logo out and shows the title box. The
 * constructor picks the logo image, and the web page a logo click opens, by whether the state
 * handler's product is the video or the photo editor.
 */
package com.lanterix.android.app;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;

public final class TitleBarReplacement extends ImgLyTitleBar {
    /**
     * These lookups run right after the super constructor returns, so they see only the views the
     * base class has set up by then.
     */
    private final View titleBox = findViewById(com.lanterix.android.app.R.id.actionBarTitleBox);
    private final ImageView linkedLogo = (ImageView) findViewById(com.lanterix.android.app.R.id.logo);
    private final String shareUrl;

    @Override
    protected void refreshTitle() {
        super.refreshTitle();
    }

    public final void updateForMenuState(UiStateMenu uiStateMenu) {
        if ("imgly_tool_mainmenu".equals(uiStateMenu.getActiveToolItem().getAssetId())) {
            // Animating from the current alpha instead of a fixed start lets a fade that
            // interrupts an unfinished one continue from where it stopped, for example from 0.4 up
            // to 1.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(linkedLogo, "alpha", new float[]{linkedLogo.getAlpha(), 1.0f});
            fadeIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    // The logo may be GONE after an earlier fade-out, so it is made visible as
                    // soon as the fade-in starts.
                    linkedLogo.setVisibility(View.VISIBLE);
                }
            });
            fadeIn.setDuration(300);
            fadeIn.start();
            titleBox.setVisibility(View.GONE);
            return;
        }
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(linkedLogo, "alpha", new float[]{linkedLogo.getAlpha(), 0.0f});
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The logo stays visible while it fades, then becomes GONE at the end so it no
                // longer takes space.
                linkedLogo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                linkedLogo.setVisibility(View.VISIBLE);
            }
        });
        fadeOut.setDuration(300);
        fadeOut.start();
        titleBox.setVisibility(View.VISIBLE);
    }

    @Override
    protected void refreshTitleAnimated() {
        super.refreshTitleAnimated();
    }

    public TitleBarReplacement(final Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.shareUrl = getStateHandler().getProduct() == ly.img.android.EditorProduct.VESDK ? "https://editor-vendor.example/video-sdk" : "https://editor-vendor.example/photo-sdk";
        // Registers an empty title for the main-menu tool id, the same id that updateForMenuState
        // checks to show the logo.
        UiState.registerTitle(new ly.img.android.pesdk.ui.model.panel.LabelOption("imgly_tool_mainmenu", ""));
        if (getStateHandler().getProduct() == ly.img.android.EditorProduct.VESDK) {
            this.linkedLogo.setImageResource(com.lanterix.android.app.R.drawable.imgly_logo_launcher_vesdk);
        } else {
            this.linkedLogo.setImageResource(com.lanterix.android.app.R.drawable.imgly_logo_launcher_pesdk);
        }
        this.linkedLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(shareUrl));
                context.startActivity(intent, null);
            }
        });
    }

    public TitleBarReplacement(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TitleBarReplacement(Context context) {
        this(context, null, 0);
    }
}
