/*
 * Lists the style names in a horizontal row and, on a tap, passes the JavaScript call at the same
 * position to RichEditorActivity.exec. NAMES and COMMANDS are matched by index, so both arrays
 * must keep the same length and order.
 */
package com.prilaria.word.richDoc;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.prilaria.word.R;
import com.prilaria.word.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The editor's style panel: one row of text styles, each sent to the page when tapped.
 */
public class FontSettingFragment extends BaseFragment {

    private static final String[] NAMES = {"粗体", "斜体", "下划线", "标题1", "标题2", "标题3", "正文"};
    private static final String[] COMMANDS = {"bold()", "italic()", "underline()", "heading(1)", "heading(2)", "heading(3)", "heading(0)"};

    RecyclerView rvContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_font_setting;
    }

    @Override
    protected void onInitView() {
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_font_style) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_style, item);
            }
        };
        // The cast ties this fragment to RichEditorActivity. The position indexes COMMANDS, so the
        // fourth row sends heading(1).
        adapter.setOnItemClickListener((a, view, position) -> ((RichEditorActivity) requireActivity()).exec(COMMANDS[position]));
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvContainer.setAdapter(adapter);
        // Arrays.asList gives a fixed-size list, and the copy gives the adapter a resizable one.
        adapter.setNewInstance(new ArrayList<>(Arrays.asList(NAMES)));
    }
}
