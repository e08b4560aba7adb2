/*
 * Feedback screen with three text fields and a submit button. init sets the title and back button.
 * The click handler, wired from the binding class, rejects an all-blank form with a toast or else
 * confirms and closes the screen.
 */
package com.prilaria.word.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilaria.word.R;
import com.prilaria.word.ads.AdBaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdBaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.etContent1)
    EditText etEmail;
    @BindView(R.id.etContent2)
    EditText etImageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> goBack(v));
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClick(View v) {

        // Input counts as empty only when all three fields are blank after trimming; one filled
        // field, such as just an email, is enough to pass.
        if (v.getId() == R.id.btnSubmit) {
            String email = etEmail.getText().toString();
            String content = etContent.getText().toString();
            String imageUrl = etImageUrl.getText().toString();
            if (email.trim().isEmpty() && content.trim().isEmpty() && imageUrl.trim().isEmpty()) {
                Toast.makeText(activity, "未输入内容", Toast.LENGTH_SHORT).show();
                return;
            }
            // The text is read only for the check above; submitting just shows this toast and ends
            // the screen.
            Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT).show();

            finish();
        }
    }

    private void goBack(View view) {
        finish();
    }

}
