/*
 * Shows three scan entries and a list of videos from ContentCatalog. Each tap records a choice,
 * either pendingType 1 to 3 for a scan entry or pendingVideo for a list item, and calls showAd.
 * onAdFinished then either requests camera and storage permissions and opens ScanActivity with
 * that type, or starts SimplePlayer with the video's title and url, and afterwards resets both
 * fields. Views are looked up through an id-keyed map that onDestroyView empties.
 */
package com.prilaria.word.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.prilaria.word.Ids;
import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseFragment;
import com.prilaria.word.activity.ScanActivity;
import com.prilaria.word.activity.SimplePlayer;
import com.prilaria.word.adapter.VideoAdapter;
import com.prilaria.word.catalog.ContentCatalog;
import com.prilaria.word.catalog.PermissionUtil;
import com.prilaria.word.entity.VideoModel;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;

public final class VideoFragment extends AdBaseFragment {

    /**
     * -1 means no scan is pending. The scan entries set 1, 2 or 3, and onAdFinished resets it to
     * -1.
     */
    private int pendingType = -1;
    /**
     * The video picked from the list. It is consulted only when pendingType is -1.
     */
    private VideoModel pendingVideo;

    /**
     * 获取相机和存储权限后进入扫描页
     */
    private void requestScanPermission(int position) {
        // The position argument is the scan type, not a list index. It reaches ScanActivity as the
        // Integer extra "type", and only after both permissions are granted; a denial starts
        // nothing.
        PermissionUtil.requestPermissions(requireActivity(), new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                Pair[] params = new Pair[]{TuplesKt.to("type", Integer.valueOf(position))};
                FragmentActivity activity = VideoFragment.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                AnkoInternals.internalStartActivity(activity, ScanActivity.class, params);
            }
        }, "android.permission.CAMERA", "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /**
     * The anonymous listeners and the posted Runnable reach the pending state through these static
     * accessors.
     */
    public static final int getPendingType(VideoFragment fragment) {
        return fragment.pendingType;
    }

    public static final VideoModel getPendingVideo(VideoFragment fragment) {
        return fragment.pendingVideo;
    }

    /**
     * Forwards to requestScanPermission. It is called from onAdFinished with the pending type.
     */
    public static final void requestScan(VideoFragment fragment, int position) {
        fragment.requestScanPermission(position);
    }

    public static final void setPendingType(VideoFragment fragment, int i) {
        fragment.pendingType = i;
    }

    public static final void setPendingVideo(VideoFragment fragment, VideoModel videoModel) {
        fragment.pendingVideo = videoModel;
    }

    /**
     * Every tap ends here. Navigation waits until onAdFinished.
     */
    public static final void notifyPendingChanged(VideoFragment fragment) {
        fragment.showAd();
    }



    private final void setupList() {
        final VideoAdapter adapter = new VideoAdapter();
        // Throws through the Kotlin check when there is no root view yet, because getCachedView
        // then returns null.
        RecyclerView list = (RecyclerView) getCachedView(Ids.list);
        Intrinsics.checkNotNullExpressionValue(list, "list");
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseAdapter, View view, int index) {
                Intrinsics.checkNotNullParameter(baseAdapter, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(view, "view");
                // Stores the tapped video and shows the ad. pendingType stays -1, so onAdFinished
                // plays the video.
                setPendingVideo(VideoFragment.this, adapter.getItem(index));
                notifyPendingChanged(VideoFragment.this);
            }
        });
        adapter.setNewInstance(ContentCatalog.getVideos());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        // The three entries differ only in the type they record: scanType1 records 1, scanType2
        // records 2 and scanType3 records 3.
        getCachedView(Ids.scanType2).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPendingType(VideoFragment.this, 2);
                notifyPendingChanged(VideoFragment.this);
            }
        });
        getCachedView(Ids.scanType1).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPendingType(VideoFragment.this, 1);
                notifyPendingChanged(VideoFragment.this);
            }
        });
        getCachedView(Ids.scanType3).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                setPendingType(VideoFragment.this, 3);
                notifyPendingChanged(VideoFragment.this);
            }
        });
        setupList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so that later lookups search the new root.
        clearViewCache();
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        RecyclerView list = (RecyclerView) getCachedView(Ids.list);
        list.post(new Runnable() {
            @Override
            public final void run() {
                // A pending scan type takes precedence over a pending video. For example, with
                // type 2 pending, requestScan(2) is called and any stored video is ignored.
                if (getPendingType(VideoFragment.this) != -1) {
                    requestScan(VideoFragment.this, getPendingType(VideoFragment.this));
                } else if (getPendingVideo(VideoFragment.this) != null) {
                    Context context = VideoFragment.this.getContext();
                    VideoModel video = getPendingVideo(VideoFragment.this);
                    String title = video != null ? video.getTitle() : null;
                    SimplePlayer.start(context, title, video != null ? video.getUrl() : null);
                }

                // Both fields are reset right after the hand-off. A permission request may still
                // be open at that point, since the type has already been passed on.
                setPendingType(VideoFragment.this, -1);
                setPendingVideo(VideoFragment.this, null);
            }
        });
    }

    private HashMap viewCache;

    /**
     * Does nothing until the first lookup creates the map.
     */
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the view with this id from the root view and stores it by id. When there is no root,
     * it returns null without storing anything. A null findViewById result is stored but reads
     * back as a miss, so the lookup is retried on the next call.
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
