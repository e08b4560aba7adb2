/*
 * Builds a list of articles and wires four entry views: myDoc, richEditor, documentAdd and myMind.
 * A tap never navigates straight away. It records the tapped article in dataModel or the tapped
 * view in pendingView, then calls showAd. When the ad ends, onAdFinished posts a task to the list
 * that opens the article detail or the activity matching the recorded view, then clears both
 * fields. Views are looked up through getCachedView, which memoizes findViewById results in a map
 * keyed by id. onDestroyView empties that map.
 */
package com.prilaria.word.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilaria.word.Ids;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseFragment;
import com.prilaria.word.activity.ArticleDetailActivity;
import com.prilaria.word.activity.DocumentAddActivity;
import com.prilaria.word.activity.MyMindActivity;
import com.prilaria.word.activity.MydocActivity;
import com.prilaria.word.adapter.HomeAdapter;
import com.prilaria.word.catalog.ContentRepository;
import com.prilaria.word.catalog.PermissionUtil;
import com.prilaria.word.entity.DataModel;
import com.prilaria.word.richDoc.RichEditorActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * 首页
 */
public final class HomeFragment extends AdBaseFragment {
    /**
     * The article picked from the list, held until the ad ends. In onAdFinished it takes
     * precedence over pendingView, and it is reset to null there.
     */
    private DataModel dataModel;

    /**
     * The anonymous listeners and the posted Runnable below read and write the pending fields only
     * through these static accessors, which take the fragment explicitly.
     */
    public static final DataModel getPendingModel(HomeFragment fragment) {
        return fragment.dataModel;
    }

    public static final View getPendingView(HomeFragment fragment) {
        return fragment.pendingView;
    }

    /**
     * The entry view that was tapped. onAdFinished compares it with each cached entry view to
     * choose which activity to start.
     */
    private View pendingView;

    /**
     * Every tap path ends here. The actual navigation waits until onAdFinished.
     */
    public static final void notifyPendingChanged(HomeFragment fragment) {
        fragment.showAd();
    }

    public static final void setPendingModel(HomeFragment fragment, DataModel dataModel) {
        fragment.dataModel = dataModel;
    }

    public static final void setPendingView(HomeFragment fragment, View view) {
        fragment.pendingView = view;
    }



    /**
     * Creates a vertical article list. A tap stores the tapped item as the pending model and shows
     * the ad, rather than opening the article directly.
     */
    private final void setupList() {
        final HomeAdapter adapter = new HomeAdapter();
        // getCachedView returns null when the fragment has no root view yet. In that case the
        // Kotlin check throws here.
        RecyclerView list = (RecyclerView) getCachedView(Ids.list);
        Intrinsics.checkNotNullExpressionValue(list, "list");
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int index) {
                Intrinsics.checkNotNullParameter(baseAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "view");
                setPendingModel(HomeFragment.this, adapter.getItem(index));
                notifyPendingChanged(HomeFragment.this);
            }
        });
        adapter.setNewInstance(ContentRepository.getArticles());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        setupList();
        // Each non-permission entry only records itself as the pending view and triggers the ad.
        getCachedView(Ids.myDoc).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPendingView(HomeFragment.this, view);
                notifyPendingChanged(HomeFragment.this);
            }
        });
        getCachedView(Ids.richEditor).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // The richEditor entry first requests the all-files storage permission. Only when
                // it is granted is the tap recorded and the ad shown, so a denial leaves nothing
                // pending.
                PermissionUtil.requestPermissions(requireActivity(), new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        setPendingView(HomeFragment.this, view);
                        notifyPendingChanged(HomeFragment.this);
                    }
                }, "android.permission.MANAGE_EXTERNAL_STORAGE");

            }
        });

        getCachedView(Ids.documentAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPendingView(HomeFragment.this, view);
                notifyPendingChanged(HomeFragment.this);
            }
        });
        getCachedView(Ids.myMind).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPendingView(HomeFragment.this, view);
                notifyPendingChanged(HomeFragment.this);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so the map is emptied. The next
        // getCachedView call then finds views again in the new root.
        clearViewCache();
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        RecyclerView list = (RecyclerView) getCachedView(Ids.list);
        // Navigation is posted to the list's message queue instead of running inside the ad
        // callback.
        list.post(new Runnable() {
            @Override
            public final void run() {
                // A pending article wins over a pending view. If both are null, nothing is
                // started.
                if (getPendingModel(HomeFragment.this) != null) {
                    ArticleDetailActivity.start(HomeFragment.this.getContext(), getPendingModel(HomeFragment.this));
                } else {
                    if (getPendingView(HomeFragment.this) != null) {
                        View clickedView = getPendingView(HomeFragment.this);

                        // The pending view is checked against each cached entry view in turn. A
                        // view that matches none of them starts nothing.
                        if (Intrinsics.areEqual(clickedView, getCachedView(Ids.richEditor))) {
                            // No extras are passed: Anko builds the Intent for the class from an
                            // empty Pair array.
                            Pair[] params = new Pair[0];
                            FragmentActivity activity = HomeFragment.this.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            AnkoInternals.internalStartActivity(activity, RichEditorActivity.class, params);
                        } else if (Intrinsics.areEqual(clickedView, getCachedView(Ids.myDoc))) {
                            Pair[] params = new Pair[0];
                            FragmentActivity activity = HomeFragment.this.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            AnkoInternals.internalStartActivity(activity, MydocActivity.class, params);
                        } else if (Intrinsics.areEqual(clickedView, getCachedView(Ids.documentAdd))) {
                            Pair[] params = new Pair[0];
                            FragmentActivity activity = HomeFragment.this.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            AnkoInternals.internalStartActivity(activity, DocumentAddActivity.class, params);
                        } else if (Intrinsics.areEqual(clickedView, getCachedView(Ids.myMind))) {
                            Pair[] params = new Pair[0];
                            FragmentActivity activity = HomeFragment.this.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                            AnkoInternals.internalStartActivity(activity, MyMindActivity.class, params);
                        }

                    }


                }
                // Both pending fields are cleared after every ad end, whether or not anything
                // started, so a later ad cannot replay an old tap.
                setPendingModel(HomeFragment.this, null);
                setPendingView(HomeFragment.this, null);
            }
        });

    }

    private HashMap viewCache;

    /**
     * Does nothing until the first lookup has created the map.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the view with this id from the fragment's root view and stores it by id. When there
     * is no root view, it returns null without storing anything. A null findViewById result is
     * stored, but it reads back as a miss, so the lookup is repeated on the next call.
     */
    public View getCachedView(int id) {
        View result;
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }
            View found = root.findViewById(id);
            result = found;
            this.viewCache.put(id, found);
        } else {
            result = cached;
        }
        return result;
    }


}
