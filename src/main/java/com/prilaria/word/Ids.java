/*
 * Republishes the view ids that the build generates in R.id as int constants with the same names,
 * all gathered in one class of this package. Each constant is read from R.id where it is declared,
 * so removing or renaming a view in the layouts fails the build here rather than at lookup time.
 */
package com.prilaria.word;

/** View ids that screens look up through their view caches. */
public final class Ids {
    /**
     * Every field is public static final and the class is final, so it holds no state of its own;
     * adding a view means adding one more line that copies its R.id value.
     */
    public static final int ad_container = R.id.ad_container;
    public static final int bannerView = R.id.bannerView;
    public static final int bannerView2 = R.id.bannerView2;
    public static final int banner_container = R.id.banner_container;
    public static final int btn_back = R.id.btn_back;
    public static final int btn_camera = R.id.btn_camera;
    public static final int btn_guide = R.id.btn_guide;
    public static final int btn_image = R.id.btn_image;
    public static final int btn_rotate = R.id.btn_rotate;
    public static final int btn_save = R.id.btn_save;
    public static final int documentAdd = R.id.documentAdd;
    public static final int et_distinguish = R.id.et_distinguish;
    public static final int fcv_camera = R.id.fcv_camera;
    public static final int iv_crop = R.id.iv_crop;
    public static final int iv_document_add_back = R.id.iv_document_add_back;
    public static final int iv_document_add_child = R.id.iv_document_add_child;
    public static final int iv_document_add_reback = R.id.iv_document_add_reback;
    public static final int iv_document_add_sibling = R.id.iv_document_add_sibling;
    public static final int iv_image = R.id.iv_image;
    public static final int iv_scan_check1 = R.id.iv_scan_check1;
    public static final int iv_scan_check2 = R.id.iv_scan_check2;
    public static final int iv_scan_check3 = R.id.iv_scan_check3;
    /**
     * TemplateListActivity finds its grid and top bar through R.id.list and R.id.topbar directly,
     * and those hold the same values as these constants.
     */
    public static final int list = R.id.list;
    public static final int myDoc = R.id.myDoc;
    public static final int myMind = R.id.myMind;
    public static final int qib_copy = R.id.qib_copy;
    public static final int qib_share = R.id.qib_share;
    public static final int richEditor = R.id.richEditor;
    public static final int scanType1 = R.id.scanType1;
    public static final int scanType2 = R.id.scanType2;
    public static final int scanType3 = R.id.scanType3;
    public static final int texture_view = R.id.texture_view;
    public static final int topbar = R.id.topbar;
    public static final int tree_view = R.id.tree_view;
    public static final int tv_scan_type1 = R.id.tv_scan_type1;
    public static final int tv_scan_type2 = R.id.tv_scan_type2;
    public static final int tv_scan_type3 = R.id.tv_scan_type3;
}
