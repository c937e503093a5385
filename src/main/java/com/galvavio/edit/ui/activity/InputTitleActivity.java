package com.galvavio.edit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.galvavio.edit.R;

/**
 * Title input of the video editor for title style "position" (1..4; style 2 has a subtitle). The
 * texts given are kept only when the same style was tapped again ("sameClick"). Confirm answers
 * title, subtitle and position; cancel or back answers cancel = -1.
 */
public class InputTitleActivity extends AppCompatActivity {
    private EditText mTitle;
    private EditText mSubtitle;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_input_title_activity);
        mTitle = findViewById(R.id.input_title);
        mSubtitle = findViewById(R.id.input_subtitle);
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 1);
        if (intent.getBooleanExtra("sameClick", false)) {
            mTitle.setText(intent.getStringExtra("title"));
            mSubtitle.setText(intent.getStringExtra("subtitle"));
        }
        mSubtitle.setVisibility(mPosition == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.input_confirm).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("title", mTitle.getText().toString())
                    .putExtra("subtitle", mPosition == 2 ? mSubtitle.getText().toString() : "")
                    .putExtra("position", mPosition)
                    .putExtra("cancel", 0));
            finish();
        });
        findViewById(R.id.input_cancel).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putExtra("cancel", -1));
        finish();
    }
}
