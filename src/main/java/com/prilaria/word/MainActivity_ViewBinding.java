/*
 * Wires MainActivity's annotated fields to views found under the given root, and each required
 * lookup fails if its id is absent. The four menu buttons are cast to their field type and get a
 * debouncing click listener that forwards to MainActivity.onClick. Fields are assigned directly,
 * so they must stay non-private and in the same package. The pager is read from the pager id.
 */
package com.prilaria.word;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(MainActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", QMUIViewPager.class);
        View view;
        // Uses the untyped lookup here because the raw view is still needed, after the cast, to
        // attach the click listener.
        view = Utils.findRequiredView(source, R.id.qib_menu1, "field 'qib_menu1' and method 'onClick'");
        target.qib_menu1 = Utils.castView(view, R.id.qib_menu1, "field 'qib_menu1'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing base class drops rapid repeat taps before they reach onClick.
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_menu2, "field 'qib_menu2' and method 'onClick'");
        target.qib_menu2 = Utils.castView(view, R.id.qib_menu2, "field 'qib_menu2'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_menu3, "field 'qib_menu3' and method 'onClick'");
        target.qib_menu3 = Utils.castView(view, R.id.qib_menu3, "field 'qib_menu3'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.qib_menu4, "field 'qib_menu4' and method 'onClick'");
        target.qib_menu4 = Utils.castView(view, R.id.qib_menu4, "field 'qib_menu4'", QMUIAlphaImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    }

    /**
     * Leaves the fields and listeners in place; nothing is released on unbind.
     */
    @Override
    public void unbind() {
    }
}
